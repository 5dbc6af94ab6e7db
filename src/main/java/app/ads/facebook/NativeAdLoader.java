/*
 * Loads one Audience Network native ad per call and passes either the ready ad or a failure to the
 * caller's listener. The SDK listener made for each call checks that the delivered ad is the one
 * it created, is loaded and is not invalidated before handing it on. An empty placement ID, any
 * load error and each failed check end in onFailed, each with its own log message.
 */
package app.ads.facebook;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import ads.wrapper.NativeAdListener;

import app.helper.log.Logger;

public class NativeAdLoader {

    public  static  void loadNativeAd(@NonNull Context context, String placementId, @Nullable NativeAdListener listener) {
        if (placementId == null || placementId.equals("")) {
            Logger.log("FB NativeAds failed adsId = null");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // Declared final so the anonymous listener can compare the delivered ad with this
        // instance.
        final NativeAd nativeAd = new NativeAd(context, placementId);
        com.facebook.ads.NativeAdListener adListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FB NativeAds failed: " + adError.getErrorMessage());
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for a different ad object counts as a failure.
                if (nativeAd == null || nativeAd != ad) {
                    Logger.log("FB NativeAds failed: null");
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                if (!nativeAd.isAdLoaded()) {
                    Logger.log("FB NativeAds failed: not loaded");
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                if (nativeAd.isAdInvalidated()) {
                    Logger.log("FB NativeAds failed: isAdInvalidated");
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }

                // Any earlier view registration is cleared before the ad is handed on;
                // NativeAdBinder registers the card's views again when it binds the ad.
                nativeAd.unregisterView();

                if (listener != null) {
                    listener.onSuccess(nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Loading starts at once; the listener above receives the result.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());

    }
}
