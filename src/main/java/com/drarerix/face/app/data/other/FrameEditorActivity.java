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

import d.n.a.p_2;

import app.common.core.flow.ScreenFlow;
import app.common.core.media.effect.EffectParams;
import app.common.core.media.effect.picker.ImagePicker;
import app.common.core.task.BackgroundTask;
import app.photo.editor.kit.base.EffectRenderer;
import app.photo.editor.kit.base.ads.AdLoader;
import app.photo.editor.kit.base.ads.AdManager;
import app.inject.ui.ItemBinder;
import app.photo.editor.kit.base.listener.ToolListener;
import app.sticker.shop.EditorHelper;
import app.photo.editor.kit.decor.outline.OutlineFragment;
import app.photo.editor.kit.decor.pattern.PatternFragment;
import app.media.ui.MotionEditFragment;
import app.photo.editor.kit.effects.motion.MotionEffectFragment;
import app.sticker.overlay.CropFragment;
import app.sticker.overlay.OverlayFragment;
import app.screen.BaseCardAdapter;
import app.eraser.ui.ImageAdapter;
import app.photo.editor.kit.gallery.image.ImageUtils;
import app.photo.editor.kit.gallery.image.select.ImageSelector;
import app.editor.ui.PerspectiveCropView;
import app.editor.ui.StickerView2;
import app.photo.editor.kit.tools.ToolController;
import app.brush.editor.BrushFragment;
import app.photo.editor.kit.tools.brush.EraserView;
import app.photo.editor.kit.tools.filter.FilterAdapter;
import app.filter.ui.FilterFragment;
import app.photo.editor.kit.tools.filter.StickerSelectionHandler;
import app.glitch.GlitchFragment;
import app.photo.editor.kit.tools.model.AssetItem;
import java.util.ArrayList;
import java.util.List;

@TargetApi(13)
public class FrameEditorActivity extends d.n.a.d_2 implements ItemBinder {

    /** Renders the blur eraser bitmap off the main thread and hands it to the canvas. */
    public class BlurEraserTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            // This runs on a worker thread; every view change waits for onPostExecute on the main
            // thread.
            return FrameEditorActivity.this.editorView.renderBlurEraserBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread once the render finishes; the indicator shown in
            // onPreExecute is dismissed first.
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).dismiss();
            // Existing stickers are removed and the active one cleared before the new bitmap is
            // set; pending views trigger a reset only when that list is not empty.
            FrameEditorActivity.this.stickerContainer.removeAllViews();
            if (!FrameEditorActivity.getPendingViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.resetEditorState(FrameEditorActivity.this);
            }
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the render starts, so the indicator
            // stays visible for the whole render.
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).show();
        }
    }

    /**
     * frameResIds and iconResIdsSelected are parallel: the same index gives a tool's normal and
     * selected icon, so both must keep the same order and length, ten entries each.
     */
    public static final int[] frameResIds;
    public static final int[] iconResIdsSelected;
    public FrameLayout stickerEditContainer;
    public LinearLayout alphaBar;
    public Bitmap sourceBitmap;
    public LinearLayout blurBar;
    public LinearLayout bottomBar;
    public LinearLayout mainToolbar;
    public ImageButton buttonSave;
    public RelativeLayout canvasContainer;
    public ImageButton blurModeButton;
    public RelativeLayout rootLayout;
    public LinearLayout effectPanel;
    public ImageButton eraserButton;
    public Matrix baseMatrix;
    public LinearLayout layoutTransparent;
    public int activeTool;
    public Matrix savedMatrix;
    public ToolListener toolListener;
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
    public View overlayView;
    public StickerSelectionHandler selectionHandler;
    public SeekBar opacitySeekBar;
    public Bitmap maskBitmap;
    public Button[] toolButtons;
    public SeekBar stickerBlurSeekBar;
    public FrameLayout stickerContainer;
    public ImagePicker imagePicker;
    public FrameLayout eraserStickerContainer;
    public Bitmap overlayBitmap;
    public l.a.a.a.a.a imageProcessor;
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
    public ImageSelector imageSelector;
    public PerspectiveCropView perspectiveCropView;
    public FilterAdapter filterAdapter;
    public View overlayOptionsView;
    public FilterFragment filterFragment;
    public View watermarkPanel;
    public l.a.a.a.a.a previewProcessor;
    public BaseCardAdapter frameCardAdapter;
    public HorizontalScrollView bottomScrollView;
    public int selectedButtonId;
    public BaseCardAdapter backgroundCardAdapter;
    public EffectRenderer effectRenderer;
    public List<AssetItem> frameItems;
    public String currentFilePath;
    public ToolController toolController;
    public WaterMarkView waterMarkView;
    public GlitchFragment glitchFragment;
    public BackgroundTask saveTask;
    public AdLoader adLoader;
    public boolean isReady;
    public PatternFragment patternFragment;
    public OutlineFragment outlineFragment;
    public MotionEffectFragment motionEffectFragment;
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
    /**
     * hostActivity and context both refer to this activity.
     */
    public d.n.a.d_2 hostActivity = this;
    public Context context = this;
    public int bitmapMode = 2;
    public Matrix imageMatrix = new Matrix();
    public Matrix touchMatrix = new Matrix();
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * -1 means no frame is selected yet; valid positions start at 0.
     */
    public int selectedFrame = -1;
    public int fragmentContainerId = luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.pip_text_view_fragment_container;
    /**
     * -1 means no tab is selected yet.
     */
    public int selectedTab = -1;
    public boolean canEdit = true;
    /**
     * 255 is the full Paint alpha, so overlays start fully opaque.
     */
    public int overlayAlpha = 255;
    public CropFragment.CropListener cropListener = new CropFragment.CropListener() {
        @Override
        public void onCancel() {
            // Cancel leaves the canvas untouched and only commits the fragment transaction.
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getPhotoLoader(FrameEditorActivity.this));
            transaction.g();
        }

        @Override
        public void onCrop(int left, int top, int right, int bottom) {
            // The crop is applied to the canvas first, then the fragment's bitmap reference is
            // dropped and the transaction committed; coordinates come as left, top, right, bottom.
            FrameEditorActivity.this.editorView.cropBitmap(left, top, right, bottom);
            FrameEditorActivity.getPhotoLoader(FrameEditorActivity.this).setBitmap(null);
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getPhotoLoader(FrameEditorActivity.this));
            transaction.g();
            // The watermark layout is refreshed last, after the cropped bitmap is in place.
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }
    };
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // One listener serves several seek bars, so every branch dispatches on the bar's view
            // id.
            if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_opacity) {
                // Sticker opacity and blur need a selected overlay; with none, the change is
                // ignored.
                if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this).setBitmapAlpha(progress);
                }
            } else if (bar.getId()
                    == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_blur) {
                if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    // The cast drops any fractional part of the radius.
                    int blurRadius = (int) ImageUtils.toBlurRadius(progress);
                    FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this).setBlurSticker(blurRadius);
                }
            } else if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.skb_pip_foreground) {
                // Only the foreground value is also stored on the activity; the background alpha
                // lives solely in its paint.
                FrameEditorActivity.setOverlayOpacity(FrameEditorActivity.this, progress);
                // Paint alpha takes 0..255 and progress is used directly, so 255 is fully opaque
                // and 0 hides the layer.
                FrameEditorActivity.this.editorView.foregroundPaint.setAlpha(progress);
                // postInvalidate schedules a redraw so the new alpha shows, and it may be called
                // from any thread.
                FrameEditorActivity.this.editorView.postInvalidate();
            } else if (bar.getId() == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.skb_pip_background) {
                FrameEditorActivity.this.editorView.backgroundPaint.setAlpha(progress);
                FrameEditorActivity.this.editorView.postInvalidate();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Effects handled here run once when the finger lifts, not on every progress step as
            // in onProgressChanged.
            int id = bar.getId();
            // Releasing pip_blur_seek_bar does nothing here; only the sticker motion blur and
            // focal zoom bars act on release.
            if (id != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.pip_blur_seek_bar) {
                // Motion blur reads the size and hardness seek bars rather than the bar that was
                // released, so those two bars must hold the distance and angle values.
                if (id != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_motion_blur_distance
                        && id
                        != luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_motion_blur_angle) {
                    if ((id == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_focal_zoom_vertical
                            || id
                            == luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.id.seekbar_sticker_focal_zoom_horizontal)
                            && FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                        // Vertical then horizontal progress is read from both bars, so releasing
                        // either bar applies both values.
                        FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this)
                                .setFocalZoom(FrameEditorActivity.getFocalZoomVerticalSeekBar(FrameEditorActivity.this).getProgress(),
                                FrameEditorActivity.getFocalZoomHorizontalSeekBar(FrameEditorActivity.this).getProgress());
                    }
                } else if (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this) != null) {
                    // Dividing by 1.0F only turns the integer progress into a float, so the
                    // distance equals the size bar's progress unchanged.
                    float distance = FrameEditorActivity.getSizeSeekBar(FrameEditorActivity.this).getProgress() / 1.0F;
                    // progress 0..100 maps to 0..360 degrees
                    float angle = FrameEditorActivity.getHardnessSeekBar(FrameEditorActivity.this).getProgress() * 3.6F;
                    // Both values are sent together whichever bar was released, e.g. size 40 and
                    // hardness 25 give setMotionBlur(40.0, 90.0).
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
    /**
     * -1 means no item is selected yet.
     */
    public int selectedIndex = -1;
    public boolean isSaved = false;
    public boolean isShared = false;
    public ArrayList<View> childViews = new ArrayList<>();
    /**
     * -1 means no position has been selected yet.
     */
    public int lastSelectedPosition = -1;
    public float blurIntensity = 0.4F;
    public boolean isBlurApplied = false;
    /**
     * Keeps the enabled state of the eraser undo and redo buttons in step with the eraser history;
     * each callback touches one button only.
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
    public StickerView2.StickerListener stickerListener = new StickerView2.StickerListener() {
        @Override
        public void onStickerCopied(Bitmap bitmap, Matrix matrix) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this,
                    new StickerView2(activity, bitmap, null, activity.deleteIconBitmap, activity.scaleIconBitmap, "", ""));
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this)
                    .setTextAndStickerSelectedListner(StickerSelectionHandler.create(FrameEditorActivity.this.stickerContainer));
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this)
                    .setStickerViewEditModeListener(FrameEditorActivity.getOverlayOptions(FrameEditorActivity.this));
            // offset the copy so it does not cover the original
            matrix.postTranslate(100.0F, 0.0F);
            // The matrix handed over here is the caller's own object, already shifted in place by
            // the line above, so the caller sees the 100-pixel offset too.
            FrameEditorActivity.getActiveSticker(FrameEditorActivity.this).setMatix(matrix);
            // Selection happens before the view is added to the container.
            FrameEditorActivity.this.selectOnlySticker(FrameEditorActivity.getActiveSticker(FrameEditorActivity.this));
            FrameEditorActivity.this.stickerContainer.addView(FrameEditorActivity.getActiveSticker(FrameEditorActivity.this));
        }

        @Override
        public void onStickerReleased(StickerView2 sticker) {
            FrameEditorActivity.setSelectedOverlayView(FrameEditorActivity.this, null);
            // 8 is View.GONE, so the options take no space while nothing is selected.
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getStickerOptionsBar(FrameEditorActivity.this).setVisibility(8);
            // Text mode and editing are switched off only when there are no changes;
            // finishEditingSession runs in both cases.
            if (!FrameEditorActivity.checkHasChanges(FrameEditorActivity.this)) {
                FrameEditorActivity.setTextMode(FrameEditorActivity.this, false);
                FrameEditorActivity.setEditingEnabled(FrameEditorActivity.this, false);
            }
            FrameEditorActivity.finishEditingSession(FrameEditorActivity.this);
        }

        @Override
        public void onStickerSelected(StickerView2 sticker) {
            // Selecting a sticker shows page 10 and hides every other panel so only the sticker
            // options remain; 0 is View.VISIBLE.
            FrameEditorActivity.setTextMode(FrameEditorActivity.this, true);
            FrameEditorActivity.this.showPage(10);
            // -1 clears any pending view id.
            FrameEditorActivity.setPendingViewId(FrameEditorActivity.this, -1);
            FrameEditorActivity.setSelectedOverlayView(FrameEditorActivity.this, sticker);
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getStickerOptionsBar(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getOverlayRelativePanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBrushPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getTextPanel(FrameEditorActivity.this).setVisibility(8);
            // bringToFront keeps the options container above its sibling views.
            FrameEditorActivity.getStickerOptionsContainer(FrameEditorActivity.this).bringToFront();
            FrameEditorActivity.getTextOptionsPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getShapePanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBorderPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.applyFilterChange(FrameEditorActivity.this);
        }
    };
    public MotionEditFragment.OnResultListener motionEditListener = new MotionEditFragment.OnResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            // The result bitmap replaces the canvas content before the fragment's bitmap is
            // dropped and the transaction committed.
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getLayerStore(FrameEditorActivity.this).setBitmap(null);
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getLayerStore(FrameEditorActivity.this));
            transaction.g();
            // The watermark is laid out again after the new bitmap is set.
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }

        @Override
        public void onCancel(boolean changed) {
            // Cancel commits the transaction without touching the canvas, even when changed is
            // true.
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getLayerStore(FrameEditorActivity.this));
            transaction.g();
        }
    };
    public MotionEditFragment.OnResultListener glitchListener = new MotionEditFragment.OnResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            // Same order as the motion listener: canvas first, then the transaction, then the
            // watermark.
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getSessionStore(FrameEditorActivity.this));
            transaction.g();
            FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
        }

        @Override
        public void onCancel(boolean changed) {
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getSessionStore(FrameEditorActivity.this));
            transaction.g();
        }
    };
    public EditorHelper.OnResultListener editorHelperListener = new EditorHelper.OnResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getImageExporter(FrameEditorActivity.this).setBitmap(null);
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getImageExporter(FrameEditorActivity.this));
            transaction.g();
            // the glitch fragment may still sit underneath; close it as well
            if (FrameEditorActivity.getSessionStore(FrameEditorActivity.this) != null) {
                p_2 glitchTransaction = FrameEditorActivity.this.U().a();
                glitchTransaction.n(FrameEditorActivity.getSessionStore(FrameEditorActivity.this));
                glitchTransaction.g();
            }
        }

        @Override
        public void onCancel(boolean changed) {
            p_2 transaction = FrameEditorActivity.this.U().a();
            transaction.n(FrameEditorActivity.getImageExporter(FrameEditorActivity.this));
            transaction.g();
        }
    };

    static {
        // The native library loads once, when the class is first initialised and before any
        // instance exists; if it cannot be found, class initialisation fails and the activity
        // cannot be created.
        System.loadLibrary("NativeImageProcessor");
        frameResIds = new int[]{luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_add_frame,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_background,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_magic_wand,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_like,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_opacity,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_blur_white,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_watermark,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_eraser_nomal,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_overlay,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_echo_select};
        iconResIdsSelected = new int[]{luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_add_frame_sel,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_background_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_magic_wand_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_like_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_opacity_sel,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_blur_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_watermark_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_eraser_selected,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_overlay_blue,
                luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R.drawable.lux_ic_echo};
    }

    public static EffectParams getEffectParams(FrameEditorActivity activity) {
        return activity.effectParams;
    }

    private void scrollFiltersToStart() {
        // 17 is View.FOCUS_LEFT, so the strip scrolls to its left edge.
        bottomScrollView.fullScroll(17);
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

    private void toggleWatermarkPanel() {
        View overlayOptionsView = this.overlayOptionsView;
        // While the overlay options are showing, the watermark button does nothing.
        if (overlayOptionsView != null && overlayOptionsView.getVisibility() == 0) {
            return;
        }
        if (watermarkPanel.getVisibility() == 0) {
            // 4 is View.INVISIBLE, which hides the panel but keeps its space; 0 is View.VISIBLE.
            watermarkPanel.setVisibility(4);
            showPage(10);
            // -1 marks that no tool button is selected.
            selectedButtonId = -1;
        } else {
            watermarkPanel.setVisibility(0);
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

    private void onDialogConfirm(DialogInterface dialogInterface, int which) {
        ScreenFlow.proceed(this, () -> closeEditorAndFinish());
    }

    private void openSaveAndShare(String choice) {
        Intent intent = new Intent(context, SaveAndShareActivity.class);
        // With a null choice no intent is started, so the screen does not open at all.
        if (choice != null) {
            Bundle bundle = new Bundle();
            // Whatever reads this extra must use the same key string.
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

    private void handleItemSelection(boolean showList, AssetItem item, int position) {
        if (showList) {
            // The assignment replaces patternItems before showPatternList runs, so the shown and
            // stored lists are the same object; itemTypes.get(position) throws when position is
            // outside itemTypes, and item must be non-null on this path.
            showPatternList(patternItems = listItemsForType(itemTypes.get(position), item.getCategory()), false);
        } else {
            selectWatermarkAsync(item, position);
        }
    }

    public static void refreshCanvasOf(FrameEditorActivity activity, Bitmap bitmap) {
        activity.refreshCanvas(bitmap);
    }

    public static int getSelectedMode(FrameEditorActivity activity) {
        return activity.selectedMode;
    }

    private void moveSelectionIndicator(int oldPosition, int newPosition) {
        ImageAdapter.ViewHolder oldHolder = (ImageAdapter.ViewHolder) imageRecycler.Z(oldPosition);
        // Either holder can be null; that position is skipped and the other is still updated.
        if (oldHolder != null) {
            // INVISIBLE keeps the cell's layout and only hides the mark.
            oldHolder.selectionMark.setVisibility(4);
        }
        ImageAdapter.ViewHolder newHolder = (ImageAdapter.ViewHolder) imageRecycler.Z(newPosition);
        if (newHolder != null) {
            newHolder.selectionMark.setVisibility(0);
        }
    }

    public static int setSelectedMode(FrameEditorActivity activity, int selectedMode) {
        activity.selectedMode = selectedMode;
        return selectedMode;
    }

    public static float getBlurAmount(FrameEditorActivity activity) {
        return activity.blurAmount;
    }
}
