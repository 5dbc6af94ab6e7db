/*
 * Runs StickerView2, EraserView and PerspectiveCropView on small solid bitmaps in native graphics
 * mode, so pixels can be read. Touches go through dispatchTouchEvent with events built by the
 * touch and drag helpers. The sticker test saves the sticker as the editor does, through its
 * StickerData matrix, and checks where it lands. The other two check erase, undo, redo and redraw,
 * and the corner drag and reset of the skew.
 */
package app.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.glitch.eraser.EraserView;
import app.sticker.model.StickerData;

/** A sticker, its eraser and its skew, on small solid bitmaps as the editor uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLayersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Times of 0 are enough here; the event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sends the midpoint as a separate move, so the view sees a path and not only its end.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    private StickerView2 sticker(Bitmap bitmap) {
        // The two 20 px solid bitmaps and the empty string and nulls are what the constructor
        // takes here; only the first bitmap is the sticker's content.
        return new StickerView2(context, bitmap, null, solid(20, Color.BLACK), solid(20, Color.GRAY), "", null);
    }

    @Test
    public void movedAndScaledStickerIsSavedWhereItsMatrixSays() {
        FrameLayout container = new FrameLayout(context);
        StickerView2 view = sticker(solid(20, Color.RED));
        container.addView(view);
        Matrix start = new Matrix();
        // Scale 2 then a shift of (50, 60) puts the 20 px sticker at x 50..90, y 60..100.
        start.setScale(2, 2);
        start.postTranslate(50, 60);
        view.setMatix(start);
        // The drag starts inside the sticker and moves it by (100, 100), to x 150..190, y
        // 160..200.
        drag(view, 70, 80, 170, 180);

        // As the editor saves: the sticker's bitmap drawn through its data's matrix.
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        StickerData data = view.getStickerData();
        canvas.setMatrix(data.getMatrix());
        canvas.drawBitmap(view.getSavedStickerBitmap(), data.posX, data.posY, view.stickerPaint);
        // Just inside both corners of 150..190, 160..200 is red; just outside and at the old start
        // (70, 80) is transparent.
        assertEquals(Color.RED, out.getPixel(151, 161));
        assertEquals(Color.RED, out.getPixel(188, 198));
        assertEquals(0, out.getPixel(149, 159));
        assertEquals(0, out.getPixel(191, 201));
        assertEquals(0, out.getPixel(70, 80));

        // The delete handle at the top-left corner removes the selected sticker.
        touch(view, MotionEvent.ACTION_DOWN, 150, 160);
        assertNull(view.getParent());
    }

    @Test
    public void eraseStrokeClearsPixelsAndUndoBringsThemBack() {
        StickerView2 view = sticker(solid(40, Color.BLUE));
        EraserView eraser = new EraserView(context, view);
        // Size 10 with full hardness gives an even stroke; mode 2 is the one used here for
        // erasing.
        eraser.setSizeEraser(10);
        eraser.setHardnessEraser(100);
        eraser.setMode(2);
        // The stroke runs along y = 20, so (20, 20) is cleared while (20, 5), 15 px away, keeps
        // its colour.
        drag(eraser, 5, 20, 35, 20);
        assertEquals(0, Color.alpha(eraser.getResultBitmap().getPixel(20, 20)));
        assertEquals(Color.BLUE, eraser.getResultBitmap().getPixel(20, 5));

        // undo brings the stroke's pixels back and redo clears them again, so the stroke history
        // keeps both states.
        eraser.undo();
        assertEquals(Color.BLUE, eraser.getResultBitmap().getPixel(20, 20));
        eraser.redo();
        assertEquals(0, Color.alpha(eraser.getResultBitmap().getPixel(20, 20)));

        // Redrawing brings the sticker's pixels back along the stroke.
        eraser.setMode(3);
        drag(eraser, 5, 20, 35, 20);
        assertEquals(Color.BLUE, eraser.getResultBitmap().getPixel(20, 20));
    }

    @Test
    public void skewMovesTheCornersAndResetPutsThemBack() {
        StickerView2 view = sticker(solid(100, Color.GREEN));
        // The skew view is built on the sticker and its saved bitmap, and writes its corners back
        // to the sticker.
        PerspectiveCropView skew = new PerspectiveCropView(context, view, view.getSavedStickerBitmap());
        // Dragging from (0, 0) moves the first corner to (40, 40), which shows up as x = 40 in the
        // sticker's destination points.
        drag(skew, 0, 0, 40, 40);
        assertEquals(40f, view.getDstPoints()[0], 0.01f);
        // The sticker holds the same source array as the skew view, not a copy.
        assertSame(skew.srcPointsFlat, view.getSrcPoints());
        // Loading the corners back from the sticker keeps the dragged one.
        skew.loadPointsFromEditor();
        assertEquals(40f, skew.dstPoints[0][0], 0.01f);
        skew.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // With the top-left corner pulled in to (40, 40), (10, 10) falls outside the warped image,
        // while (90, 90) stays covered.
        assertEquals(0, skew.getResultBitmap().getPixel(10, 10));
        assertEquals(Color.GREEN, skew.getResultBitmap().getPixel(90, 90));

        // resetPoints returns the corners to their start, both in the view and in the sticker's
        // destination points.
        skew.resetPoints();
        skew.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.GREEN, skew.getResultBitmap().getPixel(10, 10));
        assertEquals(0f, view.getDstPoints()[0], 0.01f);
    }
}
