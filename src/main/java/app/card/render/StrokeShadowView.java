/*
 * Renders a bitmap with a coloured outline built from layered alpha masks, and draws the result
 * scaled to fit the screen. onDraw calls buildBitmap, which passes the whole-bitmap rectangle to
 * drawStroke. createStrokeBitmap blurs the source's silhouette outward by the stroke width and
 * makes it a solid outline mask. It then paints the mask in the fill colour, the source, and a
 * tinted band along the source's inner edges onto one bitmap. The bitmap, stroke width, colour,
 * antialias and factor setters call invalidate, so the next draw rebuilds everything.
 */
package app.card.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class StrokeShadowView extends View {
    public Bitmap bitmap;
    public int colorFill;
    public float strokeWidth;
    public Path path;
    /**
     * antialias ends up as the INNER blur radius of the edge band, and factor as the multiplier on
     * that band's alpha; both start at 2.
     */
    public float antialias;
    public float factor;
    /**
     * These start as the display's pixel size and are read only by computeFitMatrix; their setters
     * do not redraw.
     */
    public int screenWidth, screenHeight;
    public Matrix matrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();

    public StrokeShadowView(Context context, Bitmap source) {
        super(context);
        strokeWidth = 10;
        antialias = 2;
        factor = 2;
        colorFill = Color.WHITE;
        bitmap = source;
        path = new Path();
        matrix.invert(this.inverseMatrix);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public final void resetPaint(Paint paint) {
    }

    /**
     * Draws the opaque mask of source, then erases through an INNER blur of that same mask. Alpha
     * remains only where the inner blur falls short of full coverage, along the inside of the
     * shape's edges. With blur 0 or less, the result is an empty ALPHA_8 bitmap of the source's
     * size.
     */
    public final Bitmap createBlurMask(Bitmap source, Paint paint, float blur) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ALPHA_8);
        if (blur > 0.0f) {
            Paint maskPaint = new Paint(paint.getFlags());
            resetPaint(maskPaint);
            Canvas canvas = new Canvas(bitmap);
            Bitmap alphaMask = createAlphaMask(source, maskPaint, false);
            canvas.drawBitmap(alphaMask, 0.0f, 0.0f, maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            maskPaint.setMaskFilter(new BlurMaskFilter(blur, Blur.INNER));
            canvas.drawBitmap(alphaMask, 0.0f, 0.0f, maskPaint);
        }
        return bitmap;
    }

    public final RectF insetRect(RectF rf, float inset, float inset2) {
        RectF rect = new RectF(rf);
        rect.inset(inset, inset2);
        return rect;
    }

    /**
     * Copies source into ARGB_8888 first, then draws it through a colour matrix that keeps RGB and
     * multiplies alpha by the given factor, clamped to 255. For example, alpha 100 with factor 2
     * gives 200, while factor 255 makes any non-zero alpha 255, a hard silhouette.
     */
    public final Bitmap createAlphaBitmap(Bitmap source, Paint paint, boolean is8BitColor, float alpha) {
        Paint maskPaint = new Paint(paint.getFlags());
        resetPaint(maskPaint);
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), is8BitColor ? Config.ARGB_8888 : Config.ALPHA_8);
        Bitmap sourceCopy = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        new Canvas(sourceCopy).drawBitmap(source, 0.0f, 0.0f, maskPaint);
        maskPaint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0.0f}));
        new Canvas(bitmap).drawBitmap(sourceCopy, 0.0f, 0.0f, maskPaint);
        return bitmap;
    }

    public final RectF offsetRect(RectF rf, float dx, float dy) {
        RectF rect = new RectF(rf);
        rect.offset(dx, dy);
        return rect;
    }

    public final Bitmap createAlphaMask(Bitmap source, Paint paint, boolean is8BitColor) {
        return createAlphaBitmap(source, paint, is8BitColor, 255.0f);
    }

    /**
     * The output is shadowedRect grown by shadowSize on every side, so a 100x80 rect with size 10
     * gives 120x100. The silhouette is drawn at shadowedRect moved by (-dx, -dy) with a NORMAL
     * blur of radius shadowSize, so it spreads outward; with size 0 or less the bitmap stays
     * empty.
     */
    public final Bitmap createShadowBitmap(Bitmap source, Paint paint, float shadowSize, RectF shadowedRect, float dx, float dy) {
        Paint shadowPaint = new Paint(paint.getFlags());
        resetPaint(shadowPaint);
        Bitmap shadowBitmap = Bitmap.createBitmap((int) Math.ceil(shadowedRect.width() + (2.0f * shadowSize)), (int) Math.ceil(shadowedRect.height() + (2.0f * shadowSize)), Config.ALPHA_8);
        if (shadowSize > 0.0f) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowSize, Blur.NORMAL));
            new Canvas(shadowBitmap).drawBitmap(createAlphaMask(source, shadowPaint, false), null, offsetRect(shadowedRect, -dx, -dy), shadowPaint);
        }
        return shadowBitmap;
    }

    public int getColorFill() {
        return this.colorFill;
    }

    public Bitmap getFinalBitmap() {
        return buildBitmap();
    }

    public Path getPath() {
        return this.path;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Makes the outward blur fully opaque as strokeMask, then partly erases a band along its outer
     * edge, scaled by blurMask. When outsideSource is false, it also erases the source's own
     * footprint. The result is the mask in strokeColor over the whole area, the source centred on
     * top, and the source's inner-edge band tinted in strokeColor.
     */
    public final Bitmap createStrokeBitmap(Bitmap source, Paint paint, float stroke, RectF strokedRect, int strokeColor, float inset, float blurMask, boolean outsideSource, float left, float top) {
        Paint strokePaint = new Paint(paint.getFlags());
        resetPaint(strokePaint);
        Canvas tempCanvas = new Canvas();
        strokePaint.setColor(strokeColor);
        Bitmap shadowBitmap = createShadowBitmap(source, strokePaint, stroke, strokedRect, left, top);
        Bitmap strokeMask = Bitmap.createBitmap(shadowBitmap.getWidth(), shadowBitmap.getHeight(), Config.ALPHA_8);
        tempCanvas.setBitmap(strokeMask);
        tempCanvas.drawBitmap(createAlphaMask(shadowBitmap, strokePaint, false), 0.0f, 0.0f, strokePaint);
        strokePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
        tempCanvas.drawBitmap(createAlphaBitmap(createBlurMask(shadowBitmap, strokePaint, inset), strokePaint, false, blurMask), 0.0f, 0.0f, strokePaint);
        strokePaint.setXfermode(null);
        if (!outsideSource) {
            strokePaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
            tempCanvas.drawBitmap(createAlphaMask(source, strokePaint, false), null, offsetRect(strokedRect, -left, -top), strokePaint);
            strokePaint.setXfermode(null);
        }
        Bitmap strokeBitmap = Bitmap.createBitmap(strokeMask.getWidth(), strokeMask.getHeight(), source.getConfig());
        tempCanvas.setBitmap(strokeBitmap);
        tempCanvas.drawBitmap(strokeMask, null, insetRect(offsetRect(strokedRect, -left, -top), -stroke, -stroke), strokePaint);
        tempCanvas.drawBitmap(source, null, offsetRect(strokedRect, -left, -top), strokePaint);
        tempCanvas.drawBitmap(createAlphaBitmap(createBlurMask(source, strokePaint, inset), strokePaint, false, blurMask), null, offsetRect(strokedRect, -left, -top), strokePaint);
        return strokeBitmap;
    }

    /**
     * left and top sit one stroke width above and to the left of strokeRect. Offsetting by their
     * negatives centres the source inside the larger stroke bitmap, which is then drawn back at
     * (left, top).
     */
    public final void drawStroke(Bitmap source, Paint paint, float stroke, RectF strokeRect, int colorFill, float antialias, float factor, boolean outsideSourceBitmap, Canvas canvas) {
        float left = strokeRect.left - stroke;
        float top = strokeRect.top - stroke;
        canvas.drawBitmap(createStrokeBitmap(source, paint, stroke, strokeRect, colorFill, antialias, factor, outsideSourceBitmap, left, top), left, top, paint);
    }

    /**
     * The output keeps the source's size, while the stroke bitmap is 2 × stroke larger and drawn
     * at (-stroke, -stroke), so anything beyond the source's bounds is cropped. For a 100x80
     * source and stroke 10, only the middle 100x80 of a 120x100 result shows.
     */
    public Bitmap buildBitmap() {
        Bitmap output = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.bottom = this.bitmap.getHeight();
        rectF.right = this.bitmap.getWidth();
        Paint paint = new Paint();
        // With stroke 0, antialias and factor are passed as 0 too, so every mask is empty and the
        // output is a plain copy of the source.
        if (strokeWidth == 0) {
            drawStroke(this.bitmap, paint, strokeWidth, rectF, colorFill, 0, 0, true, canvas);
        } else {
            drawStroke(this.bitmap, paint, strokeWidth, rectF, colorFill, antialias, factor, true, canvas);
        }
        return output;
    }

    /**
     * Only shrinks, never enlarges. Landscape bitmaps compare width and all others, squares
     * included, compare height. A 2160x1080 bitmap on a 1080x1920 screen gets scale 0.5, becomes
     * 1080x540, and is shifted down (1920 - 540) / 2 = 690px to centre it.
     */
    public final Matrix computeFitMatrix(Bitmap bmp) {
        float scale = 1;
        if (bmp.getWidth() > bmp.getHeight()) {
            if(bmp.getWidth() > screenWidth)
                scale = screenWidth/((float)bmp.getWidth());
        }else {
            if(bmp.getHeight() > screenHeight)
                scale = screenHeight/((float)bmp.getHeight());
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((screenWidth - (scale * bmp.getWidth())) / 2, (screenHeight - (scale * bmp.getHeight())) / 2);
        return matrix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bmp = buildBitmap();
        Matrix matrix = computeFitMatrix(bmp);
        canvas.drawBitmap(bmp, matrix, null);
    }

    public void setupMatrix(Matrix matrix) {
    }

    public void setAntialias(float antialias) {
        this.antialias = antialias;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setColorFill(int colorFill) {
        this.colorFill = colorFill;
        invalidate();
    }

    public void setFactor(float factor) {
        this.factor = factor;
        invalidate();
    }

    public void setHeightScreen(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setPath(Path p) {
        this.path = p;
    }

    public void setStrokeWidth(float stroke) {
        this.strokeWidth = stroke;
        invalidate();
    }

    public void setWidthScreen(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
