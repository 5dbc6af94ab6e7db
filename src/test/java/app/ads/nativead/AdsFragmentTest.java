/*
 * Shows the native ad card filled from a local house ad server when the ad networks give nothing.
 * Before each test a HouseAdServer is started from stub files, and its base URL goes into a system
 * property; after the test the property is cleared and the server stopped. Because the ad list and
 * its images arrive on other threads, waitFor polls a condition while moving the main looper on.
 * One test checks the card's text, icon and click intent inside a plain activity; the other checks
 * that the card fits unclipped in the home screen.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.face.app.common.SlimBodyActivity;
import com.drarerix.face.app.home.main.StartHomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import houseads.HouseAdServer;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentTest {

    HouseAdServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed and the real address is read back through getBaseUrl, so the test does
        // not depend on one fixed port.
        server = new HouseAdServer(new File("stubs/houseads/data"), 0);
        // The property must be set before any ad fragment is built, so the ad code requests from
        // this server.
        System.setProperty("ads.base.url", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so a later test does not pick up the
        // address of a stopped server.
        System.clearProperty("ads.base.url");
        server.stop();
    }

    /** The stand-in's refusal, the server's list and Picasso's images arrive in turn. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds. It returns quietly on timeout, so a slow
        // load fails at the asserts that follow rather than here.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The real sleep lets background threads deliver; idleFor then advances the main
            // looper's clock by the same 25 ms, so delayed posts run too.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** The ad networks refuse, so the card shows the first house ad of the local server. */
    @Test
    public void showsTheHouseAdWhenTheNetworksRefuse() throws Exception {
        // Robolectric starts no content provider of the manifest: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        // Builds the card from the layout, the "ads.json" list and -1 as passed here; commitNow
        // attaches it at once, so its views can be found right away.
        AdsFragment fragment = AdsFragment.newInstance(R.layout.lux_ads_home_matchparent_fragment, "ads.json", -1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView icon = activity.findViewById(R.id.ad_app_icon);
        // The icon is the last thing to arrive, so once it has a drawable, the headline and body
        // are already set.
        waitFor(() -> icon.getDrawable() != null);
        assertEquals("Photo tips", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Short lessons for better selfies.", ((TextView) activity.findViewById(R.id.ad_body)).getText().toString());
        assertNotNull(icon.getDrawable());

        // Clicking the card must start an ACTION_VIEW intent for the house ad's link. Robolectric
        // records started activities rather than launching them.
        fragment.rootCard.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/photo-tips", intent.getDataString());
    }

    /** In the home's 180dp page the house ad card shows whole: its headline, body and button too. */
    @Test
    public void showsTheWholeCardInTheHomePage() throws Exception {
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        TextView headline = home.findViewById(R.id.ad_headline);
        // Waits for the home screen's own ad card to get its headline from the server.
        waitFor(() -> headline.getText().length() > 0);
        assertEquals("Collage maker", headline.getText().toString());
        for (int id : new int[]{R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action}) {
            View view = home.findViewById(id);
            Rect shown = new Rect();
            // getGlobalVisibleRect is false if the view is not shown at all; a visible height
            // equal to the full height means no part is clipped.
            assertTrue(view.getGlobalVisibleRect(shown));
            assertEquals(view.getHeight(), shown.height());
        }
    }
}
