package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

/**
 * Stand-in for GPUImage's multiply blend (see GPUImage): overlay times base, with the overlay's
 * alpha deciding how much of the product replaces the base.
 */
public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    @Override
    public int blend(int base, int overlay) {
        float a = Color.alpha(overlay) / 255f;
        // Matches GPUImage only for opaque bases, since GPUImage also adds the overlay times one
        // minus the base alpha.
        return Color.argb(Color.alpha(base), channel(Color.red(base), Color.red(overlay), a),
                channel(Color.green(base), Color.green(overlay), a), channel(Color.blue(base), Color.blue(overlay), a));
    }

    private static int channel(int base, int overlay, float alpha) {
        return Math.round(base * (1 - alpha) + base * overlay / 255f * alpha);
    }
}
