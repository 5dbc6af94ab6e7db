/*
 * Draws a preview of a round brush: a filled circle whose radius, edge blur, color and opacity
 * come from the public fields. The setters store a value and call invalidate(). Each onDraw
 * rebuilds the Paint through updatePaint(), paints the circle into an offscreen bitmap, fills the
 * view with the gay_50 color resource, then copies the bitmap on top with the chosen alpha. When
 * show is false nothing is drawn, not even the background.
 */
package com.drarerix.face.app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CircleSizePaint extends View {

    /**
     * Opacity in the 0–255 range used by Paint.setAlpha, applied to the finished bitmap; default
     * 255.
     */
    public int alpha;
    public int color;
    /**
     * Circle radius in pixels (default 50), which is also the scale for the blur radius.
     */
    public int size;
    /**
     * Edge sharpness in percent: 100 or more gives a hard edge, and lower values give a wider
     * blur.
     */
    public int hardness;
    public boolean show;

    public Paint paint;

    public CircleSizePaint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSizePaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = Color.WHITE;
        size = 50;
        hardness = 100;
        show = true;
        alpha = 255;

        // Theme attributes are read only on API 29 (Q) and up. On older versions the color stays
        // white and paint remains null until the first onDraw builds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleSize, defStyleAttr, 0);
            applyStyledAttributes(typedArray);
            typedArray.recycle();
        }
    }

    public final void updatePaint() {
        paint = new Paint();
        paint.setColor(color);
        // The circle is always painted fully opaque; the user alpha is applied once, when the
        // finished bitmap is drawn with alphaPaint.
        paint.setAlpha(0xFF);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);

        // Blur radius = size × (100 − hardness) × 1.8 / 200, so size 50 and hardness 60 give
        // 50×40×1.8/200 = 18 px. Hardness of 0 or below is held at the value for 0, size × 0.9,
        // which is 45 px for size 50. A size of 0 or less gets no blur, since BlurMaskFilter
        // rejects a radius that is not positive.
        if(hardness < 100 && size>0) {
            if (hardness <=0) {
                paint.setMaskFilter(new BlurMaskFilter(size * 1.8f / 2f, BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter(size * (100 - hardness) * 1.8f / 200f, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }

    }

    public final void applyStyledAttributes(TypedArray typedArray) {
        // Index 0 of R.styleable.CircleSize is the color; if it is not set, the color stays white.
        color = typedArray.getColor(R.styleable.CircleSize_circleColor, Color.WHITE);
        updatePaint();
    }

    public int getAlphaPaint() {
        return alpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!show){
            return;
        }

        // Rebuilt on every frame, so values from the setters take effect on the next invalidate.
        updatePaint();


        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);
        Path path = new Path();
        // The radius is size itself, so the circle spans 2 × size. The center uses integer halves
        // of the view's width and height.
        path.addCircle(getWidth() / 2, getHeight() / 2, size, Path.Direction.CW);

        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bitmapCanvas.drawPath(path, paint);

        // The background fills the whole canvas before the bitmap is drawn, so nothing behind the
        // view shows through.
        canvas.drawColor(getResources().getColor(R.color.gay_50));

        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha);

        canvas.drawBitmap(bitmap, 0f,0f, alphaPaint);
    }

    /**
     * Returning false means the view consumes no touches, so events go on to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setAlphaPaint(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }
}
