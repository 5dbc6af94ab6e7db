/*
 * Runs a two-step avatar flow in which a picked or captured image is cropped and then shrunk.
 * pickImage prepares outputFile and opens a chooser that offers image document pickers and a
 * camera capture, which writes into outputFile through a FileProvider URI, under request code 21.
 * For code 21, onActivityResult resolves any returned URI into outputFile and then starts
 * CropAvatarActivity on that file under code 31. For code 31, it deletes outputFile and returns
 * the file named in the "file_path" extra, which scaleAndCompress can then rewrite as a small
 * JPEG. outputFile is the state shared by both round trips, so pickImage must run first.
 */
package app.editor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.filter.ui.Validators;
import app.media.ui.FileStorage;

import com.drarerix.face.app.common.base.CropAvatarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class AvatarCropper {

    public final Context context;
    public final Resources resources;
    public final FileStorage fileStorage;
    /**
     * Holds the picked or captured image between pickImage and the crop result; null when there is
     * none.
     */
    public File outputFile;

    public AvatarCropper(Context context, Resources resources, FileStorage fileStorage) {
        this.context = context;
        this.resources = resources;
        this.fileStorage = fileStorage;
    }

    /**
     * If the field is set but the file is already gone, the field is left set.
     */
    public final void deleteOutputFile() {
        if (outputFile != null && outputFile.exists()) {
            fileStorage.delete(outputFile);
            outputFile = null;
        }
    }

    public File getTempFile() {
        return fileStorage.tempFile();
    }

    /**
     * Deletes any earlier output file before asking the file storage for a new one.
     */
    public final File prepareOutputFile() {
        if (outputFile != null) deleteOutputFile();
        // The caller must store the returned file in outputFile, because this method does not
        // assign it.
        return fileStorage.newOutputFile();
    }

    public final void startCrop(Activity activity) {
        // outputFile must be set before this call. The crop screen receives its absolute path, and
        // its result comes back under request code 31.
        activity.startActivityForResult(CropAvatarActivity.Companion.getIntent(activity, outputFile.getAbsolutePath()), 31);
    }

    public final Uri getOutputUri() {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app, and outputFile must lie under that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", outputFile);
    }

    /**
     * Returns a file only for code 31 with RESULT_OK. It returns null when code 31 is cancelled,
     * for unrelated codes, and right after code 21 starts the crop.
     */
    public File onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) throws ImageMissingException, CropFailedException {
        File result = null;
        if (requestCode == 31) {
            // Once the crop screen has returned, the intermediate file is dropped whatever the
            // result.
            deleteOutputFile();

            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("file_path");
                Validators.require(path, "Empty cropped avatar");
                result = new File(path);
            } else if (resultCode == 999) {
                throw new CropFailedException();
            }
        } else if (requestCode == 21) {
            if (resultCode != Activity.RESULT_OK) {
                deleteOutputFile();
                return null;
            }

            if (outputFile == null) throw new ImageMissingException();
            // A gallery pick returns a content URI, and FileStorage.resolve maps it onto
            // outputFile, possibly returning another file or null. A camera capture wrote straight
            // into outputFile, so the file is used as is.
            if (data != null) {
                final Uri uri = data.getData();
                if (uri != null) {
                    outputFile = fileStorage.resolve(uri, outputFile);
                    if (outputFile == null) throw new ImageMissingException();
                }
            }

            startCrop(activity);
        }

        return result;
    }

    /**
     * Decodes the whole file and scales it to 512x512 without keeping the aspect ratio. For
     * example, 1024x768 is scaled by 0.5 across and about 0.67 down. It then overwrites the same
     * file as JPEG at quality 50. A decode failure raises CropFailedException, and I/O errors are
     * rethrown unchecked.
     */
    public void scaleAndCompress(File result) throws CropFailedException {
        Bitmap avatar = BitmapFactory.decodeFile(result.getAbsolutePath());
        if (avatar == null) {
            throw new CropFailedException();
        }
        avatar = Bitmap.createScaledBitmap(avatar, 512, 512, false);

        FileOutputStream out;
        try {
            out = new FileOutputStream(result);
            avatar.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.close();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void pickImage(Activity activity) {
        // prepareOutputFile has already deleted any earlier file, so replacing the field leaks
        // nothing.
        outputFile = prepareOutputFile();

        // Determine Uri of camera image to save.
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        Uri outputFileUri = getOutputUri();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The grant flags let the camera app write the photo to the FileProvider URI.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(galleryIntent, resources.getString(R.string.avatar_picker));
        // The camera intent is listed beside the document pickers, and either choice returns under
        // request code 21.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        activity.startActivityForResult(chooserIntent, 21);
    }

    /**
     * Both exceptions are non-static inner classes, so creating one needs an AvatarCropper
     * instance.
     */
    public class ImageMissingException extends Exception {
    }

    public class CropFailedException extends Exception {
    }
}
