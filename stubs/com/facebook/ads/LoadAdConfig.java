/* Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What buildLoadAdConfig().withAdListener(listener).build() makes: the listener of one load. */
public class LoadAdConfig {
    private final AdListener listener;

    LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to the listener, later, on the main thread, as the service does. */
    void noFill(final Ad ad) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
