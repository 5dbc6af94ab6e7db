/*
 * Turns a URI into a file path. File URIs give their path directly; any other URI is queried
 * through the content resolver for the media DATA column.
 */
package app.media.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a file:// URI or a content:// URI whose provider tells its data path.
 */
public class FilePathResolver {

    /**
     * Null when the URI names no file that can be found.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // A null cursor is allowed by try-with-resources and falls through to null, and the cursor
        // is closed on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider with no DATA column gives an index below zero, and so null.
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            // a provider that refuses the query names no file
        }
        return null;
    }
}
