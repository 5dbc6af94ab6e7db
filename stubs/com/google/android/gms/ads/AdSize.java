/* Stand-in for Google Mobile Ads (not served): only the members this app calls. No ad ever loads; nothing is shown or paid. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps only a height; Google's AdSize also has a width.
 */
public class AdSize {
    /** The 50 dp high banner. */
    public static final AdSize j = new AdSize(50);

    private final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The height in pixels on this screen. */
    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
