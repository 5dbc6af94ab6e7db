/* Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
