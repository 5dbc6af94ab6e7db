/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
    /**
     * Each setter ignores its argument and only returns this for chaining, where StartApp keeps
     * the value.
     */
    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }

    public NativeAdPreferences setSecondaryImageSize(int size) {
        return this;
    }
}
