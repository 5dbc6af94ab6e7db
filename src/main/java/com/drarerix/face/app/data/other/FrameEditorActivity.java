/*
 * Runs a single-photo editor screen. It loads one picture from the launch extras or a private temp
 * file, fits it onto the inner CanvasView between header and footer, and layers stickers, texts, a
 * frame and a watermark over it. Each tool opens as a fragment over the canvas and hands its
 * result back through a callback, which replaces sourceBitmap through setBlurEraserBitmap and
 * rebuilds the watermark. The activity, the canvas and every tool share sourceBitmap, maskBitmap,
 * baseMatrix, selectedIndex and bitmapMode. onCreate's steps must keep their order, because the
 * canvas reads the loaded image and later steps read the canvas.
 */
package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.CircleSizePaint;
import com.drarerix.face.app.data.SaveAndShareActivity;
import com.drarerix.face.app.data.model.WaterMarkView;
import app.imaging.core.model.params.EffectParams;
import app.picker.ImagePicker;
import app.inject.ui.ItemBinder;
import app.sticker.shop.EditorHelper;
import app.media.ui.MotionEditFragment;
import app.sticker.overlay.CropFragment;
import app.sticker.overlay.OverlayFragment;
import app.screen.BaseCardAdapter;
import app.eraser.ui.ImageAdapter;
import app.editor.ui.PerspectiveCropView;
import app.editor.ui.StickerView2;
import app.brush.editor.BrushFragment;
import app.glitch.eraser.EraserView;
import app.editor.FilterAdapter;
import app.filter.ui.FilterFragment;
import app.photo.editor.kit.tools.filter.StickerSelectionHandler;
import app.glitch.GlitchFragment;
import app.glitch.AssetItem;
import java.util.ArrayList;
import java.util.List;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.drarerix.face.app.home.button.border.DecorateView;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import app.glitch.WatermarkProvider;
import photo.editor.app.core.data.repository.FrameRepository;
import app.media.ui.LoadingDialog;
import photo.editor.app.core.frame.FrameImageFragment;
import app.eraser.ui.CardUtils;
import app.border.ui.DialogUtils;
import app.editor.ui.EditTextHidingAdapter;
import android.content.ActivityNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.android.gms.ads.AdSize;
import com.drarerix.face.app.ui.widgets.TextViewWithFont;
import photo.kit.core.ads.AdBanner;
import photo.kit.core.decor.layer.DecorateData;
import photo.kit.core.decor.layer.DecorateMatrix;
import photo.studio.app.feature.items.cache.AssetCache;
import app.sticker.StickerFragment;
import app.common.PathResolver;
import photo.studio.app.feature.storage.ads.AdPolicy;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import android.media.MediaScannerConnection;
import android.net.Uri;
import androidx.fragment.app.FragmentTransaction;
import permissions.dispatcher.PermissionRequest;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import com.drarerix.face.app.common.base.ShopActivity;
import studio.base.kit.ads.AdHelper;
import app.image.loader.helper.asset.bitmap.AssetBitmapLoader;
import app.ui.BitmapMatrices;
import app.bitmap.util.ActivityUtils;
import app.media.file.FilePathResolver;
import java.io.FileNotFoundException;
import app.border.ui.BorderBitmapFragment;
import app.inject.ui.ColorAdapter;
import app.inject.core.PipFragment;
import app.blur.editor.StoragePermissionHelper;
import com.drarerix.face.app.domain.CutActivity;
import app.blur.editor.BlurEditFragment;
import photo.editor.kit.tools.frame.overlay.AdManager;
import photo.editor.kit.tools.media.blend.BlendModeFragment;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import app.sticker.shop.GlobalConfig;
import editor.photo.app.feature.edit.filter.FullFragment;
import editor.photo.app.feature.motion.background.BackgroundLoader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import app.screen.ScreenSizes;
import com.drarerix.face.app.filter.ui.HistoryManager;
import android.graphics.DashPathEffect;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import app.inject.core.TaskResult;
import app.inject.core.TextDrawer;
import app.inject.core.TextStickerView;
import app.sticker.gesture.RotationDetector;
import app.sticker.model.StickerData;
import app.media.ui.BitmapUtils;
import java.io.FileOutputStream;
import java.io.OutputStream;
import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

/**
 * Editor screen for frames, stickers, overlays and watermarks.
 * Editor screen that holds the working bitmap, the tool buttons and the panels, and opens each
 * tool as a fragment layered over the editor view.
 * Lint's API-level checks treat this whole class as targeting API 13.
 * Only suppresses lint checks for API 13 calls and has no effect at run time.
 */
/** Editor screen for frames, stickers, overlays and watermarks. */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemBinder {

    /** Renders the blur eraser bitmap off the main thread and hands it to the canvas. */
    public class BlurEraserTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Runs on the worker thread. createOutputBitmap draws the current image, any frame and
         * every StickerView2 in overlayContainer into one new bitmap, so the stickers become
         * pixels of the result rather than separate views.
         */
        @Override
        public Bitmap doInBackground(Void... params) {
            return FrameEditorActivity.this.editorView.createOutputBitmap();
        }

        /**
         * Runs on the main thread once rendering ends. The dialog shown in onPreExecute is closed
         * first. The sticker views are then cleared, because their content is now inside the
         * bitmap, and only after that does the bitmap replace the source image.
         */
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).dismiss();
            FrameEditorActivity.this.stickerContainer.removeAllViews();
            // childViews holds the text stickers that removeNonStickerViews took out before
            // rendering. They are put back as live views, so texts stay editable instead of being
            // baked into the image.
            if (!FrameEditorActivity.getPendingViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.accessAddChildViews(FrameEditorActivity.this);
            }
            // No sticker is active after the flatten, so a later copy or eraser action cannot
            // reach a view that was just removed from the container.
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this, null);
            // setBlurEraserBitmap drops maskBitmap, makes this bitmap the new sourceBitmap, hands
            // it to the filter fragment, updates the stored image size and refits the canvas
            // through setScaleMatrix(0).
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading indicator is shown on the main thread before doInBackground starts, and
            // onPostExecute dismisses it again when the result arrives.
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).show();
        }
    }

    /**
     * iconResIds and iconResIdsSelected are parallel: the same index gives a tool's normal and
     * selected icon, so both must keep the same order and length, ten entries each.
     */
    public static final int[] iconResIds;
    public static final int[] iconResIdsSelected;
    public FrameLayout stickerEditContainer;
    public LinearLayout alphaBar;
    /**
     * The working picture. loadInitialImage or storeBitmaps fills it, each tool result replaces it
     * through setBlurEraserBitmap, and CanvasView reads its size for layout, saving and cropping,
     * so most screen paths need it to be non-null. onDestroy recycles it.
     */
    public Bitmap sourceBitmap;
    public LinearLayout blurBar;
    public LinearLayout eraserModeLayout;
    public LinearLayout mainToolbar;
    public ImageButton redrawModeButton;
    public RelativeLayout canvasContainer;
    public ImageButton zoomModeButton;
    public RelativeLayout rootLayout;
    // --- Slider Button
    public LinearLayout effectPanel;
    public ImageButton eraserButton;
    /**
     * Maps sourceBitmap pixels to screen pixels. CanvasView.layoutImage rebuilds it from the fit
     * scale and offsets, pan, pinch and rotate gestures post changes onto it, and saveMatrix and
     * restoreSavedMatrix snapshot and roll it back around sticker editing.
     */
    public Matrix baseMatrix;
    public LinearLayout layoutTransparent;
    /**
     * Copied from the fromFrame extra in readIntentExtras. When it is -6, createOutputBitmap
     * widens the output by a margin on every side and trims the widened result afterwards.
     */
    public int activeTool;
    public Matrix savedMatrix;
    public Bundle extras;
    public Matrix displayMatrix;
    public SeekBar alphaSeekBar;
    public LinearLayoutManager horizontalLayoutManager;
    public EraserView eraserView;
    public LinearLayoutManager patternLayoutManager;
    public StickerView2 overlayStickerView;
    public RecyclerView patternRecycler;
    public RelativeLayout overlayPanel;
    public View selectedToolView;
    /**
     * The CanvasView inside canvasContainer. refreshCanvas swaps in a new instance, so a reference
     * kept from before that call may point to a view that is no longer on screen.
     */
    public CanvasView editorView;
    public LinearLayout textHeaderLayout;
    public boolean isEraserActive;
    public Animation slideUpAnimation;
    public RelativeLayout textContainer;
    public boolean isBlurMode;
    public Animation slideDownAnimation;
    public SeekBar blurSeekBar;
    public boolean isEraserMode;
    public Animation fadeInAnimation;
    public SeekBar foregroundSeekBar;
    public boolean isOverlayMode;
    public Animation fadeOutAnimation;
    public SeekBar backgroundSeekBar;
    public StickerView2 overlayView;
    public SeekBar opacitySeekBar;
    /**
     * The filtered version of sourceBitmap. Drawing and the tool launchers use it instead of the
     * source only while it is alive and bitmapMode is 0 or 2. setBlurEraserBitmap sets it to null,
     * so a new tool result is drawn unfiltered until the filter fragment reports again.
     */
    public Bitmap maskBitmap;
    public Button[] toolButtons;
    public SeekBar stickerBlurSeekBar;
    public FrameLayout stickerContainer;
    public ImagePicker imagePicker;
    public FrameLayout eraserStickerContainer;
    public Bitmap overlayBitmap;
    public GPUImage imageProcessor;
    public OverlayFragment overlayFragment;
    public AdManager adManager;
    public boolean watermarkRemoved;
    public float scale;
    public String[] frameNames;
    public ViewFlipper editorFlipper;
    public ImageView loadingView;
    public ImageView overlayImage;
    public StickerView2 activeStickerView;
    public BrushFragment brushFragment;
    public PerspectiveCropView perspectiveCropView;
    public FilterAdapter filterAdapter;
    public View overlayOptionsView;
    public FilterFragment filterFragment;
    public View watermarkPanel;
    public GPUImage previewProcessor;
    public BaseCardAdapter frameCardAdapter;
    public HorizontalScrollView bottomScrollView;
    /**
     * Id of the toolbar button whose page is open, or -1 for none. myClickHandler compares each
     * click with it: a second click on the same button closes the page and resets the id to -1.
     */
    public int selectedButtonId;
    public BaseCardAdapter backgroundCardAdapter;
    public List<AssetItem> frameItems = new ArrayList<>();
    public String currentFilePath;
    public WaterMarkView waterMarkView;
    public GlitchFragment glitchFragment;
    public boolean isReady;
    public MotionEditFragment motionEditFragment;
    public CropFragment cropFragment;
    public EditorHelper editorHelper;
    public float blurAmount;
    public int selectedMode;
    public Bitmap deleteIconBitmap;
    public int frameIndex;
    public Bitmap scaleIconBitmap;
    public EffectParams effectParams;
    public SeekBar sizeSeekBar;
    public int screenWidth;
    public LinearLayout stickerOptionsPanel;
    public SeekBar hardnessSeekBar;
    public TextView opacityLabel;
    public TextView sizeLabel;
    public Bitmap originalBitmap;
    public ImageAdapter imageAdapter;
    public TextView hardnessLabel;
    public Bitmap foregroundBitmap;
    public RecyclerView imageRecycler;
    public CircleSizePaint circleSizePaint;
    public Bitmap backgroundBitmap;
    public RecyclerView frameRecycler;
    public ImageButton undoButton;
    public FrameLayout overlayContainer;
    public LinearLayout brushPanel;
    public String logTag = "Editor";
    public int frameSpanCount = 4;
    public int stickerSpanCount = 5;
    public int patternSpanCount = 3;
    public FragmentActivity hostActivity = this;
    public Context context = this;
    /**
     * Starts at 2, one of the two values (0 and 2) for which drawing and the tool launchers prefer
     * maskBitmap over sourceBitmap. Any other value makes them always take sourceBitmap.
     */
    public int bitmapMode = 2;
    public Matrix imageMatrix = new Matrix();
    public Matrix touchMatrix = new Matrix();
    public int frameWidth = 0;
    public int frameHeight = 0;
    public int selectedFrame = -1;
    /**
     * Container id the text-layer manager edits into. setupFooterLayout brings it to the front,
     * and myClickHandler, onRestoreInstanceState and setupFooterLayout pass it to adManager.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public int selectedTab = -1;
    public boolean canEdit = true;
    /**
     * Alpha, 0 to 255, for the canvas's bitmapPaint. The foreground seek bar writes it.
     * refreshCanvas applies it to each new CanvasView, whose paint starts opaque, and cropBitmap
     * sets it on the paint again after a crop.
     */
    public int overlayAlpha = 255;
    /**
     * Receives the crop tool's outcome. getCropToolFragment reads cropToolFragment, which
     * openCropFragment sets, so these callbacks act on the fragment that openCropFragment last
     * showed.
     */
    public CropFragment.CropListener cropListener = new CropFragment.CropListener() {
        @Override
        public void onCancel() {
            // Cancelling only removes the fragment; the image and the canvas are left exactly as
            // they were before the crop tool opened.
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getCropToolFragment(FrameEditorActivity.this));
            transaction.commit();
        }

        @Override
        public void onCrop(int left, int top, int right, int bottom) {
            // cropBitmap clamps right and bottom to the image size and does nothing unless the
            // remaining width and height are positive. For example, a crop of 100,50 to 2000,900
            // on a 1200x800 image becomes an 1100x750 region starting at 100,50.
            FrameEditorActivity.this.editorView.cropBitmap(left, top, right, bottom);
            // The fragment's bitmap reference is cleared before removal, so the fragment no longer
            // holds the pre-crop image once it is gone.
            FrameEditorActivity.getCropToolFragment(FrameEditorActivity.this).setBitmap(null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getCropToolFragment(FrameEditorActivity.this));
            transaction.commit();
            // The watermark is rebuilt against the cropped sourceBitmap so its placement and scale
            // match the new image size on screen.
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }
    };
    /**
     * One listener serves several bars, told apart by view id. onProgressChanged applies sticker
     * opacity, sticker blur and the two canvas alphas on every step, while the motion-blur and
     * focal-zoom bars act only on release in onStopTrackingTouch, so those effects run once per
     * drag.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_opacity) {
                // The sticker bars act only while a sticker is selected; getSelectedOverlayView
                // returns null after onStickerReleased clears it, and the change is then dropped.
                if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this).setBitmapAlpha(progress);
                }
            } else if (bar.getId()
                    == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_blur) {
                if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    // CardUtils.toBlurRadius turns the bar's progress into the sticker's blur
                    // radius, which is truncated to an int before being applied.
                    int blurRadius = (int) CardUtils.toBlurRadius(progress);
                    FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this).setBlurSticker(blurRadius);
                }
            } else if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.skb_pip_foreground) {
                // The value is stored in overlayAlpha as well as set on the paint, so a canvas
                // rebuilt by refreshCanvas keeps it. Any alpha under 255 here or on the background
                // bar makes saveImage write PNG instead of JPEG.
                FrameEditorActivity.setOverlayOpacity(FrameEditorActivity.this, progress);
                FrameEditorActivity.this.editorView.bitmapPaint.setAlpha(progress);
                FrameEditorActivity.this.editorView.postInvalidate();
            } else if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.skb_pip_background) {
                // overlayPaint draws the frame's mask layer in drawContent, so this bar fades that
                // layer and with it the photo drawn inside the frame. While no frame is selected,
                // drawContent never uses this paint.
                FrameEditorActivity.this.editorView.overlayPaint.setAlpha(progress);
                FrameEditorActivity.this.editorView.postInvalidate();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Releasing pip_blur_seek_bar does nothing here; every other bar goes through the id
            // checks below.
            int id = bar.getId();
            if (id != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.pip_blur_seek_bar) {
                // Motion blur reads both of its bars (getMotionBlurDistanceBar and getMotionBlurAngleBar return the
                // distance and angle bars), whichever was released.
                if (id != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_motion_blur_distance
                        && id
                        != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_motion_blur_angle) {
                    // Focal zoom needs both bar values together, so releasing either bar passes
                    // the vertical and the horizontal progress at once.
                    if ((id == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_focal_zoom_vertical
                            || id
                            == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_focal_zoom_horizontal)
                            && FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                        FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this)
                                .setFocalZoom(FrameEditorActivity.getFocalZoomVerticalSeekBar(FrameEditorActivity.this).getProgress(),
                                FrameEditorActivity.getFocalZoomHorizontalSeekBar(FrameEditorActivity.this).getProgress());
                    }
                } else if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    // Dividing by 1.0F only turns the integer progress into a float; the distance
                    // keeps the bar's own value.
                    float distance = FrameEditorActivity.getMotionBlurDistanceBar(FrameEditorActivity.this).getProgress() / 1.0F;
                    // progress 0..100 maps to 0..360 degrees
                    float angle = FrameEditorActivity.getMotionBlurAngleBar(FrameEditorActivity.this).getProgress() * 3.6F;
                    // With the angle bar at 25 and the distance bar at 40, the sticker gets
                    // setMotionBlur(40, 90).
                    FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this).setMotionBlur(distance, angle);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}
    };
    public List<String> itemTypes = new ArrayList<>();
    public boolean isFrameLoaded = false;
    public boolean isBackgroundLoaded = false;
    public boolean isPatternLoaded = false;
    public boolean isTextMode = false;
    public boolean isStickerMode = false;
    public boolean isEditing = false;
    public boolean isFirstLaunch = true;
    public List<AssetItem> backgroundItems = new ArrayList<>();
    public List<AssetItem> patternItems = new ArrayList<>();
    public List<AssetItem> stickerItems = new ArrayList<>();
    public List<AssetItem> textureItems = new ArrayList<>();
    public boolean isProcessing = false;
    public int selectedIndex = -1;
    public boolean isSaved = false;
    public boolean isShared = false;
    public ArrayList<View> childViews = new ArrayList<>();
    public int lastSelectedPosition = -1;
    public float blurIntensity = 0.4F;
    public boolean isBlurApplied = false;
    /**
     * Registered on each new EraserView in openPipEditor. The eraser reports when undo or redo
     * becomes possible or impossible, and the matching button is enabled or disabled, looked up by
     * id on every call.
     */
    public EraserView.UndoRedoListener eraserHistoryListener = new EraserView.UndoRedoListener() {
        @Override
        public void onUndoUnavailable() {
            FrameEditorActivity.this.findViewById(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.btn_eraser_undo)
                    .setEnabled(false);
        }

        @Override
        public void onRedoAvailable() {
            FrameEditorActivity.this.findViewById(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.btn_eraser_redo)
                    .setEnabled(true);
        }

        @Override
        public void onRedoUnavailable() {
            FrameEditorActivity.this.findViewById(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.btn_eraser_redo)
                    .setEnabled(false);
        }

        @Override
        public void onUndoAvailable() {
            FrameEditorActivity.this.findViewById(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.btn_eraser_undo)
                    .setEnabled(true);
        }
    };
    /**
     * Shared by every StickerView2 the activity creates: copying, releasing and selecting a
     * sticker all come back through these three methods.
     */
    public StickerView2.StickerListener stickerListener = new StickerView2.StickerListener() {
        @Override
        public void onStickerCopied(Bitmap bitmap, Matrix matrix) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this,
                    new StickerView2(activity, bitmap, null, activity.deleteIconBitmap, activity.scaleIconBitmap, "", ""));
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this)
                    .setTextAndStickerSelectedListner(StickerSelectionHandler.create(FrameEditorActivity.this.stickerContainer));
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this)
                    .setStickerViewEditModeListener(FrameEditorActivity.getStickerListener(FrameEditorActivity.this));
            // offset the copy so it does not cover the original
            matrix.postTranslate(100.0F, 0.0F);
            // The shifted matrix keeps the original's scale and rotation; a sticker whose matrix
            // put it at x = 200 gets a copy at x = 300.
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this).setMatix(matrix);
            // selectOnlySticker clears the selection of the StickerView2 children of
            // overlayContainer before marking the copy as selected.
            FrameEditorActivity.this.selectOnlySticker(FrameEditorActivity.getActiveSticker(FrameEditorActivity.this));
            FrameEditorActivity.this.stickerContainer.addView(FrameEditorActivity.getActiveSticker(FrameEditorActivity.this));
        }

        @Override
        public void onStickerReleased(StickerView2 sticker) {
            // Releasing clears the selected sticker, so the sticker tools and seek bars that read
            // getSelectedOverlayView stop acting on it.
            FrameEditorActivity.setSelectedOverlayView(FrameEditorActivity.this, null);
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getStickerOptionsBar(FrameEditorActivity.this).setVisibility(View.GONE);
            // hasChanges is set in initOverlayPanel from whether FrameRepository holds frames;
            // only when it is false are text mode and the editing flag switched off here.
            if (!FrameEditorActivity.checkHasChanges(FrameEditorActivity.this)) {
                FrameEditorActivity.setTextMode(FrameEditorActivity.this, false);
                FrameEditorActivity.setEditingEnabled(FrameEditorActivity.this, false);
            }
            // Brings the watermark back if showStickerHeader or an open eraser had hidden it.
            FrameEditorActivity.finishEditingSession(FrameEditorActivity.this);
        }

        @Override
        public void onStickerSelected(StickerView2 sticker) {
            // In text mode with allowUndo, CanvasView scales the image around the two-finger
            // midpoint, still pans, and skips rotation and frame dragging.
            FrameEditorActivity.setTextMode(FrameEditorActivity.this, true);
            // Page 10 closes any open tool page, and the button id is cleared so the next toolbar
            // click opens its page instead of toggling a page that is no longer shown.
            FrameEditorActivity.this.showPage(10);
            FrameEditorActivity.setSelectedButtonId(FrameEditorActivity.this, -1);
            // The selected sticker becomes stickerView, the target of the eraser, skew, blur,
            // opacity, colour, motion-blur and focal-zoom tools.
            FrameEditorActivity.setSelectedOverlayView(FrameEditorActivity.this, sticker);
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).setVisibility(View.VISIBLE);
            FrameEditorActivity.getStickerOptionsBar(FrameEditorActivity.this).setVisibility(View.VISIBLE);
            // Only the option bar stays visible. Each tool's own panel is hidden, so none is left
            // open from a sticker selected earlier.
            FrameEditorActivity.getEraserLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getTransparentLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getBlurLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).bringToFront();
            FrameEditorActivity.getSkewLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getHairColorLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            FrameEditorActivity.getFocalZoomLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            // Moves the colour picker's selection to the new sticker's colour index, when both
            // exist.
            FrameEditorActivity.applyFilterChange(FrameEditorActivity.this);
        }
    };
    /**
     * Callback for the motion tool that showMotionFragment opens. A result becomes the new image;
     * closing only removes the fragment.
     */
    public MotionEditFragment.EditCallback motionCallback = new MotionEditFragment.EditCallback() {
        @Override
        public void onApplied(Bitmap bitmap) {
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            // The fragment's bitmap is cleared before removal so it drops its reference to the old
            // image.
            FrameEditorActivity.getMotionFragment(FrameEditorActivity.this).setBitmap(null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getMotionFragment(FrameEditorActivity.this));
            transaction.commit();
            // The watermark is rebuilt over the new image, whose size and fit may differ from the
            // old one.
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }

        @Override
        public void onClosed(boolean changed) {
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getMotionFragment(FrameEditorActivity.this));
            transaction.commit();
        }
    };
    /**
     * Same handling as motionCallback, for the glitch fragment, except that the fragment's bitmap
     * is not cleared before removal.
     */
    public MotionEditFragment.EditCallback glitchListener = new MotionEditFragment.EditCallback() {
        @Override
        public void onApplied(Bitmap bitmap) {
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getGlitchToolFragment(FrameEditorActivity.this));
            transaction.commit();
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }

        @Override
        public void onClosed(boolean changed) {
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getGlitchToolFragment(FrameEditorActivity.this));
            transaction.commit();
        }
    };
    /**
     * Default callback for the fragment that showBlurFragment opens. A result replaces the image
     * and the fragment is removed; the watermark is not rebuilt here.
     */
    public EditorHelper.EditCallback echoCallback = new EditorHelper.EditCallback() {
        @Override
        public void onApplied(Bitmap bitmap) {
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getBlurToolFragment(FrameEditorActivity.this).setSourceBitmap(null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getBlurToolFragment(FrameEditorActivity.this));
            transaction.commit();
            // the glitch fragment may still sit underneath; close it as well
            if (FrameEditorActivity.getGlitchToolFragment(FrameEditorActivity.this) != null) {
                FragmentTransaction glitchTransaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                glitchTransaction.remove(FrameEditorActivity.getGlitchToolFragment(FrameEditorActivity.this));
                glitchTransaction.commit();
            }
        }

        @Override
        public void onClosed(boolean changed) {
            // Closing without a result removes only the blur fragment; the image stays unchanged.
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(FrameEditorActivity.getBlurToolFragment(FrameEditorActivity.this));
            transaction.commit();
        }
    };

    static {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found.
        // Catching it lets the class finish its static setup, so the icon arrays below are still
        // filled.
        try {
            System.loadLibrary("NativeImageProcessor");
        } catch (UnsatisfiedLinkError missing) {
            // Not on this machine: the photo-filters replacement in stubs/ does the library's
            // work in Java, so the editor goes on without it.
        }
        // Entry i belongs to the button bindToolButtons stores at index i: 0 frame overlay, 1 pip,
        // 2 layout, 3 sticker, 4 blender, 5 blur, 6 watermark, 7 cartoon, 8 overlay, 9 echo.
        // showPage(n) for n from 0 to 9 highlights that same index through selectButton.
        iconResIds = new int[]{luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_add_frame,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_background,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_magic_wand,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_like,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_opacity,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_blur_white,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_watermark,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_eraser_nomal,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_overlay,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_echo};
        // The selected counterparts, in the same order as iconResIds; selectButton swaps a button
        // between the two arrays by index.
        iconResIdsSelected = new int[]{luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_add_frame_sel,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_background_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_magic_wand_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_like_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_opacity_sel,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_blur_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_watermark_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_eraser_selected,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_overlay_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_echo_select};
    }

    /**
     * The static get and set helpers that follow give listeners and inner classes a path to the
     * activity's fields; each reads or writes one field, and setters that return hand the value
     * back.
     */
    public static EffectParams getEffectParams(FrameEditorActivity activity) {
        return activity.effectParams;
    }

    /**
     * Posted by handleIntentExtras 1500 ms after scrollToChild, so the footer first scrolls right
     * by one button's width and then returns to its start.
     */
    private void scrollFiltersToStart() {
        bottomScrollView.fullScroll(View.FOCUS_LEFT);
    }

    public static EffectParams setEffectParams(FrameEditorActivity activity, EffectParams effectParams) {
        activity.effectParams = effectParams;
        return effectParams;
    }

    public static FilterFragment getFilterFragment(FrameEditorActivity activity) {
        return activity.filterFragment;
    }

    private void bringEffectContainerToFront() {
        findViewById(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.pip_effect_fragment_container)
                .bringToFront();
    }

    /**
     * Passed to each WaterMarkView as its tap callback. Nothing happens while overlayOptionsView
     * is visible; otherwise a tap shows the watermark panel with page 6, or hides it and returns
     * to page 10, keeping selectedButtonId in step.
     */
    private void toggleWatermarkPanel() {
        View overlayOptionsView = this.overlayOptionsView;
        if (overlayOptionsView != null && overlayOptionsView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (watermarkPanel.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            watermarkPanel.setVisibility(View.INVISIBLE);
            showPage(10);
            selectedButtonId = -1;
        } else {
            watermarkPanel.setVisibility(View.VISIBLE);
            showPage(6);
            selectedButtonId = luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.button_pip_watermark;
        }
    }

    public static int getSelectedIndex(FrameEditorActivity activity) {
        return activity.selectedIndex;
    }

    public static int setSelectedIndex(FrameEditorActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    /**
     * Confirming the discard dialog lets AdHelper run its interstitial first and then finishes the
     * activity; the dialog and button arguments are not read.
     */
    private void onDialogConfirm(DialogInterface dialogInterface, int which) {
        AdHelper.runAfterInterstitial(this, () -> closeEditorAndFinish());
    }

    /**
     * Opens the save-and-share screen with the saved file path under KEY_CHOOSE. A null path
     * starts nothing.
     */
    private void openSaveAndShare(String choice) {
        Intent intent = new Intent(context, SaveAndShareActivity.class);
        if (choice != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", choice);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public static int getLastSelectedPosition(FrameEditorActivity activity) {
        return activity.lastSelectedPosition;
    }

    public static WaterMarkView getWaterMarkView(FrameEditorActivity activity) {
        return activity.waterMarkView;
    }

    /**
     * showList tells which mode the pattern list is in. In category mode a tap lists that
     * category's items, taking its folder name from itemTypes at the tapped position, and shows
     * them in item mode; in item mode a tap loads the item as the new image.
     */
    private void handleItemSelection(boolean showList, AssetItem item, int position) {
        if (showList) {
            showPatternList(patternItems = listItemsForType(itemTypes.get(position), item.getType()), false);
        } else {
            selectPatternBitmap(item, position);
        }
    }

    public static void refreshCanvasOf(FrameEditorActivity activity, Bitmap bitmap) {
        activity.refreshCanvas(bitmap);
    }

    public static int getSelectedMode(FrameEditorActivity activity) {
        return activity.selectedMode;
    }

    /**
     * Moves the selection mask between rows. findViewHolderForAdapterPosition returns null for
     * rows not currently bound, and those rows are skipped.
     */
    private void moveSelectionIndicator(int oldPosition, int newPosition) {
        ImageAdapter.ItemViewHolder oldHolder = (ImageAdapter.ItemViewHolder) imageRecycler.findViewHolderForAdapterPosition(oldPosition);
        if (oldHolder != null) {
            oldHolder.maskView.setVisibility(View.INVISIBLE);
        }
        ImageAdapter.ItemViewHolder newHolder = (ImageAdapter.ItemViewHolder) imageRecycler.findViewHolderForAdapterPosition(newPosition);
        if (newHolder != null) {
            newHolder.maskView.setVisibility(View.VISIBLE);
        }
    }

    public static int setSelectedMode(FrameEditorActivity activity, int selectedMode) {
        activity.selectedMode = selectedMode;
        return selectedMode;
    }

    public static float getBlurAmount(FrameEditorActivity activity) {
        return activity.blurAmount;
    }
    public LinearLayout brushLayout;
    public ImageButton eraserModeButton;
    public RelativeLayout focalZoomPanel;
    public LinearLayout adjustLayout;
    public int selectedTool;
    public LinearLayoutManager frameLayoutManager;
    public StickerView2 stickerView;
    public RecyclerView recyclerView;
    public View bottomView;
    public boolean hasChanges = false;
    public RelativeLayout bottomLayout;
    public boolean hasUnsavedChanges;
    public Animation slideInAnimation;
    public Animation hideAnimation;
    public SeekBar focalVerticalSeekBar;
    public View addBackgroundButton;
    public SeekBar focalHorizontalSeekBar;
    public Bitmap patternBitmap;
    public FrameLayout watermarkContainer;
    public Bitmap eraserBitmap;
    public GPUImage imageFilter;
    public ImageView backFrameButton1;
    public StickerView2 activeSticker;
    public LinearLayout watermarkTextPanel;
    public FilterFragment blurEraserView;
    public View currentView;
    public BaseCardAdapter filterList;
    public BaseCardAdapter backgroundList;
    public FrameImageFragment frameFragment;
    public List<AssetItem> watermarkItems;
    public LoadingDialog loadingDialog;
    public LinearLayout adjustPanel;
    public float navigationBarHeight;
    public int currentFrame = -1;
    public Bitmap backupBitmap;
    public int backgroundColorIndex;
    public SeekBar brushSeekBar;
    public LinearLayout layoutEraser;
    public TextView textTransparent;
    public TextView textPreviewView;
    public ImageAdapter patternAdapter;
    public TextView bottomCountText;
    public Context appContext = this;
    public boolean allowUndo = true;
    public List<String> cutNames = new ArrayList<>();
    public boolean eraserEditorOpen = false;
    public boolean alphaEditing = false;
    public boolean isImageLoaded = false;
    public boolean isFilterApplied = false;
    public boolean isFirstLoad = true;
    public List<AssetItem> filteredFrames = new ArrayList<>();
    public int selectedFilterIndex = -1;
    public boolean blurApplied = false;
    public int editorIndex = -1;
    public boolean isOverlayLocked = false;

    /** Renders the editor output in the background and puts it back as the eraser bitmap. */
    public class BitmapApplyTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Renders on the worker thread; the image, frame and stickers in overlayContainer become
         * one bitmap.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            return FrameEditorActivity.this.editorView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            FrameEditorActivity.accessLoadingDialog(FrameEditorActivity.this).dismiss();
            // Overlays are cleared before the rendered bitmap is handed back, so their content is
            // not drawn twice.
            // The overlay views are cleared only after the output exists. The output then becomes
            // the canvas's blur-eraser bitmap.
            // Overlay views and the active sticker are cleared before the rendered bitmap is
            // handed to the canvas as the blur eraser source.
            FrameEditorActivity.this.overlayContainer.removeAllViews();
            // Restore the saved child views
            if (!FrameEditorActivity.accessChildViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.accessAddChildViews(FrameEditorActivity.this);
            }
            FrameEditorActivity.accessSetActiveSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before rendering starts, and dismissed in onPostExecute.
            FrameEditorActivity.accessLoadingDialog(FrameEditorActivity.this).show();
        }
    }

    /** Hands the display matrix to decorate views once they are touched up. */
    public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Children that are not DecorateView, such as StickerView2 and text views, are left
            // without a touch-up hook.
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.TouchUpListener() {
                    @Override
                    public void onTouchUp(DecorateData item) {
                        item.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                    }
                });
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }

    /**
     * flag is true while the frame list shows categories: a tap shows the back button and lists
     * the frames in frames/<name>, taking the name from frameNames at the tapped position. In item
     * mode the tapped frame is applied.
     */
    private void applyPatternSelection(boolean flag, AssetItem overlayItem, int position) {
        if (flag) {
            backOverlayButton.setVisibility(View.VISIBLE);
            filteredFrames = listFrameAssets(frameNames[position]);
            showOverlayList(filteredFrames, false);
        } else {
            applyStickerItem(overlayItem, position);
        }
    }

    public static SeekBar accessSizeSeekBar(FrameEditorActivity activity) {
        return activity.sizeSeekBar;
    }

    public static boolean accessIsOverlayLocked(FrameEditorActivity activity) {
        return activity.isOverlayLocked;
    }

    /**
     * A tap on the row that is already selected does nothing. Row 0 means no overlay: maskBitmap
     * is dropped so the plain source is drawn, and the transparency bar is hidden.
     */
    private void selectOverlayLayer(LinearLayout overlayLayout, AssetItem frameItem, int index) {
        if (filterList.getSelectedPosition() != index) {
            if (index == 0) {
                maskBitmap = null;
                View view = editorView;
                if (view != null) {
                    view.postInvalidate();
                }
                overlayLayout.setVisibility(View.GONE);
            } else {
                // Other rows store the item's resId as editorIndex and ask the filter fragment to
                // enable and render that effect; refreshCanvas later reapplies any editorIndex
                // above 0 to a new source.
                editorIndex = frameItem.resId;
                blurEraserView.setEffectEnabledAndType(true, editorIndex);
                blurEraserView.startRender();
                overlayLayout.setVisibility(View.VISIBLE);
            }
            filterList.setSelectedPosition(index);
        }
    }

    public static boolean accessSetOverlayLocked(FrameEditorActivity activity, boolean locked) {
        activity.isOverlayLocked = locked;
        return locked;
    }

    public static int accessBackgroundColorIndex(FrameEditorActivity activity) {
        return activity.backgroundColorIndex;
    }

    /**
     * The none button clears the watermark list's selection and the watermark's content.
     */
    private void onWatermarkNoneClicked(EditTextHidingAdapter watermarkAdapter, View v) {
        watermarkAdapter.setSelectedPosition(-1);
        waterMarkView.clear();
    }

    public static LoadingDialog accessLoadingDialog(FrameEditorActivity activity) {
        return activity.loadingDialog;
    }

    public static ArrayList accessChildViews(FrameEditorActivity activity) {
        return activity.childViews;
    }

    /**
     * Restores the stored eraser size and hardness, each defaulting to 50 when nothing is stored.
     * It also marks eraserModeButton as the only selected mode button.
     */
    private void selectEraserMode() {
        eraserModeButton.setSelected(true);
        zoomModeButton.setSelected(false);
        redrawModeButton.setSelected(false);
        int eraserSize = DialogUtils.getInt(this, "sizeEraserSticker", 50);
        int eraserOpacity = DialogUtils.getInt(this, "hardnessEraser", 50);
        brushSeekBar.setProgress(eraserSize);
        hardnessSeekBar.setProgress(eraserOpacity);
        // Eraser size maps progress 0 to 100 onto 0 to a fifth of the sticker root view's width,
        // using integer division. A 1000 px wide root and the default 50 give 0 + 50 * 200 / 100 =
        // 100 px.
        int mSizeEraser = (int) interpolateValue(eraserSize, 0.0F, stickerView.rootView.getWidth() / 5);
        eraserView.setSizeEraser(mSizeEraser);
        eraserView.setHardnessEraser(eraserOpacity);
    }

    public static void accessAddChildViews(FrameEditorActivity activity) {
        activity.addChildViews();
    }

    public static HorizontalScrollView accessBottomScrollView(FrameEditorActivity activity) {
        return activity.bottomScrollView;
    }

    /**
     * Used by the overlay fragment's result: the bitmap goes to the canvas and the watermark is
     * rebuilt over it.
     */
    private void applyEditedBitmap(Bitmap bitmap) {
        setResultBitmap(this, bitmap);
    }

    public static EraserView accessEraserView(FrameEditorActivity activity) {
        return activity.eraserView;
    }

    public static TextView accessTextPreviewView(FrameEditorActivity activity) {
        return activity.textPreviewView;
    }

    /**
     * Request 2313 is the shop's background result, handled in onActivityResult.
     */
    private void onPreviewClicked(View view) {
        openShop(2313);
    }

    public static CircleSizePaint accessCircleSizePaint(FrameEditorActivity activity) {
        return activity.circleSizePaint;
    }

    public static SeekBar accessBlurSeekBar(FrameEditorActivity activity) {
        return activity.blurSeekBar;
    }

    /**
     * The back button of the pattern list returns to the category view; loadCutBackgrounds also
     * refills cutNames, so category positions match their names again.
     */
    private void onPatternsClicked(View view) {
        showPatternList(loadCutBackgrounds(), true);
    }

    public static TextView accessBottomCountText(FrameEditorActivity activity) {
        return activity.bottomCountText;
    }

    /**
     * The back button of the frame list returns to the category view; loadFrameItems refills
     * frameNames, which applyPatternSelection indexes by position.
     */
    private void onOverlayClicked(View view) {
        showOverlayList(loadFrameItems(), true);
    }

    public static FrameImageFragment accessFrameFragment(FrameEditorActivity activity) {
        return activity.frameFragment;
    }

    /**
     * Deselects every sticker and clears the toolbar highlight without changing the page that is
     * shown.
     */
    private void resetEditorState() {
        clearOverlaySelection();
        selectButton(-1);
    }

    public static LinearLayout accessAdjustPanel(FrameEditorActivity activity) {
        return activity.adjustPanel;
    }

    /**
     * Runs on the main thread once the pattern bitmap is decoded. selectedIndex is set to -1
     * first, so that refreshBackground, called from refreshCanvas, lays the watermark over the new
     * image rather than a frame. setStickerBitmaps with nulls then drops any frame bitmaps and
     * relays the canvas.
     */
    private void applyStickerAndRefresh(int index) {
        selectedIndex = -1;
        refreshCanvas(patternBitmap);
        setStickerBitmaps(index, null, null);
        setTransparentHeader(true);
    }

    public static void accessRefreshBackground(FrameEditorActivity activity) {
        activity.refreshBackground();
    }

    public static int accessSetSelectedButtonId(FrameEditorActivity activity, int selectedButtonId) {
        activity.selectedButtonId = selectedButtonId;
        return selectedButtonId;
    }

    private void closeEditorAndFinish() {
        finish();
    }

    public static FrameLayout accessStickerEditContainer(FrameEditorActivity activity) {
        return activity.stickerEditContainer;
    }

    public static SeekBar accessFocalHorizontalSeekBar(FrameEditorActivity activity) {
        return activity.focalHorizontalSeekBar;
    }

    public static LinearLayout accessMainToolbar(FrameEditorActivity activity) {
        return activity.mainToolbar;
    }

    public static boolean accessSetAlphaEditing(FrameEditorActivity activity, boolean alphaEditing) {
        activity.alphaEditing = alphaEditing;
        return alphaEditing;
    }

    /**
     * Runs on the thread started by selectPatternBitmap. Type 3 goes through loadAssetBitmap, and
     * type 0 decodes a file path. Any other type leaves patternBitmap holding its previous bitmap.
     * BitmapFactory.decodeFile returns null when the file can't be decoded.
     */
    private void loadPatternBitmapAsync(AssetItem item, int index) {
        if (item.getType() == 3) {
            patternBitmap = loadAssetBitmap(item.getPath());
        } else if (item.getType() == 0) {
            patternBitmap = BitmapFactory.decodeFile(item.getPath());
        }
        // The result is applied through the main looper because refreshCanvas removes and adds
        // views, which must happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> applyStickerAndRefresh(index));
    }

    public static RelativeLayout accessFocalZoomPanel(FrameEditorActivity activity) {
        return activity.focalZoomPanel;
    }

    public static LinearLayout accessEffectPanel(FrameEditorActivity activity) {
        return activity.effectPanel;
    }

    public static SeekBar accessHardnessSeekBar(FrameEditorActivity activity) {
        return activity.hardnessSeekBar;
    }

    private void onBackPressedClicked(View view) {
        onBackPressed();
    }

    public static LinearLayout accessAdjustLayout(FrameEditorActivity activity) {
        return activity.adjustLayout;
    }

    public static boolean accessIsTextMode(FrameEditorActivity activity) {
        return activity.isTextMode;
    }

    public static RelativeLayout accessOverlayPanel(FrameEditorActivity activity) {
        return activity.overlayPanel;
    }

    public static boolean accessSetTextMode(FrameEditorActivity activity, boolean textMode) {
        activity.isTextMode = textMode;
        return textMode;
    }

    /**
     * Each of these three handlers marks exactly one of eraserModeButton, redrawModeButton and zoomModeButton
     * as selected. When an eraser view exists, each also sets mode 2, 3 or 4 on it.
     */
    private void onEraserModeClicked(View view) {
        if (eraserView != null) {
            eraserView.setMode(2);
        }
        eraserModeButton.setSelected(true);
        redrawModeButton.setSelected(false);
        zoomModeButton.setSelected(false);
    }

    public static LinearLayout accessLayoutTransparent(FrameEditorActivity activity) {
        return activity.layoutTransparent;
    }

    public static RelativeLayout accessBottomLayout(FrameEditorActivity activity) {
        return activity.bottomLayout;
    }

    private void onRestoreModeClicked(View view) {
        if (eraserView != null) {
            eraserView.setMode(3);
        }
        eraserModeButton.setSelected(false);
        zoomModeButton.setSelected(false);
        redrawModeButton.setSelected(true);
    }

    public static void accessRefreshLayers(FrameEditorActivity activity) {
        activity.refreshOverlays();
    }

    public static StickerView2 accessStickerView(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    private void onZoomModeClicked(View view) {
        eraserModeButton.setSelected(false);
        zoomModeButton.setSelected(true);
        redrawModeButton.setSelected(false);
        if (eraserView != null) {
            eraserView.setMode(4);
        }
    }

    public static boolean accessHasStickerChild(FrameEditorActivity activity) {
        return activity.hasStickerView();
    }

    public static StickerView2 accessSetStickerView(FrameEditorActivity activity, StickerView2 sticker) {
        activity.stickerView = sticker;
        return sticker;
    }

    /**
     * Posted when the shop opened this editor for a background. selectStickerByName shows the
     * items of the first category whose name contains the package name, and selectItemAt(0) loads
     * the first item as the image.
     */
    private void loadPackageFromIntent() {
        selectStickerByName(extras.getString("package"));
        selectItemAt(0);
    }

    public static void accessFinishSaving(FrameEditorActivity activity, boolean showToast) {
        activity.finishSaving(showToast);
    }

    /**
     * Posted 100 ms after showFrameImageFragment, giving its commit time to run. Only a found
     * fragment that reports isReady gets the package and jumps to page 0.
     */
    private void bindFrameImageFragment() {
        String packageName = extras.getString("package");
        frameFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        if (frameFragment != null && frameFragment.isReady()) {
            frameFragment.setPackage(packageName);
            frameFragment.selectPage(0);
        }
    }

    public static StickerView2 accessActiveSticker(FrameEditorActivity activity) {
        return activity.activeSticker;
    }

    public static StickerView2 accessSetActiveSticker(FrameEditorActivity activity, StickerView2 sticker) {
        activity.activeSticker = sticker;
        return sticker;
    }

    /**
     * Posted 50 ms after start when the shop opened this editor for a sticker pack.
     */
    private void applyPackageTitle() {
        applySticker(extras.getString("package"));
    }

    public static StickerView2.StickerListener accessStickerSelectListener(FrameEditorActivity activity) {
        return activity.stickerListener;
    }

    public static GPUImage accessImageFilter(FrameEditorActivity activity) {
        return activity.imageFilter;
    }

    /**
     * Posted when the launch value is -3: opens page 1 and marks button_pip as the open page.
     */
    private void selectDefaultPipButton() {
        showPage(1);
        selectedButtonId = R.id.button_pip;
    }

    public static boolean accessIsFirstLoad(FrameEditorActivity activity) {
        return activity.isFirstLoad;
    }

    public static int accessOverlayAlpha(FrameEditorActivity activity) {
        return activity.overlayAlpha;
    }

    /**
     * Scrolls the footer right by the measured width of one child of the toolbar: child 1 when
     * hasChanges is false, child 0 when it is true.
     */
    private void scrollToChild(LinearLayout toolbar) {
        bottomScrollView.scrollTo(toolbar.getChildAt(!hasChanges ? 1 : 0).getMeasuredWidth(), 0);
    }

    public static int accessSetOverlayAlpha(FrameEditorActivity activity, int overlayAlpha) {
        activity.overlayAlpha = overlayAlpha;
        return overlayAlpha;
    }

    // The names the listeners and the canvas read the activity's fields under.
    public static StickerView2 getActiveSticker(FrameEditorActivity activity) {
        return activity.activeSticker;
    }

    public static StickerView2 getSelectedOverlayView(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    public static EraserView getEraserView(FrameEditorActivity activity) {
        return activity.eraserView;
    }

    public static CircleSizePaint getSizePreview(FrameEditorActivity activity) {
        return activity.circleSizePaint;
    }

    public static TextView getSizeCountText(FrameEditorActivity activity) {
        return activity.sizeCountText;
    }

    public static TextView getHardnessCountText(FrameEditorActivity activity) {
        return activity.hardnessCountText;
    }

    public static SeekBar getFocalZoomVerticalSeekBar(FrameEditorActivity activity) {
        return activity.focalZoomVerticalBar;
    }

    public static SeekBar getFocalZoomHorizontalSeekBar(FrameEditorActivity activity) {
        return activity.focalZoomHorizontalBar;
    }

    public static SeekBar getMotionBlurDistanceBar(FrameEditorActivity activity) {
        return activity.motionBlurDistanceBar;
    }

    public static SeekBar getMotionBlurAngleBar(FrameEditorActivity activity) {
        return activity.motionBlurAngleBar;
    }

    public static CropFragment getCropToolFragment(FrameEditorActivity activity) {
        return activity.cropToolFragment;
    }

    public static MotionEditFragment getMotionFragment(FrameEditorActivity activity) {
        return activity.motionFragment;
    }

    public static GlitchFragment getGlitchToolFragment(FrameEditorActivity activity) {
        return activity.glitchToolFragment;
    }

    public static EditorHelper getBlurToolFragment(FrameEditorActivity activity) {
        return activity.blurToolFragment;
    }

    public static OverlayFragment getEffectFragment(FrameEditorActivity activity) {
        return activity.effectFragment;
    }

    public static FrameImageFragment getFrameFragment(FrameEditorActivity activity) {
        return activity.frameFragment;
    }

    public static PipFragment getPipFragment(FrameEditorActivity activity) {
        return activity.pipFragment;
    }

    public static FullFragment getFullFragment(FrameEditorActivity activity) {
        return activity.fullFragment;
    }

    public static LoadingDialog getLoadingIndicator(FrameEditorActivity activity) {
        return activity.loadingDialog;
    }

    public static ArrayList<View> getPendingViews(FrameEditorActivity activity) {
        return activity.childViews;
    }

    public static boolean isOverlayLocked(FrameEditorActivity activity) {
        return activity.isOverlayLocked;
    }

    public static boolean isTextMode(FrameEditorActivity activity) {
        return activity.isTextMode;
    }

    public static boolean isAllowUndo(FrameEditorActivity activity) {
        return activity.allowUndo;
    }

    public static boolean checkHasChanges(FrameEditorActivity activity) {
        return activity.hasChanges;
    }

    public static int getActiveTool(FrameEditorActivity activity) {
        return activity.activeTool;
    }

    public static float getBottomInset(FrameEditorActivity activity) {
        return activity.bottomInset;
    }

    public static float getHeaderOffset(FrameEditorActivity activity) {
        return activity.headerOffset;
    }

    public static int getSelectedEffect(FrameEditorActivity activity) {
        return activity.selectedEffect;
    }

    public static int getOverlayOpacity(FrameEditorActivity activity) {
        return activity.overlayAlpha;
    }

    public static GPUImage getBitmapSaver(FrameEditorActivity activity) {
        return activity.bitmapSaver;
    }

    public static HorizontalScrollView getToolbarScroll(FrameEditorActivity activity) {
        return activity.bottomScrollView;
    }

    public static StickerView2.StickerListener getStickerListener(FrameEditorActivity activity) {
        return activity.stickerListener;
    }

    public static FrameLayout getStickerOptionsContainer(FrameEditorActivity activity) {
        return activity.stickerEditLayout;
    }

    public static LinearLayout getStickerOptionsBar(FrameEditorActivity activity) {
        return activity.stickerOptionLayout;
    }

    public static RelativeLayout getEraserLayout(FrameEditorActivity activity) {
        return activity.eraserLayout;
    }

    public static LinearLayout getTransparentLayout(FrameEditorActivity activity) {
        return activity.transparentLayout;
    }

    public static LinearLayout getBlurLayout(FrameEditorActivity activity) {
        return activity.blurLayout;
    }

    public static LinearLayout getSkewLayout(FrameEditorActivity activity) {
        return activity.skewLayout;
    }

    public static LinearLayout getHairColorLayout(FrameEditorActivity activity) {
        return activity.hairColorLayout;
    }

    public static RelativeLayout getFocalZoomLayout(FrameEditorActivity activity) {
        return activity.focalZoomLayout;
    }

    public static void setActiveSticker(FrameEditorActivity activity, StickerView2 value) {
        activity.activeSticker = value;
    }

    public static void setSelectedOverlayView(FrameEditorActivity activity, StickerView2 value) {
        activity.stickerView = value;
    }

    public static void setOverlayLocked(FrameEditorActivity activity, boolean value) {
        activity.isOverlayLocked = value;
    }

    public static void setTextMode(FrameEditorActivity activity, boolean value) {
        activity.isTextMode = value;
    }

    public static void setStickerMode(FrameEditorActivity activity, boolean value) {
        activity.isStickerMode = value;
    }

    public static void setEditingEnabled(FrameEditorActivity activity, boolean value) {
        activity.isEditing = value;
    }

    public static void setSelectedButtonId(FrameEditorActivity activity, int value) {
        activity.selectedButtonId = value;
    }

    public static void setSelectedFilterIndex(FrameEditorActivity activity, int value) {
        activity.selectedFilterIndex = value;
    }

    public static void setOverlayOpacity(FrameEditorActivity activity, int value) {
        activity.overlayAlpha = value;
    }

    /** The footer's measured height, which the fit reads as the header offset; the 140dp inset stays. */
    public static void applyFooterHeight(FrameEditorActivity activity, float value) {
        activity.headerOffset = value;
    }

    /** A rotated or flipped picture, or the overlay editor's result, is fitted again, as a new picture is, with its watermark over it. */
    public static void setResultBitmap(FrameEditorActivity activity, Bitmap bitmap) {
        activity.editorView.setBlurEraserBitmap(bitmap);
        refreshWatermarkLayout(activity);
    }

    public static FrameOverlay getFrameOverlay(FrameEditorActivity activity) {
        return activity.frameOverlay;
    }

    /** A frame laid over the image turns and mirrors with it. The editor sets none yet. */
    public FrameOverlay frameOverlay;

    /**
     * An ImageView that keeps its own turn and mirror state. setScaleMatrix calls rotate and flip
     * on frameOverlay alongside each image transform, but only when the field is not null.
     */
    public static class FrameOverlay extends ImageView {
        public FrameOverlay(Context context) {
            super(context);
        }

        /**
         * Adds to the current view rotation, so calls accumulate: rotate(90) followed by
         * rotate(-90) leaves the view at 0.
         */
        public void rotate(float degrees) {
            setRotation(getRotation() + degrees);
        }

        /**
         * Negates scaleX, which mirrors left to right; two calls restore the view. setScaleMatrix
         * uses it for both flip modes.
         */
        public void flip() {
            setScaleX(-getScaleX());
        }
    }

    /**
     * Called when a sticker is released; restoreWaterMark unhides the watermark only if
     * hideWaterMark was the call that hid it.
     */
    public static void finishEditingSession(FrameEditorActivity activity) {
        activity.restoreWaterMark();
    }

    public static void applyFilterChange(FrameEditorActivity activity) {
        activity.syncColorStickerIndex();
    }

    /**
     * Leaves sticker editing without keeping it: every StickerView2 child of overlayContainer is
     * removed, the panels slide back without rendering, text mode ends, and any open page other
     * than 10 is closed.
     */
    public final void resetEditorTools() {
        removeAllStickers();
        finishSaving(false);
        isTextMode = false;
        if (editorFlipper.getDisplayedChild() != 10) {
            showPage(10);
            selectedButtonId = -1;
        }
        // stickerView may still name a sticker that was just removed, so it is only deselected,
        // and only while the main toolbar is shown.
        if (mainToolbar.isShown() && (stickerView != null)) {
            stickerView.setViewSelected(false);
        }
    }

    /** Watermark top bar setup. */
    public final void initWatermarkViews() {
        watermarkTextPanel = findViewById(R.id.addTextWaterMarkView);
        // The watermark page's panel, which a tap on the watermark shows and hides.
        watermarkPanel = watermarkTextPanel;
        // The watermark list scrolls horizontally.
        frameLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bottomView = findViewById(R.id.imvNone);
        currentView = findViewById(R.id.watermarkView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Watermark);
        recyclerView.setLayoutManager(frameLayoutManager);
        // WatermarkProvider supplies the watermark choices; initWatermarkList binds them and
        // builds the first WaterMarkView.
        watermarkItems = WatermarkProvider.getWatermarks(hostActivity);
        initWatermarkList();
    }

    /**
     * Deselects every StickerView2 in overlayContainer, then selects the given sticker, which need
     * not be one of those children.
     */
    public void selectOnlySticker(StickerView2 selectedSticker) {
        if (overlayContainer != null && overlayContainer.getChildCount() > 0) {
            for (int i = 0; i < overlayContainer.getChildCount(); i++) {
                View childAt = overlayContainer.getChildAt(i);
                if (childAt != null && (childAt instanceof StickerView2)) {
                    ((StickerView2) childAt).setViewSelected(false);
                }
            }
        }

        selectedSticker.setViewSelected(true);
    }

    public final void initStickerContainers() {
        overlayContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
        // The overlay container is raised above the canvas, then the watermark container above it,
        // so the watermark is drawn over stickers and texts.
        overlayContainer.bringToFront();
        // Each DecorateView added later gets a touch-up hook that applies the current display
        // matrix to its item.
        overlayContainer.setOnHierarchyChangeListener(new StickerHierarchyListener());
        watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
        watermarkContainer.bringToFront();
    }

    /** Shows a sticker or frame branch inside the reusable pattern list. */
    public final void showPatternList(List<AssetItem> designs, boolean usePackagePrefix) {
        LinearLayout containerPattern = (LinearLayout) findViewById(R.id.pattern_container);

        // Category mode uses the _03 item layout with titles from cutNames; item mode uses _02
        // without titles.
        int frameItemLayout = usePackagePrefix ? R.layout.lux_item_frame_03 : R.layout.lux_item_frame_02;
        patternAdapter = new ImageAdapter(designs, hostActivity, usePackagePrefix, frameItemLayout);
        if (usePackagePrefix) {
            patternAdapter.setTitles(cutNames);
        }
        // The mode is captured in the lambda, so a tap is routed to category or item handling
        // according to the list it was built for.
        patternAdapter.setItemListener((clickedItem, clickedPosition) -> handleItemSelection(usePackagePrefix, clickedItem, clickedPosition));
        // The adapter reports the old and new positions, and moveSelectionIndicator moves the mask
        // between them.
        patternAdapter.setSelectionListener((previousPosition, newPosition) -> moveSelectionIndicator(previousPosition, newPosition));

        LinearLayoutManager horizontalLayoutManager1 =
                new LinearLayoutManager(appContext);
        horizontalLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.lux_layout_animation_fall_down);

        if (usePackagePrefix) {
            addBackgroundButton.setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnAddBackground).setVisibility(View.GONE);
        }

        patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        imageRecycler = patternRecycler; // moveSelectionIndicator marks the pick on this list
        patternRecycler.setLayoutManager(horizontalLayoutManager1);
        // The layout animation replays whenever a new adapter is set, so items fall into place
        // each time the list switches mode.
        patternRecycler.setLayoutAnimation(controller);
        patternRecycler.setAdapter(patternAdapter);
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /** Shows a frame overlay branch inside the overlay panel. */
    public final void showOverlayList(List<AssetItem> overlayBorders, boolean flag) {
        LinearLayout containerPattern = (LinearLayout) findViewById(R.id.pattern_container);

        // The adapter is stored in both frameList and backgroundList: moveLayerUpward reads the
        // first, while applyStickerItem, applyFrameResource and refreshBackground read the second,
        // so all of them see whichever list was built last.
        frameList = backgroundList = new BaseCardAdapter(overlayBorders, this, R.layout.lux_item_overlay_pattern);
        backgroundList.setShowTitle(true);
        backgroundList.setCheckable(false);
        backgroundList.setSelectable(true);
        backgroundList.setClickable(false);
        // Picks go to applyPatternSelection with the list's mode captured.
        backgroundList.setItemPickListener((item, position) -> applyPatternSelection(flag, item, position));

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.lux_layout_animation_fall_down);

        horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        frameRecycler = (RecyclerView) findViewById(R.id.rcv_frame_overlay_list);
        frameRecycler.setLayoutAnimation(controller);
        frameRecycler.setLayoutManager(horizontalLayoutManager);
        frameRecycler.setAdapter(backgroundList);
    }

    public final void initOverlayPanel() {
        // hasChanges records whether any frames exist; with none, the overlay button stays hidden
        // and nothing else is set up. The same flag later drives scrollToChild and
        // onStickerReleased.
        hasChanges = FrameRepository.frames != null && FrameRepository.frames.size() > 0;
        if (!hasChanges) return;
        findViewById(R.id.button_overlay).setVisibility(View.VISIBLE);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);

        // Lists the repository's frames; selectOverlayLayer treats row 0 as no overlay.
        filterList = new BaseCardAdapter(FrameRepository.frames, this, R.layout.lux_item_overlay_pattern);
        filterList.setCheckable(false);
        filterList.setClickable(false);
        filterList.setSelectable(true);
        // Picks go to selectOverlayLayer together with the transparency layout, which it shows or
        // hides.
        filterList.setItemPickListener((item, position) -> selectOverlayLayer(layout, item, position));

        horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        RecyclerView mOverlayList = (RecyclerView) findViewById(R.id.rcv_overlay_list);
        mOverlayList.setLayoutManager(horizontalLayoutManager);
        mOverlayList.setAdapter(filterList);

        SeekBar skbTransparent = (SeekBar) findViewById(R.id.skb_overlay_transparent);
        CardUtils.applySeekBarStyle(this, skbTransparent);
        skbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The transparency is applied once on release rather than on every step.
            // initEditorViews runs earlier in onCreate, so filterFragment is set by the time the
            // bar can be touched.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                FrameEditorActivity.getFilterFragment(FrameEditorActivity.this).setBeautyAlpha(progress);
            }
        });
    }

    public final void initWatermarkList() {
        final EditTextHidingAdapter adapter = new EditTextHidingAdapter(watermarkItems, this, R.layout.lux_item_watermark);
        adapter.setCheckable(true);
        adapter.setClickable(false);
        // Row 0 starts as the selected watermark.
        adapter.setSelectedPosition(0);
        adapter.setItemPickListener(new BaseCardAdapter.ItemPickListener() {
            @Override
            public void onItemPicked(AssetItem item, int position) {
                // Picking a watermark moves the selection and makes the WaterMarkView
                // non-interactive.
                adapter.setSelectedPosition(position);
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).setInteractive(false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // refreshBackground creates the first WaterMarkView over the source or the selected frame.
        refreshBackground();
        // The none button is bound here so it shares this adapter with the list.
        bottomView.setOnClickListener(v -> onWatermarkNoneClicked(adapter, v));
    }

    /** Selects a pattern and loads its bitmap off the main thread. */
    public final void selectPatternBitmap(AssetItem item, int position) {
        // The row is highlighted at once; its bitmap arrives later from the worker thread.
        patternAdapter.selectPosition(position);
        // Each pick starts a new thread that decodes into patternBitmap and then posts
        // applyStickerAndRefresh to the main thread.
        new Thread(() -> loadPatternBitmapAsync(item, position)).start();
    }
    public LinearLayoutManager stickerLayoutManager;
    public boolean layoutReady;
    public boolean hasCutAssets;
    public boolean imageSaved;
    public Bitmap thumbnailBitmap;
    public Button[] pipButtons;
    public boolean isEraserDone;
    /**
     * Set in initDisplay to 140 dp in pixels. CanvasView adds it to canvasHeight when centring
     * vertically and subtracts it from the view height.
     */
    public float bottomInset;
    /**
     * The footer's measured height, stored by the global layout listener in setupFooterLayout.
     * layoutImage subtracts it from the usable height, falling back to the header_height dimension
     * while it is 0.
     */
    public float headerOffset;
    public ImageView previewImage;
    public FullFragment brushView;

    public StickerFragment stickerFragment;
    public float adHeight;
    /**
     * Copy of the fromFrame extra; the value -3 makes handleIntentExtras post
     * selectDefaultPipButton.
     */
    public int currentStickerIndex;
    /**
     * Effect parameters handed to the filter fragment in refreshCanvas and to the Adjust panel in
     * applyBitmapToBrush; setupFooterLayout creates it.
     */
    public EffectParams bitmapHolder;
    public ImageButton buttonClose;
    public Matrix transformMatrix = new Matrix();
    // ------------------------------- UI -----------------------------
    public int canvasHeight = 0;
    public int canvasWidth = 0;
    public boolean panelOpened = false;
    // -------------------------------- Selector Main----------------
    public List<AssetItem> stickerList = new ArrayList<>();
    public List<AssetItem> filteredItems = new ArrayList<>();
    public List<AssetItem> allFrames = new ArrayList<>();
    public boolean hairColorInitialized = false;

    /**
     * Returns a new opaque black ARGB_8888 bitmap the size of original. updateBackground pairs it
     * with a frame, and drawContent draws it as the mask layer, so the photo shows everywhere that
     * black bitmap covers.
     */
    public Bitmap createBlackBitmap(Bitmap original) {
        Bitmap blackBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(blackBitmap);

        canvas.drawColor(Color.BLACK);

        return blackBitmap;
    }

    /**
     * Opens the Adjust panel: fullFragment is given the current source and bitmapHolder, then
     * shown.
     */
    public void applyBitmapToBrush() {

        fullFragment.restoreState(sourceBitmap, bitmapHolder);

        setFullFragmentShown(true);
    }

    // --- Params init
    public final void initDisplay() {
        allowUndo = true;

        // A non-cancelable dialog cannot be dismissed with back, so it stays until the task that
        // showed it dismisses it.
        loadingDialog = new LoadingDialog(this);

        loadingDialog.setCancelable(false);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 140 dp in pixels; a density of 3 gives 420.
        bottomInset = metrics.density * 140.0F;

        WindowManager windowManager = this.getWindowManager();
        // getSize needs API 13; older devices read the deprecated width and height. Either way the
        // canvas size is the whole display, not the view's measured size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);

            canvasWidth = point.x;
            canvasHeight = point.y;
        } else {
            Display display = windowManager.getDefaultDisplay();
            canvasWidth = display.getWidth();
            canvasHeight = display.getHeight();
        }
        canvasContainer = findViewById(R.id.layout_pip_main);

        // Without ads the sponsored frame's height is set to 0 and, below, the frame is hidden;
        // with ads a banner is loaded into it.
        if (AdPolicy.isAdEnabled()) {
            adHeight = AdSize.j.b(this);
        } else {
            adHeight = 0.0F;
            findViewById(R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }

        if (!AdPolicy.isAdEnabled()) {
            ((FrameLayout) findViewById(R.id.fml_frame_sponsored)).setVisibility(View.GONE);
        } else {
            AdBanner.loadBanner(this, (FrameLayout) findViewById(R.id.fml_frame_sponsored), 1);

        }

        // Init header title
        TextViewWithFont title = findViewById(R.id.textView_header);
        // The header shows logTag, which starts as Editor.
        title.setText(logTag);
    }


    /**
     * Called at the end of loadInitialImage. A null sourceBitmap shows a centred error toast and
     * finishes the activity.
     */
    public final void checkBitmapLoaded() {
        if (sourceBitmap == null) {
            Toast errorToast = Toast.makeText(appContext,
                    getString(R.string.save_image_lib_loading_error_message), Toast.LENGTH_LONG);
            // Gravity.CENTER with half the toast's default offsets places it in the middle of the
            // screen.
            errorToast.setGravity(Gravity.CENTER, errorToast.getXOffset() / 2, errorToast.getYOffset() / 2);
            errorToast.show();
            finish();
        }
    }

    /**
     * Wires the eraser's size and hardness bars. Both act only while an EraserView exists, show a
     * circle preview while dragged, and store their value in preferences that selectEraserMode
     * reads back when the eraser next opens.
     */
    public final void setSeekBarListeners() {
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    // Size maps 0 to 100 onto 0 to a fifth of the selected sticker's image width.
                    // A 600 px image and progress 25 give 25 * 120 / 100 = 30 px.
                    getEraserView(FrameEditorActivity.this).setSizeEraser((int) FrameEditorActivity.this.interpolateValue(progress, 0.0F,
                            (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this)).image.getWidth() / 5));
                    FrameEditorActivity.getSizeCountText(FrameEditorActivity.this).setText("" + progress);
                    getSizePreview(FrameEditorActivity.this).setSize(progress);

                    DialogUtils.putInt(FrameEditorActivity.this, "sizeEraserSticker", progress);
                }
            }

            // The preview opens with the eraser's current hardness and size rather than the bar's
            // value.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    getSizePreview(FrameEditorActivity.this).setShow(true);
                    getSizePreview(FrameEditorActivity.this).setHardness(getEraserView(FrameEditorActivity.this).getHardness());
                    getSizePreview(FrameEditorActivity.this).setSize(getEraserView(FrameEditorActivity.this).getSizeEraser());
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                getSizePreview(FrameEditorActivity.this).setShow(false);
            }
        });
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    // Hardness is passed as raw progress, 0 to 100, and stored under
                    // hardnessEraser.
                    getEraserView(FrameEditorActivity.this).setHardnessEraser(progress);
                    FrameEditorActivity.getHardnessCountText(FrameEditorActivity.this).setText("" + progress);
                    getSizePreview(FrameEditorActivity.this).setHardness(progress);

                    DialogUtils.putInt(FrameEditorActivity.this, "hardnessEraser", progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    getSizePreview(FrameEditorActivity.this).setShow(true);
                    getSizePreview(FrameEditorActivity.this).setHardness(getEraserView(FrameEditorActivity.this).getHardness());
                    getSizePreview(FrameEditorActivity.this).setSize(getEraserView(FrameEditorActivity.this).getSizeEraser());
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                getSizePreview(FrameEditorActivity.this).setShow(false);
            }
        });
        // The sticker opacity and blur bars go through the shared seekBarListener, which tells
        // them apart by id.
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blurSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public final void setClickListeners() {
        // buttonClose is the eraser's back button, bound in bindStickerControls, and acts as the
        // system back key.
        buttonClose.setOnClickListener(view -> onBackPressedClicked(view));

        // eraserModeLayout, effectPanel and adjustPanel are the layout_eraser, layout_redraw and
        // layout_zoom rows bound in bindStickerControls, so these clicks set eraser modes 2, 3 and
        // 4.
        eraserModeLayout.setOnClickListener(view -> onEraserModeClicked(view));

        effectPanel.setOnClickListener(view -> onRestoreModeClicked(view));

        adjustPanel.setOnClickListener(view -> onZoomModeClicked(view));
    }

    /**
     * Applies what the launch extras ask for after onCreate's other steps. Shop launches are
     * posted with short delays, then at most one tool opens, chosen by the first open flag that is
     * set, and finally hide flags remove toolbar buttons.
     */
    public final void handleIntentExtras() {

        // Set when the shop opened the editor for a frame
        boolean frameSelected = false;

        // A shop launch names what was bought in typeItem. A background is loaded after the
        // current message, a frame opens the frame tool and binds it 100 ms later, and a sticker
        // pack is applied 50 ms later with blurApplied set, which stops the cut-asset branch below
        // from opening the frame page.
        if (extras.getBoolean("shop", false)) {
            String type = extras.getString("typeItem");
            if (type.equals("background")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> loadPackageFromIntent(), 0);
            } else if (type.equals("frame")) {
                frameFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                // A new frame fragment is shown only when none is found under this tag or isVisible
                // returns false for it. Binding always follows 100 ms later.
                if (frameFragment == null || !frameFragment.isVisible()) {
                    showFrameImageFragment();

                }
                Handler handler = new Handler();
                handler.postDelayed(() -> bindFrameImageFragment(), 100);
                frameSelected = true;
            } else if (type.equals("sticker")) {
                blurApplied = true;
                Handler handler = new Handler();
                handler.postDelayed(() -> applyPackageTitle(), 50);
            }
        }

        // Launch value -3 also opens page 1 100 ms later.
        if (currentStickerIndex == -3) {
            Handler handler = new Handler();
            handler.postDelayed(() -> selectDefaultPipButton(), 100);
        }
        // The sticker tab opens here only when hairColorInitialized is set and no frame was
        // bought.
        if (hairColorInitialized && !frameSelected) {
            showStickerTab();
        }


        // The open flags are checked in the order below and only the first one set takes effect;
        // if none is set, the cut, overlay, sticker and frame extras decide.
        boolean openMotion = extras.getBoolean("openMotion", false);

        boolean openPip = extras.getBoolean("openPIP", false);
        boolean openGlitch = extras.getBoolean("openGlitch", false);
        boolean openSplash = extras.getBoolean("openSplash", false);
        boolean openBrush = extras.getBoolean("openBrush", false);
        boolean openCrop = extras.getBoolean("openCrop", false);
        boolean openBlur = extras.getBoolean("openBlur", false);
        isEraserDone = this.extras.getBoolean("openOverlay", false);

        String selectedStickerName = this.extras.getString("selectedSticker", null);


        if (openMotion)
            openMotionTool();
        else if (openPip) {
            findViewById(R.id.button_pip_pip).setVisibility(View.VISIBLE);
            showPipFragment();

        } else if (openGlitch) {
            findViewById(R.id.button_pip_glitch).setVisibility(View.VISIBLE);
            showGlitchFragment();
        } else if (openSplash) {
            findViewById(R.id.button_pip_color).setVisibility(View.VISIBLE);
            applyColorSplash();
        } else if (openBrush) {
            findViewById(R.id.button_pip_brush).setVisibility(View.VISIBLE);
            openBrushFragment();
        } else if (openCrop) {

            openCropFragment();
            showStickerTab();
        } else if (openBlur) {
            applyBlurEffect();
        } else

        if (hasCutAssets) {
            // With cut assets and no sticker pack from the shop, the frame-overlay page opens with
            // the item after position 0 selected, when the frame list exists.
            if (!blurApplied) {
                showPage(0);
                moveLayerUpward(0);

                selectOverlayTool();
            }
        } else if (isEraserDone) {
            // openOverlay, kept in isEraserDone, opens the overlay fragment, which also receives
            // it as its from-editor flag.
            showOverlayFragment();
        } else if (selectedStickerName != null && !selectedStickerName.equals("")) {
            // _default_overlay opens page 8 and, when selectedStickerPos is within
            // AssetCache.items, preselects that entry in the shop fragment and the overlay list
            // and scrolls the list to it.
            if (selectedStickerName.equals("_default_overlay")) {
                if (this.filterList != null) {

                    showPage(8);
                    int selectedStickerPos = this.extras.getInt("selectedStickerPos", -1);

                    if (selectedStickerPos >= 0) {
                        List<AssetItem> importedStickers = AssetCache.items;

                        if (importedStickers != null && importedStickers.size() > selectedStickerPos) {
                            AssetItem selectedSticker = (AssetCache.items).get(selectedStickerPos);
                            stickerFragment.selectSticker(true, selectedSticker.path);
                            stickerFragment.refresh();
                            filterList.setSelectedPosition(selectedStickerPos);
                            LinearLayoutManager manager = stickerLayoutManager;
                            if (manager != null) {
                                manager.scrollToPosition(selectedStickerPos);
                            }
                        }
                    }
                }
            } else {
                this.showStickerTab();
            }
        } else {
            // Without a sticker name, selectedFrameType decides: 0 applies the frame at position
            // selectedFrameRes + 1 and sets currentFrame to -2, 2 only opens the frame page, and
            // -2 shows no page.
            int selectedFrameType = this.extras.getInt("selectedFrameType", -1);
            String selectedPackFrame = this.extras.getString("selectedPackFrame", null);
            if (selectedFrameType == 0) {
                int frameResource = this.extras.getInt("selectedFrameRes", 0);
                moveLayerUpward(frameResource);
                selectOverlayTool();
                if (selectedFrameType == 1) {
                    currentFrame = -1;
                } else if (selectedFrameType == 0) {
                    currentFrame = -2;
                }
            } else if (selectedFrameType == 2) {
                selectOverlayTool();
            } else if (selectedFrameType == -2) {
                showPage(10);
            }
        }

        // Hide flags run after any tool has opened and remove only the matching toolbar buttons.
        boolean hideEffect = this.extras.getBoolean("hideEffect", false);
        boolean hideBlur = this.extras.getBoolean("hideBlur", false);
        boolean hideGlitch = this.extras.getBoolean("hideGlitch", false);
        if (hideEffect) {
            findViewById(R.id.button_pip_blur_effect).setVisibility(View.GONE);
        }

        if (hideBlur) {
            findViewById(R.id.button_pip_blur).setVisibility(View.GONE);
        }

        if (hideGlitch) {
            findViewById(R.id.button_pip_glitch).setVisibility(View.GONE);
        }

        // readIntentExtras sets allowUndo to true, so the bars' margins are cleared here.
        if (allowUndo)
            setPanelMargins(0, 0, 0, 0);

        // When PathResolver allows it, the footer scrolls right after 500 ms and back after 1500
        // ms; viewById is the footer's inner toolbar.
        if (PathResolver.isEnabled(this)) {
            final LinearLayout viewById = findViewById(R.id.square_footer_inner_container);
            bottomScrollView.postDelayed(() -> scrollToChild(viewById), 500);
            bottomScrollView.postDelayed(() -> scrollFiltersToStart(), 1500);
        }
    }

    /**
     * Shows the sticker button when stickers exist in assets/stickers or assets/stickerDefault, or
     * when a downloaded folder under the /s/ directory has a valid name and more than one file. An
     * IOException while listing assets leaves the button as the layout set it.
     */
    public final void checkStickerAvailability() {

        AssetManager assetManager = getAssets();

        try {
            String[] stickerFolder = assetManager.list("stickers");
            String[] defaultStickerFolder = assetManager.list("stickerDefault");
            File[] newFolder = CardUtils.getDirectory(this, "/s/", "").listFiles();

            if (stickerFolder != null && stickerFolder.length > 0) {
                findViewById(R.id.button_pip_sticker).setVisibility(View.VISIBLE);
            } else if (defaultStickerFolder != null && defaultStickerFolder.length > 0) {
                findViewById(R.id.button_pip_sticker).setVisibility(View.VISIBLE);
            } else if (newFolder != null && newFolder.length > 0) {
                boolean isNewFolderAvailable = false;

                for (File it : newFolder) {
                    if (it.isDirectory() && CardUtils.isValidName(it.getName()) && it.listFiles().length > 1) {
                        isNewFolderAvailable = true;
                        break;
                    }
                }

                // Adjust the visibility based on the conditions
                if (isNewFolderAvailable) {
                    findViewById(R.id.button_pip_sticker).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.button_pip_sticker).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.button_pip_sticker).setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first category whose folder name contains name, so a short name can match a longer
     * folder. The entry at the same index of stickerList gives the type; stickerList and cutNames
     * are filled together, which keeps their indices aligned. Without a match nothing changes.
     */
    public final void selectStickerByName(String name) {
        int selectedIndex = -1;
        for (int idx = 0; idx < cutNames.size(); idx++) {
            String folder = cutNames.get(idx);
            if (folder.contains(name)) {
                selectedIndex = idx;
                break;
            }
        }

        if (selectedIndex != -1) {
            String folder = cutNames.get(selectedIndex);
            AssetItem asset = stickerList.get(selectedIndex);
            filteredItems = listItemsForType(folder, asset.getType());

            showPatternList(filteredItems, false);
        }
    }

    /**
     * true hides the transparency bar and labels it for a plain photo; false shows the bar with
     * the frame label.
     */
    public final void setTransparentHeader(boolean transparent) {
        if (transparent) {
            layoutTransparent.setVisibility(View.GONE);
            textTransparent.setText(getString(R.string.transparent_photo));
        } else {
            layoutTransparent.setVisibility(View.VISIBLE);
            textTransparent.setText(getString(R.string.transparent_frame));
        }
    }

    /**
     * Applies a frame picked from the frame list: it is highlighted, decoded from assets (null
     * when that fails) and passed to updateBackground, which removes the frame on null.
     */
    public final void applyStickerItem(AssetItem asset, int position) {
        backgroundList.setSelectedPosition(position);
        AssetItem background = asset;
        String path = background.getPath();
        Bitmap bitmap = loadAssetBitmap(path);
        updateBackground(bitmap, position);

    }

    /**
     * Restores the save icon, the title and the watermark after sticker editing; with allowUndo
     * false the header is left as it is.
     */
    public final void showSaveHeader() {
        if (allowUndo) {

            ImageButton buttonView = (ImageButton) this.findViewById(R.id.button_save_pip_image);
            buttonView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lux_ic_save));

            TextViewWithFont title = (TextViewWithFont) findViewById(R.id.textView_header);
            title.setText(logTag);
            restoreWaterMark();

        }

    }


    /**
     * Switches the header to sticker editing: the watermark is hidden, the save button shows a
     * done icon, the title reads Sticker and the footer slides away.
     */
    public final void showStickerHeader() {


        if (allowUndo) {

            hideWaterMark();
            ImageButton buttonView = (ImageButton) findViewById(R.id.button_save_pip_image);
            buttonView.setImageDrawable(getResources().getDrawable(R.drawable.lux_ic_done));

            TextViewWithFont title = (TextViewWithFont) findViewById(R.id.textView_header);
            title.setText("Sticker");
            hideBottomPanels();

        }

    }

    /**
     * Picks a frame by its drawable resource: the list highlights buttonId, which doubles as the
     * frame's position, and updateBackground applies the frame with that position.
     */
    public final void applyFrameResource(int buttonId, int drawableResId) {
        if (this.backgroundList != null) {
            this.backgroundList.setSelectedPosition(buttonId);
        }

        Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(), drawableResId);
        updateBackground(frameBitmap, buttonId);
    }

    /**
     * Keeps DecorateView children in step with the image. m is only checked for null; the matrix
     * applied is the transformMatrix field, which getDisplayMatrix fills and which every caller in
     * this class passes as m.
     */
    public void transformDecorateViews(Matrix m) {
        if (m != null && overlayContainer != null && overlayContainer.getChildCount() > 0) {
            DecorateMatrix decorateMatrix;
            DecorateView decorateView;
            DecorateData holder;
            int count = overlayContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                decorateView = (DecorateView) (overlayContainer.getChildAt(i));
                holder = decorateView.getData();

                decorateMatrix = holder.getMatrix();

                if (decorateMatrix != null) {
                    decorateView.setMatrix(decorateMatrix);
                    // Each view ends up with its data's base matrix followed by the display
                    // matrix, so a decoration placed in image space follows pans, zooms and
                    // rotations.
                    decorateMatrix = new DecorateMatrix(holder.getBaseMatrix());
                    decorateMatrix.postConcat(transformMatrix);
                    decorateView.setMatrix(decorateMatrix);
                    // postInvalidate can be called from gesture callbacks and redraws the view on
                    // a later frame.
                    decorateView.postInvalidate();
                }
            }
        }
    }

    /**
     * type doubles as the request code, so the chosen image comes back to onActivityResult under
     * it; 9 leads to the cut flow. A device with no picker gets a toast instead.
     */
    public void openGallery(int type) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    type);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closes any open page, then opens the blur tool on maskBitmap when it is alive and bitmapMode
     * is 0 or 2, otherwise on the source.
     */
    public final void applyBlurEffect() {


        showPage(10);

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            if (bitmapMode == 0 || bitmapMode == 2)
                showBlurFragment("blur", maskBitmap, null);
            else
                showBlurFragment("blur", sourceBitmap, null);

        } else

        {
            showBlurFragment("blur", sourceBitmap, null);

        }

        selectedButtonId = -1;


    }

    /**
     * Same source choice as applyBlurEffect, in colour-splash mode; the current page and button
     * are left as they are.
     */
    public final void applyColorSplash() {


        if (maskBitmap != null && !maskBitmap.isRecycled()) {

            if (bitmapMode == 0 || bitmapMode == 2)
                showBlurFragment("colorSplash", maskBitmap, null);

            else
                showBlurFragment("colorSplash", sourceBitmap, null);


        } else
            showBlurFragment("colorSplash", sourceBitmap, null);
    }


    /**
     * true when assets/cut lists at least one entry; an IOException counts as false.
     */
    public final boolean hasCutAssetFolder() {

        try {
            String[] stickerFolder = getAssets().list("cut");
            if (stickerFolder.length > 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public class DecorateChildListener implements ViewGroup.OnHierarchyChangeListener {
            // Every DecorateView added gets a touch-up hook that applies the current display
            // matrix to its item. Other children are ignored.
                        // The display matrix is read at touch-up time, not when the view was
                        // added.

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.TouchUpListener() {
                    @Override
                    public void onTouchUp(DecorateData item) {
                        item.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                    }
                });
            }
        }

        public void onChildViewRemoved(View parent, View child) {
        }
    }
    public LinearLayout secondaryToolbar;
    public LinearLayout stickerEditPanel;
    public RelativeLayout pipEditPanel;
    public LinearLayout hairColorPanel;
    public int imageRotation;
    public boolean cutAssetsAvailable;
    public boolean pipModeEnabled;
    public boolean framesDisabled;
    public OverlayFragment effectFragment;
    public EditorHelper blurFragment;
    public StickerFragment frameModel;
    public PerspectiveCropView currentStickerView;
    public GPUImage dialogHelper;
    public Bitmap deleteIcon;
    public int launchMode;
    public Bitmap zoomIcon;
    public SeekBar stickerSeekBar;
    /**
     * saveOrQuit compares its argument with these two only to pick the title it passes to
     * ActivityUtils.setTitle; SaveImageTask decides the outcome by comparing with actionSave,
     * actionShare and actionRepost.
     */
    public int saveQuitType = 4;
    public int saveNormalType = 3;
    public boolean stickerAdded = false;
    public boolean cropEditing = false;
    public boolean pipEditorOpened = false;
    public boolean overlayBarShown = false;
    public boolean blurEditing = false;
    /**
     * Stays true unless loadInitialImage built a cut-asset placeholder; while it is false, opening
     * and closing the eraser hide the watermark.
     */
    public boolean singleImageMode = true;
    public int selectedEffect = -1;
    public boolean stickersRestored = false;
    /**
     * Size a newly added sticker gets relative to its fit-to-screen size; scaleSticker passes it
     * to scaleStickerView.
     */
    public float stickerScale = 0.4F;
    public boolean overlayLoaded = false;

    /**
     * Makes editedBitmap the new image and rebuilds the canvas. storeBitmaps sets both
     * sourceBitmap and maskBitmap from it, and the filter fragment is resynced before the canvas
     * is replaced.
     */
    public final void refreshCanvas(Bitmap editedBitmap) {
        storeBitmaps(editedBitmap);
        if (this.blurEraserView != null) {
            this.blurEraserView.setSourceBitmapInternal(this.sourceBitmap);
            // Texture and overlay parameters are reapplied only when one of them is set. The
            // selected effect is always reapplied, and an overlay effect chosen in
            // selectOverlayLayer is rendered again when editorIndex is above 0.
            if (this.bitmapHolder.textureIndex != 0 || this.bitmapHolder.overlayIndex != 0) {
                this.blurEraserView.applyParams(this.bitmapHolder);
            }
            this.blurEraserView.applyEffect(this.selectedEffect, this.bitmapHolder);
            if (this.editorIndex > 0) {
                this.blurEraserView.setEffectEnabledAndType(this.blurEraserView.isEffectActive(), this.editorIndex);
                this.blurEraserView.startRender();
            }
        }
        // The old CanvasView is removed and a new one added at index 0, below the container's
        // other children; its constructor lays out from the new sourceBitmap.
        this.canvasContainer.removeView(this.editorView);
        this.editorView = new CanvasView(this.hostActivity);
        RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A new CanvasView's paint starts opaque, so overlayAlpha is applied to it again.
        this.editorView.bitmapPaint.setAlpha(this.overlayAlpha);
        this.canvasContainer.addView(this.editorView, 0, canvasParams);
        // Rebuilds the watermark with the new canvas's offsets and scale.
        this.refreshBackground();
    }

    /**
     * Shows the overlay tool in blur_fragment_container. A fragment found under its tag is reused
     * as it is; only a new one gets the base bitmap, the from-editor flag and the callback.
     * replace removes any other fragment in that container.
     */
    public final void showOverlayFragment() {
        final FrameLayout container = (FrameLayout) this.findViewById(R.id.blur_fragment_container);
        container.bringToFront();
        this.effectFragment = (OverlayFragment) this.getSupportFragmentManager()
                .findFragmentByTag("overlayFragment");
        if (this.effectFragment == null) {
            this.effectFragment = new OverlayFragment();
            this.effectFragment.setBaseBitmap(sourceBitmap);
            this.effectFragment.setFromEditor(isEraserDone);
            this.effectFragment.setEditCallback(
                    new EditorHelper.EditCallback() {
                        @Override
                        public void onApplied(Bitmap result) {
                            // The result becomes the image and the watermark is rebuilt, both
                            // through setResultBitmap.
                            applyEditedBitmap(result);
                            final FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.remove(getEffectFragment(FrameEditorActivity.this));
                            transaction.commit();
                        }

                        @Override
                        public void onClosed(boolean wasClean) {
                            final FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.remove(getEffectFragment(FrameEditorActivity.this));
                            transaction.commit();
                        }
                    });
        }
        final FragmentTransaction transaction2 = this.getSupportFragmentManager().beginTransaction();
        transaction2.replace(R.id.blur_fragment_container, this.effectFragment, "overlayFragment");
        transaction2.commit();
    }

    /**
     * The order fixes each tool's index for selectButton and the icon arrays; toolbarButtons and
     * toolButtons hold the same array.
     */
    public final void bindToolButtons() {
        final Button[] tmpButtons = new Button[10];
        tmpButtons[0] = (Button) this.findViewById(R.id.button_frame_overlay);
        tmpButtons[1] = (Button) this.findViewById(R.id.button_pip);
        tmpButtons[2] = (Button) this.findViewById(R.id.button_pip_layout);
        tmpButtons[3] = (Button) this.findViewById(R.id.button_pip_sticker);
        tmpButtons[4] = (Button) this.findViewById(R.id.button_pip_blender);
        tmpButtons[5] = (Button) this.findViewById(R.id.button_pip_blur);
        tmpButtons[6] = (Button) this.findViewById(R.id.button_pip_watermark);
        tmpButtons[7] = (Button) this.findViewById(R.id.button_pip_cartoon);
        tmpButtons[8] = (Button) this.findViewById(R.id.button_overlay);
        tmpButtons[9] = (Button) this.findViewById(R.id.btn_sticker_echo);
        this.toolbarButtons = this.toolButtons = tmpButtons;
    }

    /**
     * type is both the request code and the request extra; onActivityResult handles 2311 for
     * stickers, 2312 for frames and 2313 for backgrounds.
     */
    public void openShop(int type) {
        final Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("request", type);
        this.startActivityForResult(intent, type);
    }

    public final void hideBlurBar() {
        // Closing the sticker blur bar brings the main toolbar back in its place.
        this.blurEditing = false;
        this.mainToolbar.setVisibility(View.VISIBLE);
        this.blurBar.setVisibility(View.GONE);
    }

    /**
     * Loads the named sticker pack into the shop fragment and selects it, when that fragment
     * exists and the name is valid. The sticker page opens either way.
     */
    public final void applySticker(String stickerPath) {
        if (this.frameModel != null && CardUtils.isValidName(stickerPath)) {
            final int stickerIndex = this.frameModel.loadStickers(stickerPath);
            this.frameModel.notifyAdaptersChanged();
            this.frameModel.setSelectedIndex(stickerIndex);
        }
        this.showPage(3);
        this.selectedButtonId = R.id.button_pip_sticker;
        ActivityUtils.setTitle(this, "Frame-Sticker");
    }

    /**
     * Closes the hair colour panel; both flags are cleared so back no longer treats it as open.
     */
    public final void hideOverlayBar() {
        this.overlayBarShown = false;
        this.hairColorPanelOpen = false;
        this.mainToolbar.setVisibility(View.VISIBLE);
        this.hairColorPanel.setVisibility(View.GONE);
    }

    /**
     * Ends sticker editing. With true, BitmapApplyTask flattens the image, frame and stickers into
     * a new source in the background; in both cases the panels slide back and the header returns
     * to save.
     */
    public final void finishSaving(boolean shouldSave) {
        slideInPanels();
        if (shouldSave) {
            new BitmapApplyTask().execute();
        }
        showSaveHeader();
    }

    /**
     * Closes the eraser. With true, the erased bitmap replaces the sticker's bitmap and its
     * effects are reset to 0. In both cases the stickers' controls come back, the eraser view is
     * removed and the main toolbar shows again. myClickHandler calls this with false on every
     * toolbar click.
     */
    public final void closePipEditor(boolean shouldSave) {
        if (eraserView == null) return;
        if (shouldSave) {
            stickerView.setBitmapSticker(eraserView.getResultBitmap());
            stickerView.setEffects(0, 0, 0, 0, 0);
        }
        eraserView.finish();
        this.refreshOverlays();
        // The eraser's alpha is written back to the sticker, undoing the 0 set when the eraser
        // opened.
        stickerView.setBitmapAlpha(eraserView.getBitmapAlpha());
        eraserStickerContainer.removeView(eraserView);
        eraserView = null;
        pipEditPanel.setVisibility(View.GONE);
        eraserEditorOpen = false;
        mainToolbar.setVisibility(View.VISIBLE);
        if (!singleImageMode) hideWaterMark();
    }

    /**
     * Closes the skew editor. With true the warped bitmap becomes the sticker's source and its
     * effects are reset. The sticker's alpha is set to 255, not to any value it had before the
     * editor opened.
     */
    public final void closeStickerEditor(boolean shouldSave) {
        if (this.currentStickerView == null) {
            return;
        }

        if (shouldSave) {
            stickerView.setStickerSource(currentStickerView.getResultBitmap());
            stickerView.setEffects(0.0f, 0.0f, 0, 0, 0);
        }
        stickerView.setBitmapAlpha(0xFF);
        eraserStickerContainer.removeView(currentStickerView);
        currentStickerView = null;
        stickerEditPanel.setVisibility(View.GONE);
        mainToolbar.setVisibility(View.VISIBLE);
        cropEditing = false;
        skewEditorOpen = false;
    }

    /**
     * Stickers are collected first and removed afterwards; removing while walking the children by
     * index would shift the next child into the current slot and skip it.
     */
    public final void removeAllStickers() {
        int childCount = overlayContainer.getChildCount();
        List<View> stickerViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = overlayContainer.getChildAt(i);
            if (child instanceof StickerView2) stickerViews.add(child);
        }
        for (int i = 0; i < stickerViews.size(); i++) {
            View view = stickerViews.get(i);
            overlayContainer.removeView(view);
        }
    }

    public final void hideAlphaBar() {
        this.alphaEditing = false;
        this.mainToolbar.setVisibility(View.VISIBLE);
        this.alphaBar.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the watermark over what the canvas fits to: the source when no frame is selected,
     * else the selected frame decoded from its resId. A frame without a resource id, resId -1,
     * leaves the watermark as it is.
     */
    public final void refreshBackground() {
        if (this.selectedIndex == -1) {
            setWaterMark(sourceBitmap);
        } else if (backgroundList != null && selectedIndex >= 0) {
            final AssetItem background = backgroundList.getItem(selectedIndex);
            if (background.resId != -1) {
                setWaterMark(BitmapFactory.decodeResource(getResources(), background.resId));
            }
        }
    }

    /**
     * Opens the sticker blur bar in place of the main toolbar, starting the bar at the position
     * CardUtils.getBlurProgress gives for the sticker's current blur.
     */
    public final void showBlurBar() {
        blurEditing = true;
        mainToolbar.setVisibility(View.GONE);
        blurBar.setVisibility(View.VISIBLE);
        blurSeekBar.setProgress(CardUtils.getBlurProgress(stickerView.getBlurSticker()));
    }

    /**
     * Replaces the WaterMarkView. The old view's enabled state is carried over; the new one is
     * placed with the canvas's offsets and scale so it lines up with the image, and taps on it
     * toggle the watermark panel.
     */
    public final void setWaterMark(Bitmap bitmap) {
        final boolean oldState = this.waterMarkView != null && waterMarkView.isWatermarkEnabled();
        // The old view is removed before the field is overwritten, so the container keeps a single
        // watermark view.
        this.watermarkContainer.removeView(this.waterMarkView);
        this.waterMarkView = null;
        this.waterMarkView = new WaterMarkView(this.hostActivity, bitmap, editorView.offsetX, editorView.offsetY, CanvasView.getScale(this.editorView), oldState, () -> {
                    toggleWatermarkPanel();
                });
        this.watermarkContainer.addView(waterMarkView);
        this.waterMarkView.invalidate();
    }

    /**
     * Opens the hair colour panel in place of the main toolbar.
     */
    public final void showOverlayBar() {
        this.overlayBarShown = true;
        this.hairColorPanelOpen = true; // back reads the open hair colour panel under this name
        this.mainToolbar.setVisibility(View.GONE);
        this.hairColorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks a new sticker to stickerScale, 0.4, of its fit-to-screen size.
     */
    public final void scaleSticker(StickerView2 view) {
        this.scaleStickerView(view, this.stickerScale);
    }

    /**
     * Adds an item as a new sticker on overlayContainer. Type 0 loads from an asset path, type 2
     * from a file path, and any other type from the item itself, as addNewBitmapView's type 3
     * items do. A load failure shows a toast, yet the flags and header below still switch to
     * sticker editing.
     */
    @Override
    public void bind(AssetItem item, int index) {
        // The delete and zoom icons are decoded once and shared by every sticker.
        if (this.deleteIcon == null) this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_delete);
        if (this.zoomIcon == null) this.zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_zoom);
        if (item.getType() == 0) {
            Bitmap resource = AssetBitmapLoader.load(this, item.path, -1);
            if (resource != null) {
                this.overlayView = new StickerView2(this, resource, null, this.deleteIcon, this.zoomIcon, item.resId, null);
                this.overlayView.setTextAndStickerSelectedListner(StickerSelectionHandler.create(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerListener);
                this.selectOnlySticker(this.overlayView);
                this.overlayContainer.addView(this.overlayView);
                scaleSticker(overlayView);
            } else Toast.makeText(this, this.getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
        } else if (item.getType() == 2) {
            Bitmap resource = AssetBitmapLoader.loadFile(item.path, -1);
            if (resource != null) {
                this.overlayView = new StickerView2(this, resource, null, this.deleteIcon, this.zoomIcon, item.resId, item.path);
                this.overlayView.setTextAndStickerSelectedListner(StickerSelectionHandler.create(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerListener);
                // A file sticker is selected only when currentFrame is neither -1 nor -2.
                if (this.currentFrame != -1 && this.currentFrame != -2) {
                    this.selectOnlySticker(overlayView);
                }
                this.overlayContainer.addView(this.overlayView);
                this.scaleSticker(this.overlayView);
            } else Toast.makeText(this, this.getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
        } else {
            Bitmap resource = item.loadBitmap();
            if (resource != null) {
                this.overlayView = new StickerView2(this, resource, null, this.deleteIcon, this.zoomIcon, item.resId, null);
                this.overlayView.setTextAndStickerSelectedListner(StickerSelectionHandler.create(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerListener);
                // Launch value -3 adds its image without selecting it.
                if (this.launchMode != -3) {
                    this.selectOnlySticker(overlayView);
                }
                // Here the sticker is scaled before it is added; the other two branches add it
                // first.
                this.scaleSticker(this.overlayView);
                this.overlayContainer.addView(this.overlayView);
            } else {
                Toast.makeText(this, this.getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
            }
        }
        this.stickerAdded = true;
        this.isEditing = true; // save, cancel and back read the sticker editing under this name
        this.showStickerHeader();
    }

    /**
     * Opens the eraser over stickerView. A new EraserView is built each time and takes the
     * sticker's alpha, the history listener and the canvas's matrix and view, so its drawing lines
     * up with the image; it is shown with its panel while the main toolbar is hidden.
     */
    public final void openPipEditor() {
        this.pipEditorOpened = true;
        this.eraserEditorOpen = true; // back reads the open eraser under this name
        this.eraserView = null;
        this.eraserView = new EraserView(this, stickerView);
        eraserView.setBitmapAlpha(stickerView.getBitmapAlpha());
        // The original sticker is hidden while the eraser draws its copy at that alpha.
        // closePipEditor gives the alpha back.
        stickerView.setBitmapAlpha(0);
        eraserView.setUndoRedoStageChangeListener(eraserHistoryListener);
        this.eraserView.setPipMatrix(baseMatrix);
        eraserView.setPipView(editorView);
        // selectEraserMode is posted 50 ms later on the eraser view, so it runs after this method
        // has added the view below.
        eraserView.postDelayed(() -> FrameEditorActivity.this.selectEraserMode(), 50L);
        eraserStickerContainer.addView(eraserView);
        // Other stickers' handles are hidden while the eraser is open; closePipEditor shows them
        // again.
        hideStickerControls();
        pipEditPanel.setVisibility(View.VISIBLE);
        pipEditPanel.bringToFront();
        mainToolbar.setVisibility(View.INVISIBLE);
        if (!singleImageMode) this.hideWaterMark();
    }

    /**
     * Fits the sticker's bitmap to the screen, then scales that fit by ratio around the bitmap's
     * mapped centre, so the sticker stays centred. If the fit maps a 1000x1000 sticker to
     * 1080x1080, ratio 0.4 leaves it 432x432 around the same centre.
     */
    public final void scaleStickerView(StickerView2 view, float ratio) {
        Matrix baseMatrix = BitmapMatrices.createFitMatrix(view.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        final float[] point = new float[]{view.getSavedStickerBitmap().getWidth() / 2.0f, view.getSavedStickerBitmap().getHeight() / 2.0f};
        baseMatrix.mapPoints(point);
        baseMatrix.postScale(ratio, ratio, point[0], point[1]);
        view.setMatix(baseMatrix);
    }

    /**
     * Opens the skew editor on a PerspectiveCropView built from the sticker's saved bitmap. The
     * sticker is hidden with alpha 0 while the editor draws its copy.
     */
    public final void openStickerEditor() {
        this.cropEditing = true;
        this.skewEditorOpen = true; // back reads the open skew editor under this name
        this.currentStickerView = new PerspectiveCropView(this, stickerView, stickerView.getSavedStickerBitmap());
        stickerView.setBitmapAlpha(0);
        eraserStickerContainer.addView(currentStickerView);
        stickerEditPanel.setVisibility(View.VISIBLE);
        mainToolbar.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves on a background task; saveType reaches SaveImageTask, whose onPostExecute chooses
     * between finishing, sharing and opening the share screen.
     */
    public void saveOrQuit(int saveType) {
        new SaveImageTask().execute(saveType);
        if (saveType == saveNormalType) {
            ActivityUtils.setTitle(this, "Frame-SaveNormal");
        } else if (saveType == saveQuitType) {
            ActivityUtils.setTitle(this, "Frame-SaveQuit");
        }
    }

    /**
     * Opens the opacity bar in place of the main toolbar, starting at the sticker's current alpha.
     */
    public final void showAlphaBar() {
        this.alphaEditing = true;
        this.mainToolbar.setVisibility(View.GONE);
        this.alphaBar.setVisibility(View.VISIBLE);
        this.alphaSeekBar.setProgress(this.stickerView.getBitmapAlpha());
    }

    /**
     * After AdHelper's interstitial, opens the save-and-share screen with the saved path.
     */
    public void runAfterPermission(String savedPath) {
        AdHelper.runAfterInterstitial(this, () -> {
            openSaveAndShare(savedPath);
        });
    }

    /**
     * Returns a path under assets/cut for a category's thumbnail: first a file directly in cut
     * whose name contains dirName, else dirName/ plus the first entry of that folder, else null.
     * The caller adds the cut/ prefix.
     */
    public final String findCutAssetPath(String dirName) {
        try {
            final String[] files = this.getAssets().list("cut");
            for (int i = 0; i < files.length; ++i) {
                if (CardUtils.isFileName(files[i]) && files[i].contains(dirName)) {
                    return files[i];
                }
            }
            final String[] nested = this.getAssets().list("cut/" + dirName);
            if (nested.length > 0) {
                return dirName + "/" + nested[0];
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the TextStickerView children out of overlayContainer and keeps them in childViews.
     * BitmapApplyTask puts them back after rendering, so texts stay live views while stickers are
     * flattened.
     */
    public final void removeNonStickerViews() {
        childViews.clear();
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            View child = overlayContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
                childViews.add(child);
            }
        }
        // Removal is by identity and happens after collection, so the child indices shift only
        // once the list is complete.
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            for (int j = 0; j < overlayContainer.getChildCount(); j++) {

                if (view == overlayContainer.getChildAt(j)) {
                    overlayContainer.removeView(view);
                }
            }
        }
    }

    /**
     * Builds the background category list and refills cutNames in the same order. Each folder in
     * assets/cut becomes a type 3 item pictured by its thumbnail from findCutAssetPath; each
     * folder in the app's bg directory becomes a type 0 item. Asset folders come first, downloads
     * after.
     */
    public final List<AssetItem> loadCutBackgrounds() {
        loadingView.setVisibility(View.GONE);
        cutNames.clear();
        final List<AssetItem> background = new ArrayList<>();
        try {
            final String[] cutAssets = getAssets().list("cut");
            if (cutAssets != null && cutAssets.length > 0) {
                for (int i = 0; i < cutAssets.length; ++i) {
                    if (!CardUtils.isFileName(cutAssets[i])) {
                        try {
                            if (getAssets().list("cut/" + cutAssets[i]) != null) {
                                final String assetPath = findCutAssetPath(cutAssets[i]);
                                final AssetItem item = new AssetItem(-1, "cut/" + assetPath);
                                item.setType(3);
                                background.add(item);
                                cutNames.add(cutAssets[i]);
                            }
                        } catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Downloaded categories are the subfolders of this fixed private directory; an entry
        // counts only when list returns non-null, which File.list does for directories.
        final File bgDir = new File("/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/");
        final String[] bgFiles = bgDir.list();
        if (bgFiles != null && bgFiles.length > 0) {
            for (int i = 0; i < bgFiles.length; ++i) {
                final File bgFile = new File(bgDir, bgFiles[i]);
                if (bgFile.list() != null) {
                    // The item's path is the folder path with .dat appended.
                    final AssetItem item2 = new AssetItem(-1, bgDir.getAbsolutePath() + "/" + bgFiles[i] + ".dat");
                    item2.setType(0);
                    background.add(item2);
                    cutNames.add(bgFiles[i]);
                }
            }
        }
        return background;
    }

    /**
     * null removes the frame: frame bitmaps are cleared, the header shows the photo text and the
     * watermark goes over the source. A frame is stored with a black mask of its size, the header
     * shows the frame text and the watermark is laid over the frame.
     */
    public final void updateBackground(Bitmap background, int callerId) {
        if (background == null) {
            setStickerBitmaps(callerId, null, null);
            setTransparentHeader(true);
            refreshBackground();
        } else {
            setStickerBitmaps(callerId, background, createBlackBitmap(background));
            setTransparentHeader(false);
            setWaterMark(background);
        }
    }

    /**
     * Decodes an asset by path. An IOException or an undecodable file gives null;
     * try-with-resources closes the stream either way.
     */
    public final Bitmap loadAssetBitmap(String assetName) {
        AssetManager am = this.appContext.getAssets();
        Bitmap bmp = null;
        try (InputStream in = am.open(assetName)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException ex) {
        }
        return bmp;
    }

    /**
     * Opens the frame-overlay page and marks its button as the open one.
     */
    public final void selectOverlayTool() {
        this.selectedButtonId = R.id.button_frame_overlay;
        this.showPage(0);
    }

    /**
     * Loads a picked image: the URI is resolved to a file path, its rotation is read (0 when that
     * fails), the file is loaded and the rotation applied.
     */
    public final Bitmap loadBitmapFromIntent(Intent data) {
        final String filePath = FilePathResolver.getFilePath(this, data.getData());
        int rotation = 0;
        try {
            rotation = CardUtils.getRotation(filePath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        final Bitmap loaded = AssetBitmapLoader.loadFile(filePath, 1000);
        return CardUtils.applyRotation(loaded, filePath, rotation);
    }

    public final void openMotionTool() {
        this.showPage(10);
        this.selectedButtonId = -1;
        showMotionFragment();
    }

    /**
     * Fills sourceBitmap for the launch value. Launches other than -3 and -6 decode the chosen
     * file; those two read a private temp file instead.
     */
    public final void loadInitialImage() {
        this.cutAssetsAvailable = this.hasCutAssetFolder();
        // fromShop is true only for a shop launch of a background.
        final boolean fromShop = this.extras.getBoolean("shop", false) && this.extras.getString("typeItem").equals("background");
        if (this.launchMode != -3 && this.launchMode != -6) {
            try {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inMutable = true;
                Bitmap loaded = BitmapFactory.decodeFile(this.currentFilePath, opts);
                // Widths under 500 px are enlarged and widths over 1500 px shrunk by CardUtils
                // before the rotation is applied. A failure is printed and leaves sourceBitmap
                // unset for checkBitmapLoaded.
                if (loaded.getWidth() < 500) {
                    loaded = CardUtils.enlargeBitmap(loaded);
                }
                if (loaded.getWidth() > 1500) {
                    loaded = CardUtils.shrinkBitmap(loaded);
                }
                this.sourceBitmap = CardUtils.applyRotation(loaded, this.currentFilePath, this.imageRotation);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Bitmap placeholder;
            // With cut assets, a placeholder becomes the image: a blank 500x500 bitmap when the
            // shop sent a background, else the first cut image. The pip button is shown only in
            // this case.
            if (this.cutAssetsAvailable) {
                if (fromShop) {
                    placeholder = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                } else {
                    placeholder = this.decodeFirstCutImage();
                }
                this.storeBitmaps(placeholder);
                this.singleImageMode = false;
                this.findViewById(R.id.button_pip).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.button_pip).setVisibility(View.GONE);
            }
            this.framesDisabled = true;
            // These launch modes hand the image over through a temporary private file.
            try (InputStream in = this.openFileInput("tmp191119")) {
                final Bitmap loaded2 = BitmapFactory.decodeStream(in);
                // -6 takes the temp image as the source; -3 adds it as a sticker instead, posted
                // because overlayContainer is only set by initStickerContainers later in onCreate.
                if (this.launchMode == -6) {
                    this.sourceBitmap = loaded2;
                    this.overlayLoaded = true;
                } else {
                    new Handler().post(() -> addNewBitmapView(loaded2, true));
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        this.checkBitmapLoaded();
    }

    /**
     * Registers one saved file with the media store. Creating the object opens the connection, and
     * the scan starts once it is connected.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String mimeType) {
            this.filePath = file.getAbsolutePath();
            this.mimeType = mimeType;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        private void disconnectAfterScan(String savedPath, Uri uri) {
            connection.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The scan starts only after the connection is up, and the connection is closed once
            // the scan callback fires.
            // The static scanFile call does the scanning. Its completion callback is what
            // disconnects this instance's connection, so the connection stays open until that scan
            // finishes.
            // Scans exactly one path with the single MIME type given to the constructor.
            MediaScannerConnection.scanFile(FrameEditorActivity.this, new String[]{filePath}, new String[]{mimeType}, (final String path, Uri uri) -> {
                    disconnectAfterScan(path, uri);
                });
        }

        /**
         * Disconnects the same connection that the scanFile callback disconnects.
         */
        @Override
        public void onScanCompleted(String savedPath, Uri uri) {
            connection.disconnect();
        }
        public String path;

        private void onFileScanned(String scannedPath, Uri uri) {
            connection.disconnect();
        }
    }

    public boolean isToolActive;
    public int actionRepost = 3;
    public PipFragment pipFragment;

    public MotionEditFragment motionFragment;
    public EditorHelper blurToolFragment;
    public GlitchFragment glitchToolFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public TextView bottomLabel;
    public ColorAdapter colorPicker;
    public boolean skewEditorOpen = false;
    public boolean isPending = false;
    public Matrix frameMatrix = new Matrix();
    public ImageView frameLoadingView;
    public boolean cutMode = false;


    /**
     * Snapshots baseMatrix before opening the sticker page, so cancel and back can restore the
     * image position with restoreSavedMatrix.
     */
    public final void showStickerTab() {
        editorView.saveMatrix();
        showPage(3);
        selectedButtonId = R.id.button_pip_sticker;
    }

    /**
     * frameMatrix is reset to identity on each call, so the result equals baseMatrix. The returned
     * object is the shared transformMatrix field, overwritten by the next call, so callers use it
     * at once rather than keep it.
     */
    public Matrix getDisplayMatrix() {
        transformMatrix.reset();
        frameMatrix.reset();
        transformMatrix.set(baseMatrix);
        transformMatrix.postConcat(frameMatrix);

        return transformMatrix;
    }

    /**
     * Shows the frame tool. A found fragment is reused and gets the callback and source again; a
     * new one also gets the launch extras and is added with commitAllowingStateLoss, which does
     * not throw when the activity state is already saved.
     */
    public final void showFrameImageFragment() {
        FrameImageFragment.ResultCallback resultCallback = new FrameImageFragment.ResultCallback() {


            @Override
            public void onApplied(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getFrameFragment(FrameEditorActivity.this));
                fragmentTransaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);
            }

            @Override
            public void onClosed(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getFrameFragment(FrameEditorActivity.this));
                fragmentTransaction.commit();
            }
        };
        FrameLayout frameImageFragmentContainer = findViewById(R.id.frame_image_fragment_container);
        frameImageFragmentContainer.bringToFront();
        frameFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        if (frameFragment == null) {
            frameFragment = new FrameImageFragment();
            // The filtered maskBitmap is used while it is alive and bitmapMode is 0 or 2;
            // otherwise the source.
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                frameFragment.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    frameFragment.setSourceBitmap(maskBitmap);
                } else {
                    frameFragment.setSourceBitmap(sourceBitmap);
                }
            }
            frameFragment.setResultCallback(resultCallback);
            frameFragment.setArguments(getIntent().getExtras());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_image_fragment_container, frameFragment, "frameImageFragment");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            frameFragment.setResultCallback(resultCallback);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                frameFragment.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    frameFragment.setSourceBitmap(maskBitmap);
                } else {
                    frameFragment.setSourceBitmap(sourceBitmap);
                }
            }
        }
    }


    /**
     * Lists the items of one category. Type 3 lists assets under cut/<folder>; type 0 lists the
     * downloaded folder, skipping names that contain .io; any other type gives an empty list. The
     * loading view is shown first unless cutMode is set.
     */
    public final List<AssetItem> listItemsForType(String folder, int filterType) {

        if (!cutMode) {
            loadingView.setVisibility(View.VISIBLE);
        }
        List<AssetItem> assetItems = new ArrayList<>();
        if (filterType == 3) {
            try {
                String[] srcs = getAssets().list("cut/" + folder);
                for (String src : srcs) {
                    AssetItem asset = new AssetItem(-1, "cut/" + folder + "/" + src);
                    asset.setType(3);
                    assetItems.add(asset);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (filterType == 0) {
            File file = new File("/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/" + folder);
            String[] imageList = file.list();
            // A folder not downloaded yet lists nothing.
            if (imageList == null) return assetItems;
            for (String imageName : imageList) {
                if (!imageName.contains(".io")) {
                    AssetItem assetItem = new AssetItem(-1, "/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/" + folder + "/" + imageName);
                    assetItem.setType(0);
                    assetItems.add(assetItem);
                }
            }
        }

        return assetItems;
    }


    /**
     * Shows the glitch tool with a new callback each time; the found or new fragment gets the same
     * source choice as the other tools.
     */
    public final void showGlitchFragment() {

        MotionEditFragment.EditCallback resultListener = new MotionEditFragment.EditCallback() {

            @Override
            public void onApplied(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(getGlitchToolFragment(FrameEditorActivity.this));
                transaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);


            }

            @Override
            public void onClosed(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getGlitchToolFragment(FrameEditorActivity.this));
                fragmentTransaction.commit();
            }
        };
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        glitchToolFragment = (GlitchFragment) getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        if (glitchToolFragment == null) {
            glitchToolFragment = new GlitchFragment();
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                glitchToolFragment.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    glitchToolFragment.setSourceBitmap(maskBitmap);
                } else {
                    glitchToolFragment.setSourceBitmap(sourceBitmap);
                }
            }

            glitchToolFragment.setResultCallback(resultListener);
            glitchToolFragment.setArguments(getIntent().getExtras());
            FragmentTransaction motionTransaction = getSupportFragmentManager().beginTransaction();
            motionTransaction.add(R.id.motion_fragment_container, glitchToolFragment, "glitch_fragment");
            motionTransaction.commitAllowingStateLoss();
        } else {
            glitchToolFragment.setResultCallback(resultListener);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                glitchToolFragment.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    glitchToolFragment.setSourceBitmap(maskBitmap);
                } else {
                    glitchToolFragment.setSourceBitmap(sourceBitmap);
                }
            }
        }
    }


    /**
     * Lists every file in assets/frames/<folder> as a type 3 item; a listing failure is printed
     * and leaves the list empty.
     */
    public final List<AssetItem> listFrameAssets(String folder) {
        List<AssetItem> assetItems = new ArrayList<>();

        try {
            String[] srcs = getAssets().list("frames/" + folder);
            for (String src : srcs) {
                AssetItem asset = new AssetItem(-1, "frames/" + folder + "/" + src);
                asset.setType(3);
                assetItems.add(asset);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return assetItems;
    }


    /**
     * Closes any page and shows the pip tool with a fresh callback, choosing its source like the
     * other tools.
     */
    public final void showPipFragment() {
        showPage(10);
        selectedButtonId = -1;
        MotionEditFragment.EditCallback resultListener = new MotionEditFragment.EditCallback() {

            @Override
            public void onApplied(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getPipFragment(FrameEditorActivity.this));
                fragmentTransaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);


            }

            @Override
            public void onClosed(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getPipFragment(FrameEditorActivity.this));
                fragmentTransaction.commit();
            }
        };
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        pipFragment = (PipFragment) getSupportFragmentManager().findFragmentByTag("pip_fragment");
        if (pipFragment == null) {
            pipFragment = new PipFragment();
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                pipFragment.setSourceBitmaps(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    pipFragment.setSourceBitmaps(maskBitmap);
                } else {
                    pipFragment.setSourceBitmaps(sourceBitmap);
                }
            }

            pipFragment.setResultCallback(resultListener);
            pipFragment.setArguments(getIntent().getExtras());
            FragmentTransaction motionTransaction = getSupportFragmentManager().beginTransaction();
            motionTransaction.add(R.id.motion_fragment_container, pipFragment, "pip_fragment");
            motionTransaction.commitAllowingStateLoss();
        } else {
            pipFragment.setResultCallback(resultListener);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                pipFragment.setSourceBitmaps(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    pipFragment.setSourceBitmaps(maskBitmap);
                } else {
                    pipFragment.setSourceBitmaps(sourceBitmap);
                }
            }
        }
    }


    /**
     * Adds the kept text stickers back to overlayContainer in their saved order.
     */
    public final void addChildViews() {
        for (int i = 0; i < childViews.size(); i++) {
            overlayContainer.addView(childViews.get(i));
        }
    }


    /**
     * Decodes the first file of the first folder in assets/cut; an IOException gives null.
     */
    public final Bitmap decodeFirstCutImage() {
        Bitmap bitmap;

        try {
            String[] fileNames = getAssets().list("cut");
            String[] childNames = getAssets().list("cut/" + fileNames[0]);
            try (InputStream in = getAssets().open("cut/" + fileNames[0] + "/" + childNames[0])) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Copies the selected sticker's colour index into the colour picker, when both exist.
     */
    public final void syncColorStickerIndex() {
        if (stickerView != null && colorPicker != null) {
            colorPicker.setSelectedIndex(stickerView.getColorStickerIndex());
        }
    }


    /**
     * Opens the fragment that EditorHelper.create builds for editMode in blur_fragment_container.
     * Only a new fragment takes editMode, target and bg; a reused one keeps its mode and gets
     * echoCallback and the usual source choice.
     */
    public void showBlurFragment(String editMode, Bitmap target, Bitmap bg) {
        FrameLayout blurFragmentContainer = findViewById(R.id.blur_fragment_container);
        blurFragmentContainer.bringToFront();
        blurToolFragment = (EditorHelper) getSupportFragmentManager().findFragmentByTag("blur_fragment");
        if (blurToolFragment == null) {
            blurToolFragment = EditorHelper.create(editMode);
            blurToolFragment.setEditCallback(echoCallback);
            if (editMode.equalsIgnoreCase("eraser_sticker")) {
                blurToolFragment.setStickerView(stickerView);
                blurToolFragment.setOffset(editorView.getOffsetX(), editorView.getOffsetY());
                blurToolFragment.setEditCallback(new EditorHelper.EditCallback() {
                    @Override
                    public void onApplied(Bitmap output) {
                        setStickerMode(FrameEditorActivity.this, false);
                        getActiveSticker(FrameEditorActivity.this).setBitmapSticker(output);
                        getBlurToolFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getBlurToolFragment(FrameEditorActivity.this));
                        fragmentTransaction.commit();
                    }

                    @Override
                    public void onClosed(boolean hasChanges) {
                        getBlurToolFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getBlurToolFragment(FrameEditorActivity.this));
                        fragmentTransaction.commit();
                    }
                });
            }

            if (bg != null) {
                blurToolFragment.setOverlayBitmap(bg);
            }
            blurToolFragment.setSourceBitmap(target);
            FragmentTransaction blurTransaction = getSupportFragmentManager().beginTransaction();
            blurTransaction.add(R.id.blur_fragment_container, blurToolFragment, "blur_fragment");
            blurTransaction.commitAllowingStateLoss();


        } else {
            blurToolFragment.setEditCallback(echoCallback);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                blurToolFragment.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    blurToolFragment.setSourceBitmap(maskBitmap);
                } else {
                    blurToolFragment.setSourceBitmap(sourceBitmap);
                }
            }
        }
    }


    public final List<AssetItem> loadFrameItems() {
        frameLoadingView.setVisibility(View.GONE);
        List<AssetItem> assetItems = new ArrayList<>();
        try {
            frameNames = getAssets().list("frames");
            if (frameNames != null && frameNames.length > 0) {
                for (int i = 0; i < frameNames.length; i++) {
                    try {
                        String[] names = getAssets().list("frames/" + frameNames[i]);
                        AssetItem asset = new AssetItem(-1, "frames/" + frameNames[i] + "/" + names[0]);
                        asset.setType(3);
                        assetItems.add(asset);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Failures keep whatever frames were collected so far.
        }
        return assetItems;
    }


    public final void selectItemAt(int position) {
        if (position >= filteredItems.size()) {
            position = 0;
        }
        selectPatternBitmap(filteredItems.get(position), position);
    }


    public void myClickHandler(View view) {
        closePipEditor(false);
        if (stickerView != null) {
            stickerView.setViewSelected(false);
        }

        int id = view.getId();
        if (selectedButtonId == id) {
            showPage(10);
            selectedButtonId = -1;
        } else if (id == R.id.button_frame_overlay) {
            showPage(0);
            selectedButtonId = id;
        } else if (id == R.id.button_overlay) {
            showPage(8);
            selectedButtonId = id;
        } else if (id == R.id.button_pip_sticker) {
            if (allowUndo) {
                setStickerBitmaps(0, null, null);
            }
            showPage(3);
            selectedButtonId = id;
            ActivityUtils.setTitle(this, "Frame-Sticker");
            editorView.saveMatrix();
        } else if (id == R.id.button_pip_text) {
            showPage(10);
            if (adManager != null) adManager.show(hostActivity, overlayContainer, fragmentContainerId);
            selectedButtonId = -1;
            ActivityUtils.setTitle(this, "Frame-Text");
        } else if (id == R.id.button_pip_adj) {
            showPage(10);
            applyBitmapToBrush();
            selectedButtonId = -1;
            ActivityUtils.setTitle(this, "Frame-Adjustment");
        } else if (id == R.id.button_pip) {
            showPage(1);
            selectedButtonId = id;
            ActivityUtils.setTitle(this, "Frame-FrameBtn");
        } else if (id == R.id.button_save_pip_image) {
            if (!allowUndo) {
                isEditing = false;
            }
            if (isEditing) {
                editorView.restoreSavedMatrix();
                isEditing = false;
                removeNonStickerViews();
                finishSaving(true);
            } else {
                StoragePermissionHelper.requestStoragePermission(this, Integer.valueOf(actionRepost));
            }
        } else if (id == R.id.button_cancel_pip_image) {
            if (!allowUndo) {
                isEditing = false;
            }
            if (isEditing) {
                editorView.restoreSavedMatrix();
                resetEditorTools();
            } else {
                showDiscardDialog();
            }
        } else if (id == R.id.button_pip_layout) {
            showPage(2);
            selectedButtonId = id;
            ActivityUtils.setTitle(this, "Frame-Tool");
        } else if (id == R.id.button_straighten_rotate_left) {
            editorView.setScaleMatrix(3);
        } else if (id == R.id.button_straighten_rotate_right) {
            editorView.setScaleMatrix(2);
        } else if (id == R.id.button_straighten_flip_horizontal) {
            editorView.setScaleMatrix(5);
        } else if (id == R.id.button_straighten_flip_vertical) {
            editorView.setScaleMatrix(4);
        } else if (id == R.id.button_pip_crop) {
            showPage(10);
            openCropFragment();
            selectedButtonId = -1;
            ActivityUtils.setTitle(this, "Frame-Crop");
        } else if (id == R.id.button_pip_blur) {
            applyBlurEffect();
        } else if (id == R.id.button_pip_brush) {
            openBrushFragment();
        } else if (id == R.id.btnFrameEditorBorderBitmap) {
            showBorderBitmapFragment();
        } else if (id == R.id.button_pip_blender) {
            showPage(4);
            selectedButtonId = id;
        } else if (id == R.id.btn_sticker_shop) {
            openShop(2311);
        } else if (id == R.id.button_pip_cut) {
            showPage(10);
            selectedButtonId = -1;
            openGallery(9);
        } else if (id == R.id.button_pip_dispersion) {
            showPage(10);
            selectedButtonId = -1;
        } else if (id == R.id.button_pip_motion) {
            openMotionTool();
        } else if (id == R.id.button_pip_watermark) {
            showPage(6);
            selectedButtonId = id;
        } else if (id == R.id.button_pip_pip) {
            showPipFragment();
        } else if (id == R.id.button_pip_glitch) {
            showGlitchFragment();
        } else if (id == R.id.button_pip_color) {
            applyColorSplash();
        } else if (id == R.id.button_pip_blur_effect) {
            showEffectFragment();
        } else if (id == R.id.btn_sticker_echo) {
            showPage(9);
            selectedButtonId = id;
        } else if (brushView != null && brushView.isAdded()) {
            brushView.myClickHandler(view);
        }
    }


    public final void showBorderBitmapFragment() {
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        borderBitmapFragment = (BorderBitmapFragment) getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
        if (borderBitmapFragment == null) {
            borderBitmapFragment = BorderBitmapFragment.newInstance();
        }
        borderBitmapFragment.setResultListener(new BorderBitmapFragment.ResultListener() {

            @Override
            public void onResult(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(borderBitmapFragment);
                fragmentTransaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);
            }

            @Override
            public void onCancelled(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(borderBitmapFragment);
                fragmentTransaction.commit();
            }
        });
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            borderBitmapFragment.setSourceBitmap(sourceBitmap);
        } else {
            if (bitmapMode == 0 || bitmapMode == 2) {

                borderBitmapFragment.setSourceBitmap(maskBitmap);
            } else {
                borderBitmapFragment.setSourceBitmap(sourceBitmap);
            }
        }

        borderBitmapFragment.setArguments(getIntent().getExtras());
        FragmentTransaction borderTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment found under its tag is on screen already and takes the new bitmap there.
        if (!borderBitmapFragment.isAdded()) {
            borderTransaction.add(R.id.motion_fragment_container, borderBitmapFragment, "borderBitmapFragment");
        }
        borderTransaction.commitAllowingStateLoss();
    }

    public final void readIntentExtras() {
        extras = this.getIntent().getExtras();
        activeTool = launchMode = currentStickerIndex = extras.getInt("fromFrame", 0);
        currentFilePath = extras.getString("selectedImagePath");
        extras.getInt("MAX_SIZE");
        imageRotation = extras.getInt("orientationImage");
        disableEffects = framesDisabled = extras.getBoolean("hideFrame", false);
        allowUndo = true;
    }
    public LinearLayout toolOptionsLayout;
    public Bitmap currentBitmap;
    public HistoryManager historyManager;
    public ImagePicker layerPicker;
    public boolean isModified;
    public View activeView;
    public BlurEditFragment blurEditFragment;
    public LoadingDialog progressDialog;
    public BrushFragment brushToolFragment;
    public BlendModeFragment blendModeFragment;
    public CropFragment cropToolFragment;
    public int currentPosition;
    public int previewWidth;
    public Bitmap previewBitmap;
    public Bitmap maskBitmap3;
    public int actionShare = 5;
    public boolean hairColorPanelOpen = false;
    public BaseCardAdapter frameList;
    public List<AssetItem> patternList = new ArrayList<>();
    public ArrayList<View> addedViews = new ArrayList<>();
    public int selectedColorIndex = -1;
    public float stickerAlpha = 0.4F;

    public final void setPanelMargins(int left, int top, int right, int bottom) {
        setViewMargins(blurBar, left, top, right, bottom);
        setViewMargins(mainToolbar, left, top, right, bottom);
        setViewMargins(alphaBar, left, top, right, bottom);
        setViewMargins(effectPanel, left, top, right, bottom);
        setViewMargins(adjustPanel, left, top, right, bottom);
    }

    public final void openBrushFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        if ((brushToolFragment = (BrushFragment) getSupportFragmentManager().findFragmentByTag("brushFragment")) == null) {
            brushToolFragment = BrushFragment.newInstance();
        }
        brushToolFragment.setBrushListener(new BrushFragment.BrushListener() {
            @Override
            public void onApply(Bitmap bitmap) {
                FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
                FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.remove(FrameEditorActivity.this.brushToolFragment);
                transaction.commit();
                FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
            }

            @Override
            public void onCancel() {
                FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.remove(FrameEditorActivity.this.brushToolFragment);
                transaction.commit();
            }
        });
        // Modes 0 and 2 edit the current bitmap while it is still alive, others the source
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int mode = bitmapMode;
            if (mode == 0 || mode == 2) {
                brushToolFragment.setBitmap(currentBitmap);
            } else {
                brushToolFragment.setBitmap(sourceBitmap);
            }
        } else {
            brushToolFragment.setBitmap(sourceBitmap);
        }
        brushToolFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.motion_fragment_container, brushToolFragment, "brushFragment");
        transaction.commitAllowingStateLoss();
    }

    public final int getExifOrientation(Uri uri) {
        if (uri != null) {
            String path = FilePathResolver.getFilePath(this, uri);
            try {
                return CardUtils.getRotation(path);
            } catch (IOException exception) {
                exception.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        if (adManager == null) {
            adManager = new AdManager();
        }
        if (historyManager == null) {
            historyManager = new HistoryManager();
        }
        if (this.overlayContainer == null) {
            this.overlayContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
            this.overlayContainer.bringToFront();
        }
        if (watermarkContainer == null) {
            watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
            watermarkContainer.bringToFront();
        }
        if (adManager != null) {
            // The restored state is given to the text layer manager along with the overlay container it
            // lays out into.
            adManager.restoreTextLayers(hostActivity, state, overlayContainer, fragmentContainerId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adManager != null) {
            // The text layers go into the same bundle before super saves the rest of the activity
            // state.
            adManager.saveTextLayers(outState, overlayContainer, null);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (!allowUndo) {
            isEditing = false;
            // Check if in sticker editing mode
            if (skewEditorOpen) {
                if (currentStickerView != null) {
                    closeStickerEditor(false);
                }
                return;
            } else if (eraserEditorOpen) {
                eraserEditorOpen = false;
                if (this.eraserView != null) {
                    closePipEditor(false);
                }
                return;
            } else if (hairColorPanelOpen) {
                hairColorPanelOpen = false;
                hideOverlayBar();
                return;
            } else if (alphaEditing) {
                alphaEditing = false;
                hideAlphaBar();
                return;
            } else if (blurEditing) {
                blurEditing = false;
                hideBlurBar();
                return;
            }
        }

        if (isEditing) {
            editorView.restoreSavedMatrix();
            if (eraserEditorOpen) {
                eraserEditorOpen = false;
                closePipEditor(false);
            } else if (skewEditorOpen) {
                closeStickerEditor(false);
            } else if (hairColorPanelOpen) {
                hairColorPanelOpen = false;
                hideOverlayBar();
            } else if (alphaEditing) {
                alphaEditing = false;
                hideAlphaBar();
            } else if (blurEditing) {
                blurEditing = false;
                hideBlurBar();
            } else {
                resetEditorTools();
            }
        } else {
            if (historyManager == null) {
                historyManager = new HistoryManager();
            }
            if (adManager == null) {
                adManager = new AdManager();
            }
            if (cropToolFragment != null && cropToolFragment.isVisible()) {
                cropToolFragment.notifyCancel();
            } else if (blendModeFragment != null && blendModeFragment.isVisible()) {
                blendModeFragment.notifyCancel();
            } else if (pipFragment != null && pipFragment.isVisible()) {
                pipFragment.closeEditor();
            } else if (glitchToolFragment != null && glitchToolFragment.isVisible()) {
                glitchToolFragment.cancel();
            } else if (frameFragment != null && frameFragment.isVisible()) {
                frameFragment.handleBack();
            } else if (blurToolFragment != null && blurToolFragment.isVisible()) {
                blurToolFragment.clearPanel();
            } else if (adManager == null || !adManager.closeTextEditor(hostActivity)) {
                if (blurEditFragment != null && blurEditFragment.isVisible()) {
                    blurEditFragment.finishWithResult();
                } else if (borderBitmapFragment != null && borderBitmapFragment.isVisible()) {
                    borderBitmapFragment.onCancel();
                } else if (brushToolFragment != null && brushToolFragment.isVisible()) {
                    brushToolFragment.notifyBrushDone();
                } else if (blurFragment == null || !blurFragment.isVisible()) {
                    if (effectFragment != null && effectFragment.isVisible()) {
                        effectFragment.handleBack();
                    } else if (brushView == null || !brushView.isVisible()) {
                        if (editorFlipper.getDisplayedChild() != 10) {
                            showPage(10);
                            this.selectedButtonId = -1;
                        } else if (adManager == null || !adManager.deselectTextLayers(hostActivity)) {
                            if (historyManager == null || !historyManager.handleBack()) {
                                if (adManager != null && overlayContainer != null && AdManager.hasSelectedTextLayer(overlayContainer)) {
                                    if (this.mainToolbar.getVisibility() == View.VISIBLE) {
                                        this.mainToolbar.setVisibility(View.GONE);
                                        return;
                                    }
                                    return;
                                }
                                showDiscardDialog();
                            }
                        }
                    } else if (!brushView.hasOpenPanel()) {
                        setFullFragmentShown(false);
                    } else if (brushView != null && brushView.isVisible()) {
                        brushView.closePanel();
                    }
                } else {
                    blurFragment.clearPanel();
                }
            }
        }
    }

    // Five of the onCreate steps, each running the setup the class holds for it.
    public final void setupViews() {
        bindToolButtons();
        loadingView = frameLoadingView = findViewById(R.id.img_frame_loading);
        // The bars the class reads under these names are the ones bindStickerControls binds.
        mainToolbar = findViewById(R.id.square_footer_inner_container);
        alphaBar = transparentLayout;
        blurBar = blurLayout;
        pipEditPanel = eraserLayout;
        eraserStickerContainer = eraserStickerLayout;
        stickerEditContainer = stickerEditLayout;
        // The eraser's mode buttons, which its mode handlers mark under these names.
        eraserModeButton = eraserButton;
        redrawModeButton = redrawButton;
        zoomModeButton = zoomButton;
        // No adjustment yet: the crop re-applies these empty params to the filter.
        effectParams = new EffectParams();
    }

    /** Runs after loadInitialImage: CanvasView's constructor reads sourceBitmap. */
    public final void setupCanvas() {
        initializeMainView();
    }

    public final void initEditorViews() {
        initFilterFragment();
        // The overlay list reads the filter under this name.
        blurEraserView = filterFragment;
        initBackgroundPanel();
    }

    public final void setupFrameOverlay() {
        setupOverlayPagerView();
    }

    public final void clearEditorState() {
        showFullFragment();
        // Back and the click forwarding read the Adjust panel, which setFullFragmentShown shows, as brushView.
        brushView = fullFragment;
        showShopFragment();
    }

    /** The Blur-effect tool's result goes onto the canvas; back closes the tool. */
    public MotionEditFragment.EditCallback effectCallback = new MotionEditFragment.EditCallback() {
        @Override
        public void onApplied(Bitmap bitmap) {
            editorView.setBlurEraserBitmap(bitmap);
            getSupportFragmentManager().beginTransaction().remove(blurEditFragment).commit();
            refreshWatermarkLayout(FrameEditorActivity.this);
        }

        @Override
        public void onClosed(boolean hasChanges) {
            getSupportFragmentManager().beginTransaction().remove(blurEditFragment).commit();
        }
    };

    /** After the image changes, the watermark is laid out again over the new image. */
    public static void refreshWatermarkLayout(FrameEditorActivity activity) {
        activity.setWaterMark(activity.sourceBitmap);
    }

    /** The shop's background category; its result comes back as request 2313. */
    public final void onAddBackgroundClicked(View view) {
        openShop(2313);
    }

    /** The background categories are the cut folders; their names are read under both lists. */
    public final List<AssetItem> loadBackgroundItems() {
        List<AssetItem> categories = loadCutBackgrounds();
        categoryNames = itemTypes = cutNames;
        return categories;
    }

    /** A new main layer replaces the canvas filter's preview of the old image. */
    public final void releaseResources() {
        editedBitmap = null;
    }

    // The names the other editor classes call this activity under.
    public void openEraser(String mode, Bitmap target, Bitmap background) {
        showBlurFragment(mode, target, background);
    }

    public void onStoragePermissionGranted(int saveType) {
        saveOrQuit(saveType);
    }

    public void showStoragePermissionRationale(PermissionRequest request) {
        showStorageRationale(request);
    }

    public void exitEditor() {
        getSupportFragmentManager().beginTransaction().remove(effectFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_frame);
        initDisplay();
        readIntentExtras();
        bindStickerControls();
        bindMotionBlurControls();
        setupViews();
        loadInitialImage();
        setupCanvas();
        initEditorViews();
        initStickerContainers();
        initOverlayPanel();
        setupFrameOverlay();
        initWatermarkViews();
        clearEditorState();
        setupFooterLayout(savedInstanceState);
        handleIntentExtras();
    }

    @Override
    public void onDestroy() {
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
        }
        this.previewBitmap = null;

        if (this.maskBitmap3 != null) {
            this.maskBitmap3.recycle();
        }
        this.maskBitmap3 = null;

        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
        }
        this.sourceBitmap = null;

        if (this.eraserBitmap != null) {
            this.eraserBitmap.recycle();
        }

        super.onDestroy();
    }

    // =============================================================================
    // Click handlers
    // =============================================================================

    /** Handles sticker editor button clicks (eraser, blur, etc.) */
    public void onEditStickerBtnClick(View view) {
        switch (view.getId()) {
            case R.id.apply_skew:
                closeStickerEditor(true);
                break;
            case R.id.btn_blur_sticker_done:
                hideBlurBar();
                break;
            case R.id.btn_eraser_redo:
                this.eraserView.redo();
                break;
            case R.id.btn_eraser_sticker_done:
                closePipEditor(true);
                break;
            case R.id.btn_eraser_undo:
                this.eraserView.undo();
                break;
            case R.id.btn_focal_zoom_sticker_done:
                this.mainToolbar.setVisibility(View.VISIBLE);
                this.focalZoomPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_frame_hair_color:
                showOverlayBar();
                break;
            case R.id.btn_frame_hair_color_back:
                hideOverlayBar();
                break;
            case R.id.btn_frame_hair_color_none:
                this.stickerView.setColorBitmap(this.stickerView.originalBitmap);
                break;
            case R.id.btn_motion_blur_sticker_done:
                this.mainToolbar.setVisibility(View.VISIBLE);
                this.bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_sticker_blur:
                showBlurBar();
                break;
            case R.id.btn_sticker_eraser:
                openPipEditor();
                break;
            case R.id.btn_sticker_focal_zoom:
                this.mainToolbar.setVisibility(View.GONE);
                this.focalZoomPanel.setVisibility(View.VISIBLE);
                this.focalHorizontalSeekBar.setProgress(this.stickerView.getFocalZoomHorizontal());
                this.focalVerticalSeekBar.setProgress(this.stickerView.getFocalZoomVertical());
                break;
            case R.id.btn_sticker_motion_blur:
                this.mainToolbar.setVisibility(View.GONE);
                this.bottomLayout.setVisibility(View.VISIBLE);
                int startMotionBlur = (int) (this.stickerView.getMotionBlurDistance() * 1.0f);
                this.motionBlurDistanceBar.setProgress(startMotionBlur);
                this.motionBlurDistanceBar.setMax(100);
                startMotionBlur = (int) (this.stickerView.getMotionBlurAngle() * 1.0f);
                this.motionBlurAngleBar.setProgress(startMotionBlur);
                this.motionBlurAngleBar.setMax(100);
                break;
            case R.id.btn_sticker_skew:
                openStickerEditor();
                break;
            case R.id.btn_sticker_transparent:
                showAlphaBar();
                break;
            case R.id.btn_transparent_sticker_done:
                hideAlphaBar();
                break;
            case R.id.resetSkew:
                this.currentStickerView.resetPoints();
                return;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2311 && resultCode == RESULT_OK) {
            if (data != null) {
                String selectedSticker = data.getStringExtra("is_use_sticker");
                boolean downloadCompleted = data.getBooleanExtra("is_download_completed", false);
                if (downloadCompleted) {
                    if (frameModel != null) {
                        int loadedIndex = frameModel.loadStickers(selectedSticker);
                        frameModel.notifyAdaptersChanged();
                        frameModel.setSelectedIndex(loadedIndex);
                    }
                } else if (selectedSticker != null && !selectedSticker.equals("")) {
                    if (frameModel != null) {
                        frameModel.selectSticker(selectedSticker);
                    }
                }
            }
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            final int orientation = getExifOrientation(data.getData());
            final ImagePicker picker = new ImagePicker(FrameEditorActivity.this);
            picker.setListener(new ImagePicker.ImagePickerListener() {
                @Override
                public void onImageReady() {
                    Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                    intent.putExtra("path", picker.path);
                    intent.putExtra("orientationImage", orientation);
                    intent.putExtra("from", -2);
                    startActivityForResult(intent, 10);
                }

                @Override
                public void onLoadingStarted() {
                    getLoadingIndicator(FrameEditorActivity.this).show();
                }

                @Override
                public void onLoadingFinished() {
                    getLoadingIndicator(FrameEditorActivity.this).dismiss();
                }
            });
            picker.handleResult(data, 9);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            try (InputStream in = openFileInput("tmp191119")) {
                addNewBitmapView(BitmapFactory.decodeStream(in), true);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            ImagePicker imagePicker = this.layerPicker;
            if (imagePicker != null) {
                imagePicker.handleResult(data, 1);
            }
        } else if (requestCode != 1 || resultCode != RESULT_CANCELED) {
            if (requestCode == 216 && resultCode == RESULT_OK) {
                Bitmap tempBitmap = loadBitmapFromIntent(data);
                storeBitmaps(tempBitmap);
                if (this.overlayView != null) {
                    scaleSticker(this.overlayView);
                }
                if (this.patternAdapter != null) {
                    this.patternAdapter.updateSelection(-1);
                }
                if (editorView != null) {
                    editorView.layoutImage();
                    editorView.invalidate();
                }
                setTransparentHeader(true);
                setWaterMark(tempBitmap);
            } else if (requestCode == 2312 && resultCode == RESULT_OK) {
                if (data != null) {
                    // Frame results apply only when the frame fragment is found and its isVisible() check
                    // passes. A reload happens before the named frame is applied.
                    this.frameFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                    if (this.frameFragment != null && this.frameFragment.isVisible()) {
                        boolean downloadCompleted = data.getBooleanExtra("is_download_completed", false);
                        if (downloadCompleted) {
                            this.frameFragment.reloadFrames();
                        }
                        String selectedFrame = data.getStringExtra("is_use_sticker");
                        if (selectedFrame != null && !selectedFrame.equals("")) {
                            this.frameFragment.applyFrame(selectedFrame);
                        }
                    }
                }
            } else if (requestCode == 2313 && resultCode == RESULT_OK) {
                if (data != null) {
                    boolean downloadCompleted = data.getBooleanExtra("is_download_completed", false);
                    if (downloadCompleted) {
                        this.stickerList = loadCutBackgrounds();
                    }
                    String selectedSticker = data.getStringExtra("is_use_sticker");
                    if (selectedSticker != null && !selectedSticker.equals("")) {
                        selectStickerByName(selectedSticker);
                    }
                }
            } else if (requestCode == 8181 && resultCode == RESULT_OK) {
                if (this.effectFragment != null) {
                    this.effectFragment.setEditBitmap(loadBitmapFromIntent(data));
                }
            } else if (requestCode == 8228 && resultCode == RESULT_OK && this.effectFragment != null) {
                this.effectFragment.addSticker(loadBitmapFromIntent(data), null);
            }
        }
    }

    public void openCropFragment() {
        ((FrameLayout) findViewById(R.id.crop_fragment_container)).bringToFront();
        CropFragment cropFragment = (CropFragment) getSupportFragmentManager().findFragmentByTag("crop_fragment");
        cropToolFragment = cropFragment;
        if (cropFragment == null) {
            cropToolFragment = new CropFragment();
            cropToolFragment.setCropListener(cropListener);
            Bitmap bitmap = currentBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int mode = bitmapMode;
                if (mode == 0 || mode == 2) {
                    cropToolFragment.setBitmap(currentBitmap);
                } else {
                    cropToolFragment.setBitmap(sourceBitmap);
                }
            } else {
                cropToolFragment.setBitmap(sourceBitmap);
            }
            cropToolFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.crop_fragment_container, cropToolFragment, "crop_fragment");
            transaction.commitAllowingStateLoss();
            return;
        }
        cropFragment.setCropListener(cropListener);
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int mode = bitmapMode;
            if (mode == 0 || mode == 2) {
                cropToolFragment.setBitmap(currentBitmap);
                return;
            }
        }
        cropToolFragment.setBitmap(sourceBitmap);
    }

    public final boolean hasStickerView() {
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            if (overlayContainer.getChildAt(i) instanceof StickerView2) {
                return true;
            }
        }
        return false;
    }
    public static final int[] buttonIcons = iconResIds;
    public static final int[] selectedButtonIcons = iconResIdsSelected;
    public Bitmap editedBitmap;
    public ImageButton saveButton;
    public LinearLayout eraserBar;
    public ColorAdapter colorAdapter;
    public CanvasView canvasView;
    public Animation backInAnimation;
    public boolean isCut;
    public Animation forwardOutAnimation;
    public Animation forwardInAnimation;
    public boolean disableEffects;
    public Animation backOutAnimation;
    public Button[] toolbarButtons;
    public GPUImage bitmapSaver;
    public boolean overlayShown;
    public String[] overlayNames;
    public ViewFlipper viewFlipper;
    public ImageView backPatternButton;
    public ImageView backOverlayButton;
    public StickerFragment shopFragment;
    public FullFragment fullFragment;
    public GPUImage imageLoader;
    public boolean waterMarkHidden;
    public int colorIndex;
    public SeekBar blurSizeBar;
    public int editMode;
    public SeekBar blurPaddingBar;
    public TextView brushLabel;
    public ImageAdapter assetAdapter;
    public CircleSizePaint brushSizePreview;
    public int defaultTab = 3;
    public int selectedButtonIndex = -1;
    public boolean canSave = true;
    public List<String> categoryNames = new ArrayList<>();
    public boolean isFrameApplied = false;
    public List<AssetItem> backgroundCategories = new ArrayList<>();
    public List<AssetItem> frameCategories = new ArrayList<>();
    public boolean singleBackgroundCategory = false;
    public int selectedFrameIndex = -1;
    public int selectedPatternIndex = -1;

    /**
     * Chuyển trang trong flipper (0..10) và tô sáng nút tương ứng.
     */
    public void showPage(int index) {
        if (viewFlipper == null) return;
        final int cur = viewFlipper.getDisplayedChild();
        if (index == 0) {
            selectButton(0);
            if (cur == 0) return; // đã ở 0 thì thôi
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(0);
        } else if (index == 1) {
            selectButton(1);
            if (cur == 1) return;
            if (cur == 0) setAnimations(forwardInAnimation, forwardOutAnimation);
            else setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(1);
        } else if (index == 2) {
            selectButton(2);
            if (cur == 2) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(2);
        } else if (index == 3) {
            selectButton(3);
            if (cur == 3) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(3);
        } else if (index == 4) {
            selectButton(4);
            if (cur == 4) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(4);
        } else if (index == 5) {
            selectButton(5);
            if (cur == 5) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(5);
        } else if (index == 6) {
            selectButton(6);
            if (cur == 6) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(6);
        } else if (index == 7) {
            selectButton(7);
            if (cur == 7) return;
            if (cur == 10) setAnimations(backInAnimation, backOutAnimation);
            else setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(7);
        } else if (index == 8) {
            selectButton(8);
            if (cur == 8) return;
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(8);
        } else if (index == 9) {
            selectButton(9);
            if (cur == 9) return;
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(9);
        }
        else if (index == 10) {
            selectButton(-1);
            if (cur == 10) return; // đã ở 10 thì thôi
            setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(10);
        }
    }

    public final void showEffectFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        BlurEditFragment fragment = (BlurEditFragment) getSupportFragmentManager().findFragmentByTag("effect_fragment");
        blurEditFragment = fragment;
        if (fragment == null) {
            blurEditFragment = BlurEditFragment.newInstance();
            blurEditFragment.setListener(effectCallback);
            Bitmap bitmap = editedBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    blurEditFragment.setSourceBitmap(editedBitmap);
                } else {
                    blurEditFragment.setSourceBitmap(sourceBitmap);
                }
            } else {
                blurEditFragment.setSourceBitmap(sourceBitmap);
            }
            blurEditFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.motion_fragment_container, blurEditFragment, "effect_fragment");
            transaction.commit();
            return;
        }
        fragment.setListener(effectCallback);
        Bitmap bitmap = editedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (bitmapMode == 0 || bitmapMode == 2) {
                blurEditFragment.setSourceBitmap(editedBitmap);
                return;
            }
        }
        blurEditFragment.setSourceBitmap(sourceBitmap);
    }

    public final void hideStickerControls() {
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            View childView = overlayContainer.getChildAt(i);
            if (childView instanceof StickerView2) {
                ((StickerView2) childView).hideControls();
            }
        }
    }

    public final void selectButton(int index) {
        if (toolbarButtons == null) {
            bindToolButtons();
        }
        // Restore the previously selected button to its normal look
        if (selectedButtonIndex >= 0) {
            Drawable drawable = ContextCompat.getDrawable(this, buttonIcons[selectedButtonIndex]);
            drawable.setColorFilter(getResources().getColor(R.color.main_button_tint), PorterDuff.Mode.SRC_ATOP);
            Button button = toolbarButtons[selectedButtonIndex];
            button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            button.setTextColor(ContextCompat.getColor(this, R.color.main_title_text));
        }
        if (index >= 0 && index < selectedButtonIcons.length) {
            Button button = toolbarButtons[index];
            Drawable drawable = ContextCompat.getDrawable(this, selectedButtonIcons[index]);
            drawable.setColorFilter(getResources().getColor(R.color.main_button_tint_selected), PorterDuff.Mode.SRC_ATOP);
            button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            button.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        selectedButtonIndex = index;
    }

    public final void initFilterFragment() {
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance();
            filterFragment.setSourceBitmap(sourceBitmap);
            filterFragment.setEditing(true);
            filterFragment.setActivity(this);
            filterFragment.setBitmapListener(new FilterFragment.OnBitmapUpdateListener() {
                @Override
                public void onPreviewReady(Bitmap bitmap) {
                    maskBitmap = editedBitmap = bitmap;
                    canvasView.postInvalidate();
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    maskBitmap = editedBitmap = bitmap;
                    canvasView.postInvalidate();
                }
            });
        }
    }

    public final void hideWaterMark() {
        WaterMarkView view = waterMarkView;
        if (view != null && (waterMarkHidden = !view.isHidden())) {
            waterMarkView.hide();
        }
    }

    public void setFullFragmentShown(boolean show) {
        if (show && fullFragment.isHidden()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(fullFragment);
            ft.commit();
        }
        if (!show && fullFragment.isVisible()) {
            FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
            ft2.hide(fullFragment);
            ft2.commit();
        }
        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    public void showFullFragment() {
        if (fullFragment == null) {
            FullFragment frag = (FullFragment) getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
            fullFragment = frag;
            if (frag == null) {
                fullFragment = new FullFragment();
                fullFragment.setArguments(getIntent().getExtras());
                fullFragment.setSourceBitmap(sourceBitmap);
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.pip_effect_fragment_container, fullFragment, "FULL_FRAGMENT");
                    transaction.commit();
                } catch (Exception e) {
                }
            } else {
                frag.restoreState(sourceBitmap, effectParams);
            }
            try {
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                transaction2.hide(fullFragment);
                transaction2.commit();
            } catch (Exception e2) {
            }
            fullFragment.setListener(new FullFragment.FullFragmentListener() {
                @Override
                public void onFilterApplied(Bitmap result, EffectParams state) {
                    maskBitmap = editedBitmap = result;
                    if (getFilterFragment(FrameEditorActivity.this) != null) {
                        getFilterFragment(FrameEditorActivity.this).setEffectEnabled(false);
                    }
                    canvasView.updateEffectParams(state);
                    canvasView.postInvalidate();
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.hide(getFullFragment(FrameEditorActivity.this));
                    trans.commit();
                }

                @Override
                public void onFilterClosed() {
                    setFullFragmentShown(false);
                    canvasView.postInvalidate();
                }

                @Override
                public void onFilterPicked(int filterIndex) {
                    setSelectedFilterIndex(FrameEditorActivity.this, filterIndex);
                }
            });
            runOnUiThread(() -> bringEffectContainerToFront());
        }
    }

    public final void hideBottomPanels() {
        bottomScrollView.animate().translationY(bottomScrollView.getHeight()).setDuration(200L).start();
        viewFlipper.animate().translationY(bottomScrollView.getHeight()).setDuration(200L).start();
    }

    public final void refreshOverlays() {
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            View childView = overlayContainer.getChildAt(i);
            if (childView instanceof StickerView2) {
                ((StickerView2) childView).showControls();
            }
        }
    }

    public final void showMotionFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        MotionEditFragment fragment = (MotionEditFragment) getSupportFragmentManager().findFragmentByTag("motion_fragment");
        motionFragment = fragment;
        if (fragment == null) {
            motionFragment = MotionEditFragment.newInstance();
            motionFragment.setListener(motionCallback);
            Bitmap bitmap = editedBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    motionFragment.setBitmap(editedBitmap);
                } else {
                    motionFragment.setBitmap(sourceBitmap);
                }
            } else {
                motionFragment.setBitmap(sourceBitmap);
            }
            motionFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.motion_fragment_container, motionFragment, "motion_fragment");
            transaction.commit();
            return;
        }
        fragment.setListener(motionCallback);
        Bitmap bitmap = editedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (bitmapMode == 0 || bitmapMode == 2) {
                motionFragment.setBitmap(editedBitmap);
                return;
            }
        }
        motionFragment.setBitmap(sourceBitmap);
    }

    public final void initBackgroundPanel() {
        BackgroundLoader.prepare();
        addBackgroundButton = findViewById(R.id.btnAddBackground);
        addBackgroundButton.setOnClickListener(view -> onAddBackgroundClicked(view));
        backPatternButton = (ImageView) findViewById(R.id.back_frame);
        backPatternButton.setOnClickListener(view -> onPatternsClicked(view));
        backgroundCategories = loadBackgroundItems();
        stickerList = backgroundCategories; // the shop's background result (2313) picks its category here
        if (backgroundCategories.size() == 1) {
            // A single category is opened directly, without the category list
            singleBackgroundCategory = true;
            backPatternButton.setVisibility(View.GONE);
            backgroundItems = listItemsForType(categoryNames.get(0), backgroundCategories.get(0).getType());
            showPatternList(backgroundItems, false);
        } else {
            showPatternList(backgroundCategories, true);
        }
    }

    public void showStorageRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.positive_dialog_button, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.negative_dialog_button, (dialog, which) -> request.cancel())
                .setTitle(R.string.permission_education_title)
                .setCancelable(false)
                .setMessage(R.string.permission_write_storage_rationale)
                .show();
    }

    public final void addNewBitmapView(Bitmap bitmap, boolean isMain) {
        AssetItem item = new AssetItem();
        item.setBitmap(bitmap);
        item.setType(3);
        bind(item, 0);
        if (isMain) {
            overlayView.clearSelection();
            releaseResources();
        }

        if (isCut) {
            clearOverlaySelection();
        }
    }

    public final void initHairColorList() {
        filterImage = imageLoader = new GPUImage(this);
        bitmapSaver = new GPUImage(this);
        if (canSave) {
            // Hand the source image over off the UI thread
            new Thread() {

                @Override
                public void run() {
                    if (sourceBitmap != null) {
                        getBitmapSaver(FrameEditorActivity.this).setImage(sourceBitmap);
                        canSave = false;
                    }
                }
            }.start();
        }

        RecyclerView rcvHairColor = (RecyclerView) findViewById(R.id.rcv_frame_hair_color);
        colorPicker = colorAdapter = new ColorAdapter(this, rcvHairColor, GlobalConfig.colors);
        colorAdapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                getSelectedOverlayView(
                        FrameEditorActivity.this).setColorBitmap(
                        applyColorFilter(
                                getSelectedOverlayView(FrameEditorActivity.this).originalBitmap, color));
            }

            @Override
            public void onColorChanged(int colorIndex, int position) {
                getSelectedOverlayView(FrameEditorActivity.this).setColorStickerIndex(colorIndex);
                int color = GlobalConfig.colors[colorIndex - 1];
                getSelectedOverlayView(
                        FrameEditorActivity.this).setColorBitmap(
                        applyColorFilter(
                                getSelectedOverlayView(FrameEditorActivity.this).originalBitmap, color));
            }
        });
        rcvHairColor.setClipToPadding(false);
        rcvHairColor.setClipChildren(false);
        rcvHairColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvHairColor.setAdapter(colorAdapter);
    }

    public final void slideInPanels() {
        bottomScrollView.animate().translationY(bottomScrollView.getHeight()).setDuration(0L).start();
        bottomScrollView.animate().translationY(0).setDuration(200L).start();
        viewFlipper.animate().translationY(0).setDuration(200L).start();
    }

    public void showShopFragment() {
        if (shopFragment == null) {
            shopFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (shopFragment == null) {
                shopFragment = StickerFragment.newInstance(getIntent().getExtras(), false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fml_sticker_shop_container, shopFragment, "ShopFragmentTab");
                transaction.commit();
            }
        }
        // The sticker shop's result and applySticker reload this sticker page.
        frameModel = shopFragment;
    }

    public final void initializeMainView() {
        editorView = canvasView = new CanvasView(this);
        RelativeLayout.LayoutParams mainViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 13 = RelativeLayout.CENTER_IN_PARENT
        mainViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasContainer.addView(canvasView, mainViewLayoutParams);
        editorFlipper = viewFlipper = (ViewFlipper) findViewById(R.id.pip_view_flipper);
        backInAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_top_bottom_for_start);
        forwardOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_top_bottom_for_exit);
        forwardInAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_bottom_top_for_start);
        backOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_bottom_top_for_exit);
    }

    public final void restoreWaterMark() {
        if (waterMarkHidden) {
            WaterMarkView view = waterMarkView;
            if (view != null) {
                view.setHidden(false);
            }
        }
    }

    public final void setAnimations(Animation forward, Animation backward) {
        viewFlipper.setInAnimation(forward);
        viewFlipper.setOutAnimation(backward);
    }

    public final void setupOverlayPagerView() {
        backOverlayButton = (ImageView) findViewById(R.id.back_frame1);
        Button overlayButton = (Button) findViewById(R.id.button_frame_overlay);
        if (disableEffects) {
            overlayButton.setVisibility(View.GONE);
            return;
        }
        frameCategories = loadFrameItems();

        boolean hasSavedFrames = false;

        File dir = CardUtils.getDirectory(this, "/f/", "");
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0)
                hasSavedFrames = true;
        }

        isReady = frameCategories.size() > 0 || hasSavedFrames;

        if (isReady) {
            overlayButton.setVisibility(View.VISIBLE);
            backOverlayButton.setOnClickListener(view -> onOverlayClicked(view));

            if (frameCategories.size() == 1) {
                backOverlayButton.setVisibility(View.GONE);
                frameItems = listFrameAssets(frameNames[0]);
                showOverlayList(frameItems, false);
            } else {
                showOverlayList(frameCategories, true);
            }
        }
    }

    public final void clearOverlaySelection() {
        if (overlayContainer != null && overlayContainer.getChildCount() > 0) {
            for (int i = 0; i < overlayContainer.getChildCount(); i++) {
                View childView = overlayContainer.getChildAt(i);
                if (childView != null && childView instanceof StickerView2) {
                    StickerView2 sticker = (StickerView2) childView;
                    sticker.setViewSelected(false);
                }
            }
        }
    }

    public FrameLayout eraserStickerLayout;
    public LinearLayout redrawLayout;
    public LinearLayout stickerOptionLayout;
    public LinearLayout zoomLayout;
    public LinearLayout skewLayout;
    public RelativeLayout eraserLayout;
    public ImageButton redrawButton;
    public LinearLayout transparentLayout;
    public ImageButton zoomButton;
    public LinearLayout hairColorLayout;
    public RelativeLayout motionBlurLayout;
    public LinearLayout blurLayout;
    public RelativeLayout focalZoomLayout;
    public SeekBar motionBlurDistanceBar;
    public SeekBar motionBlurAngleBar;
    public SeekBar focalZoomHorizontalBar;
    public SeekBar focalZoomVerticalBar;
    public Bitmap colorFilterBitmap;
    public View selectedView;
    public GPUImage filterImage;
    public BorderBitmapFragment borderFragment;
    public int currentMode;
    public TextView sizeCountText;
    public Bitmap originalStickerBitmap;
    public TextView hardnessCountText;
    public Bitmap stickerBitmap;
    public ImageButton backEraserButton;
    public FrameLayout stickerEditLayout;
    public LinearLayout eraserOptionLayout;
    public int actionSave = 4;
    public int selectedItemPosition = -1;

    public void showDiscardDialog() {
        DialogUtils.showConfirmDialog(this,
                null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true,
                true,
                this::onDialogConfirm
        );
    }

    public float interpolateValue(int progress, float min, float max) {
        return min + (progress * (max - min)) / 100;
    }

    public Bitmap applyColorFilter(Bitmap input, int color) {
        filterImage.setImage(input);
        colorFilterBitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(colorFilterBitmap);
        GPUImageTwoInputFilter filterOverlay = new GPUImageMultiplyBlendFilter();
        filterOverlay.setBitmap(colorFilterBitmap);

        filterImage.setFilter(filterOverlay);
        canvas.drawColor(color);

        Bitmap source = filterImage.getBitmapWithFilterApplied().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);

        Filter effectItem = new Filter();
        effectItem.addSubFilter(new BrightnessSubFilter(50));

        return effectItem.processFilter(source.copy(Bitmap.Config.ARGB_8888, true));
    }

    public final void bindMotionBlurControls() {
        motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

        motionBlurDistanceBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceBar.setOnSeekBarChangeListener(seekBarListener);

        motionBlurAngleBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
        motionBlurAngleBar.setOnSeekBarChangeListener(seekBarListener);

        focalZoomHorizontalBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        focalZoomHorizontalBar.setOnSeekBarChangeListener(seekBarListener);

        focalZoomVerticalBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        focalZoomVerticalBar.setOnSeekBarChangeListener(seekBarListener);
        // The sticker panel's focal zoom and motion blur buttons show these under other names.
        focalZoomPanel = focalZoomLayout;
        bottomLayout = motionBlurLayout;
        focalHorizontalSeekBar = focalZoomHorizontalBar;
        focalVerticalSeekBar = focalZoomVerticalBar;
    }

    public final void storeBitmaps(Bitmap bitmap) {
        sourceBitmap = Bitmap.createBitmap(bitmap);
        maskBitmap = Bitmap.createBitmap(bitmap);
    }

    public final void moveLayerUpward(int position) {
        if (frameList != null) {
            AssetItem nextItem = frameList.getItem(position + 1);

            frameList.setSelectedPosition(position + 1);
            applyFrameResource(position + 1, nextItem.resId);

            if (position + 1 > 4) {
                frameRecycler.getLayoutManager().scrollToPosition(position + 1);
            }
        }
    }

    public final void setupFooterLayout(Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fml_sticker_shop_container);

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = ScreenSizes.getBaseSize();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayout.setLayoutParams(layoutParams);

        editorFlipper.bringToFront();
        findViewById(R.id.rlt_pip_decoration_line).bringToFront();

        bottomScrollView = (HorizontalScrollView) findViewById(R.id.pip_footer);

        bottomScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getToolbarScroll(FrameEditorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getToolbarScroll(FrameEditorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        applyFooterHeight(FrameEditorActivity.this, getToolbarScroll(FrameEditorActivity.this).getHeight());
                    }

                });
        bottomScrollView.bringToFront();
        findViewById(R.id.pip_header).bringToFront();
        findViewById(R.id.rlt_collage_decoration).bringToFront();
        findViewById(this.fragmentContainerId).bringToFront();
        adManager = new AdManager();
        historyManager = new HistoryManager();
        // The text editor and history are restored only when the activity is recreated from saved
        // state.
        if (savedInstanceState != null) {
            if (adManager != null) {
                adManager.reattachTextEditor(hostActivity, overlayContainer, this.fragmentContainerId);
            }

            if (historyManager != null) {
                historyManager.restoreState(hostActivity, overlayContainer);
            }
        }
        layoutTransparent = (LinearLayout) findViewById(R.id.ll_frame_transparent_photo);
        textTransparent = (TextView) findViewById(R.id.txt_frame_transparent_frame);
        SeekBar sb1 = (SeekBar) findViewById(R.id.skb_pip_foreground);
        sb1.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb1);
        SeekBar sb2 = (SeekBar) findViewById(R.id.skb_pip_background);
        sb2.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb2);
        SeekBar sb3 = (SeekBar) findViewById(R.id.pip_blur_seek_bar);
        sb3.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb3);

        TextView pipBlurTextView = (TextView) findViewById(R.id.pip_blur_text_view);

        bitmapHolder = new EffectParams();
        new Thread(
                () -> prepareOptionalFeatures()
        ).start();

        initHairColorList();
        checkStickerAvailability();
    }

    public final void setStickerBitmaps(int position, Bitmap current, Bitmap original) {
        if (position < 0) position = 0;
        if (current == null || original == null) {
            maskBitmap3 = stickerBitmap = null;
            previewBitmap = originalStickerBitmap = null;
            selectedIndex = -1;
            if (editorView != null) {
                editorView.layoutImage();
                editorView.invalidate();
            }
        } else {
            selectedIndex = position;

            if (stickerBitmap != null) {
                stickerBitmap.recycle();
            }
            maskBitmap3 = stickerBitmap = current;

            if (originalStickerBitmap != null) {
                originalStickerBitmap.recycle();
            }
            previewBitmap = originalStickerBitmap = original;

            if (editorView != null) {
                editorView.layoutImage();
                editorView.invalidate();
            }
            CardUtils.clearCache(appContext);
        }
    }

    public final void bindStickerControls() {
        stickerEditLayout = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        eraserStickerLayout = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
        stickerOptionLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        eraserLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
        transparentLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        skewLayout = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        stickerEditPanel = skewLayout; // the skew editor opens and closes this panel
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        hairColorLayout = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);
        hairColorPanel = hairColorLayout; // the hair colour button opens and its back button closes this panel

        sizeCountText = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);

        brushSeekBar = sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);

        sizeSeekBar.setProgress(25);
        hardnessSeekBar.setProgress(75);

        alphaSeekBar = opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
        circleSizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        circleSizePaint.setShow(false);
        buttonClose = backEraserButton = (ImageButton) findViewById(R.id.btnBackEraser);

        eraserModeLayout = eraserOptionLayout = (LinearLayout) findViewById(R.id.layout_eraser);
        effectPanel = redrawLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        adjustPanel = zoomLayout = (LinearLayout) findViewById(R.id.layout_zoom);

        zoomButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        eraserButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        eraserButton.setSelected(true);
        redrawButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        setSeekBarListeners();
        setClickListeners();
        CardUtils.applySeekBarStyle(this, opacitySeekBar);
    }

    public final void prepareOptionalFeatures() {}

    public final void clearOptionalFeatures() {}

    public class SaveImageTask extends AsyncTask<Object, Object, Object> {
        public long startTime;
        public int action;
        public String savedPath;

        public SaveImageTask() {
            this.action = 0;
            this.savedPath = null;
        }

        private void hideProgressAndShowSave() {
            if (!FrameEditorActivity.this.isFinishing()) {
                try {
                    findViewById(R.id.pgb_frame_save).setVisibility(View.GONE);
                    findViewById(R.id.button_save_pip_image).setVisibility(View.VISIBLE);
                } catch (Exception exception) {

                }
            }
        }

        @Override
        public Object doInBackground(Object... params) {
            if (params != null && params.length > 0) {
                this.action = ((Integer) params[0]).intValue();
            }
            this.savedPath = CanvasView.getSavedPath(editorView);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Keep the progress indicator visible for at least one second
            if (System.currentTimeMillis() - this.startTime < 1000) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgressAndShowSave(), 1000);
            } else {
                findViewById(R.id.pgb_frame_save).setVisibility(View.GONE);
                findViewById(R.id.button_save_pip_image).setVisibility(View.VISIBLE);
            }
            // A failed write is told, and nothing is shared or scanned.
            if (this.savedPath == null) {
                Toast.makeText(appContext, getString(R.string.save_image_failed), Toast.LENGTH_LONG).show();
                return;
            }
            if (this.action == actionSave) {
                super.onPostExecute(result);
                Toast toast = Toast.makeText(appContext, String.format(getString(R.string.save_image_message), new Object[]{getString(R.string.directory)}), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                finish();
            } else if (this.action == actionShare) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, CardUtils.getShareUri(FrameEditorActivity.this, new File(this.savedPath), false));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag_twitter) + " ");
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(appContext, getString(R.string.no_instagram_app_install), 1);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    runAfterPermission(this.savedPath);
                }
            } else if (this.action == actionRepost) {
                runAfterPermission(this.savedPath);
            }
            String mime = CardUtils.getFileExtension(this.savedPath);
            new MediaScanner(FrameEditorActivity.this, new File(this.savedPath), "image/" + mime);
        }

        @Override
        public void onPreExecute() {
            findViewById(R.id.pgb_frame_save).setVisibility(View.VISIBLE);
            findViewById(R.id.button_save_pip_image).setVisibility(View.GONE);
            this.startTime = System.currentTimeMillis();
        }
    }

    public class CanvasView extends View {

        public float maxHeight;
        public float maxWidth;
        public float offsetX;
        public float offsetY;
        public float fitScale;
        public float fitOffsetX;
        public float fitOffsetY;
        public float fitHeight;
        public float defaultScale;
        public float lastTouchX;
        public float lastTouchY;
        public int maxOutputSize = 1280;
        public RectF imageBounds = new RectF();
        public RectF pathBounds = new RectF();
        public int activeIndex = -1;
        public RectF clipRect = new RectF();
        public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] mapPoints = new float[2];
        public RectF clipBounds = new RectF();
        public boolean isEnabled = true;
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] imageCenterPoints = new float[2];
        public PointF anchorPoint = new PointF();
        public Path mappedVerticalGuide = new Path();
        public Path mappedHorizontalGuide = new Path();
        /** Whether the rotation guide lines are shown. */
        public boolean showGuideLines = false;
        public RectF boundsRect = new RectF();
        /** Last angle reported by the rotation detector. */
        public float blurRadius = 0.0F;
        /** Angle distance, in degrees, within which the guide lines appear. */
        public float guideAngleRange = 4.0F;

        public CanvasView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public RectF clipRect2 = new RectF();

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
                // onScroll distances are the previous minus the current position, hence the
                // negation to follow the finger.
                FrameEditorActivity.this.baseMatrix.postTranslate(-distanceX, -distanceY);
                CanvasView.this.updateBounds();
                CanvasView.this.invalidate();
                return true;
            }
        }

        public RotationDetector.OnRotationListener rotationListener = new RotationDetector.OnRotationListener() {
            // Rotates the image about its mapped centre by the change in the detector's angle
            // since the previous event, and sets showGuideLines to say whether the guide lines are
            // drawn.
            @Override
            public void onRotation(RotationDetector detector) {
                float detectorAngle = detector.getAngle();
                float currentRotation = CanvasView.this.getRotationDegrees(FrameEditorActivity.this.baseMatrix);

                // Show the guide lines when the image is close to a multiple of 90 degrees
                if (currentRotation == 0.0F || currentRotation == 90.0F || currentRotation == 180.0F || currentRotation == -180.0F || currentRotation == -90.0F) {
                    // At an exact multiple of 90 degrees, a change smaller than guideAngleRange neither
                    // rotates nor updates blurRadius. The change therefore builds up until it
                    // passes the threshold, and then the whole amount is applied at once. For
                    // example, at 90 degrees with blurRadius 10, an angle of 13 holds, and an
                    // angle of 15 rotates by -5.
                    if (Math.abs(CanvasView.this.blurRadius - detectorAngle) < CanvasView.this.guideAngleRange) {
                        CanvasView.this.showGuideLines = true;
                        return;
                    }
                }

                CanvasView.this.showGuideLines = false;
                if (Math.abs(currentRotation - CanvasView.this.blurRadius + detectorAngle) < CanvasView.this.guideAngleRange) {
                    CanvasView.this.showGuideLines = true;
                }

                if (Math.abs(90.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.guideAngleRange) {
                    CanvasView.this.showGuideLines = true;
                }

                if (Math.abs(180.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.guideAngleRange) {
                    CanvasView.this.showGuideLines = true;
                }

                if (Math.abs(-180.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.guideAngleRange) {
                    CanvasView.this.showGuideLines = true;
                }

                if (Math.abs(-90.0F - (currentRotation - CanvasView.this.blurRadius + detectorAngle)) < CanvasView.this.guideAngleRange) {
                    CanvasView.this.showGuideLines = true;
                }

                PointF canvasCenter = CanvasView.this.getCenterOfImage();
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
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.canvasWidthF = FrameEditorActivity.this.canvasWidth;
            this.updateViewBounds();
            this.layoutImage();
            this.scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener());
            this.gestureDetector = new GestureDetector(context, new PanGestureListener());
            this.imageWidth = this.imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            this.imageHeight = this.imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            this.rotationDetector = new RotationDetector(this.rotationListener);
            this.clipRect.set(0.0F, 0.0F, this.imageWidth, this.imageHeight);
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
            this.imageBounds.set(0.0F, 0.0F, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight());
            FrameEditorActivity.this.baseMatrix.mapRect(this.imageBounds);
            this.clipRect2.set(0.0F, 0.0F, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight());
            FrameEditorActivity.this.transformDecorateViews(FrameEditorActivity.this.getDisplayMatrix());
        }

        public final void drawContent(Canvas canvas) {
            if (FrameEditorActivity.this.selectedIndex != -1) {
                this.clipBounds.set(0.0F, 0.0F, FrameEditorActivity.this.canvasWidth, FrameEditorActivity.this.canvasHeight);
                if (FrameEditorActivity.this.previewBitmap != null && !FrameEditorActivity.this.previewBitmap.isRecycled()) {
                    int saveCount = canvas.saveLayer(this.clipBounds, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(FrameEditorActivity.this.previewBitmap, FrameEditorActivity.this.transformMatrix, this.overlayPaint);
                    if (FrameEditorActivity.this.sourceBitmap != null && !FrameEditorActivity.this.sourceBitmap.isRecycled()) {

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
            if (this.showGuideLines) {
                this.verticalGuide.transform(FrameEditorActivity.this.baseMatrix, this.mappedVerticalGuide);
                this.horizontalGuide.transform(FrameEditorActivity.this.baseMatrix, this.mappedHorizontalGuide);
                canvas.drawPath(this.mappedVerticalGuide, this.guidePaint);
                canvas.drawPath(this.mappedHorizontalGuide, this.guidePaint);
            }
        }

        public PointF getCenterOfImage() {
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
            return Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
        }

        public boolean fitsViewHeight(Bitmap bitmap) {
            float scale = this.canvasWidthF / bitmap.getWidth();
            return this.maxHeight >= bitmap.getHeight() * scale;
        }

        public void restoreSavedMatrix() {
            FrameEditorActivity.this.baseMatrix.set(this.savedMatrix);
            this.updateBounds();
            this.invalidate();
        }

        public void transformBitmap(Matrix matrix) {
            Bitmap newBitmap = Bitmap.createBitmap(FrameEditorActivity.this.sourceBitmap, 0, 0, FrameEditorActivity.this.sourceBitmap.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight(), matrix, true);

            FrameEditorActivity.setResultBitmap(FrameEditorActivity.this, newBitmap);
        }

        /**
         * Renders the edited image with its stickers, texts and watermark, saves it
         * and returns the path of the saved file.
         */
        public final String saveImage() {
            int maxSize = CardUtils.dpToPx(FrameEditorActivity.this.appContext, this.maxOutputSize);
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
                    paddingX = (int) ((FrameEditorActivity.this.canvasWidth - this.viewWidth) / 2.0F);
                } else {
                    viewScale = this.maxHeight / FrameEditorActivity.this.sourceBitmap.getHeight();
                    paddingX = FrameEditorActivity.this.canvasWidth / 2.0F - FrameEditorActivity.this.sourceBitmap.getWidth() * viewScale / 2.0F;
                }
                // The vertical centre includes getBottomInset, so it has to match how the image is
                // placed on screen or the output will be shifted.
                paddingY = (FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getBottomInset(FrameEditorActivity.this)) / 2.0F
                        - FrameEditorActivity.this.sourceBitmap.getHeight() * viewScale / 2.0F;

                int scaledWidth = (int) (imageW * viewScale);
                int scaledHeight = (int) (imageH * viewScale);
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
            } else {
                paddingX = this.offsetX;
                paddingY = this.offsetY;
                float frameW = FrameEditorActivity.this.maskBitmap3.getWidth();
                float frameH = FrameEditorActivity.this.maskBitmap3.getHeight();
                float frameScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.maskBitmap3)) {
                    frameScale = Math.min(this.viewWidth / frameW, this.maxHeight / frameH);
                } else {
                    frameScale = this.scale;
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
                } else if (child instanceof TextStickerView) {
                    TaskResult textData = ((TextStickerView) child).getTextData();
                    if (!textData.isEmpty()) {
                        matrix.set(textData.getMatrix());
                    }

                    matrix.postTranslate(-paddingX, -paddingY);
                    matrix.postScale(outputScale, outputScale);
                    outputCanvas.setMatrix(matrix);
                    TextDrawer.draw(outputCanvas, textData, FrameEditorActivity.this.canvasWidth);
                }
            }

            outputCanvas.restore();

            if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this) != null && !FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).isHidden()) {
                outputCanvas.drawText(FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkText(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionX(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionY(), FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkTextPaint());
            }

            // Translucent output is saved as PNG
            if (FrameEditorActivity.this.editorView.bitmapPaint.getAlpha() < 255 || FrameEditorActivity.this.editorView.overlayPaint.getAlpha() < 255) {
                FrameEditorActivity.setOverlayLocked(FrameEditorActivity.this, true);
            }

            String filepath = Environment.getExternalStorageDirectory().toString()
                    + FrameEditorActivity.this.getString(luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.string.directory)
                    + String.valueOf(System.currentTimeMillis())
                    + (FrameEditorActivity.isOverlayLocked(FrameEditorActivity.this) ? ".png" : ".jpg");

            new File(filepath).getParentFile().mkdirs();

            // A write failure is printed and gives null in place of the path.
            try (OutputStream stream = new FileOutputStream(filepath)) {
                if (FrameEditorActivity.isOverlayLocked(FrameEditorActivity.this)) {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }

                stream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                filepath = null;
            } catch (IOException e) {
                e.printStackTrace();
                filepath = null;
            }

            outputBitmap.recycle();
            return filepath;
        }

        /**
         * Renders the edited image with its stickers into a new bitmap.
         */
        public Bitmap createOutputBitmap() {
            int maxSize = CardUtils.dpToPx(FrameEditorActivity.this.appContext, this.maxOutputSize);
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
                    paddingX = (int) ((FrameEditorActivity.this.canvasWidth - this.viewWidth) / 2.0F);
                } else {
                    viewScale = this.maxHeight / FrameEditorActivity.this.sourceBitmap.getHeight();
                    paddingX = FrameEditorActivity.this.canvasWidth / 2.0F - FrameEditorActivity.this.sourceBitmap.getWidth() * viewScale / 2.0F;
                }
                paddingY = (FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getBottomInset(FrameEditorActivity.this)) / 2.0F
                        - FrameEditorActivity.this.sourceBitmap.getHeight() * viewScale / 2.0F;

                int scaledWidth = (int) (imageW * viewScale);
                int scaledHeight = (int) (imageH * viewScale);
                outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * outputScale);
                int outputHeight = (int) (scaledHeight * outputScale);
                if (outputWidth > 0) {
                    scaledWidth = outputWidth;
                }
                if (outputHeight > 0) {
                    scaledHeight = outputHeight;
                }
                if (FrameEditorActivity.getActiveTool(FrameEditorActivity.this) == -6) {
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
            } else {
                paddingX = this.offsetX;
                paddingY = this.offsetY;
                float frameW = FrameEditorActivity.this.maskBitmap3.getWidth();
                float frameH = FrameEditorActivity.this.maskBitmap3.getHeight();
                float frameScale;
                if (this.fitsViewHeight(FrameEditorActivity.this.maskBitmap3)) {
                    frameScale = Math.min(this.viewWidth / frameW, this.maxHeight / frameH);
                } else {
                    frameScale = this.scale;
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
                if (FrameEditorActivity.getActiveTool(FrameEditorActivity.this) == -6) {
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

            if (FrameEditorActivity.getActiveTool(FrameEditorActivity.this) == -6) {
                return BitmapUtils.trimBitmap(outputBitmap);
            }
            return outputBitmap;
        }
        public float baseScale;
        public float baseTranslateY;
        public float baseTranslateX;
        public float viewHeight;
        public float viewWidth;
        public float scale;
        public RectF tempRect = new RectF();
        public int activePointerId = -1;
        public RectF frameRect = new RectF();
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
        public int rotation = 0;
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public float availableWidth;
        public float imageW;
        public float imageH;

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
                    if (FrameEditorActivity.getFilterFragment(activity1) != null) {
                        FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)
                                .setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
                        if (FrameEditorActivity.getEffectParams(FrameEditorActivity.this).textureIndex != 0
                                || FrameEditorActivity.getEffectParams(FrameEditorActivity.this).overlayIndex != 0) {
                            FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)
                                    .applyParams(FrameEditorActivity.getEffectParams(FrameEditorActivity.this));
                        }
                        FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)
                                .applyEffect(FrameEditorActivity.getSelectedIndex(FrameEditorActivity.this),
                                FrameEditorActivity.getEffectParams(FrameEditorActivity.this));
                        if (FrameEditorActivity.getSelectedEffect(FrameEditorActivity.this) > 0) {
                            FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)
                                    .setEffectEnabledAndType(FrameEditorActivity.getFilterFragment(FrameEditorActivity.this).isEffectActive(),
                                    FrameEditorActivity.getSelectedEffect(FrameEditorActivity.this));
                            FrameEditorActivity.getFilterFragment(FrameEditorActivity.this).startRender();
                        }
                    }
                    FrameEditorActivity activity2 = FrameEditorActivity.this;
                    activity2.editorView.bitmapPaint.setAlpha(FrameEditorActivity.getOverlayOpacity(activity2));
                    if (oldBitmap != FrameEditorActivity.this.sourceBitmap) {
                        oldBitmap.recycle();
                    }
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
                if (originalBitmap == null) {
                    fits = fitsViewHeight(activity1.sourceBitmap);
                    width = FrameEditorActivity.this.sourceBitmap.getWidth();
                    height = FrameEditorActivity.this.sourceBitmap.getHeight();
                } else {
                    fits = fitsViewHeight(originalBitmap);
                    width = FrameEditorActivity.this.maskBitmap3.getWidth();
                    height = FrameEditorActivity.this.maskBitmap3.getHeight();
                }
                if (fits) {
                    scale = availableWidth / width;
                    offsetX = (int) ((FrameEditorActivity.this.canvasWidth - viewWidth) / 2.0F);
                } else {
                    float heightScale = scale = maxHeight / height;
                    offsetX = FrameEditorActivity.this.canvasWidth / 2.0F - width * heightScale / 2.0F;
                }
                FrameEditorActivity activity2 = FrameEditorActivity.this;
                offsetY = (activity2.canvasHeight + FrameEditorActivity.getBottomInset(activity2)) / 2.0F - height * scale / 2.0F;
                FrameEditorActivity activity3 = FrameEditorActivity.this;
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
                    baseTranslateY = centerY - sourceHeightPx * baseScale / 2.0F;
                    FrameEditorActivity.this.baseMatrix.postScale(baseScale, baseScale);
                    FrameEditorActivity.this.baseMatrix.postTranslate(baseTranslateX, baseTranslateY);
                } else {
                    if (activity3.baseMatrix == null) {
                        activity3.baseMatrix = new Matrix();
                    }
                    baseScale = scale;
                    FrameEditorActivity.this.baseMatrix.reset();
                    FrameEditorActivity.this.baseMatrix.postScale(coverScale, coverScale);
                }
                float coverOffsetX = -(sourceWidth * coverScale - targetWidth) / 2.0F;
                float coverOffsetY = -(coverScale * sourceHeight - targetHeight) / 2.0F;
                FrameEditorActivity.this.imageMatrix = new Matrix();
                FrameEditorActivity.this.imageMatrix.reset();
                FrameEditorActivity.this.imageMatrix.postScale(scale, scale);
                FrameEditorActivity.this.imageMatrix.postTranslate(offsetX, offsetY);
                FrameEditorActivity.this.imageMatrix2 = new Matrix();
                FrameEditorActivity.this.imageMatrix2.reset();
                FrameEditorActivity.this.imageMatrix2.postScale(scale, scale);
                FrameEditorActivity activity4 = FrameEditorActivity.this;
                // With a frame, baseMatrix becomes coverScale, then the screen scale, then the
                // screen offset plus the cover offsets. The photo then sits behind the frame,
                // which imageMatrix2 places on screen. The cover offsets, in frame pixels, take
                // the screen scale as well.
                if (activity4.currentFrame != -1) {
                    activity4.baseMatrix.postScale(scale, scale);
                }
                float left = offsetX;
                float top = offsetY;
                FrameEditorActivity.this.imageMatrix2.postTranslate(left, top);
                FrameEditorActivity activity5 = FrameEditorActivity.this;
                if (activity5.currentFrame != -1) {
                    activity5.baseMatrix.postTranslate(left + coverOffsetX * scale, top + coverOffsetY * scale);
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
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            boolean textMode = FrameEditorActivity.isTextMode(FrameEditorActivity.this);
            int otherIndex = 0;
            if (textMode && FrameEditorActivity.isAllowUndo(FrameEditorActivity.this)) {
                if (event.getPointerCount() == 2) {
                    focusX = (event.getX(0) + event.getX(1)) / 2.0F;
                    focusY = (event.getY(0) + event.getY(1)) / 2.0F;
                }
                return true;
            }
            rotationDetector.handleTouch(event);
            int action = event.getAction();
            if (FrameEditorActivity.this.currentFrame == -1) {
                return false;
            }
            // 0 down, 1 up, 2 move, 3 cancel, 6 pointer up
            int maskedAction = action & MotionEvent.ACTION_MASK;
            if (maskedAction != MotionEvent.ACTION_DOWN) {
                if (maskedAction != MotionEvent.ACTION_UP) {
                    if (maskedAction != MotionEvent.ACTION_MOVE) {
                        if (maskedAction != MotionEvent.ACTION_CANCEL) {
                            if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                                pinchDistance = 0.0F;
                                multiTouch = false;
                                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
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
                        if (outsideFrame) {
                            return false;
                        }
                        int findPointerIndex = event.findPointerIndex(activePointerId);
                        float touchX = event.getX(findPointerIndex);
                        float touchY = event.getY(findPointerIndex);
                        FrameEditorActivity.this.baseMatrix.postTranslate(touchX - lastTouchX, touchY - lastTouchY);
                        updateBounds();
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
            matrix.reset();
            float max = Math.max(viewWidth / width, viewHeight / height);
            float translateX = offsetX + (viewWidth - width * max) / 2.0F;
            float translateY = offsetY + (viewHeight - height * max) / 2.0F;
            matrix.postScale(max, max);
            matrix.postTranslate(translateX, translateY);
        }

        public final void buildGuideLines() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(imageW / 2.0F, -imageH / 5.0F);
            verticalGuide.lineTo(imageW / 2.0F, imageH * 6.0F / 5.0F);
            horizontalGuide.moveTo(-imageW / 5.0F, imageH / 2.0F);
            horizontalGuide.lineTo(imageW * 6.0F / 5.0F, imageH / 2.0F);
        }

        public static float getScale(CanvasView view) {
            return view.scale;
        }

        public static String getSavedPath(CanvasView view) {
            return view.saveImage();
        }

        public static float getFocusX(CanvasView view) {
            return view.focusX;
        }

        public static float getFocusY(CanvasView view) {
            return view.focusY;
        }

        public static void refreshBounds(CanvasView view) {
            view.updateBounds();
        }

        public void saveMatrix() {
            savedMatrix.set(FrameEditorActivity.this.baseMatrix);
        }

        public void updateViewBounds() {
            FrameEditorActivity activity = FrameEditorActivity.this;
            viewWidth = activity.canvasWidth;
            viewHeight = activity.canvasHeight - activity.bottomInset;
            buildGuideLines();
        }

        public void setBlurBitmap(int radius) {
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

        public void setBlurEraserBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.maskBitmap = null;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getFilterFragment(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setBrushesBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getFilterFragment(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getFilterFragment(FrameEditorActivity.this).startRender();
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setDispersionBitmap(Bitmap bitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.sourceBitmap = bitmap;
            FrameEditorActivity.getFilterFragment(activity).setSourceBitmapInternal(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getFilterFragment(FrameEditorActivity.this).startRender();
            imageH = FrameEditorActivity.this.sourceBitmap.getHeight();
            imageW = FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        // 0 reset, 1 centre crop the frame, 2 rotate right, 3 rotate left, 4 flip horizontally, 5 flip vertically
        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix matrix = new Matrix();
            if (mode == 0) {
                if (FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getFrameOverlay(FrameEditorActivity.this).rotate(rotation);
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

        public void updateEffectParams(EffectParams params) {
            FrameEditorActivity.setEffectParams(FrameEditorActivity.this, new EffectParams(params));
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
    public RelativeLayout toolbarLayout;
    public View headerView;
    public View footerView;
    public GPUImage effectEngine;
    public TextView progressText;
    public ImageButton actionButton;
    public int actionEdit = 3;
    public Matrix overlayMatrix = new Matrix();
    public boolean isInitialized = false;
    public boolean isBusy = false;
    public FrameLayout frameContainer;
    public LinearLayout mainToolLayout;
    public RelativeLayout layoutFull;
    public RelativeLayout layoutPadding;
    public LinearLayout selectionToolLayout;
    public Matrix imageMatrix2;
    public RelativeLayout headerLayout;
    public boolean hasChange;
    public Animation btnShowAnim;
    public Animation btnHideAnim;
    public Animation toolShowAnim;
    public Animation toolHideAnim;
    public Button[] bottomBtns;
    public String imagePath;
    public TextView txtvToolbarMode;
    public RecyclerView frameRcv;
    public CircleSizePaint brushSizePaint;
    public RecyclerView patternRcv;
    public ImageButton btnClose;
    public String TAG = "Editor";
    public int SAVE_MODE = 4;
    public int SHARE_MODE = 5;
    public int REPEAT_MODE = 3;
    public int initialMode = 2;
    public Matrix mAnimMatrix = new Matrix();
    public Matrix scaleFitMatrix = new Matrix();
    public boolean hasCurrentItem = false;
    public boolean effectInstalled = false;
    public boolean hasStickers = false;
}
