/*
 * Static configuration for the effects panel: parallel arrays of texture and overlay resources,
 * the blend mode for each texture, and a memory estimate that depends on init having been called
 * once with a context.
 */
package app.photo.editor.core.effects;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The filter panel's textures (effectDrawables, each with its blend mode) and light patterns
 * (overlayDrawables); index 0 of each is "none".
 */
public class EffectConfig {
    public static final int BLEND_SCREEN = 0;
    public static final int BLEND_MULTIPLY = 1;
    public static final int BLEND_OVERLAY = 2;
    public static int[] effectDrawables = {R.drawable.lux_no_pattern, R.drawable.lux_texture_01,
            R.drawable.lux_texture_02, R.drawable.lux_texture_03};
    /**
     * Matched by index with effectDrawables: texture 2 uses BLEND_OVERLAY and texture 3 uses
     * BLEND_MULTIPLY.
     */
    public static int[] blendModes = {BLEND_SCREEN, BLEND_SCREEN, BLEND_OVERLAY, BLEND_MULTIPLY};
    public static int[] overlayDrawables = {R.drawable.lux_no_pattern, R.drawable.lux_light_01,
            R.drawable.lux_light_02, R.drawable.lux_light_03};
    public static boolean previewMode;
    public static boolean lowRamDevice;

    public static void init(Context context) {
        // Until this runs, lowRamDevice is false and getMemoryScore returns the full figure.
        lowRamDevice = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /**
     * Bytes the heap can still take, halved on a low-RAM device; below about 10 MB images are
     * decoded at half size.
     */
    public static long getMemoryScore() {
        Runtime runtime = Runtime.getRuntime();
        // The heap still available is the ceiling minus what is in use. Example: max 256 MB, total
        // 100 MB and free 20 MB give 176 MB, or 88 MB on a low-RAM device.
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return lowRamDevice ? free / 2 : free;
    }

    /**
     * The frame drawn over the selected thumbnail.
     */
    public static Drawable createSelector(Activity activity) {
        GradientDrawable frame = new GradientDrawable();
        // 3 dp in pixels: density 2 gives a 6-pixel stroke. No fill is set, so the thumbnail shows
        // through the frame.
        frame.setStroke((int) (3 * activity.getResources().getDisplayMetrics().density),
                ContextCompat.getColor(activity, R.color.red_main));
        return frame;
    }

    public interface PreviewListener {
        void onReady();
    }

    public interface EffectListener {
        void onReady();
    }

    public interface PendingTask {
        void cancel();
    }
}
