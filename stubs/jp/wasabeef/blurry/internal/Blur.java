/*
 * Stand-in for Blurry's Blur (jp.wasabeef.blurry.internal): the served Blurry 4.0.1 keeps Blur
 * package-private and blurs through RenderScript, which leaves the pixels unchanged under
 * Robolectric. This one does the blur in Java: three box-blur passes each way, close to a Gaussian.
 */
package jp.wasabeef.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;

public class Blur {

    /** Scales the source to factor's size and blurs it with factor's radius in pixels. */
    public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
        // Blurry's Blur also shrinks the source by a sampling factor and tints it with a colour
        // first; this one does neither.
        Bitmap scaled = Bitmap.createScaledBitmap(source, factor.width, factor.height, true);
        int w = scaled.getWidth();
        int h = scaled.getHeight();
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, factor.radius, 1, w);
            boxBlur(temp, pixels, h, w, factor.radius, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each line of `length` pixels over a window of 2 * radius + 1, edges clamped.
     * `step` walks along a line and `lineStep` from one line to the next, so the same loop
     * blurs rows (1, w) and columns (w, 1).
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + Math.min(Math.max(i, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[start + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[start + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * (color >> 16 & 0xff);
        sum[2] += sign * (color >> 8 & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
