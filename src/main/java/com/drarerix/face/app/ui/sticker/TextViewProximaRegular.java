/*
 * A TextView that, when built, sets a typeface loaded from a bundled font asset, shared by all
 * instances.
 */
package com.drarerix.face.app.ui.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewProximaRegular extends TextView {
    public static Typeface typeface;

    public TextViewProximaRegular(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewProximaRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The static field keeps the first load, so later instances reuse that Typeface instead of
        // reading the asset again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaRegular.otf");
        }
        setTypeface(typeface);
    }
}
