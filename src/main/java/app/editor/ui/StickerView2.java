/*
 * Keeps three bitmap stages in step: originalBitmap is the base, image is that base or a tint of
 * it, and render() rebuilds savedBitmap from image. render() applies block blur, motion blur,
 * focal zoom and edge softening in turn. Every setter that changes a stage or an effect calls
 * render(), so savedBitmap always reflects the current settings. Touch handling edits only the
 * inherited matrix. onDraw and corners() both apply that matrix to savedBitmap, placed at the
 * transform's posX and posY. The listeners hear about selection, copying and removal.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.face.app.home.button.border.DecorateView;

import app.photo.editor.kit.tools.filter.StickerSelectionHandler;
import app.sticker.gesture.RotationDetector;
import app.sticker.model.StickerData;

/**
 * A sticker layer: its bitmap drawn through its matrix, moved by one finger, scaled and turned by
 * two or by the zoom handle, removed by the delete handle and copied by the copy handle (when
 * one is given). Blur, motion blur and focal zoom are worked into the saved bitmap, which is what
 * the view shows and the editor saves; the paint carries the alpha.
 */
public class StickerView2 extends DecorateView {

    /**
     * A copy carries the current rendered bitmap and a separate matrix copy. Release fires after
     * the view has already been taken out of its parent.
     */
    public interface StickerListener {
        void onStickerCopied(Bitmap bitmap, Matrix matrix);

        void onStickerReleased(StickerView2 sticker);

        void onStickerSelected(StickerView2 sticker);
    }

    /**
     * How many copies smear() blends; it also sets each copy's alpha to 255 / 10 = 25.
     */
    public static final int STEPS = 10;

    /** The sticker as picked or last edited; colour tints start from it. */
    public Bitmap originalBitmap;
    /** What the effects start from: originalBitmap, or a tinted copy of it. */
    public Bitmap image;
    /** image with the effects applied. */
    public Bitmap savedBitmap;
    public Bitmap copyIcon, deleteIcon, zoomIcon;
    /**
     * Stays -1 unless the resource constructor sets it; that constructor leaves name null.
     */
    public int resId = -1;
    public String name, sourcePath;
    public View rootView = this;
    /**
     * Carries the sticker's alpha, so changing opacity needs only a redraw, not a new render().
     */
    public Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When false, onTouchEvent declines every touch so it passes to views below.
     */
    public boolean editable = true;
    public boolean controlsHidden;
    /**
     * Built from the inherited matrix, which already exists here because the superclass
     * constructor has run. Its posX and posY offset the bitmap before the matrix applies.
     */
    public StickerData transform = new StickerData(matrix);
    public StickerListener listener;
    public StickerSelectionHandler selectionHandler;
    /**
     * Effect settings read by render(). colorStickerIndex is only stored and returned here.
     */
    public int sizeBlur, blurSticker, focalZoomHorizontal, focalZoomVertical, colorStickerIndex;
    public float motionBlurDistance, motionBlurAngle;
    /**
     * Only stored and returned here.
     */
    public float[] srcPoints, dstPoints;

    /** 0 none, 1 dragging, 2 zoom handle, 3 two fingers. */
    public int touchMode;
    /**
     * lastX and lastY hold the first pointer's position at the previous event. lastDistance is the
     * previous finger spread. midX and midY are the pinch midpoint that rotation turns about.
     */
    public float lastX, lastY, lastDistance, lastAngle, midX, midY;
    /**
     * Turns the matrix by the change in the detector's angle since the last callback, about the
     * current pinch midpoint. lastAngle is reset to 0 whenever a second finger lands.
     */
    public RotationDetector rotationDetector = new RotationDetector(detector -> {
        matrix.postRotate(detector.getAngle() - lastAngle, midX, midY);
        lastAngle = detector.getAngle();
    });

    public StickerView2(Context context, Bitmap bitmap, Bitmap copyIcon, Bitmap deleteIcon, Bitmap zoomIcon, int resId, String sourcePath) {
        // Chains to the name constructor with a null name, then records resId after the sticker
        // has already been rendered.
        this(context, bitmap, copyIcon, deleteIcon, zoomIcon, (String) null, sourcePath);
        this.resId = resId;
    }

    public StickerView2(Context context, Bitmap bitmap, Bitmap copyIcon, Bitmap deleteIcon, Bitmap zoomIcon, String name, String sourcePath) {
        super(context);
        this.originalBitmap = bitmap;
        this.copyIcon = copyIcon;
        this.deleteIcon = deleteIcon;
        this.zoomIcon = zoomIcon;
        this.name = name;
        this.sourcePath = sourcePath;
        // White 2-pixel outline for the selection frame. It is drawn in screen space, so its width
        // doesn't grow with the sticker.
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        // Must come last: it renders savedBitmap from the bitmap assigned above, and both touch
        // handling and drawing need savedBitmap to be non-null.
        initSticker();
    }

    /** Starts over from the original bitmap at the identity matrix, with no effects. */
    public void initSticker() {
        // Drops any tint. setEffects then renders; sizeBlur is not among the values it resets, so
        // it stays as it was.
        image = originalBitmap;
        matrix.reset();
        setEffects(0, 0, 0, 0, 0);
    }

    public void setTextAndStickerSelectedListner(StickerSelectionHandler handler) {
        selectionHandler = handler;
    }

    public void setStickerViewEditModeListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setMatix(Matrix m) {
        setMatrix(m);
    }

    public void hideControls() {
        controlsHidden = true;
        invalidate();
    }

    public void showControls() {
        controlsHidden = false;
        invalidate();
    }

    public void clearSelection() {
        // Deselects without calling the handler or listener, unlike select().
        setViewSelected(false);
    }

    public int getBitmapAlpha() {
        return stickerPaint.getAlpha();
    }

    public void setBitmapAlpha(int alpha) {
        stickerPaint.setAlpha(alpha);
        invalidate();
    }

    /** A new sticker bitmap, e.g. the eraser's result; tints start from it from now on. */
    public void setBitmapSticker(Bitmap bitmap) {
        // Replaces both stages, so any earlier tint is lost. The current effect settings are then
        // reapplied to the new bitmap.
        originalBitmap = bitmap;
        image = bitmap;
        render();
    }

    /** The skewed bitmap becomes the sticker. */
    public void setStickerSource(Bitmap bitmap) {
        setBitmapSticker(bitmap);
    }

    /** A tinted copy of originalBitmap. */
    public void setColorBitmap(Bitmap bitmap) {
        // originalBitmap is untouched, so the next tint still starts from the untinted sticker.
        image = bitmap;
        render();
    }

    public Bitmap getSavedStickerBitmap() {
        return savedBitmap;
    }

    public StickerData getStickerData() {
        return transform;
    }

    public int getBlurSticker() {
        return blurSticker;
    }

    public void setBlurSticker(int radius) {
        blurSticker = radius;
        render();
    }

    /** Softens the sticker's edges over size pixels, to blend an overlay photo in. */
    public void setSizeBlur(int size) {
        sizeBlur = size;
        render();
    }

    public void setMotionBlur(float distance, float angle) {
        motionBlurDistance = distance;
        motionBlurAngle = angle;
        render();
    }

    public float getMotionBlurDistance() {
        return motionBlurDistance;
    }

    public float getMotionBlurAngle() {
        return motionBlurAngle;
    }

    public void setFocalZoom(int vertical, int horizontal) {
        focalZoomVertical = vertical;
        focalZoomHorizontal = horizontal;
        render();
    }

    public int getFocalZoomHorizontal() {
        return focalZoomHorizontal;
    }

    public int getFocalZoomVertical() {
        return focalZoomVertical;
    }

    /** Sets every effect at once; all zero after an edit that has worked them into the bitmap. */
    public void setEffects(float motionDistance, float motionAngle, int focalVertical, int focalHorizontal, int blur) {
        motionBlurDistance = motionDistance;
        motionBlurAngle = motionAngle;
        focalZoomVertical = focalVertical;
        focalZoomHorizontal = focalHorizontal;
        blurSticker = blur;
        render();
    }

    public int getColorStickerIndex() {
        return colorStickerIndex;
    }

    public void setColorStickerIndex(int index) {
        // Only stored; there is no redraw, because the tint itself arrives through setColorBitmap.
        colorStickerIndex = index;
    }

    public float getScale() {
        // Length of the matrix's mapped x axis, so rotation leaves it unchanged. For example,
        // scale 2 turned 90° gives MSCALE_X 0 and MSKEW_Y 2, hence 2.
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float[] getSrcPoints() {
        return srcPoints;
    }

    public void setSrcPoints(float[] points) {
        srcPoints = points;
    }

    public float[] getDstPoints() {
        return dstPoints;
    }

    public void setDstPoints(float[] points) {
        dstPoints = points;
    }

    /**
     * Always starts again from image, so effects never stack on an earlier result. Edge softening
     * runs last so the soft border isn't smeared by the other passes.
     */
    public void render() {
        Bitmap out = image;
        // A radius of 1 would scale to the same size, so only 2 and up blur. For radius 5, a
        // 200x100 image goes to 40x20 and back to 200x100.
        if (blurSticker > 1) {
            // Shrinking by the radius and growing back averages each radius-wide block.
            Bitmap small = Bitmap.createScaledBitmap(out, Math.max(1, out.getWidth() / blurSticker), Math.max(1, out.getHeight() / blurSticker), true);
            out = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
        }
        // Motion blur and focal zoom are two separate smear passes, each with the other's
        // parameters set to zero.
        if (motionBlurDistance > 0) out = smear(out, motionBlurDistance, motionBlurAngle, 0, 0);
        if (focalZoomHorizontal > 0 || focalZoomVertical > 0) out = smear(out, 0, 0, focalZoomHorizontal, focalZoomVertical);
        if (sizeBlur > 0) {
            // Makes a mutable copy, because DST_IN writes into the bitmap and out may still be
            // image or originalBitmap itself.
            Bitmap soft = out.copy(Bitmap.Config.ARGB_8888, true);
            Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A blurred rectangle, inset by half the size and blurred by half the size, keeps only
            // the pixels under it, fading toward the border. For size 20 the rectangle starts 10
            // pixels in, with a 10-pixel blur.
            mask.setMaskFilter(new BlurMaskFilter(sizeBlur / 2f, BlurMaskFilter.Blur.NORMAL));
            mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(soft).drawRect(sizeBlur / 2f, sizeBlur / 2f, soft.getWidth() - sizeBlur / 2f, soft.getHeight() - sizeBlur / 2f, mask);
            out = soft;
        }
        savedBitmap = out;
        invalidate();
    }

    /**
     * Averages STEPS copies of src: shifted along angle (degrees) over distance pixels, centred on
     * the original place, and grown about the centre by up to a tenth of zoomX and zoomY percent.
     */
    public static Bitmap smear(Bitmap src, float distance, float angle, int zoomX, int zoomY) {
        // Starts transparent. ADD sums colour and alpha across the copies at alpha 25 each, so ten
        // fully overlapping opaque copies reach 250.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        paint.setAlpha(255 / STEPS);
        double radians = Math.toRadians(angle);
        Matrix m = new Matrix();
        for (int i = 0; i < STEPS; i++) {
            // t runs 0, 1/9, …, 1. For distance 20 at angle 0, the copies move from 10 pixels left
            // to 10 pixels right. With zoomX 100, the last copy grows to 1 + 100/1000 = 1.1 times.
            float t = i / (float) (STEPS - 1);
            m.setScale(1 + zoomX * t / 1000f, 1 + zoomY * t / 1000f, src.getWidth() / 2f, src.getHeight() / 2f);
            m.postTranslate((float) (Math.cos(radians) * distance * (t - 0.5f)), (float) (Math.sin(radians) * distance * (t - 0.5f)));
            canvas.drawBitmap(src, m, paint);
        }
        return out;
    }

    /** The bitmap's corners on screen, clockwise from top-left. */
    public float[] corners() {
        // Needs savedBitmap to be non-null. Its size always equals image's, since every render
        // step keeps the source dimensions.
        float l = transform.posX, t = transform.posY, r = l + savedBitmap.getWidth(), b = t + savedBitmap.getHeight();
        float[] c = {l, t, r, t, r, b, l, b};
        matrix.mapPoints(c);
        return c;
    }

    public boolean isOnHandle(Bitmap icon, float[] c, int corner, float x, float y) {
        // The hit area is a circle centred on the corner, with a radius of half the icon's larger
        // side. A null icon never hits.
        float radius = icon == null ? 0 : Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return icon != null && Math.hypot(x - c[corner * 2], y - c[corner * 2 + 1]) <= radius;
    }

    public boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap space, so a turned or scaled sticker is tested against
        // its own upright rectangle. Points on the edges count as inside.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= transform.posX && p[1] >= transform.posY
                && p[0] <= transform.posX + savedBitmap.getWidth() && p[1] <= transform.posY + savedBitmap.getHeight();
    }

    public void select() {
        // Marks the view first, then tells the selection handler, then the listener; each call is
        // skipped when that object isn't set.
        setViewSelected(true);
        if (selectionHandler != null) selectionHandler.onSelected(this);
        if (listener != null) listener.onStickerSelected(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked, or with nothing rendered, the touch goes to the views underneath.
        if (!editable || savedBitmap == null) return false;
        float x = event.getX(), y = event.getY();
        // Screen corners before this event moves the matrix; the handle tests and the zoom centre
        // both use them.
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles react only while the sticker is selected with controls shown. They are
                // checked in the order delete, copy, zoom, so overlapping handles resolve to the
                // earlier one. An unselected sticker takes touches only on its body.
                boolean controls = selected && !controlsHidden;
                if (controls && isOnHandle(deleteIcon, c, 0, x, y)) {
                    // Removes itself before notifying, so the listener receives a view with no
                    // parent.
                    if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) listener.onStickerReleased(this);
                    return true;
                } else if (controls && isOnHandle(copyIcon, c, 1, x, y)) {
                    // Passes a matrix copy, so later moves of this sticker don't shift where the
                    // copy lands.
                    if (listener != null) listener.onStickerCopied(savedBitmap, new Matrix(matrix));
                    return true;
                } else if (controls && isOnHandle(zoomIcon, c, 2, x, y)) {
                    touchMode = 2;
                } else if (isOnSticker(x, y)) {
                    touchMode = 1;
                    select();
                } else {
                    // Returning false on the down event gives up the whole gesture, so the touch
                    // reaches stickers or views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Applies only to a gesture that began on this sticker, and only at exactly two
                // pointers; a third finger changes nothing.
                if (touchMode != 0 && event.getPointerCount() == 2) {
                    touchMode = 3;
                    // event.getX() is pointer index 0, so this measures the spread between the two
                    // fingers.
                    lastDistance = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
                    lastAngle = 0;
                    rotationDetector.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Moves by the first pointer's change since the previous event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == 2) {
                    // The zoom handle scales and turns the sticker about its centre.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // The centre is the midpoint of the top-left and bottom-right corners. Moving
                    // from 100 to 150 pixels away scales by 1.5, and the finger's change of angle
                    // around the centre turns the sticker by the same amount. The before > 0 test
                    // avoids dividing by zero.
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) matrix.postScale((float) Math.hypot(x - cx, y - cy) / before, (float) Math.hypot(x - cx, y - cy) / before, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                } else if (touchMode == 3 && event.getPointerCount() >= 2) {
                    // Scales by the change in spread about the fingers' midpoint: a spread going
                    // from 100 to 200 pixels doubles the size. The pointer-count check keeps
                    // getX(1) valid.
                    midX = (x + event.getX(1)) / 2;
                    midY = (y + event.getY(1)) / 2;
                    float distance = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
                    if (lastDistance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    lastDistance = distance;
                    rotationDetector.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                rotationDetector.handleTouch(event);
                // Lifting either finger ends the gesture mode. The remaining finger doesn't resume
                // dragging until a new down event.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                notifyTouchUp();
                break;
        }
        // Every handled event records the first pointer's position, which the next move is
        // measured from.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (savedBitmap == null) return;
        canvas.save();
        // Only the bitmap is drawn through the matrix. The frame and handles are drawn after
        // restore, in screen space, so they keep their size at any zoom.
        canvas.concat(matrix);
        canvas.drawBitmap(savedBitmap, transform.posX, transform.posY, stickerPaint);
        canvas.restore();
        if (!selected || controlsHidden) return;
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // Joins corner i to corner i+1; % 8 wraps the last side from bottom-left back to
            // top-left.
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[(i * 2 + 2) % 8], c[(i * 2 + 3) % 8], framePaint);
        }
        // Handle corners match the hit tests: delete at top-left, copy at top-right, zoom at
        // bottom-right.
        drawHandle(canvas, deleteIcon, c[0], c[1]);
        drawHandle(canvas, copyIcon, c[2], c[3]);
        drawHandle(canvas, zoomIcon, c[4], c[5]);
    }

    public void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        // Centred on its corner. A null icon draws nothing, matching a hit test that never
        // succeeds.
        if (icon != null) canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }
}
