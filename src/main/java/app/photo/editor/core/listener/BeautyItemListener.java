/*
 * Passes a tapped entry to a listener along with its effect and its position in the list.
 */
package app.photo.editor.core.listener;

import app.filters.core.processing.EffectItem;
import app.photo.editor.core.model.FilterItem;

public interface BeautyItemListener {
    void onItemClick(FilterItem filterItem, EffectItem effectItem, int position);
}
