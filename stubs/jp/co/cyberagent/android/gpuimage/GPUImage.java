package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage, whose OpenGL ES renderer can't run under Robolectric: the filter is
 * applied to the image in Java, pixel by pixel.
 */
public class GPUImage {
    public Bitmap image;
    public GPUImageFilter filter = new GPUImageFilter();

    /**
     * Skips GPUImage's OpenGL ES 2.0 check, which throws on devices that lack it.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }
}
