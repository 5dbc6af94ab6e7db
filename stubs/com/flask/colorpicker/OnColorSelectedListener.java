package com.flask.colorpicker;

/** Stand-in for the colour picker library (not served): told each colour the user touches. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
