/*
 * Drives PipFragment through a full foreground pick. A blue 100 x 100 background goes in, and a
 * red 50 x 80 PNG comes back as a picked result. Save must then produce a bitmap the width of the
 * first frame, with red at the frame's centre and blue near the corner. Background work runs
 * inline, and the main looper is idled after attaching and after the result, so posted work
 * finishes before the next step.
 */
package app.inject.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import app.media.ui.MotionEditFragment;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipFragmentTest {

    /**
     * onApplied writes this when the save runs, and it is read only after the save click.
     */
    Bitmap result;

    @Test
    public void pickedForegroundIsSavedInsideTheFrame() throws Exception {
        // AsyncTask work runs on the calling thread, so loading and saving finish inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric starts no content provider of the manifest: the frame list's Picasso needs its own
        Robolectric.setupContentProvider(PicassoProvider.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        PipFragment fragment = new PipFragment();
        fragment.setSourceBitmaps(picture);
        // The callback is set before the fragment is attached, so the later save click can reach
        // it.
        fragment.setResultCallback(new MotionEditFragment.EditCallback() {
            @Override
            public void onApplied(Bitmap bitmap) {
                result = bitmap;
            }

            @Override
            public void onClosed(boolean hasChanges) {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // the foreground tab's gallery button, and a red picture coming back
        fragment.tabLayout.getTabAt(1).select();
        activity.findViewById(R.id.imvChose_foreground).performClick();
        Bitmap red = Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The picture is written as a real PNG file, so the fragment has to decode it from a file
        // URI as it would a gallery choice.
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered by hand with request code 1 and RESULT_OK, following the click
        // on the foreground button.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnSave_pip).performClick();

        Bitmap frame = fragment.containerBitmaps.get(0);
        // The widths match, so the saved image is sized to the frame rather than to the 100 x 100
        // background or the 50 x 80 foreground.
        assertEquals(frame.getWidth(), result.getWidth());
        // The frame's centre shows the picked foreground.
        assertEquals(Color.RED, result.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        // outside the mask: the background, not the foreground
        assertEquals(Color.BLUE, result.getPixel(2, 2));
    }
}
