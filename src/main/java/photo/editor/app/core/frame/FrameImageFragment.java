/*
 * Builds its whole view in code: a preview that fills the spare height, a scrolling row of frame
 * thumbnails, and Back and Apply buttons. The asset frame folders are listed when the view is
 * made, and selectPage fills the row from one folder. applyFrame redraws resultBitmap from the
 * untouched sourceBitmap on every tap, so frames never stack. The host must call setSourceBitmap
 * and setResultCallback before the view exists, since onCreateView shows the bitmap and the
 * buttons use the callback.
 */
package photo.editor.app.core.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frame tool: the frames of one folder under assets frames/ (a page) are listed under a
 * preview; a tap draws that frame over the image, Apply hands the result on, back closes.
 */
public class FrameImageFragment extends Fragment {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public ResultCallback resultCallback;
    /**
     * Starts empty, so setPackage and selectPage see no pages before reloadFrames runs.
     */
    public String[] folders = new String[0];
    public ImageView preview;
    public LinearLayout frameList;

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(getContext());
        preview.setImageBitmap(sourceBitmap);
        // Height 0 with weight 1 gives the preview whatever height the frame row and buttons
        // leave.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        frameList = new LinearLayout(getContext());
        scroll.addView(frameList);
        root.addView(scroll);
        LinearLayout buttons = new LinearLayout(getContext());
        Button back = new Button(getContext());
        back.setText("Back");
        back.setOnClickListener(v -> handleBack());
        Button apply = new Button(getContext());
        apply.setText("Apply");
        // With no frame applied yet, Apply hands on the original bitmap.
        apply.setOnClickListener(v -> resultCallback.onApplied(resultBitmap != null ? resultBitmap : sourceBitmap));
        buttons.addView(back);
        buttons.addView(apply);
        root.addView(buttons);
        // The order matters: selectPage needs both frameList and the folders listed by
        // reloadFrames.
        reloadFrames();
        selectPage(0);
        return root;
    }

    /**
     * Tells the host when it may call setPackage or selectPage, which both touch frameList.
     */
    public boolean isReady() {
        return isAdded() && frameList != null;
    }

    public void reloadFrames() {
        try {
            folders = getContext().getAssets().list("frames");
        } catch (IOException e) {
            // A failed listing leaves no pages rather than the previous ones.
            folders = new String[0];
        }
    }

    /**
     * Shows the frames of the folder with the package's name, when there is one.
     */
    public void setPackage(String packageName) {
        // When no folder matches, the row keeps showing the page that was already selected.
        for (int i = 0; i < folders.length; i++) {
            if (folders[i].equals(packageName)) {
                selectPage(i);
            }
        }
    }

    public void selectPage(int page) {
        frameList.removeAllViews();
        // Clearing first means an out-of-range page, such as page 0 with no folders, leaves an
        // empty row.
        if (page >= folders.length) {
            return;
        }
        try {
            // 64 dp in pixels: 192 at density 3.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            for (String name : getContext().getAssets().list("frames/" + folders[page])) {
                // Built for each entry, so each click listener captures its own path.
                String path = "frames/" + folders[page] + "/" + name;
                ImageView thumbnail = new ImageView(getContext());
                thumbnail.setImageBitmap(loadFrame(path));
                thumbnail.setOnClickListener(v -> applyFrame(path));
                frameList.addView(thumbnail, size, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the frame, stretched to the image's size, over a copy of the image. The path is an
     * asset path under frames/, or a file.
     */
    public void applyFrame(String path) {
        Bitmap frame = loadFrame(path);
        if (frame == null) {
            return;
        }
        // A mutable ARGB_8888 copy is needed because a Canvas draws only into a mutable bitmap,
        // and the source must stay clean for the next frame.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect takes the whole frame and scales it to the destination: a 500x500
        // frame over a 1000x800 image is stretched to 1000x800.
        new Canvas(resultBitmap).drawBitmap(frame, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null);
        if (preview != null) {
            preview.setImageBitmap(resultBitmap);
        }
    }

    public Bitmap loadFrame(String path) {
        // Any path not under frames/ is read as a file; decodeFile gives null for an unreadable
        // one, which applyFrame then ignores.
        if (!path.startsWith("frames/")) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream stream = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    public void handleBack() {
        // hasChanges is true once any frame was applied, even if Apply was never pressed.
        resultCallback.onClosed(resultBitmap != null);
    }

    public interface ResultCallback {
        void onApplied(Bitmap output);

        void onClosed(boolean hasChanges);
    }
}
