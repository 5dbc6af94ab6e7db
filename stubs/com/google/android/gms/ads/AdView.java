/* Stand-in for Google Mobile Ads (not served): only the members this app calls. No ad ever loads; nothing is shown or paid. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No fill: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
