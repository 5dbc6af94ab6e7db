/*
 * Loads asset fonts without throwing: a missing or unreadable font raises a RuntimeException from
 * createFromAsset, and the caller receives null instead.
 */
package app.common.font;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    /** The font at an assets path, or null when it can't be read. */
    public static Typeface loadTypeface(Context context, String assetPath) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
