/*
 * Two mutable public fields and no logic: callers create the object and assign the bitmap and the
 * effect directly.
 */
package app.photo.editor.core.model;

import android.graphics.Bitmap;

import app.filters.core.processing.EffectItem;

/**
 * A filter list entry: the effect and the thumbnail it is shown with.
 */
public class FilterItem {
    public Bitmap bitmap;
    public EffectItem effect;
}
