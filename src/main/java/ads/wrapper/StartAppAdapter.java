/*
 * Connects the StartApp SDK to the package's listener interfaces through three static ad objects
 * shared by all callers. Call order matters because each later method reads a field an earlier one
 * sets. loadInterstitialAd creates the interstitial object that both showInterstitial and
 * showBanner need. createNativeAd must precede loadNativeAd, and setVideoListener2 must precede
 * loadRewardedVideo. SDK outcomes are mapped onto listener calls, with each listener null-checked.
 */
package ads.wrapper;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import app.helper.log.Logger;
import app.utils.AdUtils;

import java.util.ArrayList;

public class StartAppAdapter {
    /**
     * Set only by loadInterstitialAd. Besides interstitials, showBanner treats this being null as
     * having no ads to show.
     */
    public static StartAppAd interstitialAd;
    /**
     * Replaced with a new StartAppAd on every setVideoListener2 call and read by
     * loadRewardedVideo.
     */
    public static StartAppAd videoAd;
    /**
     * Created by createNativeAd; loadNativeAd fails at once while it is null.
     */
    public static StartAppNativeAd nativeAd;


    public static void loadNativeAd(NativeAdListener listener) {
        if (nativeAd == null) {
            Logger.log("Startapp getNativeView null");
            if (listener != null) listener.onFailed();
            return;
        }
        final NativeAdPreferences prefs = new NativeAdPreferences()
                .setAutoBitmapDownload(false)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(3);  // Sets Secondary image size
        nativeAd.loadAd(prefs, new AdEventListener() {
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Logger.log("Startapp getNativeView error: " + ad.getErrorMessage());
                if (listener != null) listener.onFailed();
            }

            @Override
            public void onReceiveAd(Ad ad) {

                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();    // get NativeAds list
                // Only the first native ad is handed on; an empty list counts as a failure, so the
                // listener still hears back.
                if (ads.size() > 0) {
                    if (listener != null) listener.onSuccess(ads.get(0));
                } else {
                    Logger.log("Startapp getNativeView ads.size() = 0");
                    if (listener != null) listener.onFailed();
                }
            }
        });
    }

    public static void createNativeAd(Context context) {
        nativeAd = new StartAppNativeAd(context);
    }

    /**
     * Creates the interstitial object only with a non-null context and a consent id, including
     * AdConfig's AdDefaults fallback, that AdUtils does not find empty. Otherwise interstitialAd
     * keeps its earlier value, which may be null.
     */
    public static void loadInterstitialAd(Context context) {
        if (context != null && !AdUtils.isEmpty(AdConfig.getInstance().getConsentId(context)))
            interstitialAd = new StartAppAd(context);
    }

    /**
     * Everything else here creates or uses StartApp ad objects, so this init comes first. It also
     * stamps the consent record with the current time and turns off StartApp's own splash ad.
     */
    public static void initSdk(Context context, String startAppId) {
        StartAppSDK.init(context, startAppId, false);
        StartAppSDK.setUserConsent (context, "pas", System.currentTimeMillis(), false);
        StartAppAd.disableSplash();
    }

    /**
     * Each call builds a fresh video ad, dropping any earlier one and its listener. Completion
     * always reports true.
     */
    public static void setVideoListener2(Context context, VideoAdListener listener) {
        videoAd = new StartAppAd(context);
        videoAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                if (listener != null) listener.onCompleted(true);
            }
        });
    }

    /**
     * Adds a new Banner or Mrec view to the container on each call, so repeated calls add more
     * views. The container must be non-null on every path.
     */
    public static void showBanner(Context context, final ViewGroup container, final int type, final BannerAdListener listener, boolean isHideAds) {
        // Either case hides the container so no empty slot takes layout space, then reports
        // failure.
        if(isHideAds || interstitialAd == null) {
            Logger.log("startap banner null");
            container.setVisibility(View.GONE);
            if (listener != null) listener.onFailed();
            return;
        }

        BannerListener bannerAdListener = new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                container.setVisibility(View.GONE);
                if (listener != null) listener.onFailed();
            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        };
        // type 2 shows an MREC, any other type a banner
        if (type != 2) {
            Banner banner = new Banner(context, bannerAdListener);
            container.addView(banner);
        } else {
            Mrec mrec = new Mrec(context, bannerAdListener);
            container.addView(mrec);
        }
    }

    public static void showInterstitial(Context context, final InterstitialListener listener, boolean isHideAds) {
        // Hidden ads count as a normal dismissal, not a failure, so callers carry on as if the ad
        // was closed.
        if (isHideAds) {
            Logger.log("startapp isHideAds");
            if (listener != null) listener.onDismissed();
            return;
        }

        if (AdUtils.isNetworkAvailable(context)) {
            if (interstitialAd != null) {
                interstitialAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (listener != null) listener.onDismissed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        Logger.log("startapp interstitial error: " + ad.getErrorMessage());
                        if (listener != null) listener.onFailed();
                    }
                });
            } else {
                // With no interstitial object yet, it tries to create one for a later call but
                // still fails this one.
                Logger.log("startapp interstitial mStartAppAd = null");
                loadInterstitialAd(context);
                if (listener != null) listener.onFailed();
            }
        } else {
            Logger.log("startapp interstitial offline");
            if (listener != null) listener.onFailed();
        }
    }

    /**
     * On API levels below 16 (Jelly Bean) nothing loads and onError(false) is sent. A failed load
     * sends onError(true). A loaded video is shown and sends onRewarded; only its completion, which
     * reaches the listener given to setVideoListener2, earns the reward.
     */
    public static void loadRewardedVideo(final Context context, final RewardedAdListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // videoAd must already exist from setVideoListener2.
            videoAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // onRewarded fires right after showAd is called, without waiting for playback;
                    // completion reaches only the listener given to setVideoListener2.
                    videoAd.showAd();
                    if (listener != null) listener.onRewarded();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    if (listener != null) listener.onError(true);
                }
            });
        } else if (listener != null){
            listener.onError(false);
        }
    }


}
