/*
 * lines splits the text into display lines. getBounds turns them into a padded box in layer
 * coordinates. draw fills that box and then draws each line one font spacing below the previous
 * one. The first baseline sits at data.y, so the box top is y plus the font's ascent, which is
 * negative.
 */
package app.inject.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Draws a text layer in its own coordinates: the background box, then the lines. */
public class TextDrawer {
    public static final float PADDING = 10;

    /** The text's lines, each broken so it fits in width pixels (when width is positive). */
    public static List<String> lines(TaskResult data, int width) {
        List<String> lines = new ArrayList<>();
        // A limit of -1 keeps trailing empty pieces, so "a\n" gives "a" and an empty last line.
        for (String paragraph : data.text.split("\n", -1)) {
            String rest = paragraph;
            // Breaking happens only with a positive width, and a remainder of one character or
            // none is never broken.
            while (width > 0 && rest.length() > 1) {
                // breakText counts the characters that fit in width; forcing at least 1 makes a
                // character wider than the limit still advance the loop.
                int count = Math.max(1, data.paint.breakText(rest, true, width, null));
                if (count >= rest.length()) break;
                // Prefers a break after the last space at or before the fit. Example: "hello
                // world" with 8 characters fitting finds the space at 5, so the line is "hello"
                // and "world" remains.
                int space = rest.lastIndexOf(' ', count);
                // A space at index 0 is ignored, so count never drops to zero and the loop always
                // moves forward.
                if (space > 0) count = space + 1;
                // trim drops the space the break was placed after.
                lines.add(rest.substring(0, count).trim());
                rest = rest.substring(count);
            }
            lines.add(rest);
        }
        return lines;
    }

    public static RectF getBounds(TaskResult data, int width) {
        List<String> lines = lines(data, width);
        float textWidth = 0;
        for (String line : lines) textWidth = Math.max(textWidth, data.paint.measureText(line));
        Paint.FontMetrics metrics = data.paint.getFontMetrics();
        // Example: y = 100, ascent -30, descent 8, spacing 40 and 3 lines give top 100 - 30 - 10 =
        // 60 and bottom 100 + 8 + 80 + 10 = 198.
        return new RectF(data.x - PADDING, data.y + metrics.ascent - PADDING, data.x + textWidth + PADDING,
                data.y + metrics.descent + (lines.size() - 1) * data.paint.getFontSpacing() + PADDING);
    }

    public static void draw(Canvas canvas, TaskResult data, int width) {
        RectF box = getBounds(data, width);
        Paint background = new Paint();
        background.setColor(data.getBackgroundColor());
        canvas.drawRect(box, background);
        // Removing both paddings recovers the widest line's width, against which shorter lines are
        // aligned.
        float textWidth = box.width() - 2 * PADDING;
        float x = data.x;
        // drawText places its x at the line's left, centre or right according to the paint's
        // alignment, so x moves to the middle or the right edge of the text block.
        if (data.paint.getTextAlign() == Paint.Align.CENTER) x += textWidth / 2;
        if (data.paint.getTextAlign() == Paint.Align.RIGHT) x += textWidth;
        List<String> lines = lines(data, width);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), x, data.y + i * data.paint.getFontSpacing(), data.paint);
        }
    }
}
