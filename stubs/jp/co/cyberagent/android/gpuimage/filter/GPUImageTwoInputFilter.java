package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's two-input filter (see GPUImage): the second bitmap, stretched to the
 * image's size, is blended into each pixel by blend(), with straight (not premultiplied) ARGB.
 */
public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] base = new int[width * height];
        int[] overlay = new int[width * height];
        image.getPixels(base, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(overlay, 0, width, 0, 0, width, height);
        for (int i = 0; i < base.length; i++) {
            base[i] = blend(base[i], overlay[i]);
        }
        return Bitmap.createBitmap(base, width, height, Bitmap.Config.ARGB_8888);
    }

    public abstract int blend(int base, int overlay);
}
