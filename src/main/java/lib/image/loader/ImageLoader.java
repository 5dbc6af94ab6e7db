/*
 * Hands out ImageRequest builders from a single instance. The requests then come back to the
 * package-private picasso method to share one Picasso.
 */
package lib.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.io.File;

/** The app's image loader: ImageLoader.getInstance().load(..) gives an ImageRequest to fill. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private static Picasso picasso;
    private static Context picassoContext;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageRequest load(File file) {
        return new ImageRequest(file, null);
    }

    public ImageRequest load(String path) {
        return new ImageRequest(null, path);
    }

    /** Picasso does the loading; one instance per application context. */
    static synchronized Picasso picasso(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilt only when the application context differs from the cached one; synchronized
        // stops two threads from each building an instance.
        if (picasso == null || picassoContext != app) {
            picasso = new Picasso.Builder(app).build();
            picassoContext = app;
        }
        return picasso;
    }
}
