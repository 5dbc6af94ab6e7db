/*
 * Holds one text layer's settings and makes them Java-serializable. The Paint field is transient,
 * so writeObject appends the colour, the text size and the alignment's ordinal after the default
 * fields. readObject must read them in that exact order into a new anti-aliased Paint.
 * matrixValues carries the placement as nine floats.
 */
package app.inject.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.common.font.FontUtils;

/**
 * A text layer: its text, paint (colour with the text opacity, size, alignment, font), its
 * position (x the left of the text, y the first baseline), its background colour and opacity,
 * and the layer's matrix once it is placed. The paint is written as its colour, size and
 * alignment; the font comes back from fontPath through setFontPath.
 */
public class TaskResult implements Serializable {
    /**
     * Static and changeable; it is read only in the field initializer, so a change affects layers
     * created afterwards, not existing ones.
     */
    public static int defaultBackgroundColor = Color.TRANSPARENT;

    public transient Paint paint;
    public String text = "Preview Text";
    public float x, y;
    public String fontPath;
    public int backgroundColor = defaultBackgroundColor;
    /**
     * Scales the background colour's own alpha in getBackgroundColor: 255 keeps it and 0 hides the
     * box.
     */
    public int backgroundAlpha = 255;
    /**
     * Nine floats in Matrix.getValues order; null until setMatrix is first called.
     */
    public float[] matrixValues;

    public TaskResult(float size) {
        // Calling this() first creates the paint, so setting the size cannot fail.
        this();
        paint.setTextSize(size);
    }

    public TaskResult() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public void copyFrom(TaskResult other) {
        // Paint.set copies every paint setting, including the typeface, so the copy draws the same
        // as the source.
        paint.set(other.paint);
        text = other.text;
        x = other.x;
        y = other.y;
        fontPath = other.fontPath;
        backgroundColor = other.backgroundColor;
        backgroundAlpha = other.backgroundAlpha;
        // Cloned so the two layers never share one array.
        matrixValues = other.matrixValues == null ? null : other.matrixValues.clone();
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    /** The background colour with the background opacity worked in. */
    public int getBackgroundColor() {
        // Multiplies the two alphas. Example: backgroundColor 0x80FF0000 (alpha 128) with
        // backgroundAlpha 128 gives 128*128/255 = 64, so 0x40FF0000. The RGB bits pass through
        // unchanged, and the default transparent colour always yields alpha 0.
        return (Color.alpha(backgroundColor) * backgroundAlpha / 255) << 24 | (backgroundColor & 0xFFFFFF);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Keeps the text opacity; returns the paint's new colour. */
    public int setTextColor(int color) {
        // Replaces only the RGB bits. Example: paint alpha 128 with color 0xFF00FF00 gives
        // 0x8000FF00.
        paint.setColor(paint.getAlpha() << 24 | (color & 0xFFFFFF));
        return paint.getColor();
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String path, Context context) {
        fontPath = path;
        Typeface typeface = FontUtils.loadTypeface(context, path);
        // When loading gives null, the paint keeps its current typeface, while fontPath still
        // records the new path.
        if (typeface != null) paint.setTypeface(typeface);
    }

    /** True while the layer has no matrix of its own yet. */
    public boolean isEmpty() {
        return matrixValues == null;
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        // With no stored values the identity matrix is returned.
        if (matrixValues != null) matrix.setValues(matrixValues);
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // A new array is allocated each time, so an array handed to another layer by copyFrom is
        // not altered.
        matrixValues = new float[9];
        matrix.getValues(matrixValues);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(paint.getColor());
        out.writeFloat(paint.getTextSize());
        // The alignment is stored by ordinal, so the Paint.Align constants must keep the same
        // order between writing and reading.
        out.writeInt(paint.getTextAlign().ordinal());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The default read leaves the transient paint null, so it must be rebuilt before the
        // values are applied.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(in.readInt());
        paint.setTextSize(in.readFloat());
        paint.setTextAlign(Paint.Align.values()[in.readInt()]);
    }
}
