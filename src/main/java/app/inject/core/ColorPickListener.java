/*
 * StickerAdapter calls it with the adapter position of the tapped item.
 */
package app.inject.core;

/**
 * Told the position of the colour (or photo, or page) that was tapped.
 */
public interface ColorPickListener {
    void onColorPicked(int position);
}
