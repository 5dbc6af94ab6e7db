package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo-filters library (its native image processor can't load here): one step
 * of a Filter.
 */
public interface SubFilter {
    Bitmap process(Bitmap bitmap);
}
