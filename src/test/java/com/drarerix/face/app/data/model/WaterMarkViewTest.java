/*
 * Tests WaterMarkView by drawing it into a bitmap with native graphics and checking where its
 * white text lands. It also checks the text anchor, that a tap reaches the callback counter, and
 * that clear() empties the text and stops all drawing.
 */
package com.drarerix.face.app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkViewTest {

    /**
     * Draws the view onto a 400x300 bitmap, which covers the image's whole area, and counts pure
     * white pixels. Each white pixel must lie at or right of fromX and at or below fromY, so
     * passing (0, 0) only counts.
     */
    private static int whitePixels(WaterMarkView view, int fromX, int fromY) {
        Bitmap out = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        int count = 0;
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                if (out.getPixel(x, y) == Color.WHITE) {
                    assertTrue(x >= fromX && y >= fromY);
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void drawsInTheImageCornerTapsAndClears() {
        int[] taps = {0};
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        WaterMarkView view = new WaterMarkView(RuntimeEnvironment.getApplication(), image, 20, 30, 1, false, () -> taps[0]++);
        // The image spans (20, 30) to (320, 230); the name sits in its bottom-right quarter.
        assertTrue(whitePixels(view, 170, 130) > 20);
        // The image's right edge is 20 + 300 = 320, and 308 is that edge less
        // WaterMarkView.MARGIN.
        assertEquals(308f, view.getWaterMarkPositionX(), 0.01f);

        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and then an up at (300, 222), inside the image's bottom-right corner, make
            // one tap on the callback.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 300, 222, 0));
        }
        assertEquals(1, taps[0]);

        view.clear();
        assertEquals("", view.getWaterMarkText());
        assertEquals(0, whitePixels(view, 0, 0));
    }
}
