/*
 * Checks that CropFragment's square mode, applied to a 300 x 200 bitmap, reports a square crop
 * that fits inside the picture through CropListener. The listener copies the four edges into rect,
 * and onCancel is unused. button2 is clicked before the apply button, so the apply runs in that
 * mode.
 */
package app.sticker.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropFragmentTest {

    @Test
    public void squareModeAppliesASquareInsideThePicture() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The array holds left, top, right and bottom, in the order the listener hands them over.
        int[] rect = new int[4];
        CropFragment fragment = new CropFragment();
        fragment.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        fragment.setCropListener(new CropFragment.CropListener() {
            @Override
            public void onCrop(int left, int top, int right, int bottom) {
                rect[0] = left;
                rect[1] = top;
                rect[2] = right;
                rect[3] = bottom;
            }

            @Override
            public void onCancel() {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        activity.findViewById(R.id.button2).performClick();
        activity.findViewById(R.id.button_apply_action).performClick();

        // Worked: the shorter side is 200, so the largest square is 200 x 200. With the bounds
        // check below, left can range from 0 to 100.
        assertEquals(200, rect[2] - rect[0]);
        assertEquals(200, rect[3] - rect[1]);
        assertTrue(rect[0] >= 0 && rect[2] <= 300 && rect[1] >= 0 && rect[3] <= 200);
    }
}
