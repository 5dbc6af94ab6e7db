/*
 * Keeps the rectangle in picture pixels and converts with one scale factor: touches are divided by
 * it and drawing multiplies by it. setMode resets the rectangle to the largest centred one of the
 * mode's ratio. A touch down chooses a corner or the body, and the moves that follow resize or
 * shift the rectangle within the picture.
 */
package cropper.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the given size with a crop rectangle over it. Mode 0 is free; modes
 * 1 to 10 keep a fixed width:height ratio (RATIOS; mode 10 is the picture's own). Dragging a
 * corner resizes the rectangle, dragging inside moves it. The positions are in the picture's
 * pixels.
 */
public class CropImageView extends View {

    /**
     * {0,0} means no ratio and {0,1} the picture's own; indexes outside 0–10 throw.
     */
    public static final float[][] RATIOS = {{0, 0}, {1, 1}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {9, 16}, {16, 9},
            {4, 5}, {5, 4}, {0, 1}};

    public Bitmap bitmap;
    public float scale;
    public float ratio;
    public RectF crop = new RectF();
    public float borderWidth;
    public float touchRadius;
    public int dragCorner = -1;
    public boolean moving;
    public float lastX, lastY;

    /** Reads the picture from imagePath when bitmap is null; borderDp is the rectangle's line width. */
    public CropImageView(Context context, String imagePath, int width, int height, Bitmap bitmap, int borderDp) {
        super(context);
        this.bitmap = bitmap != null ? bitmap : BitmapFactory.decodeFile(imagePath);
        float density = context.getResources().getDisplayMetrics().density;
        borderWidth = borderDp * density;
        touchRadius = 24 * density;
        // Fits the picture inside width × height: 4000×3000 into 1000×1000 gives min(0.25, 0.333)
        // = 0.25, which makes a 1000×750 view.
        scale = Math.min(width / (float) this.bitmap.getWidth(), height / (float) this.bitmap.getHeight());
        setMode(0);
    }

    public void setMode(int mode) {
        float[] r = RATIOS[mode];
        // Mode 10 on a 4000×3000 picture gives 4/3, so the rectangle is the full picture.
        ratio = r[0] == 0 ? (r[1] == 0 ? 0 : bitmap.getWidth() / (float) bitmap.getHeight()) : r[0] / r[1];
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratio > 0) {
            // the largest rectangle of this ratio, centred
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        crop.set(left, top, left + w, top + h);
        invalidate();
    }

    public int getLeftPos() {
        return Math.round(crop.left);
    }

    public int getTopPos() {
        return Math.round(crop.top);
    }

    public int getRightPos() {
        return Math.round(crop.right);
    }

    public int getBottomPos() {
        return Math.round(crop.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always takes the picture's fitted size.
        setMeasuredDimension(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF view = new RectF(crop.left * scale, crop.top * scale, crop.right * scale, crop.bottom * scale);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, getWidth(), getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint shade = new Paint();
        shade.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), view.top, shade);
        canvas.drawRect(0, view.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, view.top, view.left, view.bottom, shade);
        canvas.drawRect(view.right, view.top, getWidth(), view.bottom, shade);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(borderWidth);
        canvas.drawRect(view, line);
        for (float[] corner : corners(view)) {
            canvas.drawCircle(corner[0], corner[1], borderWidth * 3, line);
        }
    }

    public static float[][] corners(RectF r) {
        // The order is top-left, top-right, bottom-right, bottom-left, so (i + 2) % 4 is the
        // opposite corner; resize relies on this.
        return new float[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / scale, y = event.getY() / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                float[][] corners = corners(crop);
                for (int i = 0; i < 4; i++) {
                    // The distance is compared in screen pixels; when two corners are within
                    // reach, the later one wins.
                    if (Math.hypot(corners[i][0] - x, corners[i][1] - y) * scale < touchRadius) {
                        dragCorner = i;
                    }
                }
                moving = dragCorner < 0 && crop.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    resize(x, y);
                } else if (moving) {
                    // The step is clamped, so the rectangle stops at the picture's edges without
                    // changing size.
                    float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, x - lastX));
                    float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, y - lastY));
                    crop.offset(dx, dy);
                }
                invalidate();
                break;
        }
        // Updated on every event, including the down, so the first move's step counts from the
        // touch point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the dragged corner to (x, y) within the picture; the opposite corner stays. */
    public void resize(float x, float y) {
        float[] anchor = corners(crop)[(dragCorner + 2) % 4];
        // The smallest side: twice the touch radius, converted to picture pixels.
        float min = touchRadius * 2 / scale;
        // The signs give the direction from the anchor: corner 2 (bottom-right) grows right and
        // down, and corner 0 grows left and up.
        float signX = dragCorner == 1 || dragCorner == 2 ? 1 : -1, signY = dragCorner >= 2 ? 1 : -1;
        float maxW = signX > 0 ? bitmap.getWidth() - anchor[0] : anchor[0];
        float maxH = signY > 0 ? bitmap.getHeight() - anchor[1] : anchor[1];
        // Dragging past the anchor gives a negative length, which is clamped up to min, so the
        // rectangle does not flip.
        float w = Math.min(maxW, Math.max(min, (x - anchor[0]) * signX));
        float h = Math.min(maxH, Math.max(min, (y - anchor[1]) * signY));
        if (ratio > 0) {
            // With a ratio, the width follows the larger of the two dragged sizes and is capped so
            // the height also fits. Ratio 1 with w 500, h 300 and room for both gives 500×500.
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        // min and max turn the anchor and the dragged point into left, top, right and bottom,
        // whichever corner was dragged.
        crop.set(Math.min(anchor[0], anchor[0] + w * signX), Math.min(anchor[1], anchor[1] + h * signY),
                Math.max(anchor[0], anchor[0] + w * signX), Math.max(anchor[1], anchor[1] + h * signY));
    }
}
