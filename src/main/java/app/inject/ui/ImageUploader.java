/*
 * Turns byte data into a share intent. upload decodes the bytes as UTF-8 text, attaches that text
 * with a JSON MIME type and starts the system chooser from the held Activity.
 */
package app.inject.ui;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

/**
 * Sends the exported card (JSON) out through the apps that can share text.
 */
public class ImageUploader {
    public final Activity activity;

    public ImageUploader(Activity activity) {
        this.activity = activity;
    }

    public void upload(byte[] data, UploadCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/json")
                .putExtra(Intent.EXTRA_TEXT, new String(data, StandardCharsets.UTF_8));
        activity.startActivity(Intent.createChooser(send, null));
    }

    public void cancel() {

    }

    public interface UploadCallback {
    }
}
