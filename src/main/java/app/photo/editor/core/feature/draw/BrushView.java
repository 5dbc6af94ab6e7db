/*
 * Keeps a transparent layer the size of the picture, draws every stroke into it through
 * layerCanvas, and in onDraw paints the picture and then the layer through the matrix. Touches are
 * mapped back through the inverted matrix, so all stroke positions and sizes are in picture
 * pixels, not screen pixels. Stamps, dots and erasing go into the layer as the finger moves. Lines
 * and glow lines grow a Path that onDraw shows live and that reaches the layer only when the
 * finger lifts. getResultBitmap merges the picture and the layer into a new bitmap.
 */
package app.photo.editor.core.feature.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface of the brush tool. Strokes go into a layer over the picture, in the picture's
 * own pixels: mode 1 stamps the brush bitmaps along the finger, 2 draws a line, 3 a row of dots,
 * 4 a glowing line. Eraser mode clears the layer under the finger. The matrix passed to setMatrix
 * is kept and read on every draw, so changes made to it later by the fragment show.
 */
public class BrushView extends View {

    public interface BrushViewListener {
        void onBrushSelected();
    }

    public Bitmap sourceBitmap;
    /**
     * Same size as sourceBitmap and transparent at first; only the eraser removes anything from
     * it.
     */
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    public Matrix matrix = new Matrix();
    public BrushViewListener listener;
    public List<Bitmap> brushBitmaps = new ArrayList<>();
    public int mode = 1;
    public boolean eraserMode;
    public int strokeWidth = 50;
    public int sizeBitmap = 50;
    public float strokeWidthSolid = 20;
    public int alpha = 255;
    public int color = Color.RED;
    public int blurRadiusLight = 20;
    /**
     * Counts stamps so the brush bitmaps are used in turn; setBitmaps resets it to 0.
     */
    public int stampIndex;
    /**
     * Holds the current line for modes 2 and 4 until ACTION_UP draws it into the layer.
     */
    public Path path = new Path();
    /**
     * The last point reached by stamping, dotting or erasing, in picture pixels.
     */
    public float lastX, lastY;

    public BrushView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        layerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
    }

    public void setOnBrushListener(BrushViewListener listener) {
        this.listener = listener;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        invalidate();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        brushBitmaps = bitmaps;
        stampIndex = 0;
    }

    /** Width of the eraser. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setSizeBitmap(int size) {
        sizeBitmap = size;
    }

    public int getSizeBitmap() {
        return sizeBitmap;
    }

    /** Alpha from 0 to 255. */
    public void setAlphaPaint(float alpha) {
        // Rounded and clamped: 300 becomes 255 and -4 becomes 0.
        this.alpha = Math.max(0, Math.min(255, Math.round(alpha)));
    }

    /** Alpha as a percentage, the scale of the alpha bar. */
    public int getAlphaPaint() {
        // 255 gives 100 and 128 gives 50.
        return Math.round(alpha / 2.55f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void setStrokeWidthSolid(float width) {
        strokeWidthSolid = width;
    }

    public float getStrokeWidthSolid() {
        return strokeWidthSolid;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBlurRadiusLight(int radius) {
        blurRadiusLight = radius;
    }

    /** The picture with every stroke on it, at the picture's size. */
    public Bitmap getResultBitmap() {
        // A mutable copy, so sourceBitmap and layerBitmap stay as they are and drawing can go on
        // afterwards.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layerBitmap, 0, 0, null);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The picture, the layer and the live path are all drawn in picture pixels and placed by
        // the same matrix.
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(layerBitmap, 0, 0, null);
        // In eraser mode the path is not shown; erasing goes straight into the layer.
        if (!eraserMode && !path.isEmpty()) {
            drawPath(canvas, path);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // Inverting the display matrix turns the touch point into picture pixels. Example: with
        // the picture scaled by 2, a touch at 200,100 lands on 100,50.
        matrix.invert(inverse);
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    // Fired on every touch-down, before any drawing.
                    listener.onBrushSelected();
                }
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (eraserMode) {
                    // A zero-length line with a round cap clears a disc strokeWidth wide where the
                    // finger lands.
                    erase(x, y, x, y);
                } else if (mode == 1) {
                    stamp(x, y);
                } else if (mode == 3) {
                    dot(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (eraserMode) {
                    erase(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                } else if (mode == 1 || mode == 3) {
                    // stamps and dots are spaced along the finger by their own size
                    float step = Math.max(1, mode == 1 ? sizeBitmap / 2f : strokeWidthSolid * 2);
                    float distance = (float) Math.hypot(x - lastX, y - lastY);
                    while (distance >= step) {
                        // The last point steps exactly one step toward the finger instead of
                        // jumping to it, so the leftover distance carries into the next move and
                        // the spacing stays even.
                        lastX += (x - lastX) * step / distance;
                        lastY += (y - lastY) * step / distance;
                        if (mode == 1) {
                            stamp(lastX, lastY);
                        } else {
                            dot(lastX, lastY);
                        }
                        distance = (float) Math.hypot(x - lastX, y - lastY);
                    }
                } else {
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only lines and glow lines are committed here; stamps and dots were already drawn
                // during the gesture.
                if (!eraserMode && (mode == 2 || mode == 4)) {
                    path.lineTo(x, y);
                    drawPath(layerCanvas, path);
                }
                // Cleared after every gesture, so onDraw stops showing the line.
                path.reset();
                break;
        }
        invalidate();
        return true;
    }

    public void drawPath(Canvas canvas, Path path) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidthSolid);
        paint.setColor(color);
        // setColor also sets alpha from the colour, so alpha has to be applied after it.
        paint.setAlpha(alpha);
        if (mode == 4) {
            // the glow: the colour blurred around a thin white core
            if (blurRadiusLight > 0) {
                paint.setMaskFilter(new BlurMaskFilter(blurRadiusLight, BlurMaskFilter.Blur.NORMAL));
            }
            canvas.drawPath(path, paint);
            paint.setMaskFilter(null);
            paint.setColor(Color.WHITE);
            // Set again because the setColor just above reset alpha to white's full value.
            paint.setAlpha(alpha);
            // The core is a third of the width: a width of 30 gives a 10-pixel white line over the
            // blurred colour.
            paint.setStrokeWidth(strokeWidthSolid / 3);
        }
        canvas.drawPath(path, paint);
    }

    public void stamp(float x, float y) {
        if (brushBitmaps == null || brushBitmaps.isEmpty()) {
            return;
        }
        // Cycles through the brush bitmaps in order, one per stamp.
        Bitmap brush = brushBitmaps.get(stampIndex++ % brushBitmaps.size());
        float half = sizeBitmap / 2f;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        // Each brush is stretched into a sizeBitmap square centred on the point, whatever its own
        // proportions.
        layerCanvas.drawBitmap(brush, null, new RectF(x - half, y - half, x + half, y + half), paint);
    }

    public void dot(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        // The radius is half the width, so a dot is as wide as a solid line.
        layerCanvas.drawCircle(x, y, strokeWidthSolid / 2, paint);
    }

    public void erase(float fromX, float fromY, float toX, float toY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR removes layer pixels along the line; the picture underneath is never touched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        layerCanvas.drawLine(fromX, fromY, toX, toY, paint);
    }
}
