/*
 * A sticker whose main content is an auto-resizing text view, built on the first getMainView call
 * and reused after that. Until that view exists, the setters do nothing and getText returns null.
 * setText raises a flag that the next measure pass clears.
 */
package com.drarerix.face.app.home.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.face.app.home.AutoResizeTextView;
import com.drarerix.face.app.home.main.StickerView;

import app.editor.ui.TextDefaults;

public class StickerTextView extends StickerView {
    public AutoResizeTextView textView;
    /**
     * Set by setText and reset to false by the next onMeasure.
     */
    public boolean textChanged = false;

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void setEditable(boolean editable) {
        super.setEditable(editable);
    }

    /**
     * The first call builds a white, centred, wrap-content text view at the default text size and
     * hides the flip control. Later calls return that same instance.
     */
    @Override public View getMainView() {
        if (textView != null) return textView;
        textView = new AutoResizeTextView(getContext());
        textView.setTextSize(TextDefaults.textSize);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        // The flip control may be absent, so it is checked before it is hidden.
        if (getImageViewFlip() != null) getImageViewFlip().setVisibility(View.GONE);
        return textView;
    }

    public String getText() {
        return textView != null ? textView.getText().toString() : null;
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the flag is reset here; the measuring itself is left to the parent class.
        if (textChanged) {
            textChanged = false;
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
            textChanged = true;
        }
    }

    public void setTextColor(ColorStateList color) {
        // A null color list is ignored, so the current color stays.
        if (textView != null && color != null) textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        if (textView != null) textView.setTextSize(size);
    }

    public void setTypeface(Typeface tf) {
        if (textView != null) textView.setTypeface(tf);
    }

    public interface SizeListener {
        void onSizeChanged(int w, int h);
    }
}
