package lib.editor.core.base.model;

/**
 * A photo of the device's gallery, by its file path.
 */
public class GalleryImage {
    public final String path;

    public GalleryImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
