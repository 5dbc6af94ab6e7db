/*
 * Holds one immutable path, which PhotoAdapter turns into a File for thumbnail loading.
 */
package lib.editor.core.base.model;

/** An image of the device's gallery, by its file path. */
public class GalleryImage {
    private final String path;

    public GalleryImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
