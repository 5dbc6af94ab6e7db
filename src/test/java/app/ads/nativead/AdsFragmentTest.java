package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.face.app.common.SlimBodyActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import houseads.HouseAdServer;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentTest {

    /** The ad networks refuse, so the card shows the first house ad of the local server. */
    @Test
    public void showsTheHouseAdWhenTheNetworksRefuse() throws Exception {
        HouseAdServer server = new HouseAdServer(new File("stubs/houseads/data"), 0);
        System.setProperty("ads.base.url", server.getBaseUrl());
        try {
            // Robolectric starts no content provider of the manifest: Picasso's is started here.
            Robolectric.setupContentProvider(PicassoProvider.class);
            SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
            AdsFragment fragment = AdsFragment.newInstance(R.layout.lux_ads_home_matchparent_fragment, "ads.json", -1);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ImageView icon = activity.findViewById(R.id.ad_app_icon);
            // The stand-in's refusal, the server's list and Picasso's icon arrive in turn.
            for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            }
            assertEquals("Photo tips", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
            assertEquals("Short lessons for better selfies.", ((TextView) activity.findViewById(R.id.ad_body)).getText().toString());
            assertNotNull(icon.getDrawable());

            fragment.rootCard.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/photo-tips", intent.getDataString());
        } finally {
            System.clearProperty("ads.base.url");
            server.stop();
        }
    }
}
