/*
 * Adds a FrameImageFragment over a grey 40 x 40 bitmap, applies a frame asset, presses apply and
 * checks the bitmap handed to onApplied: pink at the border pixel (1, 1) and still grey at the
 * centre (20, 20). The source stays grey, so the frame is drawn into a separate bitmap.
 */
package photo.editor.app.core.frame;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameImageFragmentTest {

    @Test
    public void aFrameDrawsOverTheImageAndApplyHandsItOn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GRAY);
        // A one-slot array lets the anonymous callback store the output; it stays null, and the
        // asserts throw, if apply never calls onApplied.
        Bitmap[] applied = new Bitmap[1];
        FrameImageFragment fragment = new FrameImageFragment();
        fragment.setSourceBitmap(source);
        fragment.setResultCallback(new FrameImageFragment.ResultCallback() {
            @Override
            public void onApplied(Bitmap output) {
                applied[0] = output;
            }

            @Override
            public void onClosed(boolean hasChanges) {
            }
        });
        // commitNow builds the view at once, so getView below is non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A pink border, as the shop hands it on (FrameEditorActivity's applyFrame call).
        fragment.applyFrame("frames/basic/frame_01.png");
        // Apply is the second button of the last row.
        ((ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(2)).getChildAt(1).performClick();
        assertEquals(Color.rgb(233, 30, 99), applied[0].getPixel(1, 1));
        assertEquals(Color.GRAY, applied[0].getPixel(20, 20));
        assertEquals(Color.GRAY, source.getPixel(1, 1));
    }
}
