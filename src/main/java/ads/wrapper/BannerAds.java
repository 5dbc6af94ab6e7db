/*
 * A single static slot for the banner ad unit id; each call to setAdUnitId overwrites it for the
 * whole process.
 */
package ads.wrapper;

import android.content.Context;

/**
 * Holds the banner ad unit id that AdConfig configures.
 */
public class BannerAds {
    public static String adUnitId;

    public static void setAdUnitId(Context context, String adUnitId) {
        BannerAds.adUnitId = adUnitId;
    }
}
