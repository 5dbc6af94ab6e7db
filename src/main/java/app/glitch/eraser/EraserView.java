/*
 * Edits a sticker's pixels by touch and keeps an undo history. The view draws resultBitmap through
 * the sticker's own matrix. Each finger stroke is a Path in bitmap coordinates, drawn onto
 * resultBitmap over a snapshot taken at touch-down and stored on release. Undo and redo move
 * strokes between two stacks, and rebuild replays the kept strokes over startBitmap; commit makes
 * the current result the new start and empties both stacks. Zoom mode changes the shared matrix,
 * and an optional picture matrix, instead of drawing.
 */
package app.glitch.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.editor.ui.StickerView2;

/**
 * Erases (mode 2) or draws back (mode 3) a sticker's pixels along the finger, or in mode 4 moves
 * and zooms the sticker and the editor image together. Strokes are kept so undo and redo can
 * rebuild the result from the sticker's bitmap as it was when the eraser opened.
 */
public class EraserView extends View {

    public interface UndoRedoListener {
        void onUndoUnavailable();

        void onRedoAvailable();

        void onRedoUnavailable();

        void onUndoAvailable();
    }

    public static class Stroke {
        public final Path path = new Path();
        public int mode;
        public float width;
        public int hardness;
    }

    public StickerView2 sticker;
    /**
     * The base that rebuild replays strokes on; only commit replaces it.
     */
    public Bitmap startBitmap;
    public Bitmap resultBitmap;
    /**
     * The result as it was when the current stroke began, so the stroke can be redrawn whole on
     * every move.
     */
    public Bitmap strokeStart;
    public Canvas resultCanvas;
    /**
     * The sticker's own matrix object, not a copy. Moving it here moves the sticker, and the
     * sticker's scale sets stroke widths.
     */
    public Matrix matrix;
    public Matrix pipMatrix;
    public View pipView;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Applied strokes, oldest first. undone holds undone strokes, the last being the next to redo,
     * and a new stroke empties it.
     */
    public ArrayList<Stroke> strokes = new ArrayList<>();
    public ArrayList<Stroke> undone = new ArrayList<>();
    public Stroke current;
    public UndoRedoListener undoRedoListener;
    public int mode = 2;
    public int sizeEraser = 50;
    public int hardness = 50;
    public float lastX, lastY, lastDistance;

    public EraserView(Context context, StickerView2 sticker) {
        super(context);
        this.sticker = sticker;
        // Mutable copies separate from the sticker's saved bitmap, which restore strokes keep
        // reading as their source.
        startBitmap = sticker.getSavedStickerBitmap().copy(Bitmap.Config.ARGB_8888, true);
        resultBitmap = startBitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        matrix = sticker.getStickerData().matrix;
    }

    public int getSizeEraser() {
        return sizeEraser;
    }

    /** The stroke width in screen pixels. */
    public void setSizeEraser(int size) {
        sizeEraser = size;
    }

    public int getHardness() {
        return hardness;
    }

    /** 100 gives a sharp edge; less softens it over up to half the stroke width. */
    public void setHardnessEraser(int hardness) {
        this.hardness = hardness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getBitmapAlpha() {
        return bitmapPaint.getAlpha();
    }

    public void setBitmapAlpha(int alpha) {
        // Only the on-screen drawing uses this paint; the alpha never reaches resultBitmap.
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    /** The editor image's matrix, zoomed along with the sticker in mode 4. */
    public void setPipMatrix(Matrix matrix) {
        pipMatrix = matrix;
    }

    public void setPipView(View view) {
        pipView = view;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /** The result becomes the new starting point; the history is dropped. */
    public void commit() {
        // A copy, so later strokes drawn on resultBitmap leave the new start intact. Undo can no
        // longer go back past this point.
        startBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
        strokes.clear();
        undone.clear();
        notifyHistory();
    }

    public void finish() {
        commit();
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        // Stack order: the last stroke applied is the first undone, and redo brings back the last
        // one undone.
        undone.add(strokes.remove(strokes.size() - 1));
        rebuild();
    }

    public void redo() {
        if (undone.isEmpty()) return;
        strokes.add(undone.remove(undone.size() - 1));
        rebuild();
    }

    public void rebuild() {
        // Clearing first makes the result depend only on startBitmap and the strokes; otherwise it
        // would blend with the old pixels wherever startBitmap is transparent. The cost grows with
        // the number of strokes.
        resultCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(startBitmap, 0, 0, null);
        for (Stroke stroke : strokes) resultCanvas.drawPath(stroke.path, strokePaint(stroke));
        notifyHistory();
        invalidate();
    }

    public void notifyHistory() {
        // Reports both the undo and the redo state on every call, so a listener can set its
        // buttons from any single call.
        if (undoRedoListener == null) return;
        if (strokes.isEmpty()) undoRedoListener.onUndoUnavailable();
        else undoRedoListener.onUndoAvailable();
        if (undone.isEmpty()) undoRedoListener.onRedoUnavailable();
        else undoRedoListener.onRedoAvailable();
    }

    public Paint strokePaint(Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.width);
        // The soft edge radius is half the width times the missing hardness: width 40 with
        // hardness 50 gives 20*0.5 = 10. Hardness 100 gives 0, and then no blur filter is set.
        float soft = stroke.width / 2 * (100 - stroke.hardness) / 100f;
        if (soft > 0) paint.setMaskFilter(new BlurMaskFilter(soft, BlurMaskFilter.Blur.NORMAL));
        if (stroke.mode == 2) {
            // DST_OUT lowers the result's alpha under the stroke, which erases it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            // Restore paints the sticker's saved pixels back. The path is in bitmap coordinates
            // and the canvas is untransformed, so the shader lines up with the same pixels.
            paint.setShader(new BitmapShader(sticker.getSavedStickerBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        return paint;
    }

    public float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Inverting the current matrix maps a screen touch to a bitmap pixel. It is computed on
        // every event because zoom may have changed the matrix.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (mode == 4) {
            zoom(event, x, y);
        } else {
            float[] p = toBitmap(x, y);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Stroke();
                    current.mode = mode;
                    // Dividing by the sticker's scale makes the stroke look sizeEraser pixels wide
                    // on screen: size 50 at scale 2 is 25 bitmap pixels.
                    current.width = sizeEraser / sticker.getScale();
                    current.hardness = hardness;
                    current.path.moveTo(p[0], p[1]);
                    // A single tap leaves a dot.
                    current.path.lineTo(p[0] + 0.1f, p[1]);
                    // An immutable snapshot of the result before this stroke, which every later
                    // event of the stroke redraws from.
                    strokeStart = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) current.path.lineTo(p[0], p[1]);
                    break;
                case MotionEvent.ACTION_UP:
                    if (current != null) {
                        strokes.add(current);
                        // A new stroke drops the redo stack, since strokes undone before it no
                        // longer follow the current history.
                        undone.clear();
                        notifyHistory();
                    }
                    break;
            }
            if (current != null) {
                // Each event redraws the whole stroke over the snapshot instead of adding only the
                // new segment. Overlapping segments and blur therefore do not build up, and the
                // live result matches what rebuild's single replay gives.
                resultCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                resultCanvas.drawBitmap(strokeStart, 0, 0, null);
                resultCanvas.drawPath(current.path, strokePaint(current));
            }
            // Cleared after the final draw, so a later move without a touch-down draws nothing.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) current = null;
        }
        // Kept in every mode, so a one-finger drag in mode 4 moves by the change since the
        // previous event.
        lastX = x;
        lastY = y;
        invalidate();
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    /** One finger moves, two zoom, the sticker and the editor image alike. */
    public void zoom(MotionEvent event, float x, float y) {
        Matrix change = new Matrix();
        if (event.getPointerCount() >= 2) {
            float distance = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                // Scales by the change in finger spacing about the midpoint, so a spacing of 200
                // then 220 zooms by 1.1. The first two-finger event only records the spacing.
                change.postScale(distance / lastDistance, distance / lastDistance, (x + event.getX(1)) / 2, (y + event.getY(1)) / 2);
            }
            lastDistance = distance;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            change.postTranslate(x - lastX, y - lastY);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Reset so that the next pinch starts from its own first spacing instead of jumping.
            lastDistance = 0;
        }
        // The same change goes to the sticker's matrix and to the picture's, keeping the two
        // aligned. The sticker is redrawn because it shares this matrix.
        matrix.postConcat(change);
        sticker.invalidate();
        if (pipMatrix != null) pipMatrix.postConcat(change);
        if (pipView != null) pipView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // bitmapPaint's alpha applies only here, to the on-screen view of the result.
        canvas.drawBitmap(resultBitmap, matrix, bitmapPaint);
    }
}
