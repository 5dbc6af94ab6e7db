/*
 * Robolectric tests for the cut screen. open writes a blue 200 x 200 PNG to the cache folder,
 * starts CutActivity on that path and gives its view a size. stroke turns picture points into one
 * touch gesture on that view. One test outlines a diamond, saves, and reads back the cropped file.
 * The other outlines nearly the whole picture, erases across it, then undoes and inverts, reading
 * the view's mask after each step.
 */
package com.drarerix.face.app.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutActivityTest {

    /** Touches the view at these picture points, as one stroke. */
    static void stroke(CutActivity.CutView view, float[] points) {
        // mapPoints rewrites the array in place from picture to view coordinates, so each call
        // needs a fresh array.
        view.matrix.mapPoints(points);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair is sent as DOWN, the last as UP and the rest as MOVE; a two-point
            // array gives DOWN then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0));
        }
    }

    /** Opens the cut screen on a blue 200 x 200 picture, its view laid out at 400 x 400. */
    static CutActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("path", file.getPath()).putExtra("orientationImage", 0).putExtra("from", -2);
        CutActivity activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        // The view is given an explicit 400 x 400 size before any touch is dispatched on it.
        activity.cutView.layout(0, 0, 400, 400);
        return activity;
    }

    @Test
    public void outlinedRegionIsSavedWithTransparentOutside() throws Exception {
        CutActivity activity = open();
        CutActivity.CutView view = activity.cutView;

        // a diamond touching the middles of the square 40..160
        stroke(view, new float[]{100, 40, 160, 100, 100, 160, 40, 100, 100, 40});
        activity.findViewById(R.id.btnSave_cut).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cut = BitmapFactory.decodeStream(activity.openFileInput("tmp191119"));
        // The diamond spans 40..160, which is 120 picture pixels each way, so the saved image is
        // expected to be cropped to that box within 2 pixels.
        assertEquals(120, cut.getWidth(), 2);
        assertEquals(120, cut.getHeight(), 2);
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The corners (2, 2) and (w-3, h-3) lie outside the diamond's edges, so both must be fully
        // transparent.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 3, cut.getHeight() - 3)));
    }

    @Test
    public void eraserPanelErasesUndoesAndSwapsToolsWhenInverted() throws Exception {
        CutActivity activity = open();
        CutActivity.CutView view = activity.cutView;
        stroke(view, new float[]{10, 10, 190, 10, 190, 190, 10, 190, 10, 10});
        // A second stroke across the middle row erases, clearing the mask's alpha at (100, 100).
        stroke(view, new float[]{20, 100, 180, 100});
        assertEquals(0, Color.alpha(view.mask.getPixel(100, 100)));

        activity.findViewById(R.id.btn_eraser_undo_cut).performClick();
        assertEquals(255, Color.alpha(view.mask.getPixel(100, 100)));

        activity.findViewById(R.id.btnInvert_cut).performClick();
        // Idling runs the work that the invert click posted to the main looper before redrawTool
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.redrawTool);
    }
}
