/*
 * Keeps one shared set of raw ad id strings and turns them into usable ids when asked. The
 * configure methods nest from configureAppWall through configureStartApp, configureConsent and
 * configureNative down to configureAds. Each one calls the next inner one before storing its own
 * extra ids, so inner ids are stored and their loads started first. The id getters pass a stored
 * id through IdResolver on each call and fall back to AdDefaults when it is null or empty. The
 * OrEmpty variants return "" instead, so callers can skip work. Two id lists are set separately
 * and checked with the has methods.
 */
package ads.wrapper;

import android.app.Activity;
import android.content.Context;

import app.ads.core.config.IdResolver;
import app.ads.facebook.FacebookAds;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    /**
     * Created on the first getInstance call. Being public and non-final, it can also be replaced
     * or cleared directly; getInstance then returns the new value or builds a fresh, empty one.
     */
    public static AdConfig instance;

    /**
     * Raw ids as handed to the configure methods, never resolved in place; every getter treats
     * null and "" alike as unset.
     */
    public String interstitialId;
    public String bannerId;
    public String rewardedId;
    public String nativeId;
    public String nativeBannerId;
    public String videoId;
    public String offerwallId;
    public String audioId;
    public String appWallId;
    public String interstitialVideoId;
    public String consentId;
    public String splashId;
    public String exitId;
    public String mrecId;
    public String startupAdId;

    /**
     * Set only through setAdUnitIds or setSingleAdUnitId, never by the configure chain, and it
     * holds the same list reference the caller passed.
     */
    public List<String> adUnitIds;
    public List<String> fallbackIds;
    /**
     * Stored by configureAppWall and read only there.
     */
    public String rewardedVideoId;

    /**
     * Lazily creates the shared instance, so every caller sees the ids stored by any earlier
     * configure call.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Outer step of the configure chain. It runs configureConsent first so every shared id is
     * stored and its loads are started, then stores splash, startup, exit and mrec ids.
     */
    public void configureStartApp(Context context, String interstitialId,
                                  String bannerId,
                                  String rewardedId,
                                  String nativeId,
                                  String fanInterstitialId,
                                  String nativeBannerId,
                                  String appWallId,
                                  String offerwallId,
                                  String videoId,
                                  String interstitialVideoId,
                                  String audioId,
                                  String consentId,
                                  String splashId,
                                  String exitId,
                                  String startupAdId,
                                  String mrecId) {
        configureConsent(context, interstitialId, bannerId, rewardedId,
                nativeId, fanInterstitialId, nativeBannerId, appWallId,
                offerwallId, videoId, interstitialVideoId, audioId, consentId);

        this.splashId = splashId;
        this.startupAdId = startupAdId;
        this.exitId = exitId;
        this.mrecId = mrecId;

        // Starting from "" makes the check below fail when startupAdId is null or "", so no app
        // wall is shown. Unlike the getters, there is no AdDefaults fallback here.
        String adCode = "";
        if (startupAdId != null && !startupAdId.equals(""))
            adCode = IdResolver.getInstance().resolve(context, this.startupAdId);

        // Needs a resolved non-empty code and an Activity to show the wall on. With a plain
        // Context the ids are still stored, but nothing is shown.
        if (adCode != null && !adCode.equals("") && context instanceof Activity) {
            AdHelper.showAppWall((Activity) context, adCode);
        }
    }

    /**
     * Outermost step of the chain: takes every id configureStartApp takes plus rewardedVideoId and
     * runs configureStartApp with the rest. It then stores rewardedVideoId and, if that resolves
     * to a non-empty code, opens an app wall through AdFactory.
     */
    public void configureAppWall(Context context, String interstitialId,
                                 String bannerId,
                                 String rewardedId,
                                 String nativeId,
                                 String fanInterstitialId,
                                 String nativeBannerId,
                                 String appWallId,
                                 String offerwallId,
                                 String videoId,
                                 String interstitialVideoId,
                                 String audioId,
                                 String consentId,
                                 String splashId,
                                 String exitId,
                                 String startupAdId,
                                 String mrecId,
                                 String rewardedVideoId) {
        // Runs first, so a startup app wall through AdHelper is requested before the one below.
        configureStartApp(context, interstitialId, bannerId, rewardedId,
                nativeId, fanInterstitialId, nativeBannerId, appWallId, offerwallId, videoId,
                interstitialVideoId, audioId, consentId, splashId, exitId, startupAdId, mrecId);
        this.rewardedVideoId = rewardedVideoId;

        String adCode = "";
        if (rewardedVideoId != null && !rewardedVideoId.equals(""))
            adCode = IdResolver.getInstance().resolve(context, this.rewardedVideoId);

        if (adCode != null && !adCode.equals("") && context instanceof Activity)
            AdFactory.showAppWall((Activity) context, adCode);
    }

    /**
     * Stores the caller's list as is, null allowed; hasFallbackIds treats null as having no ids.
     */
    public void setFallbackIds(List<String> fallbackIds) {
        this.fallbackIds = fallbackIds;
    }

    public void setAdUnitIds(List<String> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    /**
     * Replaces any earlier list with a new one-item list. A null adCode still gives size 1, so
     * hasAdUnitIds then returns true.
     */
    public void setSingleAdUnitId(String adCode) {
        List<String> list = new ArrayList<>();
        list.add(adCode);
        setAdUnitIds(list);
    }

    /**
     * Same pattern as the other id getters. A stored "" or null returns the default, so
     * interstitialId "" gives AdDefaults.getInterstitialId(context); any other value is resolved
     * again on every call.
     */
    public String getInterstitialId(Context context) {
        if (interstitialId == null || interstitialId.equals(""))
            return AdDefaults.getInterstitialId(context);

        return IdResolver.getInstance().resolve(context, interstitialId);
    }

    public String getBannerId(Context context) {
        if (bannerId == null || bannerId.equals(""))
            return AdDefaults.getBannerId(context);

        return IdResolver.getInstance().resolve(context, bannerId);
    }

    /**
     * No default here: with bannerId unset this returns "", which lets configureAds leave
     * BannerAds untouched instead of setting it up with a default id.
     */
    public String getBannerIdOrEmpty(Context context) {
        if (bannerId == null || bannerId.equals(""))
            return "";

        return IdResolver.getInstance().resolve(context, bannerId);
    }

    public String getNativeId(Context context) {
        if (nativeId == null || nativeId.equals(""))
            return AdDefaults.getNativeId(context);

        return IdResolver.getInstance().resolve(context, nativeId);
    }

    public String getRewardedId(Context context) {
        if (rewardedId == null || rewardedId.equals(""))
            return AdDefaults.getRewardedId(context);

        return IdResolver.getInstance().resolve(context, rewardedId);
    }

    public String getSplashId(Context context) {
        if (splashId == null || splashId.equals(""))
            return AdDefaults.getSplashId(context);

        return IdResolver.getInstance().resolve(context, splashId);
    }

    public String getExitId(Context context) {
        if (exitId == null || exitId.equals(""))
            return AdDefaults.getExitId(context);

        return IdResolver.getInstance().resolve(context, exitId);
    }

    public String getMrecId(Context context) {
        if (mrecId == null || mrecId.equals(""))
            return AdDefaults.getMrecId(context);

        return IdResolver.getInstance().resolve(context, mrecId);
    }

    public String getNativeBannerId(Context context) {
        if (nativeBannerId == null || nativeBannerId.equals(""))
            return AdDefaults.getNativeBannerId(context);

        return IdResolver.getInstance().resolve(context, nativeBannerId);
    }

    public String getVideoId(Context context) {
        if (videoId == null || videoId.equals(""))
            return AdDefaults.getVideoId(context);

        return IdResolver.getInstance().resolve(context, videoId);
    }

    /**
     * configureNative uses this to decide whether to start the backup Facebook interstitial load.
     */
    public String getVideoIdOrEmpty(Context context) {
        if (videoId == null || videoId.equals(""))
            return "";

        return IdResolver.getInstance().resolve(context, videoId);
    }

    public String getOfferwallId(Context context) {
        if (offerwallId == null || offerwallId.equals(""))
            return AdDefaults.getOfferwallId(context);

        return IdResolver.getInstance().resolve(context, offerwallId);
    }

    /**
     * configureNative uses this to decide whether to start the Facebook interstitial load.
     */
    public String getOfferwallIdOrEmpty(Context context) {
        if (offerwallId == null || offerwallId.equals(""))
            return "";

        return IdResolver.getInstance().resolve(context, offerwallId);
    }

    public String getAudioId(Context context) {
        if (audioId == null || audioId.equals(""))
            return AdDefaults.getAudioId(context);

        return IdResolver.getInstance().resolve(context, audioId);
    }

    public String getAppWallId(Context context) {
        if (appWallId == null || appWallId.equals(""))
            return AdDefaults.getAppWallId(context);

        return IdResolver.getInstance().resolve(context, appWallId);
    }

    public String getInterstitialVideoId(Context context) {
        if (interstitialVideoId == null || interstitialVideoId.equals(""))
            return AdDefaults.getInterstitialVideoId(context);

        return IdResolver.getInstance().resolve(context, interstitialVideoId);
    }

    /**
     * Returns the stored list itself, which may be null; check hasFallbackIds first.
     */
    public List<String> getFallbackIds() {
        return fallbackIds;
    }

    public String getConsentId(Context context) {
        if (consentId == null || consentId.equals(""))
            return AdDefaults.getConsentId(context);

        return IdResolver.getInstance().resolve(context, consentId);
    }

    /**
     * Returns the stored list itself, which may be null; hasAdUnitIds checks for that.
     */
    public List<String> getAdUnitIds() {
        return adUnitIds;
    }

    public boolean hasFallbackIds() {
        return fallbackIds != null && fallbackIds.size() > 0;
    }

    public boolean hasAdUnitIds() {
        return adUnitIds != null && adUnitIds.size() > 0;
    }

    // fanInterstitialId is accepted but not stored
    public void configureAds(Context context,
                             String interstitialId,
                             String bannerId,
                             String rewardedId,
                             String nativeId,
                             String fanInterstitialId) {
        // Overwrites earlier values, including with null, so passing null here clears an id set by
        // an earlier call.
        this.interstitialId = interstitialId;
        this.bannerId = bannerId;
        this.rewardedId = rewardedId;
        this.nativeId = nativeId;

        // Rewarded goes through getRewardedId and so gets the AdDefaults id when rewardedId is
        // unset. The banner uses the OrEmpty form, so with bannerId "" only RewardedAds is set up,
        // and only if that default is non-empty.
        String adUnitId = getRewardedId(context);
        if (adUnitId != null && !adUnitId.equals(""))
            RewardedAds.getInstance(context).setAdUnitId(adUnitId);

        adUnitId = getBannerIdOrEmpty(context);
        if (adUnitId != null && !adUnitId.equals(""))
            BannerAds.setAdUnitId(context, adUnitId);

    }

    /**
     * Second step of the chain: runs configureAds, then stores six more ids. It starts Facebook
     * interstitial loads for the offerwall and video ids when each was given.
     */
    public void configureNative(Context context,
                                String interstitialId,
                                String bannerId,
                                String rewardedId,
                                String nativeId,
                                String fanInterstitialId,
                                String nativeBannerId,
                                String appWallId,
                                String offerwallId,
                                String videoId,
                                String interstitialVideoId,
                                String audioId) {
        configureAds(context, interstitialId, bannerId, rewardedId, nativeId, fanInterstitialId);
        this.nativeBannerId = nativeBannerId;
        this.offerwallId = offerwallId;
        this.videoId = videoId;
        this.appWallId = appWallId;
        this.interstitialVideoId = interstitialVideoId;
        this.audioId = audioId;

        // Worked case: offerwallId "" gives "" here and no load. A set offerwallId gives its
        // resolved code, and getOfferwallId below resolves that same stored id again rather than a
        // default.
        String adUnitId = getOfferwallIdOrEmpty(context);
        if (adUnitId != null && !adUnitId.equals("")) {
            FacebookAds.loadInterstitial(context, getOfferwallId(context));
        }

        // The video id drives the backup interstitial load, not a video load.
        adUnitId = getVideoIdOrEmpty(context);
        if (adUnitId != null && !adUnitId.equals("")) {
            FacebookAds.loadBackupInterstitial(context, getVideoId(context));
        }
    }

    /**
     * Third step of the chain: runs configureNative, then stores consentId last.
     */
    public void configureConsent(Context context, String interstitialId,
                                 String bannerId,
                                 String rewardedId,
                                 String nativeId,
                                 String fanInterstitialId,
                                 String nativeBannerId,
                                 String appWallId,
                                 String offerwallId,
                                 String videoId,
                                 String interstitialVideoId,
                                 String audioId,
                                 String consentId) {
        configureNative(context, interstitialId, bannerId, rewardedId,
                nativeId, fanInterstitialId, nativeBannerId, appWallId,
                offerwallId, videoId, interstitialVideoId, audioId);
        // Stored only after configureNative returns, so during the chain's loader calls
        // getConsentId still gives the earlier consent id or its AdDefaults value.
        this.consentId = consentId;
    }

}
