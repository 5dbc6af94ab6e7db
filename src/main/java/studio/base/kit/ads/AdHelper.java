/*
 * Forwards to AdsWrapper.showAdThen, so next runs once, after the interstitial is dismissed or
 * fails to show.
 */
package studio.base.kit.ads;

import android.app.Activity;

import lib.ads.core.wrapper.AdsWrapper;

/**
 * The editor's name for AdsWrapper.showAdThen.
 */
public class AdHelper {
    public static void runAfterInterstitial(Activity activity, Runnable next) {
        AdsWrapper.showAdThen(activity, next);
    }
}
