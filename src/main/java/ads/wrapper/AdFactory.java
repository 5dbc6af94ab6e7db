/*
 * Static entry points that take a listener per ad format. Only loadNative acts: it tells a
 * non-null listener at once that loading failed, while the others return without calling their
 * listener. AdConfig.configureAppWall sends its rewarded-video app wall to showAppWall.
 */
package ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdFactory {

    public static void loadBanner(Activity activity, ViewGroup container, int type, final BannerAdListener listener) {

    }

    public static void loadInterstitial(Context context, final InterstitialListener listener) {

    }

    public static void loadRewarded(Context context, final RewardedAdListener listener) {

    }

    public static void loadNative(Context context, final NativeAdListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    public static void loadVideo(Context context, final VideoAdListener listener) {

    }

    public static void showAppWall(Activity activity, String adId) {

    }
}
