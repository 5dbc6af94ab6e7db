/*
 * Checks how ImagePicker turns a picked content URI into a file path. pick runs handleResult on a
 * fresh picker with background work inline and idles the main looper. It then asserts that the
 * listener heard started, finished and ready in that order, and returns picker.path. One test
 * serves the URI through a provider that names a file on disk. The other supplies only a byte
 * stream, which the picker is expected to copy into a file.
 */
package app.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A gallery pick handed to the picker comes back as a file path, after loading is shown. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** A gallery that names the file behind each of its URIs. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{getContext().getFilesDir() + "/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * These tests need no writes, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static String pick(String uri) {
        // Background work runs inline, so all three listener events have been recorded once the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<String> events = new ArrayList<>();
        ImagePicker picker = new ImagePicker(RuntimeEnvironment.getApplication());
        picker.setListener(new ImagePicker.ImagePickerListener() {
            @Override public void onImageReady() { events.add("ready"); }
            @Override public void onLoadingStarted() { events.add("started"); }
            @Override public void onLoadingFinished() { events.add("finished"); }
        });
        // The picked URI arrives as the result intent's data, with request code 0.
        picker.handleResult(new Intent().setData(Uri.parse(uri)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The order matters: loading is reported started and finished before the image is reported
        // ready.
        assertEquals(List.of("started", "finished", "ready"), events);
        return picker.path;
    }

    @Test
    public void contentUriResolvesToItsFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "7.jpg");
        // One byte is enough for the file to exist at the path the gallery names.
        Files.write(photo.toPath(), new byte[]{1});
        // The provider is registered under the authority "gallery", which matches the URI's host.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // The URI resolves to the existing file's own path rather than to a copy.
        assertEquals(photo.getPath(), pick("content://gallery/images/7"));
    }

    @Test
    public void contentUriWithoutAFileIsCopied() throws Exception {
        Uri uri = Uri.parse("content://stream/images/8");
        // No provider answers for "stream", so the registered input stream is the only source of
        // the bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The returned path points to a file holding exactly the stream's three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(pick(uri.toString())).toPath()));
    }
}
