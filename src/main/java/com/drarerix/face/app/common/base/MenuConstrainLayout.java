/*
 * ConstraintLayout for a menu item with one icon and one label that swaps both between a normal
 * and a selected look. Every addView and addViewInLayout overload passes the child to
 * registerChild, which keeps the newest ImageView and TextView children. setSelected then applies
 * either the plain or the selected image resource and text color. The four setters only store
 * values, which take effect on the next setSelected call.
 */
package com.drarerix.face.app.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MenuConstrainLayout extends ConstraintLayout {

    public ImageView imageView;

    public TextView textView;

    public int imageResId;

    public int selectedImageResId;

    public int textColor;

    public int selectedTextColor;

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The platform's addView overloads delegate to one another, so one child can pass through
     * registerChild more than once; each pass gives the same result.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        registerChild(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        registerChild(child);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        registerChild(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        registerChild(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void addView(View child, int index) {
        registerChild(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        registerChild(child);
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        registerChild(child);
        super.addView(child, index, params);
    }


    /**
     * A later child of the same kind replaces the earlier one. ImageView is tested first, and a
     * Button or EditText counts as a TextView.
     */
    public final void registerChild(View child) {
        if (child instanceof ImageView) {
            imageView = (ImageView) child;

        }else if (child instanceof TextView) {
            textView = (TextView) child;
        }
    }

    /**
     * super.setSelected is not called, so the view's own selected and drawable state stay
     * unchanged. If the setters were never called, resource 0 clears the image and color 0 is
     * fully transparent.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            if (imageView != null) {
                imageView.setImageResource(selectedImageResId);
            }

            if (textView != null) {
                textView.setTextColor(selectedTextColor);
            }

        } else {
            if (imageView != null) {
                imageView.setImageResource(imageResId);
            }

            if (textView != null) {
                textView.setTextColor(textColor);
            }

        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setResDrawableImv(int res) {
        imageResId = res;
    }

    public void setResDrawableSelect(int res) {
        selectedImageResId = res;
    }

    public void setColorText(int colorText) {
        textColor = colorText;
    }

    public void setColorTextSelect(int color) {
        selectedTextColor = color;
    }
}
