/*
 * Checks PhotoFilterView's output for one mode from each family by rendering a two-colour 40 x 40
 * bitmap and reading single pixels from getResultBitmap. Every case goes through render, which
 * builds the split image, hands it to a new view, sets the strength and then the mode, and returns
 * the result. The tests share no state, so they can run in any order.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** One case per family of glitch modes, on a 40 x 40 image: left half LEFT, right half RIGHT. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterViewTest {
    private static final int LEFT = Color.rgb(200, 100, 50);
    private static final int RIGHT = Color.rgb(20, 40, 60);

    /**
     * Columns 0 to 19 get left and columns 20 to 39 keep right, so the midline falls between x =
     * 19 and x = 20. The whole image is first filled with right, and the left half is then painted
     * over it pixel by pixel.
     */
    private static Bitmap render(int mode, int strength, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, left);
            }
        }
        PhotoFilterView view = new PhotoFilterView(RuntimeEnvironment.getApplication(), bitmap);
        view.setIntensity(strength);
        view.setMode(mode);
        return view.getResultBitmap();
    }

    @Test
    public void channelShiftMovesRedAndBlueApart() {
        Bitmap out = render(1, 50, LEFT, RIGHT);
        // Worked: at x = 17 the red value (20) already comes from the right half, three or more
        // pixels away, while green and blue stay LEFT's 100 and 50. At x = 22 the blue value (50)
        // comes from the left half. The pixel at x = 5 is far enough from the midline to stay
        // untouched.
        assertEquals(Color.rgb(20, 100, 50), out.getPixel(17, 5));
        assertEquals(Color.rgb(20, 40, 50), out.getPixel(22, 5));
        assertEquals(LEFT, out.getPixel(5, 5));
    }

    @Test
    public void negativeInvertsAndSepiaTonesWarm() {
        // Inversion per channel gives 255 − 200 = 55, 255 − 100 = 155 and 255 − 50 = 205.
        assertEquals(Color.rgb(55, 155, 205), render(4, 15, LEFT, RIGHT).getPixel(5, 5));
        // A grey input has equal channels, so any order of red above green above blue can only
        // come from the toning.
        int sepia = render(10, 100, Color.GRAY, Color.GRAY).getPixel(5, 5);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    }

    @Test
    public void pixelateFillsEachBlockWithOneColour() {
        Bitmap out = render(6, 100, LEFT, RIGHT);
        // x = 24 lies right of the midline yet takes LEFT, so its block reaches across x = 20,
        // while x = 27 already lies in a block coloured RIGHT.
        assertEquals(LEFT, out.getPixel(24, 5));
        assertEquals(out.getPixel(13, 5), out.getPixel(25, 12));
        assertEquals(RIGHT, out.getPixel(27, 5));
    }

    @Test
    public void embossGreysFlatAreasAndShadesEdges() {
        Bitmap out = render(9, 15, LEFT, RIGHT);
        // A flat area has no difference between neighbours, which the test expects to map to mid
        // grey 128.
        assertEquals(Color.rgb(128, 128, 128), out.getPixel(5, 5));
        assertTrue(Color.red(out.getPixel(20, 5)) < 100);
    }

    @Test
    public void scanlinesDarkenEveryThirdRow() {
        Bitmap out = render(16, 15, LEFT, RIGHT);
        // Rows 0 and 3 are darkened and row 1 between them is not, so the pattern repeats every
        // three rows starting from row 0.
        assertTrue(Color.red(out.getPixel(5, 0)) < 200);
        assertEquals(LEFT, out.getPixel(5, 1));
        assertTrue(Color.red(out.getPixel(5, 3)) < 200);
    }
}
