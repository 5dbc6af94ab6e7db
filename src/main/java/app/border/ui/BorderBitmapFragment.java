/*
 * Lays out its own views in code: a preview, a width slider, a row of colour swatches and
 * Back/Apply buttons. Every slider move or swatch tap updates borderPercent or borderColor and
 * redraws the whole result through drawBorder. setSourceBitmap and setResultListener must be
 * called before the view is created, because onCreateView draws right away and the buttons call
 * the listener.
 */
package app.border.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The border tool: a border of the chosen colour and width (0 to 20% of the shorter side) is put
 * around the image; Apply hands the result on, back cancels.
 */
public class BorderBitmapFragment extends Fragment {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public ResultListener resultListener;
    public ImageView preview;
    public int borderColor = 0xFFFFFFFF;
    /**
     * The starting width in percent.
     */
    public int borderPercent = 5;

    public static BorderBitmapFragment newInstance() {
        return new BorderBitmapFragment();
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(getContext());
        // A height of 0 with a weight of 1 lets the preview take all the height the other rows
        // leave.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        SeekBar width = new SeekBar(getContext());
        width.setMax(20);
        // Set before the listener is attached, so it triggers no draw; the call at the end of
        // onCreateView draws the first preview.
        width.setProgress(borderPercent);
        width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                borderPercent = progress;
                drawBorder();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(width);
        LinearLayout colors = new LinearLayout(getContext());
        // 40 dp square swatches; each click handler captures its own colour from
        // color_list_picker.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int color : getResources().getIntArray(R.array.color_list_picker)) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                borderColor = color;
                drawBorder();
            });
            colors.addView(swatch, size, size);
        }
        root.addView(colors);
        LinearLayout buttons = new LinearLayout(getContext());
        Button back = new Button(getContext());
        back.setText("Back");
        back.setOnClickListener(v -> onCancel());
        Button apply = new Button(getContext());
        apply.setText("Apply");
        // Hands on the bitmap from the last draw, which exists as soon as the view has been
        // created.
        apply.setOnClickListener(v -> resultListener.onResult(resultBitmap));
        buttons.addView(back);
        buttons.addView(apply);
        root.addView(buttons);
        // Runs after preview has been assigned, which drawBorder needs.
        drawBorder();
        return root;
    }

    /**
     * The result is the image grown by the border on each side.
     */
    public void drawBorder() {
        // Multiplying before dividing keeps precision: a 1000x800 image at 5% gives 800*5/100 =
        // 40, for a 1080x880 result. A 30x20 image at 5% gives 1, and at 0% the result is a plain
        // copy of the image.
        int border = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) * borderPercent / 100;
        // A new bitmap is made on every change; the previous result is only dropped, not recycled.
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() + 2 * border, sourceBitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // Fills the whole bitmap with the border colour; the source then covers everything except
        // the border band.
        canvas.drawColor(borderColor);
        canvas.drawBitmap(sourceBitmap, border, border, null);
        preview.setImageBitmap(resultBitmap);
    }

    public void onCancel() {
        // hasChanges is true exactly when the width is not 0.
        resultListener.onCancelled(borderPercent != 0);
    }

    public interface ResultListener {
        void onResult(Bitmap output);

        void onCancelled(boolean hasChanges);
    }
}
