/*
 * Checks that opening ExchangeActivity shares the stored user card as JSON. A card marked as the
 * user's is saved through the application's main component before the activity is created. Setup
 * alone must then start a chooser, and the test unwraps its EXTRA_INTENT to read the MIME type and
 * the JSON name field.
 */
package app.inject.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.ComponentHolder;
import app.eraser.ui.data.CardItem;
import com.drarerix.face.app.home.main.ExchangeActivity;

@RunWith(RobolectricTestRunner.class)
public class ExchangePresenterTest {

    @Test
    public void exchangeSendsTheUserCardAsJson() throws Exception {
        CardItem card = new CardItem();
        card.id = "me";
        card.isUser = true;
        card.name = "Ann";
        ((ComponentHolder) RuntimeEnvironment.getApplication()).getMainComponent().getFrameCapture().source.saveSticker(card);

        // The card must be saved before this call. The test clicks nothing, so the share has to
        // start during setup.
        ExchangeActivity exchange = Robolectric.setupActivity(ExchangeActivity.class);

        Intent chooser = shadowOf(exchange).getNextStartedActivity();
        // The started intent is a chooser, and the actual send intent travels inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/json", send.getType());
        assertEquals("Ann", new JSONObject(send.getStringExtra(Intent.EXTRA_TEXT)).getString("name"));
    }
}
