package android.app.wallpaper;

/** Robolectric 4.18.1 shadows WallpaperManager with a method that names this SDK 36 class; on SDK 35 it must exist to be loaded. */
public final class WallpaperDescription {
}
