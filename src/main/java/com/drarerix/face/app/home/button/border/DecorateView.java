/*
 * The shared matrix positions the layer, the selection state is stored for drawing, and
 * notifyTouchUp passes the layer's data to whichever listener is set.
 */
package com.drarerix.face.app.home.button.border;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import photo.kit.core.decor.layer.DecorateData;

/**
 * A layer over the editor image (a sticker or a text) drawn through its own matrix; it reports
 * the end of each touch so the host can tie the layer to the image.
 */
public abstract class DecorateView extends View {
    public final Matrix matrix = new Matrix();
    /**
     * Built around the final matrix object; setMatrix copies into that object rather than
     * replacing it, so data keeps the same matrix.
     */
    public final DecorateData data = new DecorateData(matrix);
    public TouchUpListener touchUpListener;
    public boolean selected;

    public interface TouchUpListener {
        void onTouchUp(DecorateData item);
    }

    public DecorateView(Context context) {
        super(context);
    }

    public void setOnDecorateViewTouchUp(TouchUpListener listener) {
        touchUpListener = listener;
    }

    public DecorateData getData() {
        return data;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
        invalidate();
    }

    public void setViewSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public void notifyTouchUp() {
        // With no listener set, the end of the touch is dropped.
        if (touchUpListener != null) touchUpListener.onTouchUp(data);
    }
}
