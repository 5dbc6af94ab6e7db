/*
 * Static helpers that answer at once instead of loading anything. showBanner and requestNative
 * send onFailed, and showRewarded sends onError(false), to a non-null listener; initSdk, loadVideo
 * and showAppWall return without acting. AdConfig.configureStartApp sends its startup app wall
 * here.
 */
package ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdHelper {

    public static void initSdk(Context context) {

    }

    public static void showBanner(Activity activity, ViewGroup container, int type, final String adUnitId, final BannerAdListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    public static void showRewarded(Activity activity, String adUnitId, final RewardedAdListener listener) {
        if (listener != null) {
            listener.onError(false);
        }
    }

    public static void requestNative(Context context, String adUnitId, final NativeAdListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    public static void loadVideo(final Activity activity, String adUnitId, final VideoAdListener listener) {

    }

    public static void showAppWall(Activity activity, String adCode) {

    }

}
