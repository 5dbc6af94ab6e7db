/*
 * Drives FrameEditorActivity through its buttons, fragments, seek bars and activity results, and
 * checks the pictures it produces. open() writes an 800x600 PNG, red on the left and blue on the
 * right, starts the activity on it and idles the main looper. Tests then map picture points
 * through baseMatrix, or frame-art points through imageMatrix, to canvas pixels and compare
 * colours. Work that ends off the main thread is awaited by loops that sleep 50 ms and idle the
 * looper up to 100 times, about 5 s. The save, tool, sticker and layout helpers are shared by many
 * tests.
 */
package com.drarerix.face.app.data.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.drarerix.face.app.data.SaveAndShareActivity;
import com.drarerix.face.app.data.model.WaterMarkView;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import app.editor.ui.StickerView2;
import app.eraser.ui.ImageAdapter;
import app.sticker.StickerFragment;
import app.eraser.ui.TextEditFragment;
import app.inject.core.TextStickerView;
import photo.editor.kit.tools.frame.overlay.AdManager;
import com.squareup.picasso.PicassoProvider;

/**
 * Native graphics mode makes Bitmap and Canvas hold real pixels, and every getPixel comparison
 * below depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorActivityTest {

    /** An 800x600 picture, red on the left half and blue on the right, opened in the editor with the given flags set. */
    static FrameEditorActivity open(String... flags) throws Exception {
        // Delegates with an empty Bundle, so the later putExtras adds nothing.
        return open(new android.os.Bundle(), flags);
    }

    /** The same picture, opened with the given extras as well. */
    static FrameEditorActivity open(android.os.Bundle extras, String... flags) throws Exception {
        // Robolectric starts no content provider of the manifest: Picasso's is started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Columns 0 to 399 end up red and 400 to 799 blue. The sample points (200, 300) and (600,
        // 300) used throughout therefore sit in the middle of each half.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        for (int x = 400; x < 800; x++) for (int y = 0; y < 600; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        // PNG at quality 100 is lossless, so the activity decodes exact red and blue, which the
        // exact-colour assertions need.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity reads the file from selectedImagePath. MAX_SIZE 1280 is above both sides,
        // and the first test expects the picture to arrive unscaled at 800x600.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class)
                .putExtra("selectedImagePath", file.getPath())
                .putExtra("orientationImage", 0)
                .putExtra("MAX_SIZE", 1280);
        // Each flag, such as openGlitch, hideBlur or openOverlay, goes in as a boolean true extra.
        for (String flag : flags) intent.putExtra(flag, true);
        // The extras are added after the flags, so a key given both ways takes the Bundle's value.
        intent.putExtras(extras);
        // setup() takes the activity through create, start, resume and becoming visible. The idle
        // then runs the main-looper work queued so far, so views are laid out and the matrices set
        // before any test reads them.
        FrameEditorActivity activity = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The window as it is drawn on screen. */
    static Bitmap screen(FrameEditorActivity activity) {
        // Runs pending main-looper work first, so the shot shows the latest changes.
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view covers the whole window, headers and panels included, so window
        // coordinates index the shot directly.
        return draw(activity.getWindow().getDecorView());
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void opensThePictureFittedOnTheCanvas() throws Exception {
        FrameEditorActivity activity = open();
        assertEquals(800, activity.sourceBitmap.getWidth());
        assertEquals(600, activity.sourceBitmap.getHeight());
        FrameEditorActivity.CanvasView canvas = activity.editorView;
        assertNotNull(canvas.getParent());
        // These are the centres of the red and blue halves in picture coordinates; mapPoints
        // rewrites them in place as canvas coordinates.
        float[] left = {200, 300}, right = {600, 300};
        activity.baseMatrix.mapPoints(left);
        activity.baseMatrix.mapPoints(right);
        Bitmap shot = draw(canvas);
        // Red on the left and blue on the right show the picture is drawn unmirrored and covers
        // both spots.
        assertEquals(Color.RED, shot.getPixel((int) left[0], (int) left[1]));
        assertEquals(Color.BLUE, shot.getPixel((int) right[0], (int) right[1]));
    }

    /** At the start command's screen size no panel covers the opened picture and the sticker options are hidden. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void opensWithNoPanelOverThePicture() throws Exception {
        // The home, started first, sets the screen sizes the sticker page is sized by.
        Robolectric.buildActivity(com.drarerix.face.app.home.main.StartHomeActivity.class).setup();
        FrameEditorActivity activity = open();
        // Mapping the corners (0, 0) and (800, 600) leaves the picture's top in picture[1] and its
        // bottom in picture[3], relative to the canvas view.
        float[] picture = {0, 0, 800, 600};
        activity.baseMatrix.mapPoints(picture);
        int[] canvas = new int[2], panel = new int[2];
        activity.editorView.getLocationInWindow(canvas);
        activity.findViewById(R.id.rlt_collage_decoration).getLocationInWindow(panel);
        // After adding the canvas's window offset, the picture's top must be at or below the
        // header's bottom and its bottom at or above the decoration panel's top.
        assertTrue(canvas[1] + picture[1] >= activity.findViewById(R.id.pip_header).getBottom());
        assertTrue(canvas[1] + picture[3] <= panel[1]);
        // isShown is false when the button or any of its ancestors is not visible.
        assertTrue(!activity.findViewById(R.id.btn_sticker_focal_zoom).isShown());
    }

    @Test
    public void theLayoutToolMirrorsThePicture() throws Exception {
        FrameEditorActivity activity = open();
        // The layout tool shows the flipper's child 2.
        activity.findViewById(R.id.button_pip_layout).performClick();
        assertEquals(2, activity.editorFlipper.getDisplayedChild());
        activity.findViewById(R.id.button_straighten_flip_vertical).performClick();
        // After the flip the source's left half reads blue, so the button mirrors sourceBitmap
        // left to right, not only the way it is drawn.
        assertEquals(Color.BLUE, activity.sourceBitmap.getPixel(200, 300));
        float[] left = {200, 300};
        activity.baseMatrix.mapPoints(left);
        // The canvas shows the mirrored source at the same mapped point.
        assertEquals(Color.BLUE, draw(activity.editorView).getPixel((int) left[0], (int) left[1]));
    }

    /** Turning the picture with two fingers shows the guide lines near a quarter turn, not between. */
    @Test
    public void theGuideLinesShowWhenATurnEndsNearAQuarterTurn() throws Exception {
        FrameEditorActivity.CanvasView canvas = open().editorView;
        // The detector wraps the canvas's own rotation listener, and its angle is set by hand, so
        // onRotation sees a chosen turn without any touch events.
        app.sticker.gesture.RotationDetector turn = new app.sticker.gesture.RotationDetector(canvas.rotationListener);
        turn.angle = -20;
        canvas.rotationListener.onRotation(turn);
        // At -20 degrees, well between quarter turns, no guide lines show.
        assertTrue(!canvas.showGuideLines);
        // Back to 3 degrees off straight.
        turn.angle = -3;
        canvas.rotationListener.onRotation(turn);
        assertTrue(canvas.showGuideLines);
    }

    /** From the layout tool, mirrored, then turned left: each save shows the picture as on screen, edge to edge. */
    @Test
    public void saveAsksForStorageThenWritesThePictureUnderPicturesToShare() throws Exception {
        FrameEditorActivity activity = open();
        // Reads the manifest's requested permissions; writing external storage must be among them.
        String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(java.util.Arrays.asList(declared).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        activity.findViewById(R.id.button_pip_layout).performClick();
        activity.findViewById(R.id.button_straighten_flip_vertical).performClick();
        // save() taps save, answers any permission request and returns the intent that starts
        // SaveAndShareActivity. Its KEY_CHOOSE extra carries the written file's path.
        Intent opened = save(activity);
        File saved = new File(opened.getStringExtra("KEY_CHOOSE"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoEditor"), saved.getParentFile());
        // The mirrored picture (a JPEG, so near the colours): blue on the left, red on the right.
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        // Samples at 2 and 98 percent of the size check that the picture fills the file to its
        // edges. The points (0.25, 0.02) and (0.25, 0.98) are blue at the top and bottom of the
        // left half.
        assertTrue(near(file, 0.25f, 0.02f, Color.BLUE) && near(file, 0.25f, 0.98f, Color.BLUE) && near(file, 0.75f, 0.02f, Color.RED));
        assertTrue(watermarked(file));
        // The share screen is built from the intent the save started, so it gets the saved path.
        SaveAndShareActivity share = Robolectric.buildActivity(SaveAndShareActivity.class, opened).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, and the send intent inside it carries the picture's
        // URI as EXTRA_STREAM.
        Intent shared = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // Creates the FileProvider behind the URI's authority from its resolved manifest entry,
        // meta-data included, so the content resolver can open the URI.
        Robolectric.buildContentProvider(FileProvider.class).create(share.getPackageManager().resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA));
        // Equal widths show the shared URI leads to the saved file.
        assertEquals(file.getWidth(), BitmapFactory.decodeStream(share.getContentResolver().openInputStream(uri)).getWidth());

        // A fresh activity, so the turn starts from the unmirrored picture.
        activity = open();
        activity.findViewById(R.id.button_pip_layout).performClick();
        activity.findViewById(R.id.button_straighten_rotate_left).performClick();
        // Turned left: blue above, red below, filling the file.
        file = BitmapFactory.decodeFile(save(activity).getStringExtra("KEY_CHOOSE"));
        // A quarter turn of the 800x600 picture gives a file taller than wide.
        assertTrue(file.getHeight() > file.getWidth());
        assertTrue(near(file, 0.5f, 0.02f, Color.BLUE) && near(file, 0.98f, 0.25f, Color.BLUE) && near(file, 0.02f, 0.98f, Color.RED));
        assertTrue(watermarked(file));
    }

    /** Taps save, answers the storage request (if one is made) with a grant, and returns the share screen's intent. */
    static Intent save(FrameEditorActivity activity) throws InterruptedException {
        tapSave(activity);
        Intent opened = null;
        // The save task writes its file off the main thread. Each pass sleeps 50 ms, idles the
        // looper so the result is delivered, and checks for a started activity, stopping after 100
        // passes, about 5 s.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        // Only the share screen counts as the result of a save.
        assertEquals(SaveAndShareActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    static void tapSave(FrameEditorActivity activity) {
        activity.findViewById(R.id.button_save_pip_image).performClick();
        // The request is null when the activity asked for no permission, and then the tap alone
        // must start the save.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // The permission dialog's intent is taken off first: the started list is read newest first.
            shadowOf(activity).getNextStartedActivity();
            // Granting in the shadow application first makes later permission checks pass. The
            // result callback is then called by hand, since nothing else in the test answers the
            // request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /** A save that can't write its file says so and opens no share screen; the task run with no action writes the file only. */
    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        FrameEditorActivity activity = open();
        // A file where the save folder should be.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoEditor");
        folder.getParentFile().mkdirs();
        // This must succeed, so that a plain file, not a folder, sits at the save path.
        assertTrue(folder.createNewFile());
        tapSave(activity);
        String told = activity.getString(R.string.save_image_failed);
        // Polls the same way save() does, until the failure text is the latest toast.
        for (int i = 0; i < 100 && !told.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        // No started activity means no share screen opened after the failure.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With the blocking file gone, the folder can be made.
        folder.delete();
        // A task is made as an inner object of the activity and its doInBackground is run on the
        // test thread, so the file is written synchronously before the checks.
        FrameEditorActivity.SaveImageTask task = activity.new SaveImageTask();
        task.doInBackground();
        assertEquals(0, task.action);
        // savedPath names the file the task wrote.
        assertTrue(new File(task.savedPath).isFile());
    }

    /** Whether the pixel at (fx, fy) of the file's size is near the colour (the file is a JPEG). */
    static boolean near(Bitmap file, float fx, float fy, int colour) {
        // Turns fractions of the size into pixel indices by truncating: on an 800x600 file, (0.25,
        // 0.98) reads (200, 588). Fractions below 1 keep the index inside the bitmap.
        return near(file.getPixel((int) (fx * file.getWidth()), (int) (fy * file.getHeight())), colour);
    }

    /**
     * Sums the absolute red, green and blue differences, ignoring alpha, and accepts a sum under
     * 100. For example, (240, 10, 5) against pure red gives 15 + 10 + 5 = 30, which counts as
     * near.
     */
    static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 100;
    }

    /** Whether the white watermark text is in the bottom tenth of the file's right half. */
    static boolean watermarked(Bitmap file) {
        // Scans the right half's columns and, in each, the rows from nine tenths of the height
        // down. For 800x600 that is x 400 to 799 and y 540 to 599, and it returns at the first
        // near-white pixel.
        for (int x = file.getWidth() / 2; x < file.getWidth(); x++) {
            for (int y = file.getHeight() * 9 / 10; y < file.getHeight(); y++) if (near(file.getPixel(x, y), Color.WHITE)) return true;
        }
        return false;
    }

    /** The picture's rectangle on the canvas. */
    static RectF shown(FrameEditorActivity activity) {
        // mapRect gives the bounding box of the mapped picture, which is the area it takes on the
        // canvas.
        RectF shown = new RectF(0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight());
        activity.baseMatrix.mapRect(shown);
        return shown;
    }

    @Test
    public void cancelAsksThenFinishes() throws Exception {
        FrameEditorActivity activity = open();
        // Cancel asks first: the dialog shows, and the activity keeps running until the positive
        // button is pressed.
        activity.findViewById(R.id.button_cancel_pip_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so any work queued by the click runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Opens a tool from its toolbar button and taps the tool's own save button. */
    static Bitmap applyTool(FrameEditorActivity activity, int toolButton, int saveButton) {
        // Keeps the old reference because the check below compares identity. A tool passes only if
        // it hands the activity a new Bitmap object, whatever its pixels.
        Bitmap before = activity.sourceBitmap;
        activity.findViewById(toolButton).performClick();
        // Idling lets the tool's fragment attach, so its save button exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sourceBitmap != before);
        return activity.sourceBitmap;
    }

    @Test
    public void theGlitchToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_glitch, R.id.btnSave_glitch);
    }

    @Test
    public void theBlurToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_blur, R.id.btnSave);
    }

    @Test
    public void theCropToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_crop, R.id.button_apply_action);
    }

    @Test
    public void theBrushToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_brush, R.id.btnSave_brush);
    }

    @Test
    public void thePipToolAppliesToThePicture() throws Exception {
        // The frame's window is found before the user can tap save.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FrameEditorActivity activity = open();
        // Taken before the tool runs, so the result is compared with the picture's original size
        // on the canvas.
        RectF shown = shown(activity);
        Bitmap result = applyTool(activity, R.id.button_pip_pip, R.id.btnSave_pip);
        // The merged result must be at least as large as the picture was on the canvas.
        assertTrue(result.getWidth() >= shown.width() && result.getHeight() >= shown.height());
    }

    @Test
    public void theMotionToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_motion, R.id.btnSave);
    }

    @Test
    public void theBlurEffectToolAppliesToThePicture() throws Exception {
        applyTool(open(), R.id.button_pip_blur_effect, R.id.btnSave);
    }

    /** Opens the sticker page and picks the first sticker of the first asset pack. */
    static StickerView2 pickSticker(FrameEditorActivity activity) {
        activity.findViewById(R.id.button_pip_sticker).performClick();
        // The sticker page is child 3 of the flipper.
        assertEquals(3, activity.editorFlipper.getDisplayedChild());
        StickerFragment stickers = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
        // The fragment is found by its tag, and onColorPicked(1) is called on it directly before
        // the pager's item 1 is read.
        stickers.onColorPicked(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) stickers.pagerAdapter.getItem(1).getView();
        // The grid has no size of its own here, so it is measured and laid out at 400x400 to bind
        // its first cells. Without this, getChildAt(0) would be null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest layer is the overlay container's last child.
        return (StickerView2) activity.overlayContainer.getChildAt(activity.overlayContainer.getChildCount() - 1);
    }

    @Test
    public void aStickerPickedOnTheStickerPageLandsOnThePicture() throws Exception {
        assertNotNull(pickSticker(open()).image);
    }

    @Test
    public void theStickerPanelSetsTheSelectedStickersTransparency() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        // The sticker is selected before its panel buttons are used on it.
        sticker.select();
        activity.findViewById(R.id.btn_sticker_transparent).performClick();
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_sticker_opacity)).setProgress(100);
        // Progress 100 reads back as alpha 100, so the bar sets alpha one to one.
        assertEquals(100, sticker.getBitmapAlpha());
    }

    /** Opens the picture and types "Hello" in the text tool, then OK. */
    static FrameEditorActivity typeHello() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text tool's fragment is registered under AdManager.TAG.
        TextEditFragment editor = (TextEditFragment) activity.getSupportFragmentManager().findFragmentByTag(AdManager.TAG);
        // Sets the text and presses OK directly, with no keyboard.
        editor.editText.setText("Hello");
        editor.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aTextTypedInTheTextToolLandsOnThePicture() throws Exception {
        FrameEditorActivity activity = typeHello();
        TextStickerView layer = (TextStickerView) activity.overlayContainer.getChildAt(activity.overlayContainer.getChildCount() - 1);
        assertEquals("Hello", layer.getTextData().text);
    }

    @Test
    public void aCutLayerComesBackFromCutActivityOntoThePicture() throws Exception {
        FrameEditorActivity activity = open();
        // The cut is 40x40 and all green, so its centre (20, 20) is green.
        Bitmap cut = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.GREEN);
        // Mode 0 is Context.MODE_PRIVATE, so the file goes in the app's private files directory.
        try (FileOutputStream out = activity.openFileOutput("tmp191119", 0)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.button_pip_cut).performClick();
        // The cut button starts a chooser for a result rather than the cut screen itself.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // CutActivity's result (request 10): the cut is in the private file tmp191119.
        activity.onActivityResult(10, android.app.Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        StickerView2 layer = (StickerView2) activity.overlayContainer.getChildAt(activity.overlayContainer.getChildCount() - 1);
        assertEquals(Color.GREEN, layer.image.getPixel(20, 20));
    }

    @Test
    public void backClosesTheOpenToolFirst() throws Exception {
        FrameEditorActivity activity = open();
        // The glitch tool opens as a fragment tagged glitch_fragment.
        activity.findViewById(R.id.button_pip_glitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("glitch_fragment"));
        // Back removes the open tool's fragment and leaves the activity running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("glitch_fragment"));
        assertTrue(!activity.isFinishing());
    }

    /** Picks the first frame of the frame page; returns the frame list. */
    static RecyclerView pickFrame(FrameEditorActivity activity) {
        // Laid out at 400x80 so the first frame cell is bound. getChildAt(0) is the first visible
        // cell, which is the first item only while the list is unscrolled.
        RecyclerView list = activity.findViewById(R.id.rcv_frame_overlay_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 80);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void aFramePickedOnTheFramePageIsDrawnOverThePicture() throws Exception {
        FrameEditorActivity activity = open();
        // The frame page is child 0 of the flipper.
        activity.findViewById(R.id.button_frame_overlay).performClick();
        assertEquals(0, activity.editorFlipper.getDisplayedChild());
        RecyclerView list = pickFrame(activity);
        // maskBitmap3 holds the art of the picked frame.
        assertNotNull(activity.maskBitmap3);
        Bitmap frame = activity.maskBitmap3;
        // A pixel of the frame art, where the frame drawing puts it on the canvas.
        int x = frame.getWidth() / 2, y = 2;
        while (y < frame.getHeight() && Color.alpha(frame.getPixel(x, y)) < 255) y++;
        // The search above stops at the first fully opaque pixel of the middle column, so the
        // canvas there shows the frame's own colour and not a blend with the picture. imageMatrix
        // maps frame-art points to the canvas the way baseMatrix maps picture points.
        float[] at = {x, y};
        activity.imageMatrix.mapPoints(at);
        Bitmap shot = draw(activity.editorView);
        assertEquals(frame.getPixel(x, y), shot.getPixel((int) at[0], (int) at[1]));
        // Inside the frame, the picture: red on the left, blue on the right, on screen and in the file.
        float[] left = {200, 300}, right = {600, 300};
        activity.baseMatrix.mapPoints(left);
        activity.baseMatrix.mapPoints(right);
        assertEquals(Color.RED, shot.getPixel((int) left[0], (int) left[1]));
        assertEquals(Color.BLUE, shot.getPixel((int) right[0], (int) right[1]));
        // The frame list falls in as it shows.
        assertNotNull(list.getLayoutAnimation());
        // Saves with the frame on. The file is a JPEG, so its colours are compared with
        // tolerances.
        Bitmap file = BitmapFactory.decodeFile(save(activity).getStringExtra("KEY_CHOOSE"));
        // The file's corner (2, 2) must carry the frame colour sampled above, within 8 in red and
        // in blue.
        int border = file.getPixel(2, 2), colour = frame.getPixel(x, y);
        assertTrue(Math.abs(Color.red(border) - Color.red(colour)) < 8 && Math.abs(Color.blue(border) - Color.blue(colour)) < 8);
        // The points at a quarter and three quarters of the width, at mid height, lie inside the
        // frame on the red and blue halves.
        int inLeft = file.getPixel(file.getWidth() / 4, file.getHeight() / 2);
        int inRight = file.getPixel(file.getWidth() * 3 / 4, file.getHeight() / 2);
        assertTrue(Color.red(inLeft) > 200 && Color.blue(inLeft) < 50);
        assertTrue(Color.blue(inRight) > 200 && Color.red(inRight) < 50);
        // Opened for a frame (type 0) on the frame page, the editor covers the frame with the picture: their centres meet.
        android.os.Bundle framed = new android.os.Bundle();
        framed.putInt("selectedFrameType", 0);
        activity = open(framed);
        pickFrame(activity);
        // The picture's centre (400, 300) through baseMatrix and the frame art's centre through
        // imageMatrix must land within 1 pixel of each other.
        float[] centre = {400, 300}, frameCentre = {frame.getWidth() / 2f, frame.getHeight() / 2f};
        activity.baseMatrix.mapPoints(centre);
        activity.imageMatrix.mapPoints(frameCentre);
        assertEquals(frameCentre[0], centre[0], 1);
        assertEquals(frameCentre[1], centre[1], 1);
        // The page's back lists the frame folders (the one shipped folder hides it, so it is tapped
        // directly); a folder's tap lists its frames and shows the back again.
        activity = open();
        activity.findViewById(R.id.button_frame_overlay).performClick();
        activity.findViewById(R.id.back_frame1).performClick();
        // The first pick opens a folder and lists its frames; the second pick chooses a frame.
        pickFrame(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_frame1).getVisibility());
        pickFrame(activity);
        assertNotNull(activity.maskBitmap3);
    }

    @Test
    public void aFilterChosenInTheAdjustmentsIsDrawnOnThePicture() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_adj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel's views are reached by child index: child 1's first child holds the filters
        // and child 2 holds the buttons. Reordering that layout breaks these lookups.
        android.view.ViewGroup panel = (android.view.ViewGroup) activity.fullFragment.getView();
        android.view.ViewGroup filters = (android.view.ViewGroup) ((android.view.ViewGroup) panel.getChildAt(1)).getChildAt(0);
        // Filter 1 is previewed, then button 1 applies it.
        filters.getChildAt(1).performClick();
        android.view.ViewGroup buttons = (android.view.ViewGroup) panel.getChildAt(2);
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] left = {200, 300};
        activity.baseMatrix.mapPoints(left);
        // The filtered picture is in editedBitmap, and the canvas draws that pixel at the point
        // baseMatrix gives.
        assertTrue(activity.editedBitmap.getPixel(200, 300) != Color.RED);
        assertEquals(activity.editedBitmap.getPixel(200, 300), draw(activity.editorView).getPixel((int) left[0], (int) left[1]));
    }

    @Test
    public void theBlenderBarsSetThePictureAndBackgroundOpacity() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_blender).performClick();
        // The blender page is child 4 of the flipper.
        assertEquals(4, activity.editorFlipper.getDisplayedChild());
        // They start at the paints' alpha, so the first touch does not fade the picture.
        assertEquals(activity.editorView.bitmapPaint.getAlpha(), ((android.widget.SeekBar) activity.findViewById(R.id.skb_pip_foreground)).getProgress());
        assertEquals(activity.editorView.overlayPaint.getAlpha(), ((android.widget.SeekBar) activity.findViewById(R.id.skb_pip_background)).getProgress());
        ((android.widget.SeekBar) activity.findViewById(R.id.skb_pip_foreground)).setProgress(60);
        ((android.widget.SeekBar) activity.findViewById(R.id.skb_pip_background)).setProgress(30);
        // Progress 60 and 30 become the two paints' alpha values unchanged.
        assertEquals(60, activity.editorView.bitmapPaint.getAlpha());
        assertEquals(30, activity.editorView.overlayPaint.getAlpha());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theStickerPanelOpensTheEraserOnTheSelectedSticker() throws Exception {
        FrameEditorActivity activity = open();
        // The window before any sticker, used as the bare picture in the comparisons below.
        Bitmap plain = screen(activity);
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        activity.findViewById(R.id.btn_sticker_transparent).performClick();
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_sticker_opacity)).setProgress(128);
        // The window with the sticker drawn at opacity 128.
        Bitmap faded = screen(activity);
        activity.findViewById(R.id.btn_sticker_eraser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The eraser view is made for the selected sticker, and its panel is shown.
        assertNotNull(activity.eraserView);
        assertEquals(sticker, activity.eraserView.sticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sticker_edit_eraser).getVisibility());
        // It opens in eraser mode, marked; the restore row switches the mode and the mark.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue(activity.eraserButton.isSelected());
        // The stored hardness goes on the hardness bar; the eraser takes the sticker's opacity.
        assertEquals(50, activity.hardnessSeekBar.getProgress());
        assertEquals(128, activity.eraserView.getBitmapAlpha());
        // The restore row selects the redraw button and deselects the eraser.
        activity.findViewById(R.id.layout_redraw).performClick();
        assertTrue(activity.redrawButton.isSelected() && !activity.eraserButton.isSelected());
        // Back in eraser mode, a drag across the sticker's middle on screen erases it, and Done keeps it.
        activity.findViewById(R.id.layout_eraser).performClick();
        // The sticker's image before erasing. The checks after Done show it is left as it was
        // while a new image takes its place.
        Bitmap before = sticker.image;
        // A horizontal stroke at half height, from a quarter to three quarters of the width.
        // transform.matrix turns these sticker-image points into the sticker view's coordinates.
        float[] from = {before.getWidth() / 4f, before.getHeight() / 2f}, to = {before.getWidth() * 3 / 4f, before.getHeight() / 2f};
        sticker.transform.matrix.mapPoints(from);
        sticker.transform.matrix.mapPoints(to);
        dragOnScreen(activity, sticker, from, to);
        // While the eraser is open the screen shows the picture under the stroke and the sticker, at its opacity, elsewhere.
        float[] stroke = {before.getWidth() * 3 / 8f, before.getHeight() / 2f}, elsewhere = {before.getWidth() * 3 / 8f, before.getHeight() / 4f};
        sticker.transform.matrix.mapPoints(stroke);
        sticker.transform.matrix.mapPoints(elsewhere);
        int[] at = new int[2];
        sticker.getLocationInWindow(at);
        Bitmap during = screen(activity);
        // View coordinates plus the sticker's window offset index the window shots.
        int sx = at[0] + (int) stroke[0], sy = at[1] + (int) stroke[1], ex = at[0] + (int) elsewhere[0], ey = at[1] + (int) elsewhere[1];
        // Before erasing, the sticker changed this pixel from the bare picture; while erasing, it
        // matches the bare picture again.
        assertTrue(!near(faded.getPixel(sx, sy), plain.getPixel(sx, sy)) && near(during.getPixel(sx, sy), plain.getPixel(sx, sy)));
        assertTrue(near(during.getPixel(ex, ey), faded.getPixel(ex, ey)) && !near(during.getPixel(ex, ey), plain.getPixel(ex, ey)));
        // Done commits the erase to the sticker.
        activity.findViewById(R.id.btn_eraser_sticker_done).performClick();
        // The old image still has colour at its centre while the new one is transparent there. The
        // centre lies on the stroke, and Done replaces the image rather than erasing in place.
        assertTrue(Color.alpha(before.getPixel(before.getWidth() / 2, before.getHeight() / 2)) > 0);
        assertEquals(0, Color.alpha(sticker.image.getPixel(before.getWidth() / 2, before.getHeight() / 2)));
        // The opacity set before erasing survives Done.
        assertEquals(128, sticker.getBitmapAlpha());
    }

    /** A drag from one point of the view to another, handed to the window as a finger's touches. */
    static void dragOnScreen(FrameEditorActivity activity, View view, float[] from, float[] to) {
        // Idles first so the layout is current before the view's window location is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        // The events go to the decor view, so the window's own hit testing picks the view that
        // receives them. Down and event times are 0, and a single MOVE jumps straight to the end
        // point.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + from[0], at[1] + from[1], 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, at[0] + to[0], at[1] + to[1], 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at[0] + to[0], at[1] + to[1], 0));
    }

    @Test
    public void backOnTheAdjustPanelDropsThePreviewedFilterThenClosesIt() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_adj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup panel = (android.view.ViewGroup) activity.fullFragment.getView();
        ((android.view.ViewGroup) ((android.view.ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        // The first back drops the previewed filter and closes the inner panel, but the adjustment
        // fragment stays visible.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fullFragment.isVisible() && !activity.fullFragment.hasOpenPanel());
        // The second back hides the fragment, with no discard dialog.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fullFragment.isHidden());
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void theStickerPanelsBlurBarBlursTheSelectedSticker() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        activity.findViewById(R.id.btn_sticker_blur).performClick();
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_sticker_blur)).setProgress(40);
        // Progress 40 reads back as blur 10, a quarter of the bar's value at this point.
        assertEquals(10, sticker.getBlurSticker());
    }
    /** Lays a horizontal list out so that its first items are bound. */
    static RecyclerView layOut(RecyclerView list) {
        // Measured at exactly 800x80, wide enough to bind the first several cells of a horizontal
        // list.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 80);
        return list;
    }

    static void tapItem(RecyclerView list, int position) {
        // position is an index among the laid-out children, which matches the adapter position
        // only while the list is unscrolled.
        layOut(list).getChildAt(position).performClick();
    }

    /** Idles the main looper until the canvas shows another edited picture than the given one. */
    static Bitmap awaitEdit(FrameEditorActivity activity, Bitmap before) throws InterruptedException {
        // Compares references. The loop ends when editedBitmap is another object, or after about 5
        // s, when the unchanged bitmap is returned.
        for (int i = 0; i < 100 && activity.editedBitmap == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.editedBitmap;
    }

    @Test
    public void anOverlayEffectIsBlendedOverThePictureAtTheBarsOpacity() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_overlay).performClick();
        // The overlay page is child 8 of the flipper.
        assertEquals(8, activity.editorFlipper.getDisplayedChild());
        // Item 1 of the overlay list is tapped, and the new edited picture is awaited.
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 1);
        Bitmap full = awaitEdit(activity, activity.editedBitmap);
        assertNotNull(full);
        int blended = full.getPixel(200, 300);
        // The blend changes the pixel at (200, 300), which was pure red.
        assertTrue(blended != Color.RED);
        android.widget.SeekBar bar = activity.findViewById(R.id.skb_overlay_transparent);
        bar.setProgress(0);
        // setProgress does not call onStopTrackingTouch, so the listener's stop step is called by
        // hand, as at the end of a real drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Waits, at most about 5 s, for the blended pixel to change. At opacity 0 the overlay adds
        // nothing, and the red comes back.
        for (int i = 0; i < 100 && full.getPixel(200, 300) == blended; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, activity.editedBitmap.getPixel(200, 300));
    }

    @Test
    public void anOverlayAtHalfOpacitySavesBlendedIntoThePicture() throws Exception {
        FrameEditorActivity activity = open("openOverlay");
        // openOverlay opens the overlay fragment at start under the tag overlayFragment. Its
        // baseBitmap is the background, and its selectedSticker is the photo layer.
        app.sticker.overlay.OverlayFragment overlay = (app.sticker.overlay.OverlayFragment) activity.getSupportFragmentManager().findFragmentByTag("overlayFragment");
        // The photo layers and the background under them have room on screen.
        assertTrue(overlay.stickerContainer.getHeight() > 0 && overlay.canvasView.getHeight() == overlay.stickerContainer.getHeight());
        Bitmap background = overlay.baseBitmap;
        RectF shown = shown(activity);
        StickerView2 photo = overlay.selectedSticker;
        ((android.widget.SeekBar) overlay.getView().findViewById(R.id.sbOpacity)).setProgress(50);
        // Progress 50 gives alpha 127, which is half of 255, truncated.
        assertEquals(127, photo.getBitmapAlpha());
        // The overlay's save merges the layers into a new source picture and removes the fragment.
        overlay.getView().findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is now the overlay with the photo over it at half opacity: red over the overlay's colour.
        int under = background.getPixel(0, 0);
        // The expected blend keeps red at 255 and scales the under pixel's green and blue by
        // 128/255. For example, an under green of 200 gives 200 * 128 / 255 = 100.
        int half = Color.rgb(255, Color.green(under) * 128 / 255, Color.blue(under) * 128 / 255);
        // The picture's corner still shows the background unchanged.
        assertEquals(under, activity.sourceBitmap.getPixel(0, 0));
        assertTrue(activity.sourceBitmap.getWidth() >= shown.width() && activity.sourceBitmap.getHeight() >= shown.height());
        boolean blended = false;
        // One pixel anywhere within the background's area matching the blend, within 2 on green
        // and on blue, is enough.
        for (int x = 0; x < background.getWidth(); x++) for (int y = 0; y < background.getHeight(); y++) {
            int pixel = activity.sourceBitmap.getPixel(x, y);
            blended |= Math.abs(Color.green(pixel) - Color.green(half)) <= 2 && Color.red(pixel) == 255 && Math.abs(Color.blue(pixel) - Color.blue(half)) <= 2;
        }
        assertTrue(blended);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("overlayFragment"));
        // The watermark is laid out again at the new picture's bottom-right corner, on screen and in the file.
        RectF result = shown(activity);
        // The anchor is the new picture's right and bottom edges on the canvas less MARGIN, within
        // 1 pixel.
        assertEquals(result.right - WaterMarkView.MARGIN, activity.waterMarkView.getWaterMarkPositionX(), 1f);
        assertEquals(result.bottom - WaterMarkView.MARGIN, activity.waterMarkView.getWaterMarkPositionY(), 1f);
        assertTrue(watermarked(BitmapFactory.decodeFile(save(activity).getStringExtra("KEY_CHOOSE"))));
    }

    @Test
    public void aBackgroundPickedOnTheBackgroundPageBecomesThePicture() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip).performClick();
        // The background page is child 1 of the flipper.
        assertEquals(1, activity.editorFlipper.getDisplayedChild());
        Bitmap before = activity.sourceBitmap;
        RecyclerView list = activity.findViewById(R.id.recyclerView_pattern);
        layOut(list);
        // The background list's cells take the tap on their picture.
        ((ImageAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Tapping the first cell's image view loads cut/basic/cut_01.png; the loop waits for
        // sourceBitmap to be replaced.
        for (int i = 0; i < 100 && activity.sourceBitmap == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap background = android.graphics.BitmapFactory.decodeStream(activity.getAssets().open("cut/basic/cut_01.png"));
        // The same width and centre pixel as the asset show that the background itself, unscaled,
        // became the picture.
        assertEquals(background.getWidth(), activity.sourceBitmap.getWidth());
        int x = background.getWidth() / 2, y = background.getHeight() / 2;
        assertEquals(background.getPixel(x, y), activity.sourceBitmap.getPixel(x, y));
        float[] at = {x, y};
        activity.baseMatrix.mapPoints(at);
        // The canvas draws the new picture through the updated baseMatrix.
        assertEquals(background.getPixel(x, y), draw(activity.editorView).getPixel((int) at[0], (int) at[1]));
        // A downloaded background folder that isn't there lists nothing.
        assertEquals(0, activity.listItemsForType("not-downloaded", 0).size());
    }

    @Test
    public void theWatermarkPagesNoneClearsTheWatermark() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_watermark).performClick();
        // The watermark page is child 6 of the flipper, and a default watermark text is already
        // set.
        assertEquals(6, activity.editorFlipper.getDisplayedChild());
        assertTrue(!activity.waterMarkView.getWaterMarkText().isEmpty());
        // A tap on the watermark hides its page, a second shows it again.
        for (int page : new int[]{10, 6}) {
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                // Each tap lands 5 pixels up and to the left of the anchor (positionX, positionY).
                // The first tap leaves the flipper on page 10, and the second brings it back to
                // page 6.
                activity.waterMarkView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, activity.waterMarkView.positionX - 5, activity.waterMarkView.positionY - 5, 0));
            }
            assertEquals(page, activity.editorFlipper.getDisplayedChild());
        }
        // The None item sets the watermark text to empty.
        activity.findViewById(R.id.imvNone).performClick();
        assertEquals("", activity.waterMarkView.getWaterMarkText());
    }

    @Test
    public void theBorderToolFramesThePictureInItsColour() throws Exception {
        FrameEditorActivity activity = open();
        // A second tap while the tool is shown keeps the one tool.
        for (int tap = 0; tap < 2; tap++) {
            activity.findViewById(R.id.btnFrameEditorBorderBitmap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child 3 of the border panel holds the buttons, and button 1 applies the border.
        android.view.ViewGroup panel = (android.view.ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment").getView();
        android.view.ViewGroup buttons = (android.view.ViewGroup) panel.getChildAt(3);
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A 5% white border: 30 pixels on each side of the 800x600 picture.
        assertEquals(860, activity.sourceBitmap.getWidth());
        // (10, 300) lies in the 30-pixel left border. (230, 330) is the picture point (200, 300)
        // moved by 30 on each axis, so it is still red.
        assertEquals(Color.WHITE, activity.sourceBitmap.getPixel(10, 300));
        assertEquals(Color.RED, activity.sourceBitmap.getPixel(230, 330));
        // Applying the border removes its fragment.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment"));
    }

    @Test
    public void theColourSplashToolGreysThePicture() throws Exception {
        // The colour splash tool's save turns a pure red point grey, with equal red, green and
        // blue.
        int pixel = applyTool(open(), R.id.button_pip_color, R.id.btnSave).getPixel(200, 300);
        assertTrue(pixel != Color.RED);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void aPackFromTheStickerShopLandsOnTheStickerPageAndItsStickerOnThePicture() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip_sticker).performClick();
        activity.findViewById(R.id.btn_sticker_shop).performClick();
        // The shop is started for a result with request code 2311, and it also gets that code as
        // the request extra.
        org.robolectric.shadows.ShadowActivity.IntentForResult shop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.drarerix.face.app.common.base.ShopActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(2311, shop.requestCode);
        assertEquals(2311, shop.intent.getIntExtra("request", 0));
        // The shop downloads a pack into files/s/<name> and answers with its name.
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        // The pack is written to disk first, and then the result names it, with the download
        // marked complete.
        downloadPack(activity, "green", sticker);
        activity.onActivityResult(2311, android.app.Activity.RESULT_OK, new Intent().putExtra("is_use_sticker", "green").putExtra("is_download_completed", true));
        shadowOf(Looper.getMainLooper()).idle();
        // shopFragment is the sticker page's fragment, and its pager moves to the new pack's tab.
        StickerFragment stickers = activity.shopFragment;
        int shown = stickers.vgPager.getCurrentItem();
        assertEquals("green", stickers.pagerAdapter.getPageTitle(shown));
        // The pack's grid is laid out at 400x400 so its first sticker can be tapped.
        RecyclerView grid = (RecyclerView) stickers.pagerAdapter.getItem(shown).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView2 layer = (StickerView2) activity.overlayContainer.getChildAt(activity.overlayContainer.getChildCount() - 1);
        assertEquals(Color.GREEN, layer.image.getPixel(layer.image.getWidth() / 2, layer.image.getHeight() / 2));
    }

    /** Writes a downloaded sticker pack of two copies of the sticker into files/s/<name>. */
    static void downloadPack(FrameEditorActivity activity, String name, Bitmap sticker) throws java.io.IOException {
        // The pack is the folder files/s/<name> holding 1.png and 2.png; mkdirs leaves an existing
        // folder as it is.
        File pack = new File(activity.getFilesDir(), "s/" + name);
        pack.mkdirs();
        for (String file : new String[] {"1.png", "2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, file))) {
                sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Sets a bar as a drag that ends there does. */
    static void drag(FrameEditorActivity activity, int bar, int progress) {
        // setProgress reports only the progress change. Calling onStopTrackingTouch as well
        // reproduces the release at the end of a drag, for code that acts on release.
        android.widget.SeekBar seekBar = activity.findViewById(bar);
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void theStickerPanelsFocalZoomBarsSetTheSelectedStickersFocalZoom() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        // The focal zoom button opens its panel for the selected sticker.
        activity.findViewById(R.id.btn_sticker_focal_zoom).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sticker_edit_focal_zoom).getVisibility());
        drag(activity, R.id.seekbar_sticker_focal_zoom_vertical, 30);
        drag(activity, R.id.seekbar_sticker_focal_zoom_horizontal, 60);
        // Both focal zoom bars pass their progress to the sticker unchanged.
        assertEquals(30, sticker.getFocalZoomVertical());
        assertEquals(60, sticker.getFocalZoomHorizontal());
    }

    @Test
    public void theStickerPanelsMotionBlurBarsSetTheSelectedStickersMotionBlur() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        activity.findViewById(R.id.btn_sticker_motion_blur).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sticker_edit_motion_blur).getVisibility());
        drag(activity, R.id.seekbar_sticker_motion_blur_angle, 25);
        drag(activity, R.id.seekbar_sticker_motion_blur_distance, 40);
        // Distance 40 is kept as it is, while angle progress 25 reads back as 90.
        assertEquals(40f, sticker.getMotionBlurDistance(), 0f);
        assertEquals(90f, sticker.getMotionBlurAngle(), 0.01f);
        // Reopened, the panel starts from the sticker's distance; the eraser's size bar is left alone.
        activity.findViewById(R.id.btn_motion_blur_sticker_done).performClick();
        ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_sticker_motion_blur_distance)).setProgress(0);
        // After Done, and with the distance bar reset to 0, reopening the panel loads 40 back from
        // the sticker.
        activity.findViewById(R.id.btn_sticker_motion_blur).performClick();
        assertEquals(40, ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_sticker_motion_blur_distance)).getProgress());
        // The eraser's size bar reads 25 after the motion blur panel has reopened.
        assertEquals(25, ((android.widget.SeekBar) activity.findViewById(R.id.seekbar_size_cut)).getProgress());
    }

    @Test
    public void theStickerPanelsSkewWarpsTheSelectedSticker() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        Bitmap before = sticker.image;
        activity.findViewById(R.id.btn_sticker_skew).performClick();
        // currentStickerView is the skew view shown over the sticker.
        app.editor.ui.PerspectiveCropView skew = activity.currentStickerView;
        // The top-left corner is dragged to the middle of the sticker.
        float[] corner = {0, 0}, middle = {before.getWidth() / 2f, before.getHeight() / 2f};
        sticker.transform.matrix.mapPoints(corner);
        sticker.transform.matrix.mapPoints(middle);
        // Drags the top-left corner, in view coordinates, to the sticker's middle through the
        // window.
        dragOnScreen(activity, sticker, corner, middle);
        skew.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.apply_skew).performClick();
        // The warped picture, which an unmoved corner would leave as it was.
        assertTrue(!sticker.image.sameAs(before));
        // Applying also removes the skew view.
        assertEquals(null, activity.currentStickerView);
    }

    @Test
    public void theStickerPanelsHairColourTintsTheSelectedSticker() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        activity.findViewById(R.id.btn_frame_hair_color).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sticker_hair_color).getVisibility());
        RecyclerView colours = activity.findViewById(R.id.rcv_frame_hair_color);
        // The colour list is laid out so the colour container of cell 2 can be tapped.
        layOut(colours);
        ((android.view.ViewGroup) colours.getChildAt(2)).findViewById(R.id.containerColor).performClick();
        // A colour tints image away from originalBitmap, which stays untouched.
        assertTrue(!sticker.image.sameAs(sticker.originalBitmap));
        activity.findViewById(R.id.btn_frame_hair_color_none).performClick();
        // None puts originalBitmap back as the image.
        assertEquals(sticker.originalBitmap, sticker.image);
        activity.findViewById(R.id.btn_frame_hair_color_back).performClick();
        // The back button hides the hair colour panel.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sticker_hair_color).getVisibility());
    }

    @Test
    public void theEchoButtonShowsItsPageHighlightedAndATapAgainLeavesIt() throws Exception {
        FrameEditorActivity activity = open();
        android.widget.Button echo = activity.findViewById(R.id.btn_sticker_echo);
        echo.performClick();
        // The echo page is child 9, and the button takes the accent colour while that page shows.
        assertEquals(9, activity.editorFlipper.getDisplayedChild());
        int accent = androidx.core.content.ContextCompat.getColor(activity, R.color.colorAccent);
        assertEquals(accent, echo.getCurrentTextColor());
        echo.performClick();
        // A second tap returns the flipper to page 10 and drops the accent colour.
        assertEquals(10, activity.editorFlipper.getDisplayedChild());
        assertTrue(echo.getCurrentTextColor() != accent);
    }

    @Test
    public void aBackgroundChosenInTheShopIsListedAndBecomesThePicture() throws Exception {
        FrameEditorActivity activity = open();
        activity.findViewById(R.id.button_pip).performClick();
        // The add button starts the shop for a result with request code 2313.
        activity.findViewById(R.id.btnAddBackground).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2313, shop.requestCode);
        assertEquals(2313, shop.intent.getIntExtra("request", 0));
        ImageAdapter before = activity.patternAdapter;
        // A result naming pack basic with type 3 rebuilds the background list, so patternAdapter
        // becomes a new adapter.
        activity.onActivityResult(2313, android.app.Activity.RESULT_OK, new Intent().putExtra("is_use_sticker", "basic").putExtra("is_type", "3"));
        assertTrue(activity.patternAdapter != before);
        Bitmap picture = activity.sourceBitmap;
        RecyclerView list = layOut(activity.findViewById(R.id.recyclerView_pattern));
        ((ImageAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0)).imageView.performClick();
        // Waits for the tapped background to replace the picture, then compares it with the
        // asset's centre pixel.
        for (int i = 0; i < 100 && activity.sourceBitmap == picture; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap background = android.graphics.BitmapFactory.decodeStream(activity.getAssets().open("cut/basic/cut_01.png"));
        int x = background.getWidth() / 2, y = background.getHeight() / 2;
        assertEquals(background.getPixel(x, y), activity.sourceBitmap.getPixel(x, y));
    }

    @Test
    public void theIntentsModesOpenAndHideWhatTheyName() throws Exception {
        // The flags open the glitch tool at start and hide the blur button, while the glitch
        // button stays visible.
        FrameEditorActivity activity = open("openGlitch", "hideBlur");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("glitch_fragment"));
        assertEquals(View.GONE, activity.findViewById(R.id.button_pip_blur).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_pip_glitch).getVisibility());
        // From the shop with a background pack: its first background becomes the picture.
        android.os.Bundle shop = new android.os.Bundle();
        shop.putBoolean("shop", true);
        shop.putString("typeItem", "background");
        shop.putString("package", "basic");
        activity = open(shop);
        // The loop ends once the picture is no longer 800 wide, or after about 5 s; the pixel
        // check runs either way.
        for (int i = 0; i < 100 && activity.sourceBitmap.getWidth() == 800; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap background = android.graphics.BitmapFactory.decodeStream(activity.getAssets().open("cut/basic/cut_01.png"));
        int x = background.getWidth() / 2, y = background.getHeight() / 2;
        assertEquals(background.getPixel(x, y), activity.sourceBitmap.getPixel(x, y));
        // From the shop with a sticker pack: the sticker page opens; the pack, downloaded since, is listed and shown.
        shop.putString("typeItem", "sticker");
        shop.putString("package", "green");
        activity = open(shop);
        assertEquals(3, activity.editorFlipper.getDisplayedChild());
        // The pack is written after the activity has opened, with the background bitmap as its
        // sticker image.
        downloadPack(activity, "green", background);
        // applySticker is called directly with the pack's name, and the pager's current tab then
        // bears that name.
        activity.applySticker("green");
        assertEquals("green", activity.shopFragment.pagerAdapter.getPageTitle(activity.shopFragment.vgPager.getCurrentItem()));
        // A frame type -2 leaves the toolbar on page 10.
        android.os.Bundle frame = new android.os.Bundle();
        frame.putInt("selectedFrameType", -2);
        assertEquals(10, open(frame).editorFlipper.getDisplayedChild());
    }

    @Test
    public void aTextLayerSurvivesTheActivitysRecreation() throws Exception {
        FrameEditorActivity activity = typeHello();
        android.os.Bundle state = new android.os.Bundle();
        // The saved state is passed to setup(state) on a new activity built from the same intent,
        // so the text layer must come back from that Bundle.
        activity.onSaveInstanceState(state);
        FrameEditorActivity recreated = Robolectric.buildActivity(FrameEditorActivity.class, activity.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored text is the newest layer.
        TextStickerView layer = (TextStickerView) recreated.overlayContainer.getChildAt(recreated.overlayContainer.getChildCount() - 1);
        assertEquals("Hello", layer.getTextData().text);
    }

    @Test
    public void backClosesTheStickersOpenPanelFirst() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        sticker.select();
        activity.findViewById(R.id.btn_sticker_eraser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back first closes the eraser and leaves the sticker at full alpha, 255.
        activity.onBackPressed();
        assertEquals(null, activity.eraserView);
        assertEquals(255, sticker.getBitmapAlpha());
        activity.findViewById(R.id.btn_sticker_transparent).performClick();
        // Back then closes the transparency panel; no dialog appears, and the sticker stays
        // attached.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sticker_edit_transparent).getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        assertTrue(sticker.getParent() != null);
    }

    @Test
    public void saveWhileEditingStickersMergesThemIntoThePicture() throws Exception {
        FrameEditorActivity activity = open();
        StickerView2 sticker = pickSticker(activity);
        // Saving while a sticker layer is on the picture merges it into a new source bitmap, which
        // the loop awaits by reference.
        Bitmap before = activity.sourceBitmap;
        activity.findViewById(R.id.button_save_pip_image).performClick();
        for (int i = 0; i < 100 && activity.sourceBitmap == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The merged sticker leaves the overlay container.
        assertEquals(null, sticker.getParent());
        assertTrue(!activity.sourceBitmap.sameAs(before));
        // This save stops at the merge and opens no share screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
