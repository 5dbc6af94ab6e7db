/*
 * Static helpers with no shared state, used across the editor. File helpers work under the app's
 * private files and cache folders, creating folders on demand and deleting recursively. Sharing
 * turns files into content URIs through the FileProvider and grants read access. Image helpers
 * read EXIF orientation, rotate, and rescale to fixed widths while keeping the aspect ratio. The
 * rest convert units, check connectivity and style widgets.
 */
package app.eraser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's small helpers: its folders and files, URIs for them through the FileProvider, EXIF
 * rotation, sharing, dp to px, and the styling of tabs and seek bars.
 */
public class CardUtils {

    /**
     * The folder sub + name under the app's files folder (for example "/s/" for downloaded
     * stickers), made when missing.
     */
    public static File getDirectory(Context context, String sub, String name) {
        // For sub "/s/" and name "abc" this is files-folder/s/abc. The result of mkdirs is
        // ignored, so the File is returned whether or not the folder was made.
        File dir = new File(context.getFilesDir(), sub + name);
        dir.mkdirs();
        return dir;
    }

    public static File getTempFile(String fileName, Context context, String sub, String name) {
        // Only the folder is created here, not the file itself.
        return new File(getDirectory(context, sub, name), fileName);
    }

    /**
     * A file:// URI when fileUri is set (its path is the file's own), else a content:// URI
     * that other apps may read, given by the FileProvider.
     */
    public static Uri getShareUri(Context context, File file, boolean fileUri) {
        if (fileUri) {
            return Uri.fromFile(file);
        }
        // The authority is the package name plus ".provider". It has to match a FileProvider
        // declared in the manifest, and the file must lie under a path that provider exposes.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * The clockwise rotation in degrees that the image's EXIF orientation asks for; 0, as for a
     * failed read, when there is no path (a picked URI that names no file).
     */
    public static int getRotation(String path) throws IOException {
        if (path == null) {
            return 0;
        }
        // Opening the EXIF data can throw IOException, which reaches the caller. A missing tag
        // reads as normal.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Normal, flipped and transposed orientations all give 0.
            default:
                return 0;
        }
    }

    public static Bitmap applyRotation(Bitmap bitmap, String path, int rotation) {
        // Returns the same instance when there is nothing to do. Otherwise it returns a new
        // filtered bitmap, with width and height swapped for 90 and 270.
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int dpToPx(Context context, float dp) {
        // Truncated, not rounded: 2 dp at density 2.625 gives 5.25, so 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The longest side of the screen times scale, at most maxSize pixels.
     */
    public static int getMaxSize(Context context, int scale, float maxSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a 1080 x 2340 screen at scale 2 with maxSize 4000, the result is min(4000, 4680) =
        // 4000.
        return (int) Math.min(maxSize, Math.max(metrics.widthPixels, metrics.heightPixels) * scale);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a window token for hiding the
            // keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when there is no URL to open.
     */
    public static boolean isEmptyUrl(String url) {
        return url == null || url.trim().isEmpty();
    }

    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Lets the activity start from a context that isn't an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fades this screen out when the next one starts.
     */
    public static void prepareTransition(Activity activity) {
        activity.getWindow().setExitTransition(new Fade());
    }

    public static void shareToTwitter(Activity activity, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Limited to that one package; startActivity throws ActivityNotFoundException when it
        // isn't installed.
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A content URI rather than a file one, with the read grant below, so the receiving app
        // may open it.
        intent.putExtra(Intent.EXTRA_STREAM, getShareUri(activity, new File(imagePath), false));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void setupTabLayout(TabLayout tabLayout, Context context) {
        tabLayout.setTabTextColors(Color.GRAY, Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // Converted from 2 dp so the indicator has the same physical height on every density.
        tabLayout.setSelectedTabIndicatorHeight(dpToPx(context, 2));
    }

    public static void applySeekBarStyle(Context context, SeekBar seekBar) {
        seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public static boolean isImageFile(String name) {
        // Locale.US keeps the lowercasing independent of the device language; "A.JPEG" matches.
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".webp");
    }

    /**
     * A name with an extension, as opposed to a folder's.
     */
    public static boolean isFileName(String name) {
        // Any dot counts, so "pack.v2" is treated as a file name.
        return name.contains(".");
    }

    /**
     * A downloaded pack's folder name: not empty and without an extension.
     */
    public static boolean isValidName(String name) {
        return name != null && !name.isEmpty() && !isFileName(name);
    }

    /**
     * A downloaded pack's folder is complete when none of its files is empty, as an interrupted
     * download leaves one.
     */
    public static boolean isComplete(File folder) {
        // listFiles gives null when folder isn't a readable directory, which counts as incomplete.
        // An empty folder counts as complete.
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }
        // Only direct children are checked; subfolders aren't searched.
        for (File file : files) {
            if (file.isFile() && file.length() == 0) {
                return false;
            }
        }
        return true;
    }

    public static String getFileExtension(String path) {
        // Returns the text after the last dot, so "a/b.png" gives "png". With no dot, lastIndexOf
        // is -1 and the whole path comes back.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Deletes the file or folder at path with all it holds.
     */
    public static void deleteFolder(String path) {
        File file = new File(path);
        // Children go first because a folder can only be deleted once it is empty. A plain file
        // has no listing and goes straight to delete. Failed deletions are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    public static void clearCache(Context context) {
        // Empties the cache folder but keeps the folder itself.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file.getAbsolutePath());
            }
        }
    }

    /** The editor's small-image step: a bitmap under 500 pixels wide is scaled up to 500 wide. */
    public static Bitmap enlargeBitmap(Bitmap bitmap) {
        // Height keeps the aspect ratio with integer division, so 300 x 450 becomes 500 x 750. The
        // height never drops below 1 pixel.
        return Bitmap.createScaledBitmap(bitmap, 500, Math.max(1, bitmap.getHeight() * 500 / bitmap.getWidth()), true);
    }

    /** The editor's large-image step: a bitmap over 1500 pixels wide is scaled down to 1500 wide. */
    public static Bitmap shrinkBitmap(Bitmap bitmap) {
        // For example, 3000 x 2000 becomes 1500 x 1000.
        return Bitmap.createScaledBitmap(bitmap, 1500, Math.max(1, bitmap.getHeight() * 1500 / bitmap.getWidth()), true);
    }

    /** A sticker blur bar's progress 0..100 as a blur radius 0..25, and back. */
    public static float toBlurRadius(int progress) {
        // Progress 50 gives radius 12.5.
        return progress / 4.0F;
    }

    public static int getBlurProgress(int radius) {
        // Takes whole radii only, so 12.5 can't map back exactly; 12 gives 48.
        return radius * 4;
    }
}
