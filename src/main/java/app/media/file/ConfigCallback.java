/*
 * Paging values live in static fields that anything can read through the getters. An instance
 * carries a page size loaded elsewhere and copies it into the static field only when init is
 * called.
 */
package app.media.file;

/**
 * The paging of the loaded material list: how many packs a page shows, and the first native-ad
 * slot (one slot a page from there). The static values hold until init applies the loaded ones.
 */
public class ConfigCallback {
    public static int pageSize = 10;
    public static int firstIndex = 2;
    public final int loadedPageSize;

    public ConfigCallback(int loadedPageSize) {
        this.loadedPageSize = loadedPageSize;
    }

    public void init() {
        pageSize = loadedPageSize;
    }

    /** Called as each preview page is built. */
    public void onReady() {
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static int getFirstIndex() {
        return firstIndex;
    }
}
