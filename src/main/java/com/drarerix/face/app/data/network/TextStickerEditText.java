/*
 * Adds no behaviour to EditText; its one constructor is the one that layout inflation calls.
 */
package com.drarerix.face.app.data.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text editor's input field. */
public class TextStickerEditText extends EditText {
    public TextStickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
