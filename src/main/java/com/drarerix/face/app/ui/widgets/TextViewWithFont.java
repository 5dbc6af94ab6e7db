/*
 * A TextView that, when built, sets its typeface from a bundled font asset that is loaded once
 * into a static field and reused by every later instance.
 */
package com.drarerix.face.app.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWithFont extends TextView {
    public static Typeface typeface;

    /**
     * Passes defStyle 0, so no default style attribute applies beyond the given attrs.
     */
    public TextViewWithFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
        }
        setTypeface(typeface);
    }
}
