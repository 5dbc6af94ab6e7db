/*
 * Writes a message to the Android debug log under the given tag.
 */
package app.util;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
