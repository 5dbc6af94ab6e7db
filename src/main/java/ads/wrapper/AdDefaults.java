/*
 * Reads the fallback ad unit ids from string resources. Each getter looks up its own R.string
 * entry through the given context on every call, so the value follows that context's current
 * resource configuration and nothing is cached.
 */
package ads.wrapper;

import android.content.Context;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The ad unit ids AdConfig falls back on when none was configured: string resources (values/ads.xml).
 */
public class AdDefaults {
    /**
     * The context only supplies resources, so any Context works, including the Application.
     */
    public static String getInterstitialId(Context context) {
        return context.getString(R.string.ads_default_interstitial_id);
    }

    public static String getBannerId(Context context) {
        return context.getString(R.string.ads_default_banner_id);
    }

    public static String getNativeId(Context context) {
        return context.getString(R.string.ads_default_native_id);
    }

    public static String getRewardedId(Context context) {
        return context.getString(R.string.ads_default_rewarded_id);
    }

    public static String getSplashId(Context context) {
        return context.getString(R.string.ads_default_splash_id);
    }

    public static String getExitId(Context context) {
        return context.getString(R.string.ads_default_exit_id);
    }

    public static String getMrecId(Context context) {
        return context.getString(R.string.ads_default_mrec_id);
    }

    public static String getNativeBannerId(Context context) {
        return context.getString(R.string.ads_default_native_banner_id);
    }

    public static String getVideoId(Context context) {
        return context.getString(R.string.ads_default_video_id);
    }

    public static String getOfferwallId(Context context) {
        return context.getString(R.string.ads_default_offerwall_id);
    }

    public static String getAudioId(Context context) {
        return context.getString(R.string.ads_default_audio_id);
    }

    public static String getAppWallId(Context context) {
        return context.getString(R.string.ads_default_app_wall_id);
    }

    /**
     * This format has its own resource entry, separate from both the interstitial id and the video
     * id.
     */
    public static String getInterstitialVideoId(Context context) {
        return context.getString(R.string.ads_default_interstitial_video_id);
    }

    /**
     * The consent entry is read the same way as the ad ids.
     */
    public static String getConsentId(Context context) {
        return context.getString(R.string.ads_default_consent_id);
    }
}
