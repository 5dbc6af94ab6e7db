/*
 * Static helpers with no shared state; each one only reads or acts on what is passed in.
 */
package app.border.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Screen sizes, toasts, dialogs, activity starts and small saved settings.
 */
public class DialogUtils {

    public static int getScreenWidth(Activity activity) {
        // Current display metrics in pixels, which follow the orientation in use.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full screen: the status bar is hidden while the activity shows.
     */
    public static void setupWindow(Activity activity) {
        // The flag stays on this window until it is cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses every dialog fragment that the activity shows.
     */
    public static void dismissDialogs(FragmentActivity activity) {
        // dismissAllowingStateLoss still works after the activity has saved its state, where
        // dismiss() would throw.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public static void openActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        // With null extras, the activity starts with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // A NameNotFoundException is the only signal that the package is not installed; flags
            // of 0 ask for no extra details.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Reads the app's default shared preferences; a missing key gives defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but getInt sees the new value in memory at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A yes/no question: the positive button runs onConfirm, the negative one (when withCancel)
     * only closes the dialog.
     */
    public static android.app.AlertDialog showConfirmDialog(Context context, String title, String message, String positive,
            boolean cancelable, boolean withCancel, android.content.DialogInterface.OnClickListener onConfirm) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, onConfirm);
        if (withCancel) {
            // A null listener makes the Cancel button only dismiss the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        // show() builds and displays the dialog; the returned dialog lets the caller dismiss it
        // later.
        return builder.show();
    }
}
