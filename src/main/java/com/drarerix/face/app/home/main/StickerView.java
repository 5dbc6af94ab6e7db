/*
 * Wraps the subclass's main view in a frame with a flip button pinned to the top end corner; each
 * tap negates the main view's horizontal scale, so taps alternate between mirrored and normal, and
 * setEditable shows or removes the button.
 */
package com.drarerix.face.app.home.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A layer holding one main view, given by the subclass, with a flip control shown while the layer
 * is editable.
 */
public abstract class StickerView extends FrameLayout {
    public ImageView imageViewFlip;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getMainView is called here and again by the flip button, so it must return the same view
        // each time or the flip acts on a view that is not shown.
        addView(getMainView());
        imageViewFlip = new ImageView(context);
        imageViewFlip.setImageResource(android.R.drawable.ic_menu_rotate);
        imageViewFlip.setOnClickListener(v -> getMainView().setScaleX(-getMainView().getScaleX()));
        addView(imageViewFlip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public abstract View getMainView();

    public ImageView getImageViewFlip() {
        return imageViewFlip;
    }

    public void setEditable(boolean editable) {
        imageViewFlip.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
