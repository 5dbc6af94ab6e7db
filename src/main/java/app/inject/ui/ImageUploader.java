package app.inject.ui;

import android.app.Activity;

public class ImageUploader {

    public ImageUploader(Activity activity) {

    }

    public void upload(byte[] data, UploadCallback callback) {

    }

    public void cancel() {

    }

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    public interface UploadCallback {
    }
}
