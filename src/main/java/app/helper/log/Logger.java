/*
 * Sends each message to Android's debug log, always under the tag "Ads".
 */
package app.helper.log;

import android.util.Log;

/**
 * The ad library's debug log.
 */
public class Logger {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}
