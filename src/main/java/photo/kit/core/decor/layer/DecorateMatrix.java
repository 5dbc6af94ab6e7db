/*
 * Starts as a copy of the given matrix and is independent of it afterwards.
 */
package photo.kit.core.decor.layer;

import android.graphics.Matrix;

/** A layer's matrix on the editor screen. */
public class DecorateMatrix extends Matrix {
    public DecorateMatrix(Matrix src) {
        super(src);
    }
}
