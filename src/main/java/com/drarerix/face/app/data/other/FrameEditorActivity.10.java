package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.CircleSizePaint;
import com.drarerix.face.app.home.button.border.DecorateView;
import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;
import photo.decor.model.items.effect.EffectParams;
import photo.decor.model.items.sticker.DecorateItem;
import photo.editor.core.module.data.storage.session.SessionStore;
import photo.editor.core.module.frames.FrameFragment;
import photo.editor.core.module.frames.adapter.FrameAdapter;
import app.inject.ui.ItemBinder;
import photo.editor.core.module.shared.items.ItemLoader;
import photo.editor.core.module.tools.navigation.NavigationHelper;
import photo.editor.core.module.tools.panel.PanelManager;
import photo.editor.core.module.views.ViewState;
import photo.editor.core.module.views.effect.BlurEraserView;
import photo.editor.core.module.views.effect.EffectController;
import photo.editor.core.module.views.effect.EffectOptions;
import photo.editor.core.module.views.eraser.EraserView;
import photo.editor.core.module.views.gesture.RotationDetector;

import java.io.File;

@TargetApi(13)
public class FrameEditorActivity extends d.n.a.d_2 implements ItemBinder {
    public FrameLayout frameContainer;
    public Bitmap maskBitmap;
    public LinearLayout mainToolLayout;
    public LinearLayout adjustLayout;
    public RelativeLayout layoutFull;
    public RelativeLayout layoutPadding;
    public Matrix baseMatrix;
    public LinearLayout selectionToolLayout;
    public Matrix imageMatrix;
    public FrameAdapter frameAdapter;
    public Matrix imageMatrix2;
    public EraserView eraserView;
    public RelativeLayout headerLayout;
    public CanvasView editorView;
    public boolean hasChange;
    public Animation btnShowAnim;
    public Animation btnHideAnim;
    public Animation toolShowAnim;
    public Animation toolHideAnim;
    public EffectController effectController;
    public Button[] bottomBtns;
    public FrameLayout stickerContainer;
    public float bottomInset;
    public SessionStore sessionStore;
    public ItemLoader itemLoader;
    public EffectOptions effectOptions;
    public View overlayView;
    public FrameFragment frameFragment;
    public String imagePath;
    public ViewState viewState;
    public PanelManager panelManager;
    public NavigationHelper navigationHelper;
    public EffectParams effectParams;
    public int editMode;
    public Bitmap previewBitmap;
    public TextView txtvToolbarMode;
    public Bitmap maskBitmap3;
    public RecyclerView frameRcv;
    public CircleSizePaint brushSizePaint;
    public Bitmap sourceBitmap;
    public RecyclerView patternRcv;
    public ImageButton btnClose;
    public String TAG = "Editor";
    public int SAVE_MODE = 4;
    public int SHARE_MODE = 5;
    public int REPEAT_MODE = 3;
    public Context context = this;
    public int initialMode = 2;
    public Matrix mAnimMatrix = new Matrix();
    public Matrix scaleFitMatrix = new Matrix();
    public int canvasHeight = 0;
    public int canvasWidth = 0;
    /**
     * -1 means no frame is selected. Touch panning, frame placement and frameRect all depend on
     * this value.
     */
    public int currentFrame = -1;
    public boolean hasCurrentItem = false;
    public boolean effectInstalled = false;
    public boolean hasStickers = false;
    public int selectedIndex2 = -1;

    /**
     * Editor canvas that maps drag, pinch and rotation gestures onto baseMatrix and keeps the
     * decorate views in step with it.
     */
    public class CanvasView extends View {
        public float maxHeight;
        public float baseScale;
        public float baseTranslateY;
        public float baseTranslateX;
        public float lastTouchX;
        public float lastTouchY;
        public float offsetX;
        public float offsetY;
        public float viewHeight;
        public float viewWidth;
        public float scale;
        public RectF tempRect = new RectF();
        public RectF boundsRect = new RectF();
        /**
         * -1 means no pointer is tracked.
         */
        public int activePointerId = -1;
        public RectF frameRect = new RectF();
        /**
         * Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, for smooth scaled bitmaps.
         */
        public Paint bitmapPaint = new Paint(3);
        public RectF maskRect = new RectF();
        public boolean outsideFrame = true;
        public Paint drawPaint = new Paint(3);
        public float[] point = new float[2];
        public Path clipPath = new Path();
        public Path maskPath = new Path();
        public boolean multiTouch = false;
        public RectF imageRect = new RectF();
        public float pinchDistance = 0.0F;
        public float maskType = 4.0F;
        public Paint guidePaint = new Paint();
        public int blurRadius = 0;
        /**
         * Net rotation in degrees from 90-degree turns, which setScaleMatrix(0) undoes.
         */
        public int rotation = 0;
        public float focusX = 0.0F;
        public float focusY = 0.0F;
        public Matrix savedMatrix = new Matrix();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public float availableWidth;
        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        public float imageW;
        public float imageH;
        public RotationDetector rotationDetector;

        /**
         * Right and bottom are clamped to the current image size, while left and top are used as
         * given. A crop whose clamped width or height is zero or negative changes nothing. After a
         * crop, maskBitmap is the cropped bitmap itself and imageW and imageH follow the new size.
         */
        public void cropBitmap(int left, int top, int right, int bottom) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            Bitmap oldBitmap = activity.sourceBitmap;
            float width = imageW;
            if (right > width) {
                right = (int) width;
            }
            float bottomValue = bottom;
            float height = imageH;
            if (bottomValue > height) {
                bottom = (int) height;
            }
            int cropWidth = right - left;
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    activity.sourceBitmap = Bitmap.createBitmap(oldBitmap, left, top, cropWidth, cropHeight);
                    FrameEditorActivity activity1 = FrameEditorActivity.this;
                    activity1.maskBitmap = activity1.sourceBitmap;
                    // These effect steps run only when the blur eraser view exists. Params are
                    // re-applied only when intensity or level is non-zero, and rendering restarts
                    // only for a positive pending effect id.
                    if (FrameEditorActivity.getBlurEraserView(activity1) != null) {
                        FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this)
                                .setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
                        if (FrameEditorActivity.getEffectParams(FrameEditorActivity.this).intensity != 0
                                || FrameEditorActivity.getEffectParams(FrameEditorActivity.this).level != 0) {
                            FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this)
                                    .applyParams(FrameEditorActivity.getEffectParams(FrameEditorActivity.this));
                        }
                        FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this)
                                .applyEffect(FrameEditorActivity.getSelectedIndex(FrameEditorActivity.this),
                                FrameEditorActivity.getEffectParams(FrameEditorActivity.this));
                        if (FrameEditorActivity.getPendingEffectId(FrameEditorActivity.this) > 0) {
                            FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this)
                                    .setEffectEnabledAndType(FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this).isEffectActive(),
                                    FrameEditorActivity.getPendingEffectId(FrameEditorActivity.this));
                            FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this).startRender();
                        }
                    }
                    FrameEditorActivity activity2 = FrameEditorActivity.this;
                    activity2.editorView.bitmapPaint.setAlpha(FrameEditorActivity.getOverlayOpacity(activity2));
                    // Bitmap.createBitmap can return the source instance itself when the crop
                    // covers the whole immutable bitmap. The old bitmap is therefore recycled only
                    // when a new one was made, since recycling the shared instance would leave
                    // sourceBitmap unusable.
                    if (oldBitmap != FrameEditorActivity.this.sourceBitmap) {
                        oldBitmap.recycle();
                    }
                    // Height and width are refreshed before setScaleMatrix(0), because layout and
                    // the guide lines read imageW and imageH.
                    imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
                    float newWidth = imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
                    imageRect.set(0.0F, 0.0F, newWidth, imageH);
                    updateViewBounds();
                    buildGuideLines();
                    setScaleMatrix(0);
                }
            }
        }

        // Computes the fit scale and offsets of the source bitmap and, with a frame selected, the frame placement.
        public void layoutImage() {
            if (FrameEditorActivity.this.sourceBitmap != null) {
                updateViewBounds();
                rotation = 0;
                FrameEditorActivity activity = FrameEditorActivity.this;
                availableWidth = activity.canvasWidth;
                Bitmap frameBitmap = activity.previewBitmap;
                float targetWidth;
                int targetHeightPx;
                if (frameBitmap == null) {
                    targetWidth = activity.sourceBitmap.getWidth();
                    targetHeightPx = FrameEditorActivity.this.sourceBitmap.getHeight();
                } else {
                    targetWidth = frameBitmap.getWidth();
                    targetHeightPx = FrameEditorActivity.this.previewBitmap.getHeight();
                }
                float targetHeight = targetHeightPx;
                float sourceWidth = FrameEditorActivity.this.sourceBitmap.getWidth();
                float sourceHeight = FrameEditorActivity.this.sourceBitmap.getHeight();
                // Scale at which the source covers the frame bitmap
                float coverScale = Math.max(targetWidth / sourceWidth, targetHeight / sourceHeight);
                // When the header offset is zero the header height dimension is used in its place,
                // so maxHeight then subtracts the header height twice.
                float headerOffset = FrameEditorActivity.getHeaderOffset(FrameEditorActivity.this) == 0
                        ? getResources()
                        .getDimension(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.dimen.header_height)
                        : FrameEditorActivity.getHeaderOffset(FrameEditorActivity.this);
                maxHeight = FrameEditorActivity.this.canvasHeight - getResources()
                        .getDimension(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.dimen.frame_editor_padding_bitmap)
                        - FrameEditorActivity.getBottomInset(FrameEditorActivity.this) - getResources()
                        .getDimension(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.dimen.header_height)
                        - headerOffset;
                FrameEditorActivity activity1 = FrameEditorActivity.this;
                Bitmap originalBitmap = activity1.maskBitmap3;
                boolean fits;
                int width;
                int height;
                // Fit and scale use maskBitmap3 when present, otherwise the source. The no-frame
                // baseMatrix below always uses the source size.
                if (originalBitmap == null) {
                    fits = fitsViewHeight(activity1.sourceBitmap);
                    width = FrameEditorActivity.this.sourceBitmap.getWidth();
                    height = FrameEditorActivity.this.sourceBitmap.getHeight();
                } else {
                    fits = fitsViewHeight(originalBitmap);
                    width = FrameEditorActivity.this.maskBitmap3.getWidth();
                    height = FrameEditorActivity.this.maskBitmap3.getHeight();
                }
                // updateViewBounds has just set viewWidth to canvasWidth, so offsetX is 0 in the
                // width-fit branch. In the height-fit branch, maxHeight 1500 and height 3000 give
                // scale 0.5. With canvasWidth 1080 and width 2000, offsetX is then 540 - 500 = 40.
                if (fits) {
                    scale = availableWidth / width;
                    offsetX = (int) ((FrameEditorActivity.this.canvasWidth - viewWidth) / 2.0F);
                } else {
                    float heightScale = scale = maxHeight / height;
                    offsetX = FrameEditorActivity.this.canvasWidth / 2.0F - width * heightScale / 2.0F;
                }
                FrameEditorActivity activity2 = FrameEditorActivity.this;
                // The vertical centre is taken at (canvasHeight + bottomInset) / 2, not at the
                // middle of the area above the inset.
                offsetY = (activity2.canvasHeight + FrameEditorActivity.getBottomInset(activity2)) / 2.0F - height * scale / 2.0F;
                FrameEditorActivity activity3 = FrameEditorActivity.this;
                // Without a frame, baseMatrix maps the source bitmap straight to the view, fitted
                // and centred the same way.
                if (activity3.currentFrame == -1) {
                    if (activity3.baseMatrix == null) {
                        activity3.baseMatrix = new Matrix();
                    }
                    FrameEditorActivity.this.baseMatrix.reset();
                    if (fitsViewHeight(FrameEditorActivity.this.sourceBitmap)) {
                        baseScale = availableWidth / FrameEditorActivity.this.sourceBitmap.getWidth();
                        baseTranslateX = (int) ((FrameEditorActivity.this.canvasWidth - viewWidth) / 2.0F);
                    } else {
                        baseScale = maxHeight / FrameEditorActivity.this.sourceBitmap.getHeight();
                        FrameEditorActivity activity4 = FrameEditorActivity.this;
                        baseTranslateX = activity4.canvasWidth / 2.0F - activity4.sourceBitmap.getWidth() * baseScale / 2.0F;
                    }
                    FrameEditorActivity activity4 = FrameEditorActivity.this;
                    float centerY = (activity4.canvasHeight + FrameEditorActivity.getBottomInset(activity4)) / 2.0F;
                    float sourceHeightPx = FrameEditorActivity.this.sourceBitmap.getHeight();
                    float scaleValue = baseScale;
                    baseTranslateY = centerY - sourceHeightPx * scaleValue / 2.0F;
                    FrameEditorActivity.this.baseMatrix.postScale(scaleValue, scaleValue);
                    FrameEditorActivity.this.baseMatrix.postTranslate(baseTranslateX, baseTranslateY);
                } else {
                    if (activity3.baseMatrix == null) {
                        activity3.baseMatrix = new Matrix();
                    }
                    baseScale = scale;
                    FrameEditorActivity.this.baseMatrix.reset();
                    FrameEditorActivity.this.baseMatrix.postScale(coverScale, coverScale);
                }
                // The cover offsets centre the scaled source over the frame bitmap. For a
                // 1000x1000 frame and a 500x800 source, coverScale is max(2, 1.25) = 2 and the
                // scaled source is 1000x1600. That gives coverOffsetX 0 and coverOffsetY -(1600 -
                // 1000) / 2 = -300.
                float coverOffsetX = -(sourceWidth * coverScale - targetWidth) / 2.0F;
                float coverOffsetY = -(coverScale * sourceHeight - targetHeight) / 2.0F;
                FrameEditorActivity.this.imageMatrix = new Matrix();
                FrameEditorActivity.this.imageMatrix.reset();
                Matrix matrix = FrameEditorActivity.this.imageMatrix;
                float scaleValue1 = scale;
                matrix.postScale(scaleValue1, scaleValue1);
                FrameEditorActivity.this.imageMatrix.postTranslate(offsetX, offsetY);
                FrameEditorActivity.this.imageMatrix2 = new Matrix();
                FrameEditorActivity.this.imageMatrix2.reset();
                Matrix matrix1 = FrameEditorActivity.this.imageMatrix2;
                float scaleValue2 = scale;
                matrix1.postScale(scaleValue2, scaleValue2);
                FrameEditorActivity activity4 = FrameEditorActivity.this;
                // With a frame, baseMatrix becomes coverScale, then the screen scale, then the
                // screen offset plus the cover offsets. The photo then sits behind the frame,
                // which imageMatrix2 places on screen.
                if (activity4.currentFrame != -1) {
                    Matrix matrix2 = activity4.baseMatrix;
                    float scaleValue3 = scale;
                    matrix2.postScale(scaleValue3, scaleValue3);
                }
                float left = offsetX;
                float top = offsetY;
                FrameEditorActivity.this.imageMatrix2.postTranslate(left, top);
                FrameEditorActivity activity5 = FrameEditorActivity.this;
                if (activity5.currentFrame != -1) {
                    activity5.baseMatrix.postTranslate(left + coverOffsetX, top + coverOffsetY);
                    // frameRect holds the frame bounds in view coordinates, and onTouchEvent
                    // hit-tests ACTION_DOWN against it.
                    frameRect.set(0.0F, 0.0F, FrameEditorActivity.this.previewBitmap.getWidth(),
                            FrameEditorActivity.this.previewBitmap.getHeight());
                    FrameEditorActivity.this.imageMatrix2.mapRect(frameRect);
                }
                FrameEditorActivity activity6 = FrameEditorActivity.this;
                activity6.transformDecorateViews(activity6.getDisplayMatrix());
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors see every event before any early return, so pinch and scroll still
            // run in text mode and when no frame is selected.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            boolean textMode = FrameEditorActivity.isTextMode(FrameEditorActivity.this);
            int otherIndex = 0;
            // In text mode with undo allowed, the two-finger midpoint is kept as the pivot for
            // ZoomGestureListener. The event is then consumed without manual panning or rotation.
            if (textMode && FrameEditorActivity.isAllowUndo(FrameEditorActivity.this)) {
                if (event.getPointerCount() == 2) {
                    focusX = (event.getX(0) + event.getX(1)) / 2.0F;
                    focusY = (event.getY(0) + event.getY(1)) / 2.0F;
                }
                return true;
            }
            rotationDetector.handleTouch(event);
            int action = event.getAction();
            // Without a frame the view returns false, so after ACTION_DOWN it receives no more
            // events of that gesture.
            if (FrameEditorActivity.this.currentFrame == -1) {
                return false;
            }
            // 0 down, 1 up, 2 move, 3 cancel, 6 pointer up
            int maskedAction = action & 0xff;
            if (maskedAction != 0) {
                if (maskedAction != 1) {
                    if (maskedAction != 2) {
                        if (maskedAction != 3) {
                            if (maskedAction == 6) {
                                pinchDistance = 0.0F;
                                multiTouch = false;
                                // The pointer index comes from bits 8 to 15 of the action. When
                                // the tracked pointer lifts, tracking moves to the other of the
                                // first two pointers, and the last position is rebased to it so
                                // the image does not jump.
                                int pointerIndex = (action & 0xff00) >> 8;
                                if (event.getPointerId(pointerIndex) == activePointerId) {
                                    if (pointerIndex == 0) {
                                        otherIndex = 1;
                                    }
                                    lastTouchX = event.getX(otherIndex);
                                    lastTouchY = event.getY(otherIndex);
                                    activePointerId = event.getPointerId(otherIndex);
                                }
                            }
                        } else {
                            activePointerId = -1;
                            multiTouch = false;
                        }
                    } else {
                        // A drag that started outside frameRect does not move the image.
                        if (outsideFrame) {
                            return false;
                        }
                        int findPointerIndex = event.findPointerIndex(activePointerId);
                        float touchX = event.getX(findPointerIndex);
                        float touchY = event.getY(findPointerIndex);
                        FrameEditorActivity.this.baseMatrix.postTranslate(touchX - lastTouchX, touchY - lastTouchY);
                        checkTranslation();
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        invalidate();
                    }
                } else {
                    activePointerId = -1;
                    multiTouch = false;
                }
            } else {
                float touchX = event.getX();
                float touchY = event.getY();
                lastTouchX = touchX;
                lastTouchY = touchY;
                activePointerId = event.getPointerId(0);
                RectF bounds = frameRect;
                // Touches on the edge of frameRect count as inside.
                if (touchX >= bounds.left && touchX <= bounds.right && touchY >= bounds.top && touchY <= bounds.bottom) {
                    outsideFrame = false;
                } else {
                    outsideFrame = true;
                }
            }
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.transformDecorateViews(activity.getDisplayMatrix());
            postInvalidate();
            return true;
        }

        // Scales the given size to cover the view area and centres it.
        public void centerCrop(Matrix matrix, float width, float height) {
            // A 1080x1800 view and a 1000x1000 frame give max(1.08, 1.8) = 1.8 and a 1800x1800
            // result. translateX is then offsetX - 360, so the overflow is split evenly on both
            // sides.
            matrix.reset();
            float max = Math.max(viewWidth / width, viewHeight / height);
            float translateX = offsetX + (viewWidth - width * max) / 2.0F;
            float translateY = offsetY + (viewHeight - height * max) / 2.0F;
            matrix.postScale(max, max);
            matrix.postTranslate(translateX, translateY);
        }

        /**
         * The guides are in image coordinates: lines through the image centre that reach one fifth
         * past each edge. For imageW 1000 the horizontal guide runs from x -200 to 1200.
         */
        public final void buildGuideLines() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(imageW / 2.0F, -imageH / 5.0F);
            verticalGuide.lineTo(imageW / 2.0F, imageH * 6.0F / 5.0F);
            horizontalGuide.moveTo(-imageW / 5.0F, imageH / 2.0F);
            horizontalGuide.lineTo(imageW * 6.0F / 5.0F, imageH / 2.0F);
        }

        public void saveMatrix() {
            savedMatrix.set(FrameEditorActivity.this.baseMatrix);
        }

        public void updateViewBounds() {
            FrameEditorActivity activity = FrameEditorActivity.this;
            viewWidth = activity.canvasWidth;
            // The bottom inset is left out of the view height that centerCrop covers.
            viewHeight = activity.canvasHeight - activity.bottomInset;
            buildGuideLines();
        }

        public void setBlurBitmap(int radius) {
            // Negative radii become 0. An unchanged radius is skipped, so repeated slider values
            // do not blur again; because blurRadius starts at 0, a first call with 0 leaves
            // maskBitmap as it is. The blur goes to maskBitmap, and sourceBitmap stays unblurred.
            if (radius < 0) {
                radius = 0;
            }
            if (blurRadius != radius) {
                BlurFactor factor = new BlurFactor();
                factor.width = FrameEditorActivity.this.sourceBitmap.getWidth();
                factor.height = FrameEditorActivity.this.sourceBitmap.getHeight();
                factor.radius = radius;
                FrameEditorActivity activity = FrameEditorActivity.this;
                activity.maskBitmap = Blur.of(activity.context, activity.sourceBitmap, factor);
                blurRadius = radius;
                postInvalidate();
            }
        }

        /**
         * Unlike cropBitmap, this setter and the next two call the blur eraser view without a null
         * check, so it must exist. Only this one clears maskBitmap and skips startRender.
         */
        public void setBlurEraserBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.maskBitmap = null;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getBlurEraserView(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setBrushesBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getBlurEraserView(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this).startRender();
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setDispersionBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getBlurEraserView(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getBlurEraserView(FrameEditorActivity.this).startRender();
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        // 0 reset, 1 centre crop the frame, 2 rotate right, 3 rotate left, 4 flip horizontally, 5 flip vertically
        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix matrix = new Matrix();
            if (mode == 0) {
                // The overlay is turned back by the accumulated rotation before layoutImage sets
                // rotation to 0. Swapping these two steps would leave the overlay turned.
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).rotate(-rotation);
                }
                layoutImage();
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).refresh();
            } else if (mode == 1) {
                FrameEditorActivity activity = FrameEditorActivity.this;
                centerCrop(activity.baseMatrix, activity.previewBitmap.getWidth(), FrameEditorActivity.this.previewBitmap.getHeight());
            } else if (mode == 3) {
                rotation -= 90;
                matrix.postRotate(-90.0F, FrameEditorActivity.this.sourceBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.sourceBitmap.getHeight() / 2.0F);
                transformBitmap(matrix);
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).rotate(90.0F);
                }
            } else if (mode == 2) {
                rotation += 90;
                matrix.postRotate(90.0F, FrameEditorActivity.this.sourceBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.sourceBitmap.getHeight() / 2.0F);
                transformBitmap(matrix);
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).rotate(-90.0F);
                }
            } else if (mode == 4) {
                matrix.postScale(-1.0F, 1.0F, FrameEditorActivity.this.sourceBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.sourceBitmap.getHeight() / 2.0F);
                transformBitmap(matrix);
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).flip();
                }
            } else if (mode == 5) {
                matrix.postScale(1.0F, -1.0F, FrameEditorActivity.this.sourceBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.sourceBitmap.getHeight() / 2.0F);
                transformBitmap(matrix);
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).flip();
                }
            }
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.transformDecorateViews(activity.getDisplayMatrix());
            postInvalidate();
        }

        /**
         * Stores a new EffectParams built from params instead of the given instance.
         */
        public void updateEffectParams(EffectParams params) {
            FrameEditorActivity.setEffectParams(FrameEditorActivity.this, new EffectParams(params));
        }

        public class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
            public PanGestureListener() {}

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
                // onScroll distances are the previous minus the current position, hence the
                // negation to follow the finger.
                FrameEditorActivity.this.baseMatrix.postTranslate(-distanceX, -distanceY);
                CanvasView.refreshBounds(CanvasView.this);
                CanvasView.this.invalidate();
                return true;
            }
        }

        public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (FrameEditorActivity.isTextMode(FrameEditorActivity.this) && FrameEditorActivity.isAllowUndo(FrameEditorActivity.this)) {
                    CanvasView canvasView = CanvasView.this;
                    FrameEditorActivity.this.baseMatrix.postScale(scaleFactor, scaleFactor,
                            CanvasView.getFocusX(canvasView), CanvasView.getFocusY(CanvasView.this));
                    CanvasView.refreshBounds(CanvasView.this);
                    CanvasView.this.invalidate();
                    return true;
                }
                if (detector.isInProgress()) {
                    float[] centerOfMask = CanvasView.this.getCenterOfMask();
                    // Each scale step is clamped to 0.1..5 and pivots on the mask centre. The
                    // text-mode path above uses the stored focus and is not clamped.
                    float max = Math.max(0.1F, Math.min(scaleFactor, 5.0F));
                    FrameEditorActivity.this.baseMatrix.postScale(max, max, centerOfMask[0], centerOfMask[1]);
                } else {
                    float[] centerOfMask = CanvasView.this.getCenterOfMask();
                    float max = Math.max(0.1F, Math.min(scaleFactor, 5.0F));
                    FrameEditorActivity.this.baseMatrix.postScale(max, max, centerOfMask[0], centerOfMask[1]);
                }
                CanvasView.refreshBounds(CanvasView.this);
                CanvasView.this.invalidate();
                return true;
            }

            public ZoomGestureListener() {}
        }
    }

    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        /**
         * Connecting starts at construction; the scan is issued only once the connection is up.
         */
        public MediaScanner(Context context, File file, String mimeType) {
            filePath = file.getAbsolutePath();
            this.mimeType = mimeType;
            (connection = new MediaScannerConnection(context, this)).connect();
        }

        private void disconnectAfterScan(String path, Uri uri) {
            connection.disconnect();
        }

        /**
         * The file is scanned through the static scanFile helper, and its callback closes this
         * client's connection.
         */
        @Override
        public void onMediaScannerConnected() {
            MediaScannerConnection.scanFile(FrameEditorActivity.this, new String[]{filePath}, new String[]{mimeType},
                    (path, uri) -> disconnectAfterScan(path, uri));
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    public class DecorateChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Every DecorateView added gets a touch-up hook that applies the current display
            // matrix to its item. Other children are ignored.
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.TouchUpListener() {
                    @Override
                    public void onTouchUp(DecorateItem item) {
                        // The display matrix is read at touch-up time, not when the view was
                        // added.
                        item.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                    }
                });
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }
}
