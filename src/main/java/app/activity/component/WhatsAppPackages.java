/*
 * Holds two package names and checks whether a given installed package is enabled.
 */
package app.activity.component;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WhatsAppPackages {
    public static String whatsAppPackage = "com.whatsapp";
    public static String whatsAppBusinessPackage = "com.whatsapp.w4b";

    /**
     * Returns false both when the package is not installed (NameNotFoundException) and when it is
     * installed but disabled.
     */
    public static boolean isPackageEnabled(String packageName, PackageManager pm) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                return info.enabled;
            }
        } catch (PackageManager.NameNotFoundException ignored) { }

        return false;
    }
}
