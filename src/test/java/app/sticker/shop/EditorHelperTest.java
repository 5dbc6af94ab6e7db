/*
 * Runs two EditorHelper modes, chosen by the strings colorSplash and blur, through one tap of the
 * eraser and a save. eraseCentre hosts the helper in a SlimBodyActivity and maps the bitmap's
 * centre to view coordinates through the image matrix. It then sends a down and an up at that
 * point and returns what onApplied received. Each test checks that the tapped point keeps the
 * source pixel while a far pixel shows the effect.
 */
package app.sticker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorHelperTest {

    /** Opens the tool on a 100 x 100 source, taps the eraser at the centre and saves. */
    private static Bitmap eraseCentre(String mode, Bitmap source) {
        Bitmap[] applied = new Bitmap[1];
        EditorHelper helper = EditorHelper.create(mode);
        helper.setSourceBitmap(source);
        helper.setEditCallback(new EditorHelper.EditCallback() {
            public void onApplied(Bitmap bitmap) {
                applied[0] = bitmap;
            }

            public void onClosed(boolean hasChanges) {
            }
        });
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, helper).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = activity.findViewById(R.id.imvEffect);
        float[] centre = {50, 50};
        // Bitmap coordinates (50, 50) become view coordinates, so the tap lands on the source
        // centre whatever scaling the ImageView applies.
        image.getImageMatrix().mapPoints(centre);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap with no drag.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        activity.findViewById(R.id.btnSave).performClick();
        return applied[0];
    }

    @Test
    public void colourSplashGreysTheImageButWhereItIsErased() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap out = eraseCentre("colorSplash", source);
        // The erased centre keeps the source's red.
        assertEquals(Color.RED, out.getPixel(50, 50));
        int corner = out.getPixel(2, 2);
        // Outside the tap, the corner has equal channels and so is grey.
        assertEquals(Color.red(corner), Color.green(corner));
        assertEquals(Color.green(corner), Color.blue(corner));
    }

    @Test
    public void blurBlursTheImageButWhereItIsErased() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // The stripes are two pixels wide. x / 2 % 2 is 0 for x = 0 and 1, giving white,
                // and 1 for x = 2 and 3, giving black, and so on.
                source.setPixel(x, y, x / 2 % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        Bitmap out = eraseCentre("blur", source);
        // Worked: x = 50 gives 25 % 2 = 1, black, and x = 52 gives 26 % 2 = 0, white. Both lie in
        // the erased area and keep their stripe colour.
        assertEquals(Color.BLACK, out.getPixel(50, 50));
        assertEquals(Color.WHITE, out.getPixel(52, 50));
        // Far from the tap, the black and white stripes average out near mid grey, within 40 of
        // 128.
        assertTrue(Math.abs(Color.red(out.getPixel(10, 10)) - 128) < 40);
    }
}
