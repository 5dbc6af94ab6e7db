/*
 * When a positive size limit is given, decodes in two passes. A bounds-only decode fills outWidth
 * and outHeight. sampleSize turns the larger side into a power-of-two step. The second decode uses
 * that step, so the whole picture is never decoded at full size.
 */
package app.image.loader.helper.asset.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from the app's assets or from files, subsampled so that neither side exceeds
 * maxSize (no limit when maxSize is 0 or less).
 */
public class AssetBitmapLoader {

    /**
     * Null when the asset can't be read.
     */
    public static Bitmap load(Context context, String assetPath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            if (maxSize > 0) {
                // With inJustDecodeBounds set, this decode returns no bitmap and only records the
                // picture's dimensions in options.
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getAssets().open(assetPath)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = sampleSize(options, maxSize);
                options.inJustDecodeBounds = false;
            }
            // The asset is opened a second time because the first stream was read to its end
            // during the bounds pass.
            try (InputStream in = context.getAssets().open(assetPath)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            // Reading by path needs no reopening; an unreadable path leaves outWidth negative, so
            // sampleSize returns 1.
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options, maxSize);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the step until the larger side divided by it is no more than maxSize. Example:
     * 4000x3000 with maxSize 1000 gives 4000/1 and 4000/2, both over 1000, then 4000/4 = 1000,
     * which stops the loop at 4.
     */
    private static int sampleSize(BitmapFactory.Options options, int maxSize) {
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        return sample;
    }
}
