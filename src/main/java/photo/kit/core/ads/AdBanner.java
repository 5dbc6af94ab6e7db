/*
 * Forwards banner loads unchanged to AdsWrapper.loadSponsoredAd, so size type 2 still means the
 * 250 dp rectangle and a failed load still hides the container.
 */
package photo.kit.core.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import lib.ads.core.wrapper.AdsWrapper;

/**
 * The editor's name for AdsWrapper.loadSponsoredAd.
 */
public class AdBanner {
    public static void loadBanner(Activity activity, FrameLayout container, int type) {
        AdsWrapper.loadSponsoredAd(activity, container, type);
    }
}
