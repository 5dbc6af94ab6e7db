/*
 * Stateless static helpers; each reads only its arguments and the current display or connectivity
 * service, so they can be called in any order.
 */
package app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Small helpers of the ad code.
 */
public class AdUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest whole pixel: 5 dp at density 2.75 is 13.75, which gives 14.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the ad image area the height of the 1.91:1 shape of ad images at the screen width less
     * pad; its weight in the card's layout shrinks it to the room that the texts leave.
     */
    public static void resizeView(FragmentActivity activity, View view, int pad) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params. For example, a 1080-pixel-wide screen with pad
        // 40 gives (1080 - 40) / 1.91 ≈ 544.5, rounded to 545.
        params.height = Math.round((activity.getResources().getDisplayMetrics().widthPixels - pad) / 1.91f);
        view.setLayoutParams(params);
    }
}
