package app.common;

import android.content.Context;

/** Where the app keeps its cache. */
public class PathResolver {

    public static String resolveCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }
}
