/*
 * Applies one colour step to a bitmap. apply copies the input into a new bitmap through a
 * ColorMatrixColorFilter. Only when a blend mode is set does it then fill the canvas with
 * blendColor under that mode.
 */
package app.filters.core.processing.sub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * One step of an effect: the bitmap is redrawn through a colour matrix, then a colour is blended
 * over it with a PorterDuff mode. SubEffect(n) only shifts brightness by n, so SubEffect(0) leaves
 * the pixels as they are.
 */
public class SubEffect {
    public ColorMatrix matrix = new ColorMatrix();
    public int blendColor;
    public PorterDuff.Mode blendMode;

    public SubEffect(int brightness) {
        // The fifth entry of each colour row is an offset in 0..255 units, so n is added to R, G
        // and B. blendMode stays null, so apply never blends.
        matrix.set(new float[] {1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
    }

    public SubEffect(ColorMatrix matrix, int blendColor, PorterDuff.Mode blendMode) {
        // The matrix is kept by reference, so changes the caller makes to that ColorMatrix before
        // apply take effect here.
        this.matrix = matrix;
        this.blendColor = blendColor;
        this.blendMode = blendMode;
    }

    /**
     * Returns a new ARGB_8888 bitmap; the input is only read.
     */
    public Bitmap apply(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The colour is laid over the entire canvas, not just the drawn pixels; how transparent
        // areas change depends on the mode.
        if (blendMode != null) {
            canvas.drawColor(blendColor, blendMode);
        }
        return result;
    }
}
