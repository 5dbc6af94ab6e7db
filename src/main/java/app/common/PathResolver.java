/*
 * Two context helpers: the cache folder's path, and a one-shot flag kept under the key
 * toolbarHintShown through DialogUtils' integer store.
 */
package app.common;

import android.content.Context;

/** Where the app keeps its cache. */
public class PathResolver {

    public static String resolveCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * The editor's toolbar hint (a short scroll showing there are more tools) runs on the first
     * opening only: true once, then false.
     */
    public static boolean isEnabled(Context context) {
        boolean first = app.border.ui.DialogUtils.getInt(context, "toolbarHintShown", 0) == 0;
        // Written on every call, so only the first call ever reads 0 and returns true.
        app.border.ui.DialogUtils.putInt(context, "toolbarHintShown", 1);
        return first;
    }
}
