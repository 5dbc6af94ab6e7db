/*
 * Builds Matrix transforms that scale a bitmap uniformly into a target box. createFitMatrix
 * centres the whole bitmap inside the box, leaving empty bands. createCropMatrix scales the bitmap
 * to cover a crop rectangle, so it can spill past the rectangle, and pins its corner to the
 * rectangle's top-left. getScale reads the uniform scale back out of a matrix.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class BitmapMatrices {
    /**
     * Every branch picks the smaller of reqWidth/bWidth and reqHeight/bHeight, so the whole bitmap
     * fits and one side may leave a gap. For example, a 1000x500 box with a 400x400 bitmap takes
     * the last branch: scale 500/400 = 1.25, scaled size 500x500, offset ((1000-500)/2, 0) = (250,
     * 0).
     */
    public static Matrix createFitMatrix(Bitmap src, int reqWidth, int reqHeight) {
        Matrix matrix = new Matrix();
        int bWidth = src.getWidth();
        int bHeight = src.getHeight();
        float rWHRatio = ((float) reqWidth) / ((float) reqHeight);
        float bWHRatio = ((float) bWidth) / ((float) bHeight);
        // The portrait or landscape checks only choose which side limits the fit. For a landscape
        // bitmap in a portrait box, the width always limits.
        if (rWHRatio < 1.0f) {
            if (bWidth > bHeight) {
                float scale = ((float) reqWidth) / ((float) bWidth);
                matrix.postScale(scale, scale);
                // Each offset is half the leftover space on that axis, truncated to a whole pixel,
                // so the bitmap is centred and never partly off-box.
                matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
            } else if (rWHRatio > bWHRatio) {
                float scale = ((float) reqHeight) / ((float) bHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
            } else {
                float scale = ((float) reqWidth) / ((float) bWidth);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
            }
        } else if (bWidth > bHeight) {
            if (rWHRatio > bWHRatio) {
                float scale = ((float) reqHeight) / ((float) bHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
            } else {
                float scale = ((float) reqWidth) / ((float) bWidth);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
            }
        } else {
            float scale = ((float) reqHeight) / ((float) bHeight);
            matrix.postScale(scale, scale);
            matrix.postTranslate((float) ((int) ((((float) reqWidth) - (((float) bWidth) * scale)) / 2.0f)), (float) ((int) ((((float) reqHeight) - (((float) bHeight) * scale)) / 2.0f)));
        }
        return matrix;
    }

    /**
     * Every branch picks the larger of cropWidth/bWidth and cropHeight/bHeight, so the scaled
     * bitmap covers the crop rectangle fully. For example, crop (10,20,110,220) is 100x200 and a
     * 400x300 bitmap is landscape, so scale = 200/300 ≈ 0.667. The result is about 267x200 placed
     * at (10,20), running about 167 pixels past the right edge.
     */
    public static Matrix createCropMatrix(Rect cropPixel, Bitmap src) {
        Matrix matrix = new Matrix();
        int left = cropPixel.left;
        int top = cropPixel.top;
        int right = cropPixel.right;
        int bottom = cropPixel.bottom;
        int bWidth = src.getWidth();
        int bHeight = src.getHeight();
        int cropWidth = right - left;
        int cropHeight = bottom - top;
        float bWHRatio = ((float) bWidth) / ((float) bHeight);
        float rWHRatio = ((float) cropWidth) / ((float) cropHeight);
        if (cropWidth < cropHeight) {
            if (bWidth > bHeight) {
                float scale = ((float) cropHeight) / ((float) bHeight);
                matrix.postScale(scale, scale);
                // The translation has no centring: the overflow always extends right or down from
                // the rectangle's left and top, never on both sides.
                matrix.postTranslate((float) left, (float) top);
            } else if (rWHRatio > bWHRatio) {
                float scale = ((float) cropWidth) / ((float) bWidth);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) left, (float) top);
            } else {
                float scale = ((float) cropHeight) / ((float) bHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) left, (float) top);
            }
        } else if (bWidth > bHeight) {
            if (rWHRatio > bWHRatio) {
                float scale = ((float) cropWidth) / ((float) bWidth);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) left, (float) top);
            } else {
                float scale = ((float) cropHeight) / ((float) bHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((float) left, (float) top);
            }
        } else {
            float scale = ((float) cropWidth) / ((float) bWidth);
            matrix.postScale(scale, scale);
            matrix.postTranslate((float) left, (float) top);
        }
        return matrix;
    }

    /**
     * Length of the transformed x axis, so rotation does not change it. Scale 2 rotated 90 degrees
     * gives values[0] = 0, values[3] = 2, result 2. Under non-uniform scaling this is the x scale only.
     */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[0];
        float skewY = values[3];
        return (float) Math.sqrt((scaleX * scaleX) + (skewY * skewY));
    }
}
