/*
 * Call setListener before handleResult, because PickTask calls the listener in both onPreExecute
 * and onPostExecute. Each pick runs one PickTask: doInBackground resolves or copies a file off the
 * main thread, and onPostExecute, back on the main thread, stores the result in path before firing
 * onImageReady. Listeners should therefore read path only inside onImageReady.
 */
package app.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.media.file.FilePathResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes the image that a gallery pick returned and finds its file off the main thread: the file
 * itself where the provider names one, else a copy in the cache folder. path holds it when
 * onImageReady runs.
 */
public class ImagePicker {
    public final Context context;
    public ImagePickerListener listener;
    public String path;

    public interface ImagePickerListener {
        void onImageReady();

        void onLoadingStarted();

        void onLoadingFinished();
    }

    public ImagePicker(Context context) {
        this.context = context;
    }

    public void setListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing happens without a picked URI. index tells apart the copies of picks that can't be
     * read as files.
     */
    public void handleResult(Intent data, int index) {
        if (data == null || data.getData() == null) {
            return;
        }
        new PickTask(data.getData(), index).execute();
    }

    public class PickTask extends AsyncTask<Void, Void, String> {
        public final Uri uri;
        public final int index;

        public PickTask(Uri uri, int index) {
            this.uri = uri;
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            listener.onLoadingStarted();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String filePath = FilePathResolver.getFilePath(context, uri);
            // The resolved path is used only if the file can actually be read; a null or
            // unreadable path falls through to copying the stream.
            if (filePath != null && new File(filePath).canRead()) {
                return filePath;
            }
            // The copy's name depends on index, so indexes 0 and 1 give picked0.jpg and
            // picked1.jpg, and reusing an index overwrites the earlier copy.
            File copy = new File(context.getCacheDir(), "picked" + index + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream with -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return copy.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Loading finished is reported on failure too, so a progress indicator always closes.
            // After a failure, path keeps whatever it held before.
            listener.onLoadingFinished();
            if (result != null) {
                path = result;
                listener.onImageReady();
            }
        }
    }
}
