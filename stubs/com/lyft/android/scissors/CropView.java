package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Replacement for Scissors' CropView (not served): shows the image and crops its centred square,
 * the largest that fits.
 */
public class CropView extends ImageView {

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed centre crop, with no drag or pinch to move the area as Scissors offers.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * The centred square of the image, or null when there is none.
     */
    public Bitmap crop() {
        if (!(getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }
}
