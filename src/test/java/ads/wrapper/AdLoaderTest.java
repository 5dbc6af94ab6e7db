/*
 * Loads three native ads with one listener and counts its two callbacks after running the main
 * looper.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** Each call is answered once: the shop counts the answers to know when all its slots are done. */
    @Test
    public void reportsOncePerCall() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        // An array, so the anonymous listener can change the counts; index 0 counts successes and
        // index 1 counts failures.
        final int[] answers = new int[2];
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onSuccess(Object object) {
                answers[0]++;
            }

            @Override
            public void onFailed() {
                answers[1]++;
            }
        };
        AdLoader.loadNativeAd(activity, listener);
        AdLoader.loadNativeAd(activity, listener);
        AdLoader.loadNativeAd(activity, listener);
        // Runs the callbacks posted to the main looper, which would otherwise not have run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answers[0]);
        // The test expects every load to fail here, which gives 0 successes and 3 failures.
        assertEquals(3, answers[1]);
    }
}
