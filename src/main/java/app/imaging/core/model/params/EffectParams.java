/*
 * Holds two integer indices and copies, clears, compares and parcels them. writeToParcel and
 * createFromParcel must keep the same order, textureIndex then overlayIndex, or the two values
 * swap when read back.
 */
package app.imaging.core.model.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The filter panel's choice: the texture and the overlay pattern by index, 0 meaning none.
 */
public class EffectParams implements Parcelable {
    public int textureIndex;
    public int overlayIndex;

    public EffectParams() {
    }

    /**
     * Copies the two ints, so later changes to either object leave the other as it was.
     */
    public EffectParams(EffectParams params) {
        set(params);
    }

    public void set(EffectParams params) {
        this.textureIndex = params.textureIndex;
        this.overlayIndex = params.overlayIndex;
    }

    public void reset() {
        this.textureIndex = 0;
        this.overlayIndex = 0;
    }

    /**
     * True when either index differs; for example (2,0) against (2,3) is true, and (2,3) against
     * (2,3) is false.
     */
    public boolean differsFrom(EffectParams params) {
        return textureIndex != params.textureIndex || overlayIndex != params.overlayIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(textureIndex);
        parcel.writeInt(overlayIndex);
    }

    public static final Parcelable.Creator<EffectParams> CREATOR = new Parcelable.Creator<EffectParams>() {
        @Override
        public EffectParams createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel wrote.
            EffectParams params = new EffectParams();
            params.textureIndex = parcel.readInt();
            params.overlayIndex = parcel.readInt();
            return params;
        }

        @Override
        public EffectParams[] newArray(int size) {
            return new EffectParams[size];
        }
    };
}
