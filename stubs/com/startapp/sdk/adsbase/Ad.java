/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;

public class Ad {
    /**
     * The same text whatever happened, where StartApp reports the actual error.
     */
    public String getErrorMessage() {
        return "No fill";
    }

    /** Runs a callback later, on the main thread, as the service does. */
    protected static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
