/*
 * Keeps the rewarded ad unit id on one lazily created shared instance; getInstance creates it on
 * the first call, and setAdUnitId replaces the id.
 */
package ads.wrapper;

import android.content.Context;

/**
 * Holds the rewarded ad unit id that AdConfig configures.
 */
public class RewardedAds {
    public static RewardedAds instance;

    public String adUnitId;

    public static RewardedAds getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAds();
        }
        return instance;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
