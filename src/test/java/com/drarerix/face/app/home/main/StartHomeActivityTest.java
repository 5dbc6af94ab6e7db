/*
 * Robolectric tests of the home screen's buttons. Each test taps a button, checks the intent it
 * starts, feeds a result back through the activity's shadow, and checks that the editor, collage
 * or browser opens with the right extras. Photos serves as the media provider with two photos, and
 * photo writes small one-colour image files. click and assertEditorOpensWith read started intents
 * from the shadow. Some tests also build the started activity itself to check the image it loads.
 */
package com.drarerix.face.app.home.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.card.render.RoundedImageFragment;
import app.glitch.GlitchPagerAdapter;
import app.inject.activity.GalleryFragment;

import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.data.other.FrameEditorActivity;
import com.drarerix.face.app.home.CollageArtActivity;
import com.squareup.picasso.PicassoProvider;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeActivityTest {

    /** A MediaStore with photos 1 (red) and 2 (blue), naming no file path, as a photos app. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and order are ignored. Every query returns the same two rows: id 1
         * with orientation 0 and id 2 with orientation 90, the values the collage test later
         * expects as extras.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION});
            cursor.addRow(new Object[]{1L, 0});
            cursor.addRow(new Object[]{2L, 90});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = photo(new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".png"),
                    uri.getLastPathSegment().equals("1") ? Color.RED : Color.BLUE);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Pictures are 40 x 30, wider than tall, so a 90 degree turn shows up as height exceeding
     * width. A .jpg name gives JPEG, which carries the EXIF orientation tag the album test writes;
     * any other name gives PNG.
     */
    static File photo(File file, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure becomes an AssertionError, failing the test that asked for the file.
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh, fully set-up
     * home activity and its shadow.
     */
    final StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
    final ShadowActivity shadow = shadowOf(home);

    Intent click(int id) {
        home.findViewById(id).performClick();
        // Idling lets the work the click posted to the main looper run before the started intent
        // is read; the result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    Intent assertEditorOpensWith(String path) {
        // Reading takes the intent off the shadow's queue, so each started activity can be checked
        // only once.
        Intent editor = shadow.getNextStartedActivity();
        assertEquals("com.drarerix.face.app.data.other.FrameEditorActivity", editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("selectedImagePath"));
        return editor;
    }

    /** Two ad pages and the three banners, with a dot for each; a banner tap opens feature 100. */
    @Test
    public void showsTheBannersAndTheirDots() {
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // The dots are held in the indicator's first child, one view per pager page.
        LinearLayout dots = (LinearLayout) ((WormDotsIndicator) home.findViewById(R.id.wdi_slider)).getChildAt(0);
        assertEquals(5, dots.getChildCount());
        ((RoundedImageFragment) ((GlitchPagerAdapter) pager.getAdapter()).getItem(1)).getView().findViewById(R.id.imv).performClick();
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void albumOpensTheEditorWithThePickedImage() throws IOException {
        // Running AsyncTasks inline on the calling thread lets the pick's background work finish
        // within the looper idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent pick = click(R.id.btnAlbum);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = photo(new File(home.getFilesDir(), "picked.jpg"), Color.RED);
        ExifInterface exif = new ExifInterface(picked.getPath());
        // The ROTATE_90 tag written into the JPEG must reach the editor as an orientationImage of
        // 90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // receiveResult hands the pick result to the home activity as if the picker had returned
        // it, under the request code of the pick intent.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = assertEditorOpensWith(picked.getPath());
        assertEquals(90, editor.getIntExtra("orientationImage", 0));
        // Robolectric starts no content provider of the manifest: the editor's lists load through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The editor opens with it, turned upright, under the app's Robolectric configuration.
        Bitmap opened = Robolectric.buildActivity(FrameEditorActivity.class, editor).setup().get().sourceBitmap;
        assertTrue(opened.getHeight() > opened.getWidth());
    }

    /** Sticker's pick opens the editor on its overlay editor. */
    @Test
    public void stickerOpensTheOverlayEditorWithThePickedImage() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent pick = click(R.id.txtStickerButton);
        File picked = photo(new File(home.getFilesDir(), "picked.png"), Color.RED);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupContentProvider(PicassoProvider.class);
        FrameEditorActivity editor = Robolectric.buildActivity(FrameEditorActivity.class, assertEditorOpensWith(picked.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("overlayFragment").isVisible());
    }

    /** A pick that names no file path is copied, and the editor opens with the copy. */
    @Test
    public void albumOpensTheEditorWithACopyOfAPickWithoutAFilePath() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(Photos.class, "media");
        Intent pick = click(R.id.btnAlbum);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(Looper.getMainLooper()).idle();
        // The pick names no file path, so the red photo 1 is expected to be copied to picked0.jpg
        // in the cache folder, and that copy's path is what goes to the editor.
        String copy = new File(home.getCacheDir(), "picked0.jpg").getPath();
        assertEditorOpensWith(copy);
        assertEquals(Color.RED, BitmapFactory.decodeFile(copy).getPixel(0, 0));
    }

    @Test
    public void cameraOpensTheEditorWithTheCapture() {
        Intent capture = click(R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries no data, so the test writes the image itself where the home
        // screen is expected to have told the camera to put it.
        File target = new File(home.getFilesDir(), "tmppic141218.jpg");
        photo(target, Color.GREEN);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEditorOpensWith(target.getPath());
    }

    /**
     * Two photos picked in the gallery become one image: the red one left, the blue one right;
     * saved, it opens in the editor.
     */
    @Test
    public void collageMakesOneImageOfTwoPickedPhotos() {
        Robolectric.setupContentProvider(Photos.class, "media");
        click(R.id.btnCollage);
        GalleryFragment gallery = (GalleryFragment) home.getSupportFragmentManager().findFragmentByTag("GalleryFragmentTag");
        GridView grid = gallery.grid;
        // Positions 0 and 1 with ids 1 and 2 select the two cursor rows in order, so their ids and
        // orientations come back as the extras checked below.
        grid.performItemClick(null, 0, 1);
        grid.performItemClick(null, 1, 2);
        gallery.onDone();
        Intent intent = shadow.getNextStartedActivity();
        assertArrayEquals(new long[]{1, 2}, intent.getLongArrayExtra("photo_id_list"));
        assertArrayEquals(new int[]{0, 90}, intent.getIntArrayExtra("photo_orientation_list"));

        CollageArtActivity collage = Robolectric.buildActivity(CollageArtActivity.class, intent).setup().get();
        Bitmap image = collage.collage;
        // Sampling at a quarter and at three quarters of the width, at mid-height, finds the red
        // photo in the left half and the blue one in the right.
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertEquals(Color.BLUE, image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2));
        collage.save();
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        String saved = shadowOf(collage).getResultIntent().getStringExtra("selectedImagePath");
        assertTrue(new File(saved).isFile());
        // The collage's result is passed back to home as the answer to the intent that started it,
        // and it must open the editor on the saved file.
        shadow.receiveResult(intent, Activity.RESULT_OK, shadowOf(collage).getResultIntent());
        assertEditorOpensWith(saved);
    }

    @Test
    public void moreOpensTheCardList() {
        assertEquals(HomeActivity.class.getName(), click(R.id.imvMore).getComponent().getClassName());
    }

    @Test
    public void policyOpensThePageInABrowser() {
        Intent view = click(R.id.btnPolicy);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(home.getString(R.string.policy_url), view.getDataString());
    }
}
