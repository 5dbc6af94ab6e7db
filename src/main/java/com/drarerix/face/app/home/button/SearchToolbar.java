/*
 * A search toolbar that passes each text edit in its field and each close-button tap to a single
 * SearchListener. ButterKnife binds the field and the close click in onFinishInflate, so the field
 * is null until inflation ends. clearSearch and requestSearchFocus change the field at once but
 * post the keyboard call 100 ms later on the field's message queue.
 */
package com.drarerix.face.app.home.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.filter.ui.TextWatcherAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class SearchToolbar extends Toolbar {
    @BindView(R.id.toolbar_search_field)
    public EditText field;
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    public SearchListener listener;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both keyboard helpers fetch the input method service on each call and do nothing when it is
     * absent.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, 0);
        }
    }

    public void clearSearch() {
        field.setText("");
        field.postDelayed(() -> hideKeyboard(), 100);
    }

    public void requestSearchFocus() {
        field.requestFocus();
        field.postDelayed(() -> showKeyboard(), 100);
    }

    /**
     * Clears the search before telling the listener about the close.
     */
    @OnClick(R.id.toolbar_search_close) public void onCloseClicked() {
        clearSearch();
        if (listener != null) listener.onClose();
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the watcher is added, because it assigns field.
        ButterKnife.bind(this);
        field.addTextChangedListener(new TextWatcherAdapter() {
            @Override public void onTextChanged(String text) {
                if (listener != null) listener.onTextChanged(text);
            }
        });
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onTextChanged(String text);

        void onClose();
    }
}
