/* Stand-in for the StartApp SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Mrec extends View {
    public Mrec(Context context, final BannerListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
