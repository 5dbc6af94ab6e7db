/*
 * Checks UserActivity's onboarding form. A name is typed, done is tapped, and the saved card is
 * read back from the StickerRepository reached through the application's main component. On the
 * full path, done with no avatar starts the picker under request 21, and the picked image leads to
 * the crop screen under request 31. The crop screen's real result is fed back before done is
 * tapped again. Native graphics mode lets the picked PNG be encoded and the saved avatar decoded.
 */
package com.drarerix.face.app.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.base.ComponentHolder;
import app.sticker.StickerRepository;
import com.drarerix.face.app.data.model.HomeActivity;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserActivityTest {

    /**
     * Opens the activity with the onboarding intent, fills the name field and taps done. It then
     * drains the main looper so posted work runs before the caller checks anything.
     */
    private UserActivity openUser(String name) {
        UserActivity user = Robolectric.buildActivity(UserActivity.class,
                UserActivity.Navigator.createOnboardingIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) user.findViewById(R.id.card_info_name)).setText(name);
        user.done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    private StickerRepository repository(Activity activity) {
        // Reads the source field of the main component's frame capture, which is the same store
        // the activity writes the card to.
        return ((ComponentHolder) activity.getApplication()).getMainComponent().getFrameCapture().source;
    }

    @Test
    public void doneSavesTheNamedCardWithTheCroppedAvatar() throws Exception {
        UserActivity user = openUser("Ann");

        // Done without an avatar opens the picker; a test image comes back as its result.
        ShadowActivity.IntentForResult chooser = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(21, chooser.requestCode);
        File picture = new File(user.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file goes back as a file URI in an OK result addressed to the chooser's own
        // intent.
        shadowOf(user).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult cropRequest = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(31, cropRequest.requestCode);
        CropAvatarActivity crop = Robolectric.buildActivity(CropAvatarActivity.class, cropRequest.intent).setup().get();
        crop.findViewById(R.id.crop_avatar_fab).performClick();
        // The crop screen is built from the exact intent the user screen asked for, and its result
        // code and intent are handed back unchanged.
        shadowOf(user).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        user.done.performClick();

        var card = repository(user).findUserSticker();
        assertEquals("Ann", card.getName());
        // The source picture is 300 by 200, yet the saved avatar decodes at 512 pixels wide.
        assertEquals(512, BitmapFactory.decodeFile(card.getAvatar()).getWidth());
        assertEquals(HomeActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        // A name made only of spaces is refused: nothing starts and no card is stored.
        UserActivity user = openUser("  ");

        assertNull(shadowOf(user).getNextStartedActivity());
        assertNull(repository(user).findUserSticker());
    }

    @Test
    public void aFailedCropShowsAnErrorAndLeavesTheCardUnsaved() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // Result code 999 is neither RESULT_OK nor RESULT_CANCELED, and the intent is null.
        user.onActivityResult(31, 999, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Could not crop the picture", ((TextView) user.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(repository(user).findUserSticker());
    }
}
