/*
 * Draws its TaskResult through the view's matrix and handles touches itself. A press outside the
 * text's box is refused, so the rest of that gesture goes elsewhere. A one-finger drag past 8
 * pixels translates the matrix, and two fingers scale about their midpoint and rotate through the
 * RotationDetector. A release with no movement counts as a click. getTextData writes the matrix
 * back into the TaskResult so the placement travels with it.
 */
package app.inject.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.drarerix.face.app.home.button.border.DecorateView;

import app.photo.editor.kit.tools.filter.StickerSelectionHandler;
import app.sticker.gesture.RotationDetector;

/**
 * A text layer over the editor image: one finger moves it, two scale and turn it, a tap
 * selects it and hands it to its click listener (the text manager reopens the editor).
 */
public class TextStickerView extends DecorateView {
    public TaskResult textData;
    /**
     * White outline drawn around the box while the view is selected.
     */
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * moved is set once a drag or pinch has changed the matrix and decides whether a release is a
     * click; scaling holds only while exactly two fingers are down.
     */
    public boolean moved, scaling;
    public float lastX, lastY, lastDistance, lastAngle, midX, midY;
    public RotationDetector rotationDetector = new RotationDetector(detector -> {
        // Turns by the change in angle since the previous callback, about the midpoint last
        // computed in ACTION_MOVE.
        matrix.postRotate(detector.getAngle() - lastAngle, midX, midY);
        lastAngle = detector.getAngle();
    });

    public TextStickerView(Context context, TaskResult textData) {
        super(context);
        this.textData = textData;
        // A layer with saved values resumes its placement; a new one keeps the matrix the view
        // started with.
        if (!textData.isEmpty()) matrix.set(textData.getMatrix());
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    /** The text with the layer's current matrix. */
    public TaskResult getTextData() {
        textData.setMatrix(matrix);
        return textData;
    }

    public void setTextData(TaskResult data) {
        textData = data;
        invalidate();
    }

    public boolean isOnText(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch point is mapped back into layer coordinates, where getBounds measures the box.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Uses the same wrap width as onDraw, so the hit area matches the drawn box.
        return TextDrawer.getBounds(textData, getWidth()).contains(p[0], p[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on the first press means this view receives no further events
                // from that gesture.
                if (!isOnText(x, y)) return false;
                moved = false;
                setViewSelected(true);
                if (getParent() != null) StickerSelectionHandler.create((ViewGroup) getParent()).onSelected(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger makes the count 3 and turns scaling off.
                scaling = event.getPointerCount() == 2;
                // x and y are pointer 0, so distance and midpoint are taken between the first two
                // pointers.
                lastDistance = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
                lastAngle = 0;
                rotationDetector.handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() >= 2) {
                    midX = (x + event.getX(1)) / 2;
                    midY = (y + event.getY(1)) / 2;
                    float distance = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
                    // The ratio of the new spread to the previous one; for example, 150 after 100
                    // scales by 1.5. The check avoids dividing by zero.
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    lastDistance = distance;
                    rotationDetector.handleTouch(event);
                    moved = true;
                } else if (!scaling && (moved || Math.hypot(x - lastX, y - lastY) > 8)) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    moved = true;
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                rotationDetector.handleTouch(event);
                // Lifting a finger ends scaling; the remaining finger then drags through the
                // one-finger branch.
                scaling = false;
                break;
            case MotionEvent.ACTION_UP:
                // Only a press and release without any drag or pinch runs the click listener.
                if (!moved) performClick();
                notifyTouchUp();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore keep the layer's matrix from affecting anything drawn after this view.
        canvas.save();
        canvas.concat(matrix);
        TextDrawer.draw(canvas, textData, getWidth());
        // The frame is drawn inside the transformed canvas, so it scales and turns with the text.
        if (selected) {
            RectF box = TextDrawer.getBounds(textData, getWidth());
            canvas.drawRect(box, framePaint);
        }
        canvas.restore();
    }
}
