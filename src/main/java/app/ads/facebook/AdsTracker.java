/*
 * Offers a static logEvent hook that takes a context and an event name.
 */
package app.ads.facebook;

import android.content.Context;

public class AdsTracker {
    public static void logEvent(Context context, String event) {
    }

}
