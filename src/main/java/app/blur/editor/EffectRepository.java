/*
 * Keeps one process-wide list of filter entries. Callers clear it and add entries, then getAll
 * builds new thumbnail entries that share each entry's effect. Entries added without a clear()
 * first pile up alongside the earlier ones.
 */
package app.blur.editor;

import android.content.Context;
import android.graphics.Bitmap;

import app.photo.editor.core.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the filter list entries; getAll turns each entry's bitmap into a thumbnail with its
 * effect applied.
 */
public class EffectRepository {
    public static List<FilterItem> items = new ArrayList<>();

    public static void clear() {
        items.clear();
    }

    public static void add(FilterItem item) {
        items.add(item);
    }

    public static List<FilterItem> getAll(Context context) {
        // 64 dp in pixels, for example 128 at density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        List<FilterItem> thumbnails = new ArrayList<>();
        for (FilterItem item : items) {
            FilterItem thumbnail = new FilterItem();
            thumbnail.effect = item.effect;
            // The shorter side is scaled to the thumbnail size, keeping the aspect ratio.
            float scale = size / (float) Math.min(item.bitmap.getWidth(), item.bitmap.getHeight());
            // With a 400x300 bitmap and a size of 128, scale is 128/300, giving a 171x128
            // thumbnail; Math.max keeps each side at least 1 px. The effect runs on the scaled
            // bitmap, so its cost follows the thumbnail size.
            thumbnail.bitmap = item.effect.apply(Bitmap.createScaledBitmap(item.bitmap,
                    Math.max(1, Math.round(item.bitmap.getWidth() * scale)), Math.max(1, Math.round(item.bitmap.getHeight() * scale)), true));
            thumbnails.add(thumbnail);
        }
        return thumbnails;
    }
}
