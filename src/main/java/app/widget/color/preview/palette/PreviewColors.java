/*
 * A single shared array that can be changed in place; GlobalConfig.colors points at it, so an edit
 * shows in both.
 */
package app.widget.color.preview.palette;

/**
 * Colours that ColorListPicker shows in the layout editor's preview.
 */
public class PreviewColors {

    public static final int[] COLORS = {0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFF000000, 0xFFFFFFFF};
}
