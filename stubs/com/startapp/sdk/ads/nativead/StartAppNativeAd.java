/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        post(() -> listener.onFailedToReceiveAd(this));
    }

    /**
     * Always empty here, since no load ever succeeds.
     */
    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }
}
