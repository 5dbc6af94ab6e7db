/*
 * The matrix is stored as given and never copied, so getMatrix reflects the owner's latest
 * transform; posX and posY are plain fields that callers set.
 */
package app.sticker.model;

import android.graphics.Matrix;

/**
 * Where a sticker stands: its matrix maps the sticker bitmap, drawn at (posX, posY), onto the
 * editor's screen. The matrix is the sticker view's own, so it follows every move.
 */
public class StickerData {
    public final Matrix matrix;
    public float posX, posY;

    public StickerData(Matrix matrix) {
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
