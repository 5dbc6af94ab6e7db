/*
 * Robolectric tests, with native graphics so pixels are really drawn, that wrap a black-and-white
 * 100 x 100 bitmap in a BlurEffectView, choose a mode with setModeView (0 focal, 1 motion, 2
 * radial), set that mode's parameters and read red values from getBitmap, which reflects every
 * setter called before it.
 */
package com.drarerix.face.app.save.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEffectViewTest {

    /** A 100 x 100 black image with a white 3 x 3 square at (cx, cy), or 2-px stripes. */
    private static BlurEffectView view(boolean stripes, int cx, int cy) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                // Stripes: x / 2 % 2 is 0 for columns 0-1, 4-5 and so on, so column 52 is white
                // and column 50 black.
                if (stripes ? x / 2 % 2 == 0 : Math.abs(x - cx) <= 1 && Math.abs(y - cy) <= 1) {
                    bitmap.setPixel(x, y, Color.WHITE);
                }
            }
        }
        return new BlurEffectView(RuntimeEnvironment.getApplication(), bitmap, 100, 100);
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    @Test
    public void focalBlurKeepsTheCentreSharpAndBlursTheEdge() {
        BlurEffectView view = view(true, 0, 0);
        view.setModeView(0);
        view.setBlurFocal(0.002f);
        view.setHardness(100f);
        view.setFadeFocal(255f);
        Bitmap out = view.getBitmap();
        assertEquals(0, red(out, 50, 50));
        assertEquals(255, red(out, 52, 50));
        // At the edge the stripes average to mid grey, so red lands within 40 of 128.
        assertTrue(Math.abs(red(out, 2, 50) - 128) < 40);
        assertTrue(Math.abs(red(out, 4, 4) - 128) < 40);
    }

    @Test
    public void motionBlurSmearsAlongItsAngle() {
        BlurEffectView view = view(false, 50, 50);
        view.setModeView(1);
        view.setFadeMotion(255f);
        view.setMotionBlur(1f, 50);
        Bitmap flat = view.getBitmap();
        assertNotEquals(0, red(flat, 54, 50));
        assertEquals(0, red(flat, 50, 54));
        view.setAngleMotion(25f);
        Bitmap slanted = view.getBitmap();
        // 25 degrees tilts the smear down to the right, as bitmap y grows downward: 4 px right of
        // the square, tan 25 ≈ 0.47 gives about 2 px lower, so y 52 is lit and y 47 stays dark.
        assertNotEquals(0, red(slanted, 54, 52));
        assertEquals(0, red(slanted, 54, 47));
    }

    @Test
    public void radialBlurSmearsTowardsTheCentre() {
        BlurEffectView view = view(false, 80, 50);
        view.setModeView(2);
        view.setFadeRadial(255f);
        view.setValueBlurRadius(0.1f);
        Bitmap out = view.getBitmap();
        // Row 50 passes through the image centre: light spreads along it to column 83, not across
        // to row 53, and the square's own centre dims.
        assertNotEquals(0, red(out, 83, 50));
        assertEquals(0, red(out, 80, 53));
        assertTrue(red(out, 80, 50) < 255);
    }
}
