/*
 * Keeps one of each Audience Network ad kind in static fields: a main and a backup interstitial, a
 * banner and a rewarded video. loadInterstitial and loadBackupInterstitial fill their slot through
 * createInterstitial, which starts loading at once. showMainInterstitial and
 * showBackupInterstitial pass their slot to showInterstitial, which stores the caller's listener
 * in shownListener and then either shows a loaded ad or reloads it and reports failure. Rewarded
 * video works in two steps: loadRewardedVideo creates the ad and keeps its listener, completion
 * sets rewardGranted, and closing reports that flag, clears it and reloads. showRewardedVideo
 * clears the flag and shows the ad only when it is loaded and the network is available.
 */
package app.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ads.wrapper.AdConfig;
import ads.wrapper.BannerAdListener;
import ads.wrapper.InterstitialListener;
import ads.wrapper.RewardedAdListener;
import ads.wrapper.VideoAdListener;

import app.helper.log.Logger;
import app.utils.AdUtils;

/**
 * All state is static, so every caller in the process shares the same ads, listeners and reward
 * flag.
 */
public class FacebookAds {
    //Ads
    public static InterstitialAd interstitialAd;
    /**
     * Second interstitial slot, filled by loadBackupInterstitial and shown by
     * showBackupInterstitial; it is null before the first load or after a load with an empty
     * placement ID.
     */
    public static InterstitialAd backupInterstitial;
    /**
     * Banner from the latest showBanner call; each call with a non-empty ID replaces it with a new
     * AdView.
     */
    public static AdView bannerView;
    /**
     * Rewarded ad from the latest loadRewardedVideo call; showRewardedVideo treats null as not
     * created yet and loads one.
     */
    public static RewardedVideoAd rewardedVideo;
    /**
     * Set when a rewarded video completes, then read and cleared when it closes; showRewardedVideo
     * also clears it before each show.
     */
    public static boolean rewardGranted;
    /**
     * Listener from the last loadRewardedVideo call; showRewardedVideo passes it on again when it
     * has to create the ad.
     */
    public static VideoAdListener rewardListener;
    /**
     * The listener of the last showInterstitial call. The SDK takes a listener only with a load,
     * so each created ad's load listener hands its dismissal on to this one.
     */
    public static InterstitialAdListener shownListener;


    /**
     * @param context     Current Activity context
     * @param placementId Facebook Placement ID
     * @return interstitialAd
     */
    @Nullable
    public static InterstitialAd createInterstitial(Context context, String placementId) {
        // A null or empty ID yields null; showInterstitial answers a null slot by loading again
        // and calling onFailed.
        if (placementId == null || placementId.equals("")) {
            return null;
        }
        InterstitialAd ad = new InterstitialAd(context, placementId);
        // Only dismissal and errors act here; a failed load is just logged, and the caller finds
        // out later when showInterstitial sees the ad is not loaded.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // shownListener stays null until the first showInterstitial call.
                if (shownListener != null) {
                    shownListener.onInterstitialDismissed(ad);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FB Interstitial error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading starts before the ad is returned, so the returned ad may still be loading.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
        return ad;
    }

    /**
     * @param context      Current Activity context
     * @param interstitial InterstitialAd
     * @param listener     Interstitial status listener
     */
    public static void showInterstitial(Context context, InterstitialAd interstitial, boolean isBackupAd, InterstitialListener listener) {
        // Every branch either calls show() or reports onFailed, so on failure the caller hears
        // back within this call; after a successful show it hears only through onDismissed.
        if (interstitial != null) {
            InterstitialAdListener interstitialListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    // The same ad object is reloaded after dismissal so the slot is ready for the
                    // next show.
                    interstitial.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Logger.log("FB Interstitial error: " + adError.getErrorMessage());
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // Set before show() so the dismissal of this show reaches this caller; the next call
            // replaces it.
            shownListener = interstitialListener;
            // An invalidated ad is reloaded in place and reported as failed, and the event also
            // goes to AdsTracker.
            if (interstitial.isAdInvalidated()) {
                Logger.log("FB Interstitial invalidated");
                interstitial.buildLoadAdConfig().withAdListener(null).build();
                // The reload reuses this ad object, and onFailed is sent at once rather than after
                // the new load finishes.
                interstitial.loadAd();
                if (listener != null) {
                    listener.onFailed();
                }
                AdsTracker.logEvent(context, "InterstitialInvalidated");
            }else if (interstitial.isAdLoaded()) {
                interstitial.show();
            }
            else {
                // The ad is still loading or its load failed: a new load starts and failure is
                // reported right away.
                interstitial.buildLoadAdConfig().withAdListener(null).build();
                interstitial.loadAd();
                if (listener != null) {
                    listener.onFailed();
                }
            }
        } else {
            Logger.log("FB Interstitial mInterstitialFb = null");
            // A missing slot is created again: the backup slot loads AdConfig's video ID, the main
            // slot its offerwall ID.
            if (isBackupAd) {
                loadBackupInterstitial(context, AdConfig.getInstance().getVideoId(context));
            } else {
                loadInterstitial(context, AdConfig.getInstance().getOfferwallId(context));
            }
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Returns the value it was given, so a caller can set and test in one expression.
     */
    public static boolean setRewardGranted(boolean rewardGranted) {
        FacebookAds.rewardGranted = rewardGranted;
        return rewardGranted;
    }

    /**
     * @param context     Current Activity context
     * @param placementId Facebook Placement ID
     */
    public static void loadInterstitial(Context context, String placementId) {
        // Replaces the main slot; a null or empty ID sets it to null.
        interstitialAd = createInterstitial(context, placementId);
    }

    /**
     * @param context     Current Activity context
     * @param placementId Facebook Placement ID
     */
    public static void loadBackupInterstitial(Context context, String placementId) {
        // Replaces the backup slot; a null or empty ID sets it to null.
        backupInterstitial = createInterstitial(context, placementId);
    }

    public static void initialize(Context context) {
        // Starts the Audience Network SDK with the given context.
        AudienceNetworkAds.initialize(context);
    }


    /**
     * @param context  Current Activity context
     * @param adUnitId Facebook Placement ID
     * @param listener Reward video status listener
     */
    public static void loadRewardedVideo(Context context, String adUnitId, VideoAdListener listener) {
        // When AdUtils.isEmpty accepts the ID, nothing changes: rewardedVideo and rewardListener
        // keep their previous values.
        if (AdUtils.isEmpty(adUnitId)) {
            return;
        }
        // Kept so that showRewardedVideo can create the ad again with the same listener.
        rewardListener = listener;
        rewardedVideo = new RewardedVideoAd(context, adUnitId);
        // This local variable hides the field of the same name; the callbacks below report through
        // the listener parameter, not the field.
        RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // Only marks the reward; the caller hears of it when the video closes.
                setRewardGranted(true);
            }

            @Override
            public void onRewardedVideoClosed() {
                // The same ad is reloaded first, then the flag is reported and cleared, so a full
                // watch gives onCompleted(true) and an early close gives onCompleted(false).
                rewardedVideo.loadAd();
                if (rewardGranted) {
                    setRewardGranted(false);
                    if (listener != null) {
                        listener.onCompleted(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onCompleted(false);
                    }
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged; a later showRewardedVideo sees the ad as not loaded and
                // reports onError(true).
                Logger.log("FB Video reward failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        };
        // Loading starts at once with the listener above attached to this ad.
        rewardedVideo.loadAd(rewardedVideo.buildLoadAdConfig().withAdListener(rewardListener).build());
    }

    /**
     * @param context      Current Activity context
     * @param adContainer  Container to add banner
     * @param facebookSize Banner size type (2 for a 250 dp high rectangle)
     * @param adUnitId     Facebook Placement ID
     * @param listener     Banner status listener
     */
    public static void showBanner(@NonNull final Context context,
                                  final ViewGroup adContainer,
                                  final int facebookSize,
                                  String adUnitId,
                                  final BannerAdListener listener) {
        // An empty ID hides the container and reports failure without creating an AdView, so
        // bannerView keeps its previous value.
        if (adUnitId == null || adUnitId.equals("")) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // Any facebookSize other than 2 keeps the 50-high banner; for example 0 or 1 both give
        // BANNER_HEIGHT_50.
        AdSize size = AdSize.BANNER_HEIGHT_50;
        switch (facebookSize) {
            case 2:
                size = AdSize.RECTANGLE_HEIGHT_250;
                break;
            default:
                break;
        }
        // The view is added to the container before loading starts; on a load error the whole
        // container is hidden.
        bannerView = new AdView(context, adUnitId, size);
        if (adContainer != null) {
            adContainer.addView(bannerView);
        }
        AdListener adListener = new AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FB banner error: " + adError.getErrorMessage());
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Load success is the only thing reported; impressions and clicks are ignored.
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        };
        bannerView.loadAd(bannerView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * @param context  Current Activity context
     * @param listener Interstitial status listener
     */
    public static void showMainInterstitial(Context context, InterstitialListener listener) {
        // Shows the main slot; a missing main ad is reloaded with the offerwall ID.
        FacebookAds.showInterstitial(context, interstitialAd, false, listener);
    }

    /**
     * @param context  Current Activity context
     * @param listener Interstitial status listener
     */
    public static void showBackupInterstitial(Context context, InterstitialListener listener) {
        // Shows the backup slot; a missing backup ad is reloaded with the video ID.
        FacebookAds.showInterstitial(context, backupInterstitial, true, listener);
    }

    /**
     * @param context  Current Activity context
     * @param listener Reward video listener result
     */
    public static void showRewardedVideo(Context context, String adUnitId, @Nullable RewardedAdListener listener) {
        // Cleared first so that a completion from an earlier show cannot count for this one.
        setRewardGranted(false);
        // onError(false) marks cases where no load was started (empty ID, no network);
        // onError(true) marks cases where a load has just been started.
        if(AdUtils.isEmpty(adUnitId)) {
            if(listener != null) {
                listener.onError(false);
            }
        }
        else if (rewardedVideo == null) {
            //reward is not loaded.
            loadRewardedVideo(context, adUnitId, rewardListener);
            if (listener != null) listener.onError(true);
        } else {
            if (AdUtils.isNetworkAvailable(context)) {
                if(rewardedVideo.isAdInvalidated()) {
                    rewardedVideo.loadAd();
                    if (listener != null) listener.onError(true);
                }
                else if (rewardedVideo.isAdLoaded()) {
                    // onRewarded fires as soon as show() is called, before the video ends; whether
                    // it was watched to the end arrives later through onCompleted.
                    rewardedVideo.show();
                    if (listener != null) listener.onRewarded();
                } else {
                    rewardedVideo.loadAd();
                    if (listener != null) listener.onError(true);
                }

            } else {
                if (listener != null) listener.onError(false);
            }
        }
    }
}
