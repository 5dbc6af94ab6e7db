/*
 * Collects the load options fluently and applies them only in into, which turns them into a
 * Picasso RequestCreator, so nothing loads before into is called. ImageLoader sets exactly one of
 * file and path, and file wins when present.
 */
package lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import java.io.File;

/** One image to load (a file, or a path or URL) into an ImageView, off the main thread. */
public class ImageRequest {
    private final File file;
    private final String path;
    private Context context;
    private int placeholder;
    private int width, height;

    ImageRequest(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public ImageRequest context(Context context) {
        this.context = context;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    /** Decodes at about this size, cropped to fill it (for thumbnails). */
    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        // Without context(..), the view's own context is used; either way, ImageLoader keeps only
        // its application context.
        Context owner = context != null ? context : view.getContext();
        RequestCreator request = file != null ? ImageLoader.picasso(owner).load(file) : ImageLoader.picasso(owner).load(path);
        // Zero means no placeholder was set, since zero is never a valid resource id.
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        // Picasso allows centerCrop only together with a resize, hence both go inside this branch.
        if (width > 0) {
            request.resize(width, height).centerCrop();
        }
        request.into(view);
    }
}
