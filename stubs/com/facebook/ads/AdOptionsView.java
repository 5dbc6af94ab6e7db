/* Stand-in for the Facebook Audience Network SDK (not served): only the members this app calls. Every load answers "no fill"; nothing is shown or paid. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ignores both ad arguments and shows nothing, unlike the SDK's AdChoices view.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
