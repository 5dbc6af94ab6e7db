/*
 * Passes a native-ad request to NativeAdLoader with the native id that AdConfig gives for this
 * activity.
 */
package ads.wrapper;

import android.app.Activity;

import app.ads.facebook.NativeAdLoader;

/**
 * The app's native-ad front door: one Audience Network native ad for the configured native id.
 * The listener hears exactly once per call.
 */
public class AdLoader {
    public static void loadNativeAd(Activity activity, NativeAdListener listener) {
        NativeAdLoader.loadNativeAd(activity, AdConfig.getInstance().getNativeId(activity), listener);
    }
}
