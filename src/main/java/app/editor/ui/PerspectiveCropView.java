/*
 * Lets the user drag four corner handles to warp an image in perspective. Corners are kept in
 * image pixels: srcPoints holds the image rectangle and dstPoints the dragged positions, and both
 * go to the host StickerView2 as flat arrays whenever they change. Touches are mapped into image
 * space through the inverse of host.transform.matrix. onDraw maps the corners forward through the
 * same matrix to draw the outline and handles, then renders the warped image into resultBitmap.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class PerspectiveCropView extends View {

    public StickerView2 host;

    public Bitmap sourceImage;
    /**
     * Matches sourceImage in size and config, and is cleared and redrawn on every onDraw.
     */
    public Bitmap resultBitmap;

    /**
     * The image rectangle in image pixels; resetBounds sets it to 0, 0, width, height.
     */
    public float left, top, bottom, right;
    public RectF bounds;

    /**
     * Read once in the constructor. Touch radii are divided by it so they stay near 30 screen
     * pixels at any zoom.
     */
    public float scale;        // 뷰의 스케일값
    /**
     * Order is top-left, top-right, bottom-right, bottom-left, which matches dstPoints and both
     * flat arrays.
     */
    public float[][] srcPoints = new float[4][2];        // 4*(x,y) -- 기준점들

    /**
     * Flat x0,y0..x3,y3 form used by setPolyToPoly and the host. srcPointsFlat is filled only in
     * the constructor, so it agrees with srcPoints while the bounds keep their initial values.
     */
    public float[] srcPointsFlat;
    public float[] dstPointsFlat;

    public Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint;

    /**
     * Set on ACTION_DOWN, and several can be true at once. ACTION_MOVE moves only the first of
     * them in corner order.
     */
    public boolean topLeftTouched, topRightTouched, bottomLeftTouched, bottomRightTouched;

    public Canvas resultCanvas;

    public PerspectiveCropView(Context context, StickerView2 host, Bitmap src) {
        super(context);

        // Field initializers, including inverseMatrix and dstPoints declared further down, run
        // before this body, so they are non-null here.
        this.host = host;
        this.sourceImage = src;

        // Computed now so that touches before the first draw already map into image pixels.
        host.transform.matrix.invert(inverseMatrix);
        pointPaint.setColor(Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        scale = host.getScale();
        // resetBounds must come first, because resetSrcPoints reads left, top, right and bottom.
        resetBounds();
        resetSrcPoints();

        resultBitmap = Bitmap.createBitmap(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getConfig());
        resultCanvas = new Canvas(resultBitmap);

        // dstPoints start equal to srcPoints, so the first warp is the identity.
        dstPoints[0][0] = srcPoints[0][0];
        dstPoints[0][1] = srcPoints[0][1];
        dstPoints[1][0] = srcPoints[1][0];
        dstPoints[1][1] = srcPoints[1][1];
        dstPoints[2][0] = srcPoints[2][0];
        dstPoints[2][1] = srcPoints[2][1];
        dstPoints[3][0] = srcPoints[3][0];
        dstPoints[3][1] = srcPoints[3][1];

        srcPointsFlat = new float[]{srcPoints[0][0], srcPoints[0][1], srcPoints[1][0], srcPoints[1][1],
                srcPoints[2][0], srcPoints[2][1], srcPoints[3][0], srcPoints[3][1]};
        dstPointsFlat = new float[]{srcPoints[0][0], srcPoints[0][1], srcPoints[1][0], srcPoints[1][1],
                srcPoints[2][0], srcPoints[2][1], srcPoints[3][0], srcPoints[3][1]};
    }

    public final void resetSrcPoints() {
        srcPoints[0][0] = left;
        srcPoints[0][1] = top;
        srcPoints[1][0] = right;
        srcPoints[1][1] = top;
        srcPoints[2][0] = right;
        srcPoints[2][1] = bottom;
        srcPoints[3][0] = left;
        srcPoints[3][1] = bottom;
    }

    /** Puts the dragged corners back on the image corners, undoing the skew. */
    public final void resetPoints() {
        resetSrcPoints();
        // Cloning keeps dstPoints rows separate from srcPoints rows, so later drags don't move the
        // reference corners.
        for (int i = 0; i < 4; i++) dstPoints[i] = srcPoints[i].clone();
        dstPointsFlat = srcPointsFlat.clone();
        host.setSrcPoints(srcPointsFlat);
        host.setDstPoints(dstPointsFlat);
        invalidate();
    }

    public final void updateBounds() {
        bounds = new RectF(left, top, right, bottom);
    }

    public final void resetBounds() {
        left = 0;
        top = 0;
        right = sourceImage.getWidth();
        bottom = sourceImage.getHeight();

        updateBounds();
    }

    public boolean isNearFirstPoint(float x, float y) {
        // Compares squared distances with (30/scale)^2 to avoid a square root. At scale 2 the
        // radius is 15 image pixels; a touch 10 pixels away gives 100 < 225 and counts as near.
        // The other three tests work the same way.
        return !((x - dstPoints[0][0]) * (x - dstPoints[0][0]) + (y - dstPoints[0][1]) * (y - dstPoints[0][1]) >= 30 * 30 / (scale * scale));
    }

    public boolean isNearSecondPoint(float x, float y) {
        return !((x - dstPoints[1][0]) * (x - dstPoints[1][0]) + (y - dstPoints[1][1]) * (y - dstPoints[1][1]) >= 30 * 30 / (scale * scale));
    }

    public boolean isNearThirdPoint(float x, float y) {
        return !((x - dstPoints[2][0]) * (x - dstPoints[2][0]) + (y - dstPoints[2][1]) * (y - dstPoints[2][1]) >= 30 * 30 / (scale * scale));
    }

    public boolean isNearFourthPoint(float x, float y) {
        return !((x - dstPoints[3][0]) * (x - dstPoints[3][0]) + (y - dstPoints[3][1]) * (y - dstPoints[3][1]) >= 30 * 30 / (scale * scale));
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void loadPointsFromEditor() {
        // Keeps whatever host.getDstPoints() returns as the current corners; on null nothing else
        // changes and onDraw draws nothing.
        dstPointsFlat = null;

        dstPointsFlat = host.getDstPoints();
        if (dstPointsFlat != null) {
            // Expects at least eight values in corner order. srcPointsFlat is re-sent so the host
            // gets a matching pair.
            dstPoints[0][0] = dstPointsFlat[0];
            dstPoints[0][1] = dstPointsFlat[1];
            dstPoints[1][0] = dstPointsFlat[2];
            dstPoints[1][1] = dstPointsFlat[3];
            dstPoints[2][0] = dstPointsFlat[4];
            dstPoints[2][1] = dstPointsFlat[5];
            dstPoints[3][0] = dstPointsFlat[6];
            dstPoints[3][1] = dstPointsFlat[7];
            host.setSrcPoints(srcPointsFlat);
            host.setDstPoints(dstPointsFlat);

            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dstPointsFlat == null) return;

        // Perform the perspective transformation
        polyMatrix.setPolyToPoly(srcPointsFlat, 0, dstPointsFlat, 0, srcPointsFlat.length >> 1);

        canvas.setMatrix(host.transform.matrix);
        // Refreshed each frame so that touches follow any pan or zoom of the host since
        // construction.
        host.transform.matrix.invert(inverseMatrix);

        canvas.setMatrix(null);
        // Copies are needed because mapPoints converts in place into view pixels. Drawing with a
        // null matrix keeps the stroke width and the 10-pixel handles constant on screen.
        float[] pts1 = new float[]{dstPointsFlat[0], dstPointsFlat[1]};
        float[] pts2 = new float[]{dstPointsFlat[2], dstPointsFlat[3]};
        float[] pts3 = new float[]{dstPointsFlat[4], dstPointsFlat[5]};
        float[] pts4 = new float[]{dstPointsFlat[6], dstPointsFlat[7]};

        host.transform.matrix.mapPoints(pts1);
        host.transform.matrix.mapPoints(pts2);
        host.transform.matrix.mapPoints(pts3);
        host.transform.matrix.mapPoints(pts4);

        Path path = new Path();
        path.moveTo(pts1[0], pts1[1]);
        path.lineTo(pts2[0], pts2[1]);
        path.lineTo(pts3[0], pts3[1]);
        path.lineTo(pts4[0], pts4[1]);
        // Corner order makes the outline a simple quad unless the user drags corners past one
        // another.
        path.lineTo(pts1[0], pts1[1]);

        canvas.drawPath(path, linePaint);

        canvas.drawCircle(pts1[0], pts1[1], 10, pointPaint);
        canvas.drawCircle(pts2[0], pts2[1], 10, pointPaint);
        canvas.drawCircle(pts3[0], pts3[1], 10, pointPaint);
        canvas.drawCircle(pts4[0], pts4[1], 10, pointPaint);

        // Without clearing, areas the warp no longer covers would keep pixels from the previous
        // frame.
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);        // temp bitmap cls
        // polyMatrix maps the image rectangle onto the dragged corners. Dragging the top-left
        // corner from (0,0) to (50,20) pulls that corner of the image there while the others stay
        // put.
        resultCanvas.drawBitmap(sourceImage, polyMatrix, null);
        // The host's matrix is restored so that resultBitmap, in image coordinates, lands over the
        // image on screen.
        canvas.setMatrix(host.transform.matrix);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    public Matrix inverseMatrix = new Matrix();        // 역변환행렬
    /**
     * Reused for every event and overwritten in place with the touch converted to image pixels.
     */
    public float[] touchPoint = new float[2];

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        touchPoint[0] = x;
        touchPoint[1] = y;

        inverseMatrix.mapPoints(touchPoint, touchPoint);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:        // 근처의 점이 터치되면 플레그를 세운다.
                topLeftTouched = isNearFirstPoint(touchPoint[0], touchPoint[1]);
                topRightTouched = isNearSecondPoint(touchPoint[0], touchPoint[1]);
                bottomRightTouched = isNearThirdPoint(touchPoint[0], touchPoint[1]);
                bottomLeftTouched = isNearFourthPoint(touchPoint[0], touchPoint[1]);
                break;
            // With no flag set, the arrays are still rebuilt and re-sent with unchanged values.
            case MotionEvent.ACTION_MOVE:
                if (topLeftTouched) {
                    dstPoints[0][0] = touchPoint[0];
                    dstPoints[0][1] = touchPoint[1];
                } else if (topRightTouched) {
                    dstPoints[1][0] = touchPoint[0];
                    dstPoints[1][1] = touchPoint[1];
                } else if (bottomRightTouched) {
                    dstPoints[2][0] = touchPoint[0];
                    dstPoints[2][1] = touchPoint[1];
                } else if (bottomLeftTouched) {
                    dstPoints[3][0] = touchPoint[0];
                    dstPoints[3][1] = touchPoint[1];
                }

                // A new array on each move, so the array the host received earlier is never
                // altered.
                dstPointsFlat = new float[]{dstPoints[0][0], dstPoints[0][1], dstPoints[1][0], dstPoints[1][1],
                        dstPoints[2][0], dstPoints[2][1], dstPoints[3][0], dstPoints[3][1]};

                host.setSrcPoints(srcPointsFlat);
                host.setDstPoints(dstPointsFlat);

                break;
        }

        // Other actions only redraw. Flags stay set after ACTION_UP until the next ACTION_DOWN
        // recomputes them, and returning true keeps the rest of the gesture coming here.
        invalidate();
        return true;
    }

    /**
     * Recomputed at the start of every onDraw from the two flat arrays.
     */
    public Matrix polyMatrix = new Matrix();
    public float[][] dstPoints = new float[4][2];
}
