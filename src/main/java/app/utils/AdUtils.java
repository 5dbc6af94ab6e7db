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
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fits the ad image area to the screen width less pad, at the 1.91:1 shape of ad images.
     */
    public static void resizeView(FragmentActivity activity, View view, int pad) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = activity.getResources().getDisplayMetrics().widthPixels - pad;
        params.height = Math.round(params.width / 1.91f);
        view.setLayoutParams(params);
    }
}
