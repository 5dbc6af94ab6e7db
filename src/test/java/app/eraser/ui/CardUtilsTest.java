/*
 * Tests two helpers of CardUtils on real files in the app's storage. getRotation reads a JPEG's
 * EXIF orientation as degrees, and applyRotation turns the bitmap to match. getShareUri gives
 * either the app's content provider URI or, when asked, a plain file URI.
 */
package app.eraser.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The rotation that a photo's EXIF asks for, and the URIs that the app shares its files by. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardUtilsTest {

    @Test
    public void rotationIsReadFromTheJpegExifAndApplied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The empty strings are the two extra arguments this helper takes; the file is written
        // below before anything reads it.
        File jpeg = CardUtils.getTempFile("photo.jpg", context, "", "");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A new JPEG has no orientation tag, so the rotation read is 0.
        assertEquals(0, CardUtils.getRotation(jpeg.getPath()));

        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes writes the tag back into the file, so the next read sees 90.
        exif.saveAttributes();
        int rotation = CardUtils.getRotation(jpeg.getPath());
        assertEquals(90, rotation);
        // A 90 degree turn swaps the sides: the 40 x 20 bitmap becomes 20 wide.
        assertEquals(20, CardUtils.applyRotation(bitmap, jpeg.getPath(), rotation).getWidth());
    }

    @Test
    public void shareUriIsTheProvidersContentUriOrAFileUriOnRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = CardUtils.getTempFile("shared.txt", context, "/s/", "");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("card".getBytes());
        }
        // false asks for the provider URI, which the content resolver can then query.
        Uri content = CardUtils.getShareUri(context, file, false);
        assertEquals("content", content.getScheme());
        try (Cursor cursor = context.getContentResolver().query(content, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("shared.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // "card" is four bytes, so the provider reports a size of 4.
            assertEquals(4, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // true gives a file URI, whose path is the file's own path.
        assertEquals(file.getPath(), CardUtils.getShareUri(context, file, true).getPath());
    }
}
