/*
 * Maps a Paint's text alignment to the editor's number; any alignment other than centre or right
 * gives 0.
 */
package app.common.font;

import android.graphics.Paint;

public class AlignmentUtils {
    /** 0 left, 1 centre, 2 right, as the text editor numbers them. */
    public static int getAlignment(Paint paint) {
        return paint.getTextAlign() == Paint.Align.CENTER ? 1 : paint.getTextAlign() == Paint.Align.RIGHT ? 2 : 0;
    }
}
