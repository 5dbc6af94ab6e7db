/*
 * Decodes and rotates the picture, then hosts CutView, which holds all cut state, and
 * EraserFragment, which drives CutView through the EraserController methods and the undo and redo
 * callback. CutView works in picture pixels: touches are mapped back through the inverse of its
 * view matrix, so the outline and mask line up with the picture at any zoom. The invert button
 * flips CutView's rendering and tells the panel by a local broadcast; save asks CutView for the
 * cropped result and writes it.
 */
package com.drarerix.face.app.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.eraser.ui.EraserFragment;
import app.screen.UndoRedoCallback;
import app.ui.ToggleListener;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Cuts a region out of a picture. Started with the picture's file ("path"), its rotation in
 * degrees ("orientationImage") and the caller ("from"). The user outlines the region with a
 * finger, then may refine it with the eraser panel (EraserFragment: erase, redraw, zoom, size,
 * hardness, undo, redo); "invert" keeps the outside instead. Save writes the region, cropped to
 * its bounds and transparent outside, as a PNG to the app-private file tmp191119 and returns
 * RESULT_OK.
 */
public class CutActivity extends FragmentActivity {

    /**
     * A fixed name in the app's private files, so each save replaces the last one.
     */
    public static final String FILE_NAME = "tmp191119";
    /**
     * Starting brush size in view pixels and hardness on a 0 to 100 scale, where 100 means no soft
     * edge.
     */
    public static final int SIZE = 40, HARDNESS = 50;

    public CutView cutView;
    /**
     * Flipped by the invert button and mirrored into cutView and the panel.
     */
    public boolean inverted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_cut);
        Intent intent = getIntent();
        Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"));
        int orientation = intent.getIntExtra("orientationImage", 0);
        // An unreadable file ends the screen at once with no result set, so the caller gets a
        // cancel.
        if (bitmap == null) {
            finish();
            return;
        }
        if (orientation != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(orientation);
            // Builds a new, filtered bitmap; at 90 or 270 degrees width and height swap, and all
            // cutting is then done on this upright copy.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        }
        cutView = new CutView(this, bitmap);
        ((FrameLayout) findViewById(R.id.cut_view_container)).addView(cutView);

        // The panel starts from the same values as CutView's field defaults, so the two agree
        // before any change.
        EraserFragment eraser = EraserFragment.newInstance(SIZE, HARDNESS);
        eraser.setController(cutView);
        eraser.setCallback(new UndoRedoCallback() {
            @Override
            public void onUndo() {
                cutView.undo();
            }

            @Override
            public void onRedo() {
                cutView.redo();
            }
        });
        // commit schedules the add, so the panel is created after onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.cut_eraser_container, eraser).commit();

        // Back finishes with no result, the same as the unreadable-file case.
        findViewById(R.id.btnBack_cut).setOnClickListener(v -> finish());
        findViewById(R.id.btnSave_cut).setOnClickListener(v -> save());
        findViewById(R.id.btnInvert_cut).setOnClickListener(v -> {
            // the panel swaps its eraser and redraw buttons, so each still acts on what is shown
            inverted = !inverted;
            v.setSelected(inverted);
            cutView.setInverted(inverted);
            // Only receivers registered for this exact action and extra key get the new state.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("toggle-broadcastintent").putExtra("isToggle", inverted));
        });
    }

    public void save() {
        // Null means no outline yet or nothing kept; save then does nothing and the screen stays
        // open.
        Bitmap cut = cutView.getCutBitmap();
        if (cut == null) {
            return;
        }
        // MODE_PRIVATE replaces any earlier file of this name, and the stream is closed before the
        // result is set.
        try (OutputStream out = openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the screen stays open with no result.
            e.printStackTrace();
            return;
        }
        // The result holds no extra; the picture exists only in the file.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The picture and its mask (opaque where kept). Before the first outline there is no mask;
     * the first stroke draws the outline, closed when the finger lifts.
     */
    public static class CutView extends View implements EraserFragment.EraserController {
        public Bitmap source;
        /**
         * Same size as source and in picture pixels; only its alpha counts, black paint marking
         * kept pixels. It is null until the first outline closes, and that null is what selects
         * outline mode in onTouchEvent.
         */
        public Bitmap mask;
        /**
         * Maps picture pixels to view pixels: reset to a centred fit on size change, then changed
         * by pinch and drag in zoom mode.
         */
        public Matrix matrix = new Matrix();
        public Path outline = new Path();
        /**
         * Holds view pixels in zoom mode and picture pixels otherwise; every down resets it before
         * a move reads it.
         */
        public float lastX, lastY;
        /**
         * toolActive false means zoom mode, redrawTool picks drawing back over erasing, and
         * showSize turns on the size preview circle.
         */
        public boolean redrawTool, toolActive = true, inverted, showSize;
        public int size = SIZE, hardness = HARDNESS;
        /**
         * Whole-mask snapshots, one per stroke; each is a full-size bitmap.
         */
        public ArrayList<Bitmap> undoList = new ArrayList<>(), redoList = new ArrayList<>();
        /**
         * The panel's undo and redo buttons, null until attachView.
         */
        public ToggleListener buttons;
        public ScaleGestureDetector scaleDetector;

        public CutView(Context context, Bitmap source) {
            super(context);
            this.source = source;
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Only the matrix changes here; onTouchEvent redraws after every event.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Each size change refits the picture and drops any zoom or move: a 3000 by 4000
            // picture in a 1080 by 1600 view scales by min(0.36, 0.4) = 0.36 to 1080 by 1440 and
            // is moved down 80.
            matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
        }

        public void setInverted(boolean inverted) {
            this.inverted = inverted;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The gray shows through wherever masked() leaves the picture transparent.
            canvas.drawColor(Color.GRAY);
            canvas.save();
            // Everything until restore is drawn in picture pixels.
            canvas.concat(matrix);
            if (mask == null) {
                canvas.drawBitmap(source, 0, 0, null);
                Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
                line.setStyle(Paint.Style.STROKE);
                line.setColor(Color.RED);
                // Dividing by the scale keeps the outline about 3 screen pixels wide at any zoom:
                // at scale 0.36 it is 3 / 0.36 ≈ 8.3 picture pixels.
                line.setStrokeWidth(3 / scale());
                canvas.drawPath(outline, line);
            } else {
                canvas.drawBitmap(masked(), 0, 0, null);
            }
            canvas.restore();
            if (showSize) {
                Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
                circle.setColor(0x80FFFFFF);
                // In view pixels and centred on the view, with the brush size as its diameter, so
                // it shows the brush as it will look on screen.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, circle);
            }
        }

        /**
         * Only the x scale is read; the fit and the pinch both scale evenly and nothing rotates,
         * so it stands for the whole zoom.
         */
        public float scale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /** The picture where the mask keeps it (or, inverted, where it doesn't), transparent elsewhere. */
        public Bitmap masked() {
            // Working on a copy leaves source intact, so undo, redo and invert can blend again
            // from the original.
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            // DST_IN keeps the picture where the mask is opaque and DST_OUT where it is clear;
            // partial alpha from soft edges carries over in both.
            paint.setXfermode(new PorterDuffXfermode(inverted ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN));
            new Canvas(result).drawBitmap(mask, 0, 0, paint);
            return result;
        }

        /** The kept region cropped to its bounds, or null when nothing is kept. */
        public Bitmap getCutBitmap() {
            if (mask == null) {
                return null;
            }
            Bitmap result = masked();
            int w = result.getWidth(), h = result.getHeight();
            // Reads every pixel at once: w times h ints, which is 12 million ints for a 3000 by
            // 4000 picture.
            int[] pixels = new int[w * h];
            result.getPixels(pixels, 0, w, 0, 0, w, h);
            Rect bounds = null;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The top byte is alpha; any pixel that is not fully clear counts as kept, so
                    // faint soft edges widen the bounds.
                    if (pixels[y * w + x] >>> 24 != 0) {
                        if (bounds == null) {
                            // A first kept pixel at (5, 7) becomes the rectangle 5 to 6 by 7 to 8,
                            // so width() and height() come out 1.
                            bounds = new Rect(x, y, x + 1, y + 1);
                        } else {
                            // Both corners are added so the right and bottom edges stay one past
                            // the last kept pixel.
                            bounds.union(x, y);
                            bounds.union(x + 1, y + 1);
                        }
                    }
                }
            }
            // A fully clear result, as when everything is erased, gives null just like having no
            // mask.
            return bounds == null ? null : Bitmap.createBitmap(result, bounds.left, bounds.top, bounds.width(), bounds.height());
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Zoom mode never touches the mask or the outline.
            if (!toolActive) {
                // zoom: pinch to scale, one finger to move
                scaleDetector.onTouchEvent(event);
                // Moving only with one finger keeps a pinch from also dragging; the scale detector
                // handles two fingers.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                    // lastX and lastY are in view pixels here, so the drag is applied after the
                    // existing transform.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            // The inverse maps the finger from view pixels into picture pixels, so strokes land on
            // the same picture spot at any zoom.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            float x = point[0], y = point[1];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mask == null) {
                        outline.reset();
                        outline.moveTo(x, y);
                    } else {
                        // One snapshot per stroke, taken at its down, so one undo takes back a
                        // whole stroke; a new stroke also drops the redo history.
                        undoList.add(mask.copy(Bitmap.Config.ARGB_8888, true));
                        redoList.clear();
                        paintMask(x, y, x, y);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mask == null) {
                        outline.lineTo(x, y);
                    } else {
                        // Each move paints from the last point to the new one, both in picture
                        // pixels.
                        paintMask(lastX, lastY, x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Closing and filling the outline makes the first mask, which also ends
                    // outline mode; no snapshot is taken for this step, so undo cannot go back
                    // past the first outline.
                    if (mask == null) {
                        outline.close();
                        mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                        fill.setColor(Color.BLACK);
                        new Canvas(mask).drawPath(outline, fill);
                    } else {
                        paintMask(lastX, lastY, x, y);
                    }
                    // Refreshes the panel buttons after each finished stroke.
                    updateButtons();
                    break;
            }
            // Saved in picture pixels for the next move or up.
            lastX = x;
            lastY = y;
            invalidate();
            return true;
        }

        /** Erases from the mask or draws it back, with soft edges for low hardness. */
        public void paintMask(float fromX, float fromY, float toX, float toY) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // Brush sizes are in view pixels, so the stroke is divided by the scale: size 40 at
            // scale 0.5 paints 80 picture pixels wide, which looks 40 wide on screen.
            float width = size / scale();
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Blur radius is half the width times the softness: width 80 and hardness 50 give 80 /
            // 2 * 50 / 100 = 20, while hardness 100 gives 0 and a hard edge.
            float blur = width / 2 * (100 - hardness) / 100f;
            if (blur > 0) {
                paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
            }
            // The eraser clears mask alpha with DST_OUT, and redraw paints opaque black normally;
            // masked() reads the mask the other way round when inverted.
            if (!redrawTool) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }
            new Canvas(mask).drawLine(fromX, fromY, toX, toY, paint);
        }

        public void undo() {
            if (!undoList.isEmpty()) {
                // The current mask goes to the redo list before the snapshot replaces it, so redo
                // can bring it back; the lists swap bitmaps and never copy them.
                redoList.add(mask);
                mask = undoList.remove(undoList.size() - 1);
                updateButtons();
                invalidate();
            }
        }

        public void redo() {
            if (!redoList.isEmpty()) {
                // Mirrors undo: the current mask goes back on the undo list.
                undoList.add(mask);
                mask = redoList.remove(redoList.size() - 1);
                updateButtons();
                invalidate();
            }
        }

        public void updateButtons() {
            if (buttons != null) {
                // setVisible follows whether undo has anything and setMuted whether redo has
                // anything; what each call shows is up to the panel.
                buttons.setVisible(!undoList.isEmpty());
                buttons.setMuted(!redoList.isEmpty());
            }
        }

        @Override
        public void setSize(int size) {
            this.size = size;
            // Shows the preview circle while the size is being changed; finishSizeChange hides it
            // again.
            showSize = true;
            invalidate();
        }

        @Override
        public void finishSizeChange() {
            showSize = false;
            invalidate();
        }

        @Override
        public void setHardness(int hardness) {
            // Takes effect from the next painted segment; nothing on screen shows hardness, so no
            // redraw is needed.
            this.hardness = hardness;
        }

        @Override
        public void finishHardnessChange() {
        }

        @Override
        public void setToolActive(boolean active) {
            // Turning the tool off sends touches to zoom and pan.
            toolActive = active;
            if (active) {
                updateButtons();
            }
        }

        @Override
        public void attachView(ToggleListener view) {
            // The panel hands over its buttons here, and they are brought up to date at once.
            buttons = view;
            updateButtons();
        }

        @Override
        public void selectEraserTool() {
            redrawTool = false;
        }

        @Override
        public void selectRedrawTool() {
            redrawTool = true;
        }
    }
}
