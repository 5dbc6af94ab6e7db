/*
 * Drives each StartAppAdapter entry point once in a Robolectric activity and records every
 * callback in one string. The final assert then checks both which callbacks fire and in what
 * order.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppAdapterTest {

    /** With no ad to be had, each call ends in its failure callback, and the banner's slot hides. */
    @Test
    public void endsInTheFailureCallbacks() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        StartAppAdapter.initSdk(activity, "app");
        StartAppAdapter.createNativeAd(activity);
        StartAppAdapter.loadNativeAd(new NativeAdListener() {
            @Override
            public void onSuccess(Object object) {
                calls.append("native loaded;");
            }

            @Override
            public void onFailed() {
                calls.append("native failed;");
            }
        });
        StartAppAdapter.loadInterstitialAd(activity);
        StartAppAdapter.showInterstitial(activity, new InterstitialListener() {
            @Override
            public void onDismissed() {
                calls.append("dismissed;");
            }

            @Override
            public void onFailed() {
                calls.append("interstitial failed;");
            }
        }, false);
        FrameLayout container = new FrameLayout(activity);
        // Size type 2 with a real container lets the test read the container's visibility
        // afterwards.
        StartAppAdapter.showBanner(activity, container, 2, new BannerAdListener() {
            @Override
            public void onLoaded() {
                calls.append("banner loaded;");
            }

            @Override
            public void onFailed() {
                calls.append("banner failed;");
            }
        }, false);
        StartAppAdapter.setVideoListener2(activity, null);
        StartAppAdapter.loadRewardedVideo(activity, new RewardedAdListener() {
            @Override
            public void onRewarded() {
                calls.append("rewarded;");
            }

            @Override
            public void onError(boolean shouldShowAlert) {
                // Records shouldShowAlert, so the assert can require it to be true.
                calls.append("video failed " + shouldShowAlert + ";");
            }
        });
        // The callbacks posted to the main looper run here, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // No success callback may appear, and the failures must arrive in the order the calls were
        // made; an interstitial that cannot show reports onFailed, not onDismissed.
        assertEquals("native failed;interstitial failed;banner failed;video failed true;", calls.toString());
        assertEquals(View.GONE, container.getVisibility());
    }
}
