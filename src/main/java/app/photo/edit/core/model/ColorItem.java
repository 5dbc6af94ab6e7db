/*
 * A colour entry with its hex string and a mutable selected flag; only the hex string has a
 * getter, and selected is read and set directly.
 */
package app.photo.edit.core.model;

/**
 * A colour of a colour list, as a hex string such as "#FF0000", and whether it is chosen.
 */
public class ColorItem {
    public String hexColor;
    public boolean selected;

    public ColorItem(String hexColor, boolean selected) {
        this.hexColor = hexColor;
        this.selected = selected;
    }

    public String getHexColor() {
        return hexColor;
    }
}
