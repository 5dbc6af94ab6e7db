/*
 * Covers ListPhotoActivity's two pick routes. In gallery mode it lists the image paths from a test
 * provider registered under the media store authority. A tap on a row opens SaveAndShareActivity
 * with that path and finishes the activity. In another mode, onColorPicked opens
 * FrameEditorActivity with IMAGE_PATH from the launching intent and the given frame value.
 */
package com.drarerix.face.app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.data.SaveAndShareActivity;
import com.drarerix.face.app.data.other.FrameEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The photo list in gallery mode (3), over images added to the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class ListPhotoActivityTest {

    /** The device's media store: keeps the image rows added to it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keeps paths in insert order, and this list's size supplies each new row's number.
         */
        private final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores the projection, selection and sort order and returns every stored path in a
         * single DATA column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned URI ends with the new row count, so the first insert gives 1 and the
            // second gives 2.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheDeviceImagesAndAPickOpensTheShareScreen() {
        // Registering under MediaStore.AUTHORITY sends both the inserts below and the activity's
        // media query to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPhotoActivity.class)
                .putExtra("KEY_CHOOSE", 3).putExtra("KEY_MAX_COUNT", 1);
        ListPhotoActivity activity = Robolectric.buildActivity(ListPhotoActivity.class, intent).setup().get();

        RecyclerView grid = activity.findViewById(R.id.rcv_data);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 relies on both rows being attached after setup, and it holds b.jpg because the
        // provider returns rows in insert order.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/b.jpg", opened.getStringExtra("KEY_CHOOSE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickInAnotherModeOpensTheEditorWithTheImageAndFrame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPhotoActivity.class)
                .putExtra("KEY_CHOOSE", 1).putExtra("IMAGE_PATH", "/sdcard/DCIM/a.jpg");
        ListPhotoActivity activity = Robolectric.buildActivity(ListPhotoActivity.class, intent).setup().get();
        // onColorPicked is called directly with 4. That value comes out as selectedFrameRes, while
        // selectedFrameType is 0.
        activity.onColorPicked(4);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", opened.getStringExtra("selectedImagePath"));
        assertEquals(4, opened.getIntExtra("selectedFrameRes", -1));
        assertEquals(0, opened.getIntExtra("selectedFrameType", -1));
    }
}
