/*
 * Keeps one process-wide path string in a static, overwritable field.
 */
package app.sticker.overlay;

public class PathHolder {

    public static String currentPath;

    public static void setCurrentPath(String path) {
        currentPath = path;
    }
}
