/*
 * Shrinks the text one pixel at a time while measuring until it fits the width available, stopping
 * at MIN_TEXT_SIZE.
 */
package com.drarerix.face.app.home;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view whose text shrinks, down to a floor, until it fits the width it is given.
 */
public class AutoResizeTextView extends TextView {
    /**
     * In sp; converted to pixels for the current display on each measure.
     */
    public static final float MIN_TEXT_SIZE = 8;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With no width limit, or no room left after padding, there is nothing to fit against.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || available <= 0) {
            return;
        }
        // Starts from the current size, which only ever falls here, so text shrunk for a narrow
        // width stays small when the width later grows.
        float size = getTextSize();
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, getResources().getDisplayMetrics());
        while (size > min && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
