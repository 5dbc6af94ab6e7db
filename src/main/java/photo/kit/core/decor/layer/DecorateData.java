/*
 * Stores the layer's screen matrix and, after applyMatrix, the base matrix computed from it.
 * getMatrix returns a copy of the screen matrix, not the base.
 */
package photo.kit.core.decor.layer;

import android.graphics.Matrix;

/**
 * A layer's place relative to the editor image. applyMatrix takes the image's display matrix at
 * the end of a touch and keeps the layer's matrix with that display undone (the base matrix), so
 * that base then the next display matrix puts the layer back on the same part of the image.
 */
public class DecorateData {
    public final Matrix layerMatrix;
    public Matrix baseMatrix;

    public DecorateData(Matrix layerMatrix) {
        this.layerMatrix = layerMatrix;
    }

    public void applyMatrix(Matrix displayMatrix) {
        Matrix inverse = new Matrix();
        // For a singular display matrix, such as a zero scale, invert returns false and leaves
        // inverse as the identity.
        displayMatrix.invert(inverse);
        baseMatrix = new Matrix(layerMatrix);
        // postConcat applies the inverse after the layer matrix: a layer at scale 2 over a display
        // at scale 2 gives a base scale of 1.
        baseMatrix.postConcat(inverse);
    }

    /** Null until a touch has given the layer its place on the image. */
    public DecorateMatrix getMatrix() {
        return baseMatrix == null ? null : new DecorateMatrix(layerMatrix);
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }
}
