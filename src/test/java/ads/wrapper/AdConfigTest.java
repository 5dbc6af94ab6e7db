/*
 * Checks AdConfig's id lookup in a Robolectric activity. Configured ids are read back directly or
 * as resource names, empty ids fall back, and configuring hands the ids to the rewarded, banner
 * and Facebook interstitial classes.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.facebook.FacebookAds;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void looksUpConfiguredIdsElseTheDefaults() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        // Resetting the statics makes getInstance build a fresh config and lets the assertNotNull
        // below prove that configuring created the interstitial, whatever earlier tests left
        // behind.
        AdConfig.instance = null;
        FacebookAds.interstitialAd = null;
        AdConfig config = AdConfig.getInstance();
        config.configureAppWall(activity, "inter-1", "ads_default_mrec_id", "reward-1", "native-1", "fan-1",
                "", "", "offer-1", "", "", "", "", "", "", "", "", "");

        // An id is used as it is, or stands for the string resource it names.
        assertEquals("native-1", config.getNativeId(activity));
        // The banner id was passed as a resource name, so the test expects that resource's value
        // rather than the name.
        assertEquals("mrec", config.getBannerId(activity));
        assertEquals("mrec", config.getBannerIdOrEmpty(activity));
        // An id left empty falls back on AdDefaults, or on "" in the OrEmpty getters.
        assertEquals("video", config.getVideoId(activity));
        assertEquals("", config.getVideoIdOrEmpty(activity));
        assertEquals("consent", config.getConsentId(activity));

        // The chain hands the ids on.
        assertEquals("reward-1", RewardedAds.getInstance(activity).adUnitId);
        assertEquals("mrec", BannerAds.adUnitId);
        assertNotNull(FacebookAds.interstitialAd);

        // After the single ad unit id is cleared, the ids configured above are still expected to
        // count.
        config.setSingleAdUnitId(null);
        assertTrue(config.hasAdUnitIds());
    }
}
