/*
 * Pairs a display name with a SubEffect. apply delegates to the effect, so setEffect must be
 * called before it.
 */
package app.filters.core.processing;

import android.graphics.Bitmap;

import app.filters.core.processing.sub.SubEffect;

/**
 * A named effect from the catalogue; apply runs its SubEffect on the bitmap.
 */
public class EffectItem {
    public String name;
    public SubEffect effect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEffect(SubEffect effect) {
        this.effect = effect;
    }

    public Bitmap apply(Bitmap bitmap) {
        return effect.apply(bitmap);
    }
}
