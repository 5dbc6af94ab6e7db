/*
 * Adds RoundedImageFragment with a 10 dp corner to a live activity, and checks that a tap on its
 * image reaches the listener and that the corner is set in pixels. For example, at density 1.5 the
 * expected radius is (int) (10 * 1.5) = 15 px. The listener is set before the commit, so it is in
 * place when the view is created.
 */
package app.card.render;

import static org.junit.Assert.assertEquals;

import com.drarerix.face.app.common.SlimBodyActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The home banner image: a tap reaches the listener, the corner given in dp is drawn in px. */
@RunWith(RobolectricTestRunner.class)
public class RoundedImageFragmentTest {

    @Test
    public void tapReachesTheListenerAndCornerIsInPixels() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        RoundedImageFragment fragment = RoundedImageFragment.newInstance(10);
        int[] clicks = {0};
        fragment.setListener(() -> clicks[0]++);
        // commitNow creates the view now, so findViewById on it does not return null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RoundedImageView image = fragment.getView().findViewById(R.id.imv);
        image.performClick();
        assertEquals(1, clicks[0]);
        float density = activity.getResources().getDisplayMetrics().density;
        // The cast to int matches a whole-pixel conversion; the 0.01 tolerance only covers the
        // float comparison.
        assertEquals((int) (10 * density), image.getCornerRadius(), 0.01f);
    }
}
