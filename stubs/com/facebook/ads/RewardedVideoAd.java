/* Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private LoadAdConfig lastConfig = new LoadAdConfig(null);

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        lastConfig = config;
        // Always answers no fill; the SDK requests an ad.
        config.noFill(this);
    }

    /** Loads again with the listener of the last load. */
    public void loadAd() {
        loadAd(lastConfig);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Shows nothing; the SDK plays a loaded video.
     */
    public void show() {
    }
}
