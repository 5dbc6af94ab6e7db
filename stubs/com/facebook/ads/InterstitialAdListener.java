/* Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
