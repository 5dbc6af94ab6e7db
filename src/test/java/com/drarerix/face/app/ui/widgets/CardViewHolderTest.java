/*
 * Robolectric tests of the home card list. The first saves a user card through the app's component
 * graph before HomeActivity is created, lays out the RecyclerView by hand so row 0 has a holder,
 * and checks its binding. It then clicks the row to open an AlertDialog detail and rebinds the
 * same holder with an avatar-less card. The second launches home with nothing saved and expects
 * WelcomeActivity to be started.
 */
package com.drarerix.face.app.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import app.base.ComponentHolder;
import app.eraser.ui.data.CardItem;
import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.domain.WelcomeActivity;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardViewHolderTest {

    /**
     * Writes a blank 64 x 64 PNG into the app's files dir so the card's avatar path names a real,
     * decodable image, then saves the card; the cast fails if the test application is not a
     * ComponentHolder.
     */
    private static void saveUserCard(String name) throws Exception {
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CardItem card = new CardItem();
        card.id = "me";
        card.isUser = true;
        card.name = name;
        card.avatar = avatar.getPath();
        ((ComponentHolder) RuntimeEnvironment.getApplication()).getMainComponent().getFrameCapture().source.saveSticker(card);
    }

    @Test
    public void homeListsTheCardAndACardOpensItsDetail() throws Exception {
        saveUserCard("Ann");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.home_cards);
        // Without measure and layout the list has no child rows and
        // findViewHolderForAdapterPosition gives null; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        CardViewHolder row = (CardViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Ann", row.name.getText().toString());
        assertEquals("just now", row.time.getText().toString());
        assertNotNull(row.avatar.getDrawable());

        row.itemView.performClick();
        // Runs the work the click posted to the main looper, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.card_info_name)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.card_info_avatar)).getDrawable());

        // The row, recycled for a card without an avatar, shows no avatar.
        CardItem other = new CardItem();
        other.name = "Bob";
        other.updatedAt = new Date();
        // bind is called directly, outside the adapter, so the holder itself must clear the
        // earlier avatar.
        row.bind(other);
        assertEquals("Bob", row.name.getText().toString());
        assertNull(row.avatar.getDrawable());
    }

    @Test
    public void homeWithoutAUserCardOpensWelcome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
