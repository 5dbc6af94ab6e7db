package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.drarerix.face.app.common.CircleSizePaint;

import app.editor.ui.StickerView2;
import app.eraser.ui.CardUtils;
import app.inject.callback.ItemAdapter;
import app.inject.ui.ItemBinder;
import app.inject.core.TaskResult;
import app.inject.core.TextDrawer;
import app.inject.core.TextStickerView;
import app.sticker.gesture.RotationDetector;
import app.sticker.model.StickerCollection;
import app.sticker.model.StickerData;
import app.bitmap.util.BitmapUtils;
import app.tools.session.EditorSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@TargetApi(13)
public class FrameEditorActivity extends d.n.a.d_2 implements ItemBinder {
    public Bitmap maskBitmap;
    public RelativeLayout canvasContainer;
    public Matrix baseMatrix;
    public Matrix imageMatrix;
    public ItemAdapter itemAdapter;
    public Matrix transformMatrix;
    public SeekBar sizeSeekBar;
    public RelativeLayout bottomLayout;
    public CanvasView editorView;
    public boolean hasChanges;
    public Animation slideUpAnimation;
    public RelativeLayout toolbarLayout;
    public SeekBar opacitySeekBar;
    public SeekBar hardnessSeekBar;
    public Animation slideDownAnimation;
    public StickerCollection stickerCollection;
    public Button[] toolButtons;
    public FrameLayout overlayContainer;
    public View headerView;
    public View footerView;
    public l.a.a.a.a.a effectEngine;
    public EditorSession editorSession;
    public int actionRepost;
    public SeekBar blurSeekBar;
    public Bitmap previewBitmap;
    public TextView progressText;
    public Bitmap maskBitmap3;
    public CircleSizePaint circleSizePaint;
    public Bitmap sourceBitmap;
    public ImageButton actionButton;
    public String logTag = "Editor";
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionEdit = 3;
    public d.n.a.d_2 hostActivity = this;
    public Context appContext = this;
    public int bitmapMode = 2;
    public Matrix frameMatrix = new Matrix();
    public Matrix overlayMatrix = new Matrix();
    public int canvasHeight = 0;
    public int canvasWidth = 0;
    /**
     * -1 means nothing is selected. drawContent then skips previewBitmap and maskBitmap3, and
     * output sizing follows sourceBitmap.
     */
    public int selectedIndex = -1;
    public boolean isInitialized = false;
    public boolean hasPendingStickers = false;
    public boolean isBusy = false;

    /**
     * Draws the edited image through baseMatrix, turns pan and rotation gestures into changes of
     * that matrix, and renders it again at output size for saving.
     */
    public class CanvasView extends View {
        public float fitHeight;
        public float fitScale;
        public float lastTouchX;
        public float lastTouchY;
        public float offsetX;
        public float offsetY;
        public float maxHeight;
        public float maxWidth;
        public float defaultScale;
        public int maxOutputSize = 1280;
        public RectF imageBounds = new RectF();
        public RectF clipRect2 = new RectF();
        public int activeIndex = -1;
        public RectF boundsRect = new RectF();
        /**
         * Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
         */
        public Paint bitmapPaint = new Paint(3);
        public Paint maskPaint = new Paint(3);
        public float[] mapPoints = new float[2];
        public RectF clipBounds = new RectF();
        public Paint overlayPaint = new Paint(3);
        public float[] imageCenterPoints = new float[2];
        public PointF anchorPoint = new PointF();
        public Path eraserPath = new Path();
        public Path bitmapPath = new Path();
        /** Whether the rotation guide lines are shown. */
        public boolean isDragging = false;
        public RectF clipRect = new RectF();
        /** Last angle reported by the rotation detector. */
        public float blurRadius = 0.0F;
        /** Angle distance, in degrees, within which the guide lines appear. */
        public float hardness = 4.0F;

        public class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
            public PanGestureListener() {
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as previous minus current position, so negating
                // it moves the image with the finger.
                FrameEditorActivity.this.baseMatrix.postTranslate(-distanceX, -distanceY);
                // Refreshes imageBounds and the decorate views before the redraw, so they match
                // the new translation.
                CanvasView.this.updateBounds();
                CanvasView.this.invalidate();
                return true;
            }
        }

        public RotationDetector.OnRotationListener rotationListener = new RotationDetector.OnRotationListener() {
            // Rotates the image about its mapped centre by the change in the detector's angle
            // since the previous event, and sets isDragging to say whether the guide lines are
            // drawn.
            @Override
            public void onRotation(RotationDetector detector) {
                float detectorAngle = detector.getAngle();
                float currentRotation = CanvasView.this.getRotationDegrees(FrameEditorActivity.this.baseMatrix);

                // Show the guide lines when the image is close to a multiple of 90 degrees
                if (currentRotation == 0.0F || currentRotation == 90.0F || currentRotation == 180.0F || currentRotation == -180.0F || currentRotation == -90.0F) {
                    // At an exact multiple of 90 degrees, a change smaller than hardness neither
                    // rotates nor updates blurRadius. The change therefore builds up until it
                    // passes the threshold, and then the whole amount is applied at once. For
                    // example, at 90 degrees with blurRadius 10, an angle of 13 holds, and an
                    // angle of 15 rotates by -5.
                    if (Math.abs(CanvasView.this.blurRadius - detectorAngle) < CanvasView.this.hardness) {
                        CanvasView.this.isDragging = true;
                        return;
                    }
                }

                if (Math.abs(currentRotation - CanvasView.this.blurRadius + detectorAngle) < CanvasView.this.hardness) {
                    CanvasView.this.isDragging = true;
                }

                if (Math.abs(90.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.hardness) {
                    CanvasView.this.isDragging = true;
                }

                if (Math.abs(180.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.hardness) {
                    CanvasView.this.isDragging = true;
                }

                if (Math.abs(-180.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.hardness) {
                    CanvasView.this.isDragging = true;
                }

                if (Math.abs(-90.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.hardness) {
                    CanvasView.this.isDragging = true;
                } else {
                    CanvasView.this.isDragging = false;
                }

                PointF canvasCenter = CanvasView.this.getCenterOfImage();
                // Storing detectorAngle after the rotation makes the next event's delta relative
                // to this one, so successive events add up.
                FrameEditorActivity.this.baseMatrix.postRotate(CanvasView.this.blurRadius - detectorAngle, canvasCenter.x, canvasCenter.y);
                CanvasView.this.blurRadius = detectorAngle;
                CanvasView.this.invalidate();
            }
        };
        public Paint guidePaint = new Paint();
        public int blurRadius2 = 0;
        public int rotationSteps = 0;
        public float focusX = 0.0F;
        public float focusY = 0.0F;
        public Matrix savedMatrix = new Matrix();
        public Path guidePath = new Path();
        public Path guidePathB = new Path();
        public float canvasWidthF;
        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        public float imageWidth;
        public float imageHeight;
        public RotationDetector rotationDetector;

        public CanvasView(Context context) {
            super(context);
            // SRC_IN keeps only the source pixels that fall where the layer already has pixels.
            // The image drawn with maskPaint is therefore cut to the shape of previewBitmap.
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The canvas width is captured once here. Later changes to canvasWidth do not affect
            // fitsViewHeight or the output sizing.
            this.canvasWidthF = FrameEditorActivity.this.canvasWidth;
            this.updateViewBounds();
            this.layoutImage();
            this.scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener());
            this.gestureDetector = new GestureDetector(context, new PanGestureListener());
            // sourceBitmap must already be set when the view is constructed.
            this.imageWidth = FrameEditorActivity.this.sourceBitmap.getWidth();
            this.imageHeight = FrameEditorActivity.this.sourceBitmap.getHeight();
            this.rotationDetector = new RotationDetector(this.rotationListener);
            this.clipRect.set(0.0F, 0.0F, this.imageWidth, this.imageHeight);
            // Dash length scales with the canvas: a width of 1080 gives 27 px dashes and gaps with
            // a 4.5 px stroke. A width of 0 falls back to 5.
            float dashLength = FrameEditorActivity.this.canvasWidth / 40.0F;
            if (dashLength <= 0.0F) {
                dashLength = 5.0F;
            }

            float strokeWidth = dashLength / 6.0F;
            if (strokeWidth <= 0.0F) {
                strokeWidth = 5.0F;
            }

            this.guidePaint.setStrokeWidth(strokeWidth);
            this.guidePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0.0F));
            this.guidePaint.setStyle(Paint.Style.STROKE);
            this.buildGuideLines();
        }

        public final void updateBounds() {
            // imageBounds is the bitmap rectangle in view coordinates after baseMatrix, while
            // clipRect2 stays in bitmap coordinates.
            this.imageBounds.set(0.0F, 0.0F, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight());
            FrameEditorActivity.this.baseMatrix.mapRect(this.imageBounds);
            this.clipRect2.set(0.0F, 0.0F, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight());
            FrameEditorActivity.this.transformDecorateViews(FrameEditorActivity.this.getDisplayMatrix());
        }

        public final void drawContent(Canvas canvas) {
            if (FrameEditorActivity.this.selectedIndex != -1) {
                this.clipBounds.set(0.0F, 0.0F, FrameEditorActivity.this.canvasWidth, FrameEditorActivity.this.canvasHeight);
                if (FrameEditorActivity.this.previewBitmap != null && !FrameEditorActivity.this.previewBitmap.isRecycled()) {
                    // The separate layer (flag 31 is ALL_SAVE_FLAG) makes SRC_IN combine only with
                    // previewBitmap and not with whatever the canvas held before. restoreToCount
                    // then composites the layer.
                    int saveCount = canvas.saveLayer(this.clipBounds, null, 31);
                    canvas.drawBitmap(FrameEditorActivity.this.previewBitmap, FrameEditorActivity.this.transformMatrix, this.overlayPaint);
                    if (FrameEditorActivity.this.sourceBitmap != null && !FrameEditorActivity.this.sourceBitmap.isRecycled()) {

                        // maskBitmap replaces sourceBitmap only in bitmapMode 0 or 2, and only
                        // while it exists and is not recycled. Otherwise sourceBitmap is drawn.
                        if (FrameEditorActivity.this.maskBitmap == null || FrameEditorActivity.this.maskBitmap.isRecycled()) {
                            canvas.drawBitmap(FrameEditorActivity.this.sourceBitmap, FrameEditorActivity.this.baseMatrix, this.maskPaint);
                        } else if (FrameEditorActivity.this.bitmapMode != 0 && FrameEditorActivity.this.bitmapMode != 2) {
                            canvas.drawBitmap(FrameEditorActivity.this.sourceBitmap, FrameEditorActivity.this.baseMatrix, this.maskPaint);
                        } else {
                            canvas.drawBitmap(FrameEditorActivity.this.maskBitmap, FrameEditorActivity.this.baseMatrix, this.maskPaint);
                        }

                    }

                    canvas.restoreToCount(saveCount);
                }

                // maskBitmap3 is drawn last with its own matrix, so it sits above the masked
                // image.
                if (FrameEditorActivity.this.maskBitmap3 != null && !FrameEditorActivity.this.maskBitmap3.isRecycled()) {
                    canvas.drawBitmap(FrameEditorActivity.this.maskBitmap3, FrameEditorActivity.this.imageMatrix, this.bitmapPaint);
                }
            } else if (FrameEditorActivity.this.sourceBitmap != null && !FrameEditorActivity.this.sourceBitmap.isRecycled()) {
                if (FrameEditorActivity.this.maskBitmap == null || FrameEditorActivity.this.maskBitmap.isRecycled()) {
                    canvas.drawBitmap(FrameEditorActivity.this.sourceBitmap, FrameEditorActivity.this.baseMatrix, this.bitmapPaint);
                } else if (FrameEditorActivity.this.bitmapMode != 0 && FrameEditorActivity.this.bitmapMode != 2) {
                    canvas.drawBitmap(FrameEditorActivity.this.sourceBitmap, FrameEditorActivity.this.baseMatrix, this.bitmapPaint);
                } else {
                    canvas.drawBitmap(FrameEditorActivity.this.maskBitmap, FrameEditorActivity.this.baseMatrix, this.bitmapPaint);
                }

            }
            // The guide paths are kept in image coordinates and mapped through baseMatrix on every
            // draw, so they follow pans and rotations. This also runs when drawing into the output
            // canvas.
            if (this.isDragging) {
                this.guidePath.transform(FrameEditorActivity.this.baseMatrix, this.eraserPath);
                this.guidePathB.transform(FrameEditorActivity.this.baseMatrix, this.bitmapPath);
                canvas.drawPath(this.eraserPath, this.guidePaint);
                canvas.drawPath(this.bitmapPath, this.guidePaint);
            }
        }

        public PointF getCenterOfImage() {
            // The same PointF is returned on every call and overwritten by the next call, so
            // callers that keep it must copy it.
            if (this.anchorPoint == null) {
                this.anchorPoint = new PointF();
            }

            if (this.imageCenterPoints == null) {
                this.imageCenterPoints = new float[2];
            }

            this.imageCenterPoints[0] = this.imageWidth / 2.0F;
            this.imageCenterPoints[1] = this.imageHeight / 2.0F;
            FrameEditorActivity.this.baseMatrix.mapPoints(this.imageCenterPoints);
            this.anchorPoint.set(this.imageCenterPoints[0], this.imageCenterPoints[1]);
            return this.anchorPoint;

        }

        /**
         * Needs previewBitmap and transformMatrix to be set. The returned array is the shared
         * mapPoints buffer and is overwritten on each call.
         */
        public float[] getCenterOfMask() {
            mapPoints[0] = FrameEditorActivity.this.previewBitmap.getWidth() / 2.0F;
            mapPoints[1] = FrameEditorActivity.this.previewBitmap.getHeight() / 2.0F;
            FrameEditorActivity.this.transformMatrix.mapPoints(this.mapPoints);
            return this.mapPoints;
        }

        public float getOffsetX() {
            return this.offsetX;
        }

        public float getOffsetY() {
            return this.offsetY;
        }

        /** Rotation of the matrix in whole degrees. */
        public float getRotationDegrees(Matrix matrix) {
            float[] values = new float[9];
            matrix.getValues(values);
            // Index 1 is MSKEW_X, which holds -sin for a rotation, so a matrix built with
            // postRotate(30) reports -30. The multiplier is 180/π. Rounding to whole degrees is
            // what lets the listener compare exactly against 0, ±90 and 180.
            return Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
        }

        /**
         * True when the bitmap, scaled to the canvas width, is no taller than fitHeight. For
         * example, a canvas width of 1080 and a 2000x1500 bitmap give scale 0.54 and height 810,
         * which fits when fitHeight is at least 810.
         */
        public boolean fitsViewHeight(Bitmap bitmap) {
            float scale = this.canvasWidthF / bitmap.getWidth();
            return this.fitHeight >= bitmap.getHeight() * scale;
        }

        public void restoreSavedMatrix() {
            FrameEditorActivity.this.baseMatrix.set(this.savedMatrix);
            this.updateBounds();
            this.invalidate();
        }

        public void applyMatrixToImage(Matrix matrix) {
            // Bakes the matrix into a new filtered bitmap and hands it to setResultBitmap.
            // sourceBitmap itself is left unchanged.
            Bitmap newBitmap = Bitmap.createBitmap(FrameEditorActivity.this.sourceBitmap, 0, 0, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight(), matrix, true);

            FrameEditorActivity.setResultBitmap(FrameEditorActivity.this, newBitmap);
        }

        /**
         * Renders the edited image with its stickers, texts and watermark, saves it
         * and returns the path of the saved file.
         */
        public final String saveImage() {
            // Longest side of the output, in pixels as returned by CardUtils.toPixels for
            // maxOutputSize.
            int maxSize = CardUtils.toPixels(FrameEditorActivity.this.appContext, this.maxOutputSize);
            float paddingX;
            float paddingY;
            float outputScale;
            Bitmap outputBitmap;
            Canvas outputCanvas;
            if (FrameEditorActivity.this.selectedIndex == -1) {
                float imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
                float imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
                float viewScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.sourceBitmap)) {
                    viewScale = this.canvasWidthF / FrameEditorActivity.this.sourceBitmap.getWidth();
                    // paddingX and paddingY are the view coordinates of the image's top-left
                    // corner, which become the output's origin.
                    paddingX = (int) ((FrameEditorActivity.this.canvasWidth - this.maxWidth) / 2.0F);
                } else {
                    viewScale = this.fitHeight / FrameEditorActivity.this.sourceBitmap.getHeight();
                    paddingX = FrameEditorActivity.this.canvasWidth / 2.0F - FrameEditorActivity.this.sourceBitmap.getWidth() * viewScale / 2.0F;
                }
                // The vertical centre includes getTopOffset, so it has to match how the image is
                // placed on screen or the output will be shifted.
                paddingY = (FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getTopOffset(FrameEditorActivity.this)) / 2.0F
                        - FrameEditorActivity.this.sourceBitmap.getHeight() * viewScale / 2.0F;

                int scaledWidth = (int) (imageW * viewScale);
                int scaledHeight = (int) (imageH * viewScale);
                // Scales the on-screen size so the longer side equals maxSize. For example,
                // 1080x810 on screen with maxSize 1280 gives outputScale of about 1.185 and an
                // output of 1280x960.
                outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * outputScale);
                int outputHeight = (int) (scaledHeight * outputScale);
                // If truncation produces a zero dimension, the on-screen size is used instead,
                // because createBitmap rejects a size of 0.
                outputBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth, outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                outputCanvas = new Canvas(outputBitmap);
                Matrix matrix = new Matrix();
                matrix.reset();
                // Translating before scaling moves the image corner to the origin in view units,
                // and only then enlarges to output pixels.
                matrix.postTranslate(-paddingX, -paddingY);
                matrix.postScale(outputScale, outputScale);
                outputCanvas.setMatrix(matrix);
            } else {
                // With an item selected, the output is sized by maskBitmap3 and starts at the view
                // offset.
                paddingX = this.offsetX;
                paddingY = this.offsetY;
                float frameW = FrameEditorActivity.this.maskBitmap3.getWidth();
                float frameH = FrameEditorActivity.this.maskBitmap3.getHeight();
                float frameScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.maskBitmap3)) {
                    frameScale = Math.min(this.maxWidth / frameW, this.maxHeight / frameH);
                } else {
                    frameScale = this.defaultScale;
                }
                int scaledWidth = (int) (frameW * frameScale);
                int scaledHeight = (int) (frameH * frameScale);
                outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * outputScale);
                int outputHeight = (int) (scaledHeight * outputScale);
                outputBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth, outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                outputCanvas = new Canvas(outputBitmap);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postTranslate(-paddingX, -paddingY);
                matrix.postScale(outputScale, outputScale);
                outputCanvas.setMatrix(matrix);
            }

            // Stickers and texts are drawn after the base content so they end up on top.
            this.drawContent(outputCanvas);
            outputCanvas.save();

            for (int index = 0; index < FrameEditorActivity.this.overlayContainer.getChildCount(); index++) {
                Matrix matrix = new Matrix();
                View child = FrameEditorActivity.this.overlayContainer.getChildAt(index);
                if (child instanceof StickerView2) {
                    StickerView2 stickerView = (StickerView2) child;
                    StickerData stickerData = stickerView.getStickerData();
                    matrix.set(stickerData.getMatrix());
                    matrix.postTranslate(-paddingX, -paddingY);
                    matrix.postScale(outputScale, outputScale);
                    // setMatrix replaces the whole canvas matrix. Each child's own matrix gets the
                    // same padding and scale as the base image so it lines up with it.
                    outputCanvas.setMatrix(matrix);
                    Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
                    if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                        outputCanvas.drawBitmap(stickerBitmap, stickerData.posX, stickerData.posY, stickerView.stickerPaint);
                    }
                } else if (child instanceof TextStickerView) {
                    TaskResult textData = ((TextStickerView) child).getTextData();
                    // An empty text result keeps the identity matrix and is placed by the padding
                    // and scale alone.
                    if (!textData.isEmpty()) {
                        matrix.set(textData.getMatrix());
                    }

                    matrix.postTranslate(-paddingX, -paddingY);
                    matrix.postScale(outputScale, outputScale);
                    outputCanvas.setMatrix(matrix);
                    TextDrawer.draw(outputCanvas, textData, FrameEditorActivity.this.canvasWidth);
                }
            }

            // The restore brings back the base matrix, so the watermark is placed in the same
            // view-based coordinates as the image.
            outputCanvas.restore();

            if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this) != null && !FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).isHidden()) {
                outputCanvas.drawText(FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkText(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionX(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionY(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkTextPaint());
            }

            // Translucent output is saved as PNG
            if (FrameEditorActivity.this.editorView.bitmapPaint.getAlpha() < 255 || FrameEditorActivity.this.editorView.overlayPaint.getAlpha() < 255) {
                // JPEG has no alpha channel, so any translucency in either paint switches the
                // output to PNG. This method only ever sets the flag to true.
                FrameEditorActivity.setOverlayLocked(FrameEditorActivity.this, true);
            }

            // The millisecond timestamp names the file. Two saves within the same millisecond
            // would write to the same path.
            String filepath = Environment.getExternalStorageDirectory().toString()
                    + FrameEditorActivity.this.getString(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.string.directory)
                    + String.valueOf(System.currentTimeMillis())
                    + (FrameEditorActivity.isOverlayLocked(FrameEditorActivity.this) ? ".png" : ".jpg");

            new File(filepath).getParentFile().mkdirs();

            // Write failures are only printed, and the path is returned either way.
            try {
                OutputStream stream = new FileOutputStream(filepath);
                if (FrameEditorActivity.isOverlayLocked(FrameEditorActivity.this)) {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }

                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The bitmap is recycled once written, so only the file outlives this call.
            outputBitmap.recycle();
            return filepath;
        }

        /**
         * Renders the edited image with its stickers into a new bitmap.
         */
        public Bitmap createOutputBitmap() {
            // Same sizing as saveImage, but draws no texts or watermark, writes no file, and
            // leaves the returned bitmap to the caller.
            int maxSize = CardUtils.toPixels(FrameEditorActivity.this.appContext, this.maxOutputSize);
            float paddingX;
            float paddingY;
            float outputScale;
            Bitmap outputBitmap;
            Canvas outputCanvas;
            if (FrameEditorActivity.this.selectedIndex == -1) {
                float imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
                float imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
                float viewScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.sourceBitmap)) {
                    viewScale = this.canvasWidthF / FrameEditorActivity.this.sourceBitmap.getWidth();
                    paddingX = (int) ((FrameEditorActivity.this.canvasWidth - this.maxWidth) / 2.0F);
                } else {
                    viewScale = this.fitHeight / FrameEditorActivity.this.sourceBitmap.getHeight();
                    paddingX = FrameEditorActivity.this.canvasWidth / 2.0F - FrameEditorActivity.this.sourceBitmap.getWidth() * viewScale / 2.0F;
                }
                paddingY = (FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getTopOffset(FrameEditorActivity.this)) / 2.0F
                        - FrameEditorActivity.this.sourceBitmap.getHeight() * viewScale / 2.0F;

                int scaledWidth = (int) (imageW * viewScale);
                int scaledHeight = (int) (imageH * viewScale);
                outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * outputScale);
                int outputHeight = (int) (scaledHeight * outputScale);
                // Keeps the on-screen size for any dimension that truncates to zero.
                if (outputWidth > 0) {
                    scaledWidth = outputWidth;
                }
                if (outputHeight > 0) {
                    scaledHeight = outputHeight;
                }
                if (FrameEditorActivity.getStickerIndex(FrameEditorActivity.this) == -6) {
                    // 850 px margin on every side of the output
                    scaledWidth += 1700;
                    scaledHeight += 1700;
                    outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    // The margin in view units is 850 / outputScale, for example about 717 at
                    // scale 1.185. Moving the padding back by that amount places the image 850 px
                    // inside the output.
                    float margin = 850 / outputScale;
                    paddingX = -(margin - paddingX);
                    paddingY = -(margin - paddingY);
                } else {
                    outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                }
                outputCanvas = new Canvas(outputBitmap);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postTranslate(-paddingX, -paddingY);
                matrix.postScale(outputScale, outputScale);
                outputCanvas.setMatrix(matrix);
            } else {
                paddingX = this.offsetX;
                paddingY = this.offsetY;
                float frameW = FrameEditorActivity.this.maskBitmap3.getWidth();
                float frameH = FrameEditorActivity.this.maskBitmap3.getHeight();
                float frameScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.maskBitmap3)) {
                    frameScale = Math.min(this.maxWidth / frameW, this.maxHeight / frameH);
                } else {
                    frameScale = this.defaultScale;
                }
                int scaledWidth = (int) (frameW * frameScale);
                int scaledHeight = (int) (frameH * frameScale);
                outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * outputScale);
                int outputHeight = (int) (scaledHeight * outputScale);
                if (outputWidth > 0) {
                    scaledWidth = outputWidth;
                }
                if (outputHeight > 0) {
                    scaledHeight = outputHeight;
                }
                if (FrameEditorActivity.getStickerIndex(FrameEditorActivity.this) == -6) {
                    // 850 px margin on every side of the output
                    scaledWidth += 1700;
                    scaledHeight += 1700;
                    outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    float margin = 850 / outputScale;
                    paddingX = -(margin - paddingX);
                    paddingY = -(margin - paddingY);
                } else {
                    outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                }
                outputCanvas = new Canvas(outputBitmap);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postTranslate(-paddingX, -paddingY);
                matrix.postScale(outputScale, outputScale);
                outputCanvas.setMatrix(matrix);
            }

            this.drawContent(outputCanvas);
            outputCanvas.save();

            for (int index = 0; index < FrameEditorActivity.this.overlayContainer.getChildCount(); index++) {
                Matrix matrix = new Matrix();
                View child = FrameEditorActivity.this.overlayContainer.getChildAt(index);
                if (child instanceof StickerView2) {
                    StickerView2 stickerView = (StickerView2) child;
                    StickerData stickerData = stickerView.getStickerData();
                    matrix.set(stickerData.getMatrix());
                    matrix.postTranslate(-paddingX, -paddingY);
                    matrix.postScale(outputScale, outputScale);
                    outputCanvas.setMatrix(matrix);
                    Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
                    if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                        outputCanvas.drawBitmap(stickerBitmap, stickerData.posX, stickerData.posY, stickerView.stickerPaint);
                    }
                }
            }

            outputCanvas.restore();

            // trimBitmap is applied only in the margin case, so the extra transparent border is
            // removed again.
            if (FrameEditorActivity.getStickerIndex(FrameEditorActivity.this) == -6) {
                return BitmapUtils.trimBitmap(outputBitmap);
            }
            return outputBitmap;
        }
    }
}
