/*
 * Gates both touch entry points on one flag: when it is off the view neither takes touches from
 * its children nor scrolls on touches that reach it. It also wraps the library scroll listener so
 * callers get this subclass as the source.
 */
package com.drarerix.face.app.data.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling can be switched off (while the shop shows its empty view),
 * and whose scroll listener gets this view's own type.
 */
public class NestedScrollViewClickFixed extends NestedScrollView {
    public boolean scrollingEnabled = true;

    public NestedScrollViewClickFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When off, touches are never intercepted, so they stay with the children.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When off, returning false also means the view claims none of the touches that reach it.
        return scrollingEnabled && super.onTouchEvent(event);
    }

    public void setOnScrollChangeListener(final OnScrollChangeListener listener) {
        // The cast picks NestedScrollView's overload, since a bare lambda could also match View's
        // listener type; the wrapper passes this view on.
        super.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, x, y, oldX, oldY) ->
                listener.onScrollChange(this, x, y, oldX, oldY));
    }

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollViewClickFixed view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
