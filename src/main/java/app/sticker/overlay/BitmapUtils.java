/*
 * Loads a MediaStore mini thumbnail for an image id and turns it by a right angle, recycling the
 * unrotated bitmap once a separate rotated copy exists; logMemoryUsage reads native heap sizes and
 * sets up a two-decimal formatter.
 */
package app.sticker.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Debug;
import android.provider.MediaStore;

import java.text.DecimalFormat;

public class BitmapUtils {
    public static Bitmap loadThumbnail(Context context, long originId, int rotation) {
        if (context == null) {
            return null;
        }
        Bitmap ret = null;
        // Any exception from the lookup is swallowed, so a failed lookup ends the same way as a
        // missing thumbnail, with null.
        try {
            ret = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), originId,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {

        }
        if (ret == null) {
            return null;
        }

        Bitmap rotated = rotateBitmap(ret, rotation);
        // rotateBitmap returns null for rotation 0, so the thumbnail comes back unrotated.
        if (rotated == null) {
            return ret;
        }
        // createBitmap can hand back the source object itself, and recycling it then would leave
        // the caller a recycled bitmap.
        if (rotated == ret) {
            return rotated;
        }
        ret.recycle();
        return rotated;
    }

    public static void logMemoryUsage() {
        Double.valueOf(Debug.getNativeHeapAllocatedSize()).doubleValue();
        Double.valueOf(1048576.0D).doubleValue();
        Double.valueOf(Debug.getNativeHeapSize()).doubleValue();
        Double.valueOf(Debug.getNativeHeapFreeSize()).doubleValue();
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
    }

    /**
     * Returns null, not the source, for rotation 0; values other than 90, 180 and 270 keep an
     * identity matrix and still pass through createBitmap. A 100x50 source turned by 90 comes out
     * 50x100.
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        if (rotation == 0) {
            return null;
        }
        if (rotation == 90) {
            matrix.postRotate(90.0f);
        } else if (rotation == 180) {
            matrix.postRotate(180.0f);
        } else if (rotation == 270) {
            matrix.postRotate(270.0f);
        }

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
