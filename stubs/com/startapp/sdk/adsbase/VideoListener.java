/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
