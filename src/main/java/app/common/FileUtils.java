/*
 * Resolves paths against the app's files folder: "a/b.png" becomes files-folder/a/b.png, while
 * "/sdcard/x" stays unchanged.
 */
package app.common;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** An absolute path stays as it is; a relative one is taken inside the app's files folder. */
    public static String resolvePath(Context context, String path) {
        return new File(path).isAbsolute() ? path : new File(context.getFilesDir(), path).getPath();
    }
}
