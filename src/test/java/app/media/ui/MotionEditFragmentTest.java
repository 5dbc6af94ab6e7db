/*
 * Checks that MotionEditFragment, at full strength, smears the image along x only. The source is
 * black with one white pixel at (50, 50). The seek bar is set to 100, and save hands the result to
 * the EditCallback, whose onApplied stores it. Nothing is idled, so the test expects save to
 * deliver its bitmap synchronously.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionEditFragmentTest {

    @Test
    public void saveHandsOnTheImageSmearedSideways() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(50, 50, Color.WHITE);
        Bitmap[] applied = new Bitmap[1];
        MotionEditFragment fragment = MotionEditFragment.newInstance();
        fragment.setBitmap(source);
        // The listener is set before the fragment is attached, so the save click below can reach
        // it.
        fragment.setListener(new MotionEditFragment.EditCallback() {
            public void onApplied(Bitmap bitmap) {
                applied[0] = bitmap;
            }

            public void onClosed(boolean hasChanges) {
            }
        });
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((SeekBar) activity.findViewById(R.id.seekBarMotion)).setProgress(100);
        activity.findViewById(R.id.btnSave).performClick();

        // Three pixels to the right picks up light from the white pixel, while three pixels below
        // stays black, so the spread is horizontal only.
        assertNotEquals(Color.BLACK, applied[0].getPixel(53, 50));
        assertEquals(Color.BLACK, applied[0].getPixel(50, 53));
    }
}
