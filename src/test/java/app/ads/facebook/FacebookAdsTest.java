/*
 * Checks how the ad wrapper behaves with the Facebook ad SDK when no real ad can be shown. The
 * first test initializes FacebookAds, asks AdsWrapper for a sponsored banner and two
 * interstitials, and expects the banner slot to hide and each callback to run. The second test
 * puts subclassed SDK ads into FacebookAds' static fields so they always report themselves
 * invalidated and count their loads. That static state carries over between calls, so each test
 * sets what it needs before calling the wrapper.
 */
package app.ads.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.face.app.common.SlimBodyActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.wrapper.RewardedAdListener;
import lib.ads.core.wrapper.AdsWrapper;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {

    /** The sponsored slot hides when the banner fails, and the screen goes on after the interstitial. */
    @Test
    public void hidesTheBannerAndGoesOnWithoutAnInterstitial() {
        // setup() takes the activity through create, start and resume, so it is a live context for
        // the ad SDK and the views.
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        // initialize runs before any wrapper call, since the later calls read FacebookAds' static
        // ads.
        FacebookAds.initialize(activity);
        FrameLayout container = new FrameLayout(activity);
        AdsWrapper.loadSponsoredAd(activity, container, 2);
        // A one-element array lets the lambda count runs, because a lambda can only capture
        // effectively final locals.
        final int[] runs = new int[1];
        AdsWrapper.showAdThen(activity, () -> runs[0]++);
        // No interstitial yet: one is loaded for the next time.
        assertNotNull(FacebookAds.interstitialAd);
        // The second call runs its callback as well, so runs reaches 2 only if neither call waits
        // for an ad that never arrives.
        AdsWrapper.showAdThen(activity, () -> runs[0]++);
        // Runs the banner's posted failure handling, which the visibility check below depends on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(2, runs[0]);
    }

    /** An expired interstitial or rewarded video fails this call and loads again for the next. */
    @Test
    public void loadsAnExpiredAdAgain() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        final int[] loads = new int[2];
        // The anonymous subclass replaces the SDK ad, so the wrapper meets an ad that is always
        // invalidated and whose load only counts.
        FacebookAds.interstitialAd = new InterstitialAd(activity, "main") {
            @Override
            public boolean isAdInvalidated() {
                return true;
            }

            @Override
            public void loadAd() {
                loads[0]++;
            }
        };
        final int[] runs = new int[1];
        // With the stub in place, this call must run the callback once and reload the interstitial
        // once: runs[0] and loads[0] both end at 1.
        AdsWrapper.showAdThen(activity, () -> runs[0]++);
        FacebookAds.rewardedVideo = new RewardedVideoAd(activity, "video") {
            @Override
            public boolean isAdInvalidated() {
                return true;
            }

            @Override
            public void loadAd() {
                loads[1]++;
            }
        };
        final StringBuilder calls = new StringBuilder();
        // The rewarded call must not reward: it calls onError(true) once and reloads once, so
        // calls reads "failed true;" and loads[1] is 1.
        FacebookAds.showRewardedVideo(activity, "video", new RewardedAdListener() {
            @Override
            public void onRewarded() {
                calls.append("shown;");
            }

            @Override
            public void onError(boolean shouldShowAlert) {
                calls.append("failed " + shouldShowAlert + ";");
            }
        });
        assertEquals(1, runs[0]);
        assertEquals(1, loads[0]);
        assertEquals(1, loads[1]);
        assertEquals("failed true;", calls.toString());
    }
}
