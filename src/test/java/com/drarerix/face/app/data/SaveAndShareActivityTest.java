/*
 * Opens SaveAndShareActivity on a 40 by 30 red PNG whose path is passed under KEY_CHOOSE, then
 * checks what each control does. Shares are checked through the next started intent and messages
 * through the latest toast. Dialogs are checked through ShadowDialog and the wallpaper through the
 * shadow WallpaperManager. Loading the image and setting the wallpaper finish only after looper
 * turns, so those tests poll with waitFor.
 */
package com.drarerix.face.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.drarerix.face.app.home.main.StartHomeActivity;

import app.screen.ScreenSizes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The save-and-share screen opened with a saved image, as the editor opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

    private File image;
    private SaveAndShareActivity activity;

    @Before
    public void setUp() throws Exception {
        // A solid red image means any sampled pixel of the preview or the wallpaper can be
        // compared with Color.RED.
        image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenSizes.screenHeight = 800; // as the home screen sets it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("KEY_CHOOSE", image.getPath());
        activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    /**
     * Runs up to 500 rounds, each advancing the looper 50 ms and then sleeping 10 ms. Unlike a
     * silent poll, it fails the test if the condition still does not hold at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheSavedImageAndItsZoomablePreview() throws Exception {
        ImageView view = activity.findViewById(R.id.img_choose);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        // The shown bitmap keeps the source's 40 pixel width.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertTrue(view.isShown() && view.getHeight() > 0);

        // Tapping the image opens a dialog with a zoomable copy, and its close button dismisses
        // it.
        view.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView zoomable = preview.findViewById(R.id.imvPreviewer);
        assertEquals(Color.RED, ((BitmapDrawable) zoomable.getDrawable()).getBitmap().getPixel(5, 5));
        preview.findViewById(R.id.imvClose).performClick();
        assertFalse(preview.isShowing());
    }

    @Test
    public void eachShareButtonSendsTheImageToItsApp() {
        int[] buttons = {R.id.btn_messenger, R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_snapchat, R.id.btn_facebook, R.id.btn_twitter};
        String[] packages = {"com.facebook.orca", "com.whatsapp", "com.instagram.android", "com.snapchat.android", "com.facebook.katana", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(info);
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
        }
        // The share text must contain details?id= followed by this app's package name. The text
        // also serves as the failure message.
        assertTrue(activity.shareText, activity.shareText.contains("details?id=" + activity.getPackageName()));

        // The general share button wraps an image/jpeg send that carries a stream in a chooser,
        // which is read back through EXTRA_INTENT.
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppGivesItsMessage() {
        // With no matching package installed, each button only shows a not-installed toast and
        // starts nothing.
        activity.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_twitter).performClick();
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setWallpaperSetsTheImageAfterTheConfirmation() throws Exception {
        activity.findViewById(R.id.btn_set_wallpaper).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wallpaper is set only after the positive button is pressed, and completion is
        // detected by polling for the confirmation toast.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.photo_has_been_set_wallpaper).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.RED, wallpaper.getPixel(5, 5));
    }

    @Test
    public void theHomeItemGoesHome() {
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The home entry is an action view inside the toolbar menu, so that view is clicked
        // directly.
        toolbar.getMenu().findItem(R.id.save_home).getActionView().performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartHomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP together with finishing this screen returns to the home screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStickerPackNotAddedClearsTheCacheAndAsksToUpdateWhatsApp() throws Exception {
        File cached = new File(activity.getCacheDir(), "pack/sticker.webp");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // Request 104 with result 0 deletes the cached file before the looper runs, and the
        // not-added dialog only appears after the idle. The retry button's visibility 0 is
        // VISIBLE.
        activity.onActivityResult(104, 0, null);
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
        assertEquals(0, activity.retryButton.getVisibility());
    }
}
