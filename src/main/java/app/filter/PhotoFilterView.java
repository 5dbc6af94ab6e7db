/*
 * Renders a bitmap with one per-pixel effect chosen by a mode number and scaled by an intensity.
 * The constructor copies the source pixels once into an int array; every effect reads that copy
 * through clamped lookups and writes into a fresh bitmap. onDraw renders once and keeps the result
 * until setMode or setIntensity releases it, while setSetUpMatrix only changes where the kept
 * result is drawn. getPreview renders a separate bitmap that belongs to the caller.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * The glitch tool's image: draws the bitmap through the set-up matrix with one effect mode, whose
 * strength is the intensity (the intensity bar, 0–100). Modes: -1 none; 0 RGB, 1 RB, 2 GB,
 * 3 RG (those channels shifted apart); 4 negative; 5 swirl; 6 pixelate; 9 emboss; 10 sepia;
 * 11 bulge; 12 cross stitch; 13 glitch (slices shifted sideways); 14 neon (glowing edges);
 * 15 droste (the picture's border repeated inwards); 16 scanlines; 17 red paper; 18 colour tint
 * (hue from the strength); 19 TV VHS. Modes 7 and 8 leave the image as it is. It starts on mode 0,
 * the list's first entry, which the glitch screen shows selected.
 */
public class PhotoFilterView extends View {
    /** Per channel shift mode: red, green and blue offsets (x, y) in units of the shift distance. */
    private static final int[][] CHANNEL_SHIFTS = {
            {-1, 0, 0, 1, 1, 0}, {-1, 0, 0, 0, 1, 0}, {0, 0, -1, 0, 1, 0}, {-1, 0, 1, 0, 0, 0}};

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int w;
    private final int h;
    /**
     * Snapshot of the source pixels taken in the constructor, so later edits to the bitmap do not
     * reach the effects.
     */
    private final int[] src;
    private Matrix matrix = new Matrix();
    /**
     * Cached rendering for onDraw. Null means it must be rendered again, and release recycles it,
     * so it must never be handed out.
     */
    private Bitmap result;
    private int mode = 0;
    private int intensity;

    public PhotoFilterView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
    }

    public void setSetUpMatrix(Matrix matrix) {
        this.matrix = matrix;
        // Only the placement changes, so the cached rendering stays valid and is not released.
        invalidate();
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
        // The cached rendering depends on the intensity, so it is recycled and the next onDraw
        // renders again.
        release();
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        release();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rendering is lazy: several setters called in a row cost one full pass, done at the next
        // draw.
        if (result == null) {
            result = getResultBitmap();
        }
        canvas.drawBitmap(result, matrix, paint);
    }

    public Bitmap getPreview() {
        // Renders afresh instead of returning the cache, so the caller may keep or recycle the
        // bitmap without affecting onDraw.
        return getResultBitmap();
    }

    /** Renders the current mode into a new bitmap of the source's size. */
    public Bitmap getResultBitmap() {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alpha always comes from the source pixel and only the colour from pixel().
                // Effects that touch the top byte, such as the bitwise negation of mode 4,
                // therefore leave transparency as it was.
                out[y * w + x] = src[y * w + x] & 0xff000000 | pixel(x, y) & 0xffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Drops the rendering kept for drawing; the source bitmap stays its owner's. */
    public void release() {
        if (result != null) {
            result.recycle();
            result = null;
        }
    }

    private int pixel(int x, int y) {
        float s = intensity / 100f;
        // d is the shift distance and block the cell size; both grow with intensity and the
        // shorter side. Intensity 50 on a 1000x800 image gives d = round(50*800/500) = 80 and
        // block = round(50*800/300) = 133. At intensity 0 they fall to their floors of 1 and 2.
        int d = Math.max(1, Math.round(intensity * Math.min(w, h) / 500f));
        int block = Math.max(2, Math.round(intensity * Math.min(w, h) / 300f));
        float cx = w / 2f;
        float cy = h / 2f;
        float r = (float) Math.hypot(x - cx, y - cy);
        float radius = Math.min(w, h) / 2f;
        int c = at(x, y);
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Each row holds an x and y factor per channel, and each channel is read at the
                // point minus factor times d. In mode 0 with d 4, red comes from (x+4, y), green
                // from (x, y-4) and blue from (x-4, y).
                int[] o = CHANNEL_SHIFTS[mode];
                return Color.rgb(Color.red(at(x - o[0] * d, y - o[1] * d)),
                        Color.green(at(x - o[2] * d, y - o[3] * d)), Color.blue(at(x - o[4] * d, y - o[5] * d)));
            case 4:
                return ~c;
            case 5:
            case 11:
                // Pixels outside the inscribed circle are copied unchanged, and so is the exact
                // centre, where the angle is undefined.
                if (r >= radius || r == 0) {
                    return c;
                }
                double angle = Math.atan2(y - cy, x - cx);
                double from = r;
                if (mode == 5) {
                    // The added turn is largest at the centre and fades to zero at the rim. At s
                    // 1, a pixel halfway out is turned by 2π*0.25, a quarter turn.
                    angle += s * 2 * Math.PI * (1 - r / radius) * (1 - r / radius);
                } else {
                    // Sampling nearer the centre magnifies it. At s 1 a pixel halfway out reads
                    // from a quarter of the radius, while the rim keeps its own radius.
                    from = r * Math.pow(r / radius, s);
                }
                return at(Math.round(cx + (float) (from * Math.cos(angle))), Math.round(cy + (float) (from * Math.sin(angle))));
            case 6:
                // Every pixel takes the colour at its cell's middle; with block 10, x 23 reads x
                // 25.
                return at(x / block * block + block / 2, y / block * block + block / 2);
            case 9:
                // Luminance difference along the down-right diagonal, amplified 1 to 5 times by
                // intensity. Flat areas give mid grey 128.
                int v = 128 + Math.round((lum(at(x + 1, y + 1)) - lum(at(x - 1, y - 1))) * (1 + s * 4));
                v = clamp(v);
                return Color.rgb(v, v, v);
            case 10:
                int red = Color.red(c);
                int green = Color.green(c);
                int blue = Color.blue(c);
                int sepia = Color.rgb(clamp(.393f * red + .769f * green + .189f * blue),
                        clamp(.349f * red + .686f * green + .168f * blue), clamp(.272f * red + .534f * green + .131f * blue));
                // The sepia share runs from half at intensity 0 to all of it at 100.
                return mix(c, sepia, 0.5f + s / 2);
            case 12:
                int size = Math.max(4, block);
                int i = x % size;
                int j = y % size;
                // Keeps both diagonals of each cell, each reaching size/8 pixels to either side,
                // in the cell's centre colour; the rest of the cell is black. With size 16, that
                // means i and j within 2 of i == j or of i + j == 15.
                boolean stitch = Math.abs(i - j) <= size / 8 || Math.abs(i + j - size + 1) <= size / 8;
                return stitch ? at(x / size * size + size / 2, y / size * size + size / 2) : Color.BLACK;
            case 13:
                int band = Math.max(2, h / 12);
                // Rows are grouped into bands a twelfth of the height. About one band in three,
                // chosen by its hash, is shifted sideways by a fixed amount in -3d..3d (-6..6 for
                // d 2). Red is moved a further d.
                int slice = hash(y / band) % 3 == 0 ? hash(y / band + 99) % (6 * d + 1) - 3 * d : 0;
                return Color.rgb(Color.red(at(x + slice - d, y)), Color.green(at(x + slice, y)), Color.blue(at(x + slice, y)));
            case 14:
                float edge = Math.min(1f, (float) Math.hypot(lum(at(x + 1, y)) - lum(at(x - 1, y)),
                        lum(at(x, y + 1)) - lum(at(x, y - 1))) / 255f * (2 + s * 8));
                return Color.rgb(clamp(Color.red(c) * 2 * edge), clamp(Color.green(c) * 2 * edge), clamp(Color.blue(c) * 2 * edge));
            case 15:
                double k = 0.5 + s * 0.4;
                double m = Math.max(Math.abs(x - cx) / cx, Math.abs(y - cy) / cy);
                if (m == 0) {
                    return c;
                }
                // m is the position between centre 0 and border 1. The scale k^-n, with n =
                // floor(log m / log k), pushes every point out into the outer ring between k and
                // 1. With k 0.5 and m 0.3, n is 1 and the pixel reads from m 0.6.
                double scale = Math.pow(k, -Math.floor(Math.log(m) / Math.log(k)));
                return at((int) Math.round(cx + (x - cx) * scale), (int) Math.round(cy + (y - cy) * scale));
            case 16:
                int period = 2 + intensity / 10;
                // The period grows with intensity. At 50 it is 7 rows, and the first 3 of each
                // period are darkened by 0.2 + 0.6*0.5 = 0.5.
                return y % period < period / 2 ? mix(c, Color.BLACK, 0.2f + s * 0.6f) : c;
            case 17:
                // Luminance picks a point on a ramp from dark red to pale, which is blended in by
                // half up to fully.
                return mix(c, mix(Color.rgb(90, 0, 10), Color.rgb(255, 235, 225), lum(c) / 255f), 0.5f + s / 2);
            case 18:
                // Intensity 0..100 spans the hue circle from 0 to 360 degrees, with the pixel's
                // luminance as brightness.
                int tint = Color.HSVToColor(new float[]{intensity * 3.6f, 1f, lum(c) / 255f});
                return mix(c, tint, 0.5f);
            case 19:
                // Groups of four rows are jittered by d when their hash falls on one in eight. The
                // channels are then split by d to either side, and every even row is darkened by a
                // quarter.
                int jitter = hash(y / 4) % 8 == 0 ? d : 0;
                int tv = Color.rgb(Color.red(at(x + jitter - d, y)), Color.green(at(x + jitter, y)), Color.blue(at(x + jitter + d, y)));
                return y % 2 == 0 ? mix(tv, Color.BLACK, 0.25f) : tv;
            default:
                return c;
        }
    }

    /** The source pixel at (x, y), clamped to the image. */
    private int at(int x, int y) {
        // Coordinates outside the image take the nearest edge pixel, so the shifts and samples
        // above may go past the border without bounds checks.
        return src[Math.min(Math.max(y, 0), h - 1) * w + Math.min(Math.max(x, 0), w - 1)];
    }

    private static float lum(int c) {
        // Weighted luminance of the colour, from 0 to 255.
        return 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }

    private static int mix(int a, int b, float t) {
        // Linear blend per channel, where t 0 gives a and 1 gives b. The result is opaque;
        // getResultBitmap restores the alpha.
        return Color.rgb(clamp(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                clamp(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                clamp(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    /** A fixed pseudo-random number (0 or more) for a slice or line index. */
    private static int hash(int n) {
        // The product wraps on overflow. The unsigned shift and the 15-bit mask keep the result
        // within 0..32767, so the % uses above never see a negative number.
        return (n * 1103515245 + 12345 >>> 16) & 0x7fff;
    }
}
