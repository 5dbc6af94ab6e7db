/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        post(() -> listener.onFailedToReceiveAd(this));
    }

    public void showAd() {
    }

    /**
     * Always reports not displayed, where StartApp shows the ad once one has loaded.
     */
    public void showAd(final AdDisplayListener listener) {
        post(() -> listener.adNotDisplayed(this));
    }
}
