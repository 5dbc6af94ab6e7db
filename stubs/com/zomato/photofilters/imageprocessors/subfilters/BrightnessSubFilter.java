package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo-filters library's brightness step (see Filter): adds the brightness to
 * each colour channel, clamped to 0..255.
 */
public class BrightnessSubFilter implements SubFilter {
    public int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0})));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
