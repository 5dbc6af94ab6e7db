/*
 * A Button that draws its label in a font loaded from the app assets and tints each of its
 * compound drawables with the main button tint color.
 */
package com.drarerix.face.app.home.button.border;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ButtonWithFont extends Button {
    /**
     * Shared by all instances: the first button built reads the asset, and later buttons reuse it.
     */
    public static Typeface typeface;

    public ButtonWithFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
        }
        setTypeface(typeface);
        // getCompoundDrawables returns four slots (left, top, right, bottom), with null where no
        // drawable is set, hence the null check.
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                d.setColorFilter(getResources().getColor(R.color.main_button_tint), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
