/*
 * Builds one still picture from four bitmaps and shows it. refresh blurs the background over the
 * whole frame, lays the foreground into the window rectangle, keeps it only where the mask is
 * bright, and then draws the frame on top, all at the frame's pixel size. Every setter stores its
 * value and calls refresh, so each change rebuilds the whole picture, while onDraw only draws the
 * cached result through the matrix. foregroundBitmap and backgroundBitmap keep the pictures as
 * they were passed in; setForeground and setBackground change only foreground and background,
 * which are the ones drawn.
 */
package app.inject.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture-in-picture frame. The background fills the frame, blurred; the foreground covers the
 * frame's window (the white part of the mask, whose bounds come in through setCoverRect)
 * and shows only inside the mask; the frame is drawn over both. Everything is composed at the
 * frame's size, and the matrix places it in the view.
 */
public class EditableOverlayView extends View {

    public interface OverlayTapListener {
        void onTap();
    }

    public Bitmap foregroundBitmap, backgroundBitmap;
    public Bitmap foreground, background;
    public Bitmap frame, maskAlpha;
    /**
     * Recycled and replaced on every refresh, so nothing outside should hold on to this bitmap;
     * getBitmap hands out a copy instead.
     */
    public Bitmap composed;
    public Matrix matrix = new Matrix();
    /**
     * Null until setCoverRect is called; while it is null, the foreground fills the whole frame.
     */
    public float[] coverRect;
    /** The blur bar starts at 50. */
    public int blur = 50;
    public OverlayTapListener tapListener;

    public EditableOverlayView(Context context, Bitmap foreground, Bitmap background, Bitmap frame, Bitmap mask) {
        super(context);
        this.foregroundBitmap = this.foreground = foreground;
        this.backgroundBitmap = this.background = background;
        this.frame = frame;
        // the mask is white where the foreground shows: its red channel becomes the alpha
        int[] pixels = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // White 0xFFFFFFFF becomes 0xFF000000 and black becomes 0. A grey with red 0x80 gives
            // alpha 0x80, so soft mask edges fade the foreground. The colour bits are cleared,
            // leaving only the alpha that DST_IN reads.
            pixels[i] = (pixels[i] & 0x00FF0000) << 8;
        }
        maskAlpha = Bitmap.createBitmap(pixels, mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        // Composes at once, so composed is set before the view is first drawn.
        refresh();
    }

    public void setMatrix(Matrix matrix) {
        // Only redraws: the matrix places the composed picture but does not change it, so no
        // refresh is needed.
        this.matrix = matrix;
        invalidate();
    }

    /** minX, minY, maxX, maxY of the window, in the frame's pixels. */
    public void setCoverRect(float[] rect) {
        // The array is stored as given and read again on every later refresh.
        coverRect = rect;
        refresh();
    }

    /** 0 (sharp) to 100. */
    public void setBlur(int blur) {
        this.blur = blur;
        refresh();
    }

    /** A newly picked picture becomes both the foreground and the background. */
    public void setSourceBitmap(Bitmap bitmap) {
        foregroundBitmap = foreground = bitmap;
        backgroundBitmap = background = bitmap;
        refresh();
    }

    public void setForeground(Bitmap bitmap) {
        foreground = bitmap;
        refresh();
    }

    public void setBackground(Bitmap bitmap) {
        background = bitmap;
        refresh();
    }

    /** The foreground as it came in, before any filter. */
    public Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setOnTapListener(OverlayTapListener listener) {
        tapListener = listener;
    }

    /** The composed picture at the frame's size. */
    public Bitmap getBitmap() {
        if (composed == null) {
            refresh();
        }
        // A copy, because the next refresh or release recycles composed and would spoil a bitmap
        // handed out directly.
        return composed.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void release() {
        if (composed != null) {
            // refresh calls this just before storing the new picture, and onDraw skips drawing
            // while composed is null.
            composed.recycle();
            composed = null;
        }
    }

    public void refresh() {
        // The frame's size sets the output size whatever the view's size is; the matrix alone
        // handles display.
        int width = frame.getWidth(), height = frame.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The blurred bitmap may be much smaller than background. It is stretched over the
        // rectangle that cover computes from background's own size, so it keeps background's
        // proportions.
        canvas.drawBitmap(blurred(background, blur), null, cover(background, new RectF(0, 0, width, height)), paint);

        Bitmap window = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas windowCanvas = new Canvas(window);
        // maxX and maxY are inclusive pixel indexes, hence the +1: a window from 10 to 109 is 100
        // pixels wide.
        RectF bounds = coverRect == null ? new RectF(0, 0, width, height)
                : new RectF(coverRect[0], coverRect[1], coverRect[2] + 1, coverRect[3] + 1);
        // The clip cuts off the parts of the cover rectangle that spill past the window.
        windowCanvas.clipRect(bounds);
        windowCanvas.drawBitmap(foreground, null, cover(foreground, bounds), paint);
        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps what window already holds and multiplies its alpha by the mask's, stretched
        // over the frame, so the foreground vanishes wherever the mask is black.
        windowCanvas.drawBitmap(maskAlpha, null, new RectF(0, 0, width, height), maskPaint);
        // Drawn only after masking, so the blurred background stays visible wherever the mask is
        // black.
        canvas.drawBitmap(window, 0, 0, null);
        window.recycle();

        canvas.drawBitmap(frame, 0, 0, null);
        // Must come before the assignment, since release recycles whatever composed holds at that
        // moment.
        release();
        composed = result;
        invalidate();
    }

    /** The rectangle, centred on target, that the bitmap fills to cover target with its own ratio. */
    public static RectF cover(Bitmap bitmap, RectF target) {
        // The larger of the two ratios makes both sides at least as big as the target, so the
        // bitmap spills past one pair of edges. Example: 200x100 into 100x100 gives scale 1 and a
        // 200x100 rectangle running from x -50 to 150.
        float scale = Math.max(target.width() / bitmap.getWidth(), target.height() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        return new RectF(target.centerX() - w / 2, target.centerY() - h / 2, target.centerX() + w / 2, target.centerY() + h / 2);
    }

    /** A box blur, run twice on a copy at most 256 pixels wide; the radius grows with amount. */
    public static Bitmap blurred(Bitmap source, int amount) {
        // Zero or below returns the same bitmap, not a copy.
        if (amount <= 0) {
            return source;
        }
        // A 1024-pixel-wide source gets scale 0.25 and becomes 256 wide; narrower sources keep
        // their size.
        float scale = Math.min(1f, 256f / source.getWidth());
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        // The radius is amount/8, and at least 1: the default 50 gives 6, a 13-pixel window, and
        // 100 gives 12.
        int w = small.getWidth(), h = small.getHeight(), radius = Math.max(1, amount / 8);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Four passes alternate rows and columns, so each direction is box-blurred twice, which
        // weights neighbours in a triangle rather than evenly.
        for (int pass = 0; pass < 4; pass++) {
            // horizontal then vertical, alternately
            boolean rows = pass % 2 == 0;
            int lines = rows ? h : w, length = rows ? w : h;
            // A fresh output array for each pass means every pass reads only the previous pass's
            // pixels.
            int[] out = new int[pixels.length];
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // At the edges the window is cut short and n counts only the pixels actually
                    // read, so border pixels average fewer neighbours instead of dark padding.
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int c = pixels[rows ? line * w + k : k * w + line];
                        // Unsigned shift, because alpha sits in the sign bit.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                    out[rows ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            pixels = out;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (composed != null) {
            // composed is at frame size; the matrix alone scales it and places it in the view.
            canvas.drawBitmap(composed, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift counts as a tap, even one that ends a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
            tapListener.onTap();
        }
        // Returning true keeps the whole gesture coming to this view after ACTION_DOWN.
        return true;
    }
}
