/*
 * Keeps a resized copy of the source and a cached rendering. Every setter except the matrix one
 * drops the cache, and the next draw renders again through getBitmap, which builds the mode's
 * effect image and blends it over the sharp pixels.
 */
package com.drarerix.face.app.save.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

/**
 * The blur editor's image: draws the bitmap through the fit matrix with one of three blurs, each
 * laid over the sharp image at its own fade (alpha 0–255).
 * Focal (0): blurred outside a sharp circle at the centre; size is the circle's radius in 300ths
 * of the shorter side, hardness the share of the radius that stays fully sharp, and the blur
 * radius is the distance × 50 × the longer side.
 * Motion (1): each pixel averages the image along the vector (distance, angle) over ratio × 10% of
 * the longer side; angle 0 smears horizontally.
 * Radial (2): each pixel averages the image on its line to the centre, zoomed out by up to the
 * blur radius.
 * getBitmap renders off-screen, so previews that are never attached work too.
 */
public class BlurEffectView extends View {
    /**
     * Taps per averaged pixel in the motion and radial modes; the cost of those modes per pixel
     * grows with it.
     */
    private static final int SAMPLES = 24;

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Matrix matrix = new Matrix();
    private Bitmap result;
    private int mode;
    private float blurFocal;
    private float sizeFocal = 75.75f;
    private float hardness = 25f;
    private float fadeFocal = 178.5f;
    private float motionRatio;
    private int distanceMotion;
    private float angleMotion;
    private float fadeMotion = 178.5f;
    private float valueBlurRadius;
    private float fadeRadial = 178.5f;

    public BlurEffectView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        // Every rendering works on this w×h copy, so results have this size whatever the source
        // was.
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void setMatrixSetup(Matrix matrix) {
        // Only the placement changes, so the cached rendering is kept.
        this.matrix = matrix;
        invalidate();
    }

    public void setModeView(int mode) {
        this.mode = mode;
        changed();
    }

    public void setBlurFocal(float blurFocal) {
        this.blurFocal = blurFocal;
        changed();
    }

    public void setSizeFocal(float sizeFocal) {
        this.sizeFocal = sizeFocal;
        changed();
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        changed();
    }

    public void setFadeFocal(float fadeFocal) {
        this.fadeFocal = fadeFocal;
        changed();
    }

    public void setMotionBlur(float ratio, int distance) {
        this.motionRatio = ratio;
        this.distanceMotion = distance;
        changed();
    }

    public int getDistanceMotion() {
        return distanceMotion;
    }

    public void setAngleMotion(float angleMotion) {
        this.angleMotion = angleMotion;
        changed();
    }

    public void setFadeMotion(float fadeMotion) {
        this.fadeMotion = fadeMotion;
        changed();
    }

    public void setValueBlurRadius(float valueBlurRadius) {
        this.valueBlurRadius = valueBlurRadius;
        changed();
    }

    public void setFadeRadial(float fadeRadial) {
        this.fadeRadial = fadeRadial;
        changed();
    }

    private void changed() {
        // Dropping the cache makes the next onDraw render again, so several setter calls before
        // one frame cost a single render.
        result = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result == null) {
            result = getBitmap();
        }
        canvas.drawBitmap(result, matrix, paint);
    }

    /** Renders the current mode into a new bitmap of the image's size. */
    public Bitmap getBitmap() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] effect = new int[w * h];
        float fade;
        if (mode == 0) {
            BlurFactor factor = new BlurFactor();
            factor.width = w;
            factor.height = h;
            // For example, blurFocal 0.002 on a 1000-pixel longer side gives a radius of 100.
            factor.radius = Math.round(blurFocal * 50 * longer);
            Blur.of(getContext(), bitmap, factor).getPixels(effect, 0, w, 0, 0, w, h);
            fade = fadeFocal;
        } else if (mode == 1) {
            // atan2 takes angleMotion as the y part and distanceMotion as the x part: angle 0 with
            // a positive distance points along x, and distance 0 with a positive angle points
            // straight down.
            double direction = Math.atan2(angleMotion, distanceMotion);
            // Ratio 0.5 on a 1000-pixel side gives a 50-pixel streak.
            float length = motionRatio * 0.1f * longer;
            float dx = (float) Math.cos(direction) * length;
            float dy = (float) Math.sin(direction) * length;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Starting half the vector back centres the streak on the pixel.
                    effect[y * w + x] = average(src, w, h, x - dx / 2, y - dy / 2, dx, dy);
                }
            }
            fade = fadeMotion;
        } else {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The negative factor points each sample line from the pixel toward the
                    // centre. With 0.1, a pixel 200 px right of centre averages the 20 px leading
                    // back toward it.
                    float zoom = -valueBlurRadius;
                    effect[y * w + x] = average(src, w, h, x, y, (x - w / 2f) * zoom, (y - h / 2f) * zoom);
                }
            }
            fade = fadeRadial;
        }
        // Computed for every mode but used only by the focal mask. The defaults on a 1000-pixel
        // shorter side give radius 75.75/300·1000 ≈ 252.5 and sharp ≈ 63.1.
        float radius = sizeFocal / 300f * Math.min(w, h);
        float sharp = radius * hardness / 100f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float weight = fade / 255f;
                if (mode == 0) {
                    float d = (float) Math.hypot(x - w / 2f, y - h / 2f);
                    // When hardness is 100, sharp equals radius and the two outer tests catch
                    // every d, so the division never sees a zero span.
                    float t = d >= radius ? 1f : d <= sharp ? 0f : (d - sharp) / (radius - sharp);
                    // Smoothstep eases the ramp: t = 0.5 still gives 0.5, but the mask meets 0 and
                    // 1 without a step.
                    weight *= t * t * (3 - 2 * t);
                }
                int i = y * w + x;
                // src can be overwritten in place because each pixel reads only its own index and
                // the effect image is already finished.
                src[i] = mix(src[i], effect[i], weight);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    /** Mean of SAMPLES pixels from (x, y) to (x + dx, y + dy), each taken at the nearest pixel. */
    private static int average(int[] src, int w, int h, float x, float y, float dx, float dy) {
        int[] sum = new int[4];
        for (int k = 0; k < SAMPLES; k++) {
            float t = k / (SAMPLES - 1f);
            // Coordinates are clamped, so samples past an edge repeat the edge pixel.
            int sx = Math.min(Math.max(Math.round(x + dx * t), 0), w - 1);
            int sy = Math.min(Math.max(Math.round(y + dy * t), 0), h - 1);
            int c = src[sy * w + sx];
            for (int s = 0; s < 4; s++) {
                // s = 0 takes alpha (bits 24–31), then red, green and blue; 24 samples of at most
                // 255 fit an int easily.
                sum[s] += c >>> (24 - 8 * s) & 0xff;
            }
        }
        return sum[0] / SAMPLES << 24 | sum[1] / SAMPLES << 16 | sum[2] / SAMPLES << 8 | sum[3] / SAMPLES;
    }

    private static int mix(int a, int b, float weight) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = a >>> shift & 0xff;
            int cb = b >>> shift & 0xff;
            // A linear blend per byte: weight 0 keeps a and 1 gives b. Fades within 0–255 keep the
            // weight in 0–1, so each channel stays a byte.
            out |= Math.round(ca + (cb - ca) * weight) << shift;
        }
        return out;
    }
}
