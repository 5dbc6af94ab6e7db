/*
 * Decodes an image file at full size on the calling thread and shows it.
 */
package app.border.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a card's avatar file in an image view.
 */
public class AvatarLoader {
    public final Context context;

    public AvatarLoader(Context context) {
        this.context = context;
    }

    public void loadAvatar(ImageView view, String path) {
        // decodeFile returns null for a missing or unreadable file, which leaves the view empty.
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
