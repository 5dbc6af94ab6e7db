/*
 * Names files in the app's cache and files directories, and copies a URI's content into a given
 * file; it keeps no state beyond the context.
 */
package app.media.ui;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own image files: a temporary file, new output files, and copies of picked images.
 */
public class FileStorage {
    public final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public File tempFile() {
        // Same name every time, so each use overwrites the last one.
        return new File(context.getCacheDir(), "temp.jpg");
    }

    public File newOutputFile() {
        // Named by the current time in milliseconds; the file itself is not created here.
        return new File(context.getFilesDir(), "image_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file of that name among the app's files.
     */
    public File getFile(String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    public void delete(File file) {
        // The boolean result of delete is ignored, so a missing file passes without notice.
        file.delete();
    }

    /**
     * Copies what the URI holds into target; null when it can't be read.
     */
    public File resolve(Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
