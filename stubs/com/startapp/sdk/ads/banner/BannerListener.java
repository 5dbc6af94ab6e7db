/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onImpression(View view);

    void onClick(View view);
}
