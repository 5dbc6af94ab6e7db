/*
 * Callback for binding one AssetItem to a given list position.
 */
package app.inject.ui;

import app.glitch.AssetItem;

public interface ItemBinder {
    void bind(AssetItem item, int position);
}
