/*
 * Routes the screens' ad calls to FacebookAds and takes the banner id from the AdConfig singleton.
 * The interstitial path turns both of its listener callbacks into the same continuation, so
 * callers can chain their next step whether or not an ad showed.
 */
package lib.ads.core.wrapper;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.wrapper.AdConfig;
import ads.wrapper.InterstitialListener;

import app.ads.facebook.FacebookAds;

/**
 * The screens' banner and interstitial front door, through the Audience Network ads.
 */
public class AdsWrapper {
    /**
     * Loads a banner of the given size type into the container (2 for the 250 dp rectangle). A
     * failed load hides the container.
     */
    public static void loadSponsoredAd(Activity activity, FrameLayout container, int type) {
        // The null last argument passes no banner listener, so callers never hear whether the
        // banner loaded.
        FacebookAds.showBanner(activity, container, type, AdConfig.getInstance().getBannerId(activity), null);
    }

    /**
     * Shows the main interstitial, then runs next once: when the ad is dismissed, or at once when
     * none can be shown.
     */
    public static void showAdThen(Activity activity, final Runnable next) {
        FacebookAds.showMainInterstitial(activity, new InterstitialListener() {
            @Override
            public void onDismissed() {
                next.run();
            }

            @Override
            public void onFailed() {
                next.run();
            }
        });
    }
}
