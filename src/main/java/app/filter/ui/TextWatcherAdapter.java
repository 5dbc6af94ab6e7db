/*
 * Adapts TextWatcher to a single abstract callback that receives the text as a String; the before
 * and after hooks do nothing.
 */
package app.filter.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on only the new text, as a String.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    public abstract void onTextChanged(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is the whole text after the change, not just the inserted part.
        onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
