/*
 * Build it with create(mode), then set the callback, the optional overlay and the source bitmap
 * before the view exists, because onCreateView calls showEffect, which reads sourceBitmap.
 * showEffect produces result (the effect image), a canvas on it, a brush whose shader is the
 * source, and the inverse of the screen fit matrix. onImageTouch maps touches through that inverse
 * into bitmap space and strokes the brush onto result, so painted areas show the source again.
 * Save passes result to the callback; back and clearPanel report whether anything was painted.
 */
package app.sticker.shop;

import app.editor.ui.StickerView2;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.media.ui.MotionEditFragment;
import app.ui.BitmapMatrices;
import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Effect-with-eraser tool: shows an effect over the whole image, "blur" blurred, "colorSplash"
 * greyed, or the overlay bitmap when one is given, and a brush that restores the original image
 * where it is dragged. Save hands the result to the callback; back closes it.
 */
public class EditorHelper extends Fragment {

    /** The editor tools' one callback, under the name the editor uses for this tool. */
    public interface EditCallback extends MotionEditFragment.EditCallback {
    }

    /**
     * Compared ignoring case: "colorSplash" greys the image, any other value blurs it, and an
     * overlay bitmap overrides both.
     */
    private String mode;
    private MotionEditFragment.EditCallback editCallback;
    private Bitmap sourceBitmap;
    private Bitmap overlayBitmap;
    /**
     * The image the brush paints into; the view shows it and save hands it over.
     */
    private Bitmap result;
    private Canvas resultCanvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix inverse = new Matrix();
    /**
     * The last brush point in bitmap coordinates, so each move draws a segment from the previous
     * point.
     */
    private final float[] last = new float[2];
    /**
     * True once any stroke is drawn; reset whenever showEffect rebuilds the effect.
     */
    private boolean changed;
    private ImageView imageView;
    private SeekBar sizeSeekBar;

    public static EditorHelper create(String mode) {
        EditorHelper helper = new EditorHelper();
        helper.mode = mode;
        return helper;
    }

    public void setEditCallback(MotionEditFragment.EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }

    /** A fragment already shown starts again on the new bitmap. */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        // Rebuilds only once the view exists; before that, onCreateView calls showEffect itself.
        if (imageView != null && sourceBitmap != null) {
            showEffect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.lux_fragment_effect_eraser, container, false);
        imageView = layout.findViewById(R.id.imvEffect);
        sizeSeekBar = layout.findViewById(R.id.seekbarBrushSize);
        imageView.setOnTouchListener(this::onImageTouch);
        layout.findViewById(R.id.btnSave).setOnClickListener(view -> editCallback.onApplied(result));
        layout.findViewById(R.id.btnBack).setOnClickListener(view -> editCallback.onClosed(changed));
        showEffect();
        return layout;
    }

    private void showEffect() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        if (overlayBitmap != null) {
            // The overlay is scaled to the source size and copied as a mutable ARGB_8888 bitmap,
            // because the canvas made later draws into it.
            result = Bitmap.createScaledBitmap(overlayBitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        } else if ("colorSplash".equalsIgnoreCase(mode)) {
            // A fresh mutable bitmap the size of the source, drawn with saturation 0 so it comes
            // out grey.
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(grey));
            new Canvas(result).drawBitmap(sourceBitmap, 0, 0, paint);
        } else {
            BlurFactor factor = new BlurFactor();
            factor.width = w;
            factor.height = h;
            // The radius follows the larger side, never below 1: a 1000 by 800 image gives 1000 /
            // 50 = 20.
            factor.radius = Math.max(1, Math.max(w, h) / 50);
            result = Blur.of(getContext(), sourceBitmap, factor);
        }
        resultCanvas = new Canvas(result);
        // With the source as a clamped shader, each stroke lays down the source pixels at the same
        // bitmap coordinates, restoring the original along its path.
        brush.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        changed = false;
        // 156dp is taken off the screen height, so the image is fitted into the space that remains
        // above it.
        float panel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156f, getResources().getDisplayMetrics());
        Matrix matrix = BitmapMatrices.createFitMatrix(sourceBitmap, getResources().getDisplayMetrics().widthPixels,
                (int) (getResources().getDisplayMetrics().heightPixels - panel));
        // Kept for onImageTouch, which maps view touches back into bitmap coordinates.
        matrix.invert(inverse);
        imageView.setImageBitmap(result);
        imageView.setImageMatrix(matrix);
    }

    /** Draws the original image along the finger's path, the bar's width wide on screen. */
    @SuppressLint("ClickableViewAccessibility")
    private boolean onImageTouch(View view, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // On ACTION_DOWN the last point is reset to the touch, so a new stroke starts with a dot
        // instead of a line from where the previous stroke ended.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            last[0] = point[0];
            last[1] = point[1];
        }
        // Progress is in screen pixels, and the inverse's mapRadius(1) gives bitmap pixels per
        // screen pixel. For example, progress 40 on an image shown at half size becomes an 80 px
        // stroke; progress 0 is raised to 1.
        brush.setStrokeWidth(Math.max(1, sizeSeekBar.getProgress()) * inverse.mapRadius(1f));
        resultCanvas.drawLine(last[0], last[1], point[0], point[1], brush);
        last[0] = point[0];
        last[1] = point[1];
        changed = true;
        imageView.invalidate();
        // Returning true keeps the later move events coming to this listener.
        return true;
    }

    /** The editor's back press: the tool closes as its back button does. */
    public void clearPanel() {
        // Gives the same report as the back button, and result is not handed over.
        editCallback.onClosed(changed);
    }

    /** The sticker and its place on the canvas, for the editor's "eraser_sticker" mode. */
    public StickerView2 stickerView;
    public float offsetX, offsetY;

    public void setStickerView(StickerView2 stickerView) {
        this.stickerView = stickerView;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
