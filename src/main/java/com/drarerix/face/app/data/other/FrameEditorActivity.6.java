package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.domain.CutActivity;
import com.drarerix.face.app.home.button.border.DecorateView;

import d.n.a.d_2;
import d.n.a.p_2;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import photo.editor.kit.tools.background.edit.BackgroundEditor;
import app.eraser.ui.CardUtils;
import app.eraser.ui.ImageAdapter;
import app.sticker.StickerFragment;
import app.glitch.GlitchFragment;
import photo.editor.kit.tools.common.eraser.BlurFragment;
import photo.editor.kit.tools.common.eraser.EraserView;
import photo.editor.kit.tools.common.filter.FilterFragment;
import photo.editor.kit.tools.common.filter.HistoryManager;
import photo.editor.kit.tools.common.model.AssetItem;
import app.blur.editor.BlurEditFragment;
import app.blur.editor.StoragePermissionHelper;
import photo.editor.kit.tools.effect.EffectFragment;
import app.brush.editor.BrushFragment;
import photo.editor.kit.tools.effect.paint.PaintFragment;
import photo.editor.kit.tools.frame.FrameImageFragment;
import app.inject.ui.ItemBinder;
import photo.editor.kit.tools.frame.overlay.AdManager;
import app.inject.core.PipFragment;
import app.media.file.FilePathResolver;
import photo.editor.kit.tools.media.blend.BlendModeFragment;
import app.sticker.overlay.CropFragment;
import app.sticker.overlay.OverlayFragment;
import app.editor.ui.PerspectiveCropView;
import app.editor.ui.StickerView2;
import photo.graphics.widget.image.decor.DecorateItem;
import photo.graphics.widget.image.source.picker.ImagePicker;
import photo.graphics.widget.progress.ProgressHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's API-level checks treat this whole class as targeting API 13.
 */
@TargetApi(13)
public class FrameEditorActivity extends d_2 implements ItemBinder {
    public static final int[] frameResIds;
    public LinearLayout toolOptionsLayout;
    public Bitmap currentBitmap;
    public LinearLayout mainToolbar;
    public LinearLayout blurBar;
    public ImageButton backButton;
    public LinearLayout alphaBar;
    public LinearLayout adjustPanel;
    public int selectedTab;
    public EraserView eraserView;
    public StickerView2 stickerView;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public EditorView editorView;
    public LinearLayout effectPanel;
    public RelativeLayout borderPanel;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public SeekBar opacitySeekBar;
    public HistoryManager historyManager;
    public SeekBar focalHorizontalSeekBar;
    public Bitmap maskBitmap;
    public Button[] toolButtons;
    public SeekBar focalVerticalSeekBar;
    public FrameLayout overlayContainer;
    public ImagePicker layerAdapter;
    public FrameLayout watermarkContainer;
    public Bitmap eraserBitmap;
    public OverlayFragment effectFragment;
    public AdManager adManager;
    public boolean isModified;
    public ViewFlipper editorFlipper;
    public StickerView2 overlayView;
    public BlurFragment blurFragment;
    public StickerFragment frameModel;
    public PerspectiveCropView currentStickerView;
    public FilterFragment brushView;
    public View activeView;
    public l.a.a.a.a.a dialogHelper;
    public BackgroundEditor backgroundEditor;
    public int selectedButtonId;
    public FrameImageFragment frameFragment;
    public GlitchFragment frameInfo;
    public BlurEditFragment effectFragment2;
    public ProgressHelper progressDialog;
    public PipFragment effectSettings;
    public PaintFragment adManager2;
    public BrushFragment analyticsHelper;
    public BlendModeFragment blendModeFragment;
    public CropFragment canvasSettings;
    public EffectFragment blurFragment2;
    public int currentPosition;
    public int previewWidth;
    public SeekBar blurSeekBar;
    public TextView bottomLabel;
    public Bitmap previewBitmap;
    public ImageAdapter effectPicker;
    public TextView opacityLabel;
    public Bitmap maskBitmap3;
    public Bitmap sourceBitmap;
    public LinearLayout bottomBar;
    public int actionShare = 5;
    public d_2 hostActivity = this;
    public int bitmapMode = 2;
    public Matrix imageMatrix = new Matrix();
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean isEditing = false;
    public boolean isAddingText = false;
    public boolean hasPendingStickers = false;
    public boolean overlayEditing = false;
    public boolean alphaEditing = false;
    public boolean blurEditing = false;
    public boolean allowUndo = true;
    public List<AssetItem> stickerList = new ArrayList<>();
    public List<AssetItem> frameList = new ArrayList<>();
    public List<AssetItem> patternList = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean isSaved = false;
    public ArrayList<View> addedViews = new ArrayList<>();
    public int selectedColorIndex = -1;
    public float stickerAlpha = 0.4F;
    public boolean blurApplied = false;

    /**
     * Scans one file into the media store. The path is fixed when the object is built, and the
     * scan starts only after the connection reports it is connected.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String mimeType) {
            this.filePath = file.getAbsolutePath();
            this.mimeType = mimeType;
            // Connecting right away means onMediaScannerConnected can arrive before the caller
            // does anything else with this object.
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        private void disconnectAfterScan(String str, Uri uri) {
            this.connection.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The static scanFile call does the scanning. Its completion callback is what
            // disconnects this instance's connection, so the connection stays open until that scan
            // finishes.
            MediaScannerConnection.scanFile(FrameEditorActivity.this, new String[]{this.filePath}, new String[]{this.mimeType},
                    (str, uri) -> disconnectAfterScan(str, uri));
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            // This is a second disconnect path, used if the connection itself reports a completed
            // scan.
            this.connection.disconnect();
        }
    }

    /**
     * Gives all five tool panels the same margins, so they stay lined up with each other.
     */
    public final void setPanelMargins(int left, int top, int right, int bottom) {
        setViewMargins(blurBar, left, top, right, bottom);
        setViewMargins(mainToolbar, left, top, right, bottom);
        setViewMargins(alphaBar, left, top, right, bottom);
        setViewMargins(effectPanel, left, top, right, bottom);
        setViewMargins(adjustPanel, left, top, right, bottom);
    }

    /**
     * Brings the brush container to the front and shows the brush fragment on it. Whether a
     * fragment is reused or new, it gets a fresh listener and bitmap each time.
     */
    public final void openBrushFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        if ((analyticsHelper = (BrushFragment) U().d("brushFragment")) == null) {
            analyticsHelper = BrushFragment.newInstance();
        }
        // The listener is set again on every open, so a reused fragment always calls back into
        // this activity.
        analyticsHelper.setBrushListener(new BrushFragment.BrushListener() {
            @Override
            public void onApply(Bitmap bitmap) {
                // Apply hands the result to the editor first, then removes the fragment and
                // refreshes the watermark layout. Cancel only removes the fragment.
                FrameEditorActivity.this.editorView.setBlurEraserBitmap(bitmap);
                p_2 transaction = FrameEditorActivity.this.U().a();
                transaction.n(FrameEditorActivity.this.analyticsHelper);
                transaction.g();
                FrameEditorActivity.refreshWatermarkLayout(FrameEditorActivity.this);
            }

            @Override
            public void onCancel() {
                p_2 transaction = FrameEditorActivity.this.U().a();
                transaction.n(FrameEditorActivity.this.analyticsHelper);
                transaction.g();
            }
        });
        // Modes 0 and 2 edit the current bitmap while it is still alive, others the source
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int mode = bitmapMode;
            if (mode == 0 || mode == 2) {
                analyticsHelper.setBitmap(currentBitmap);
            } else {
                analyticsHelper.setBitmap(sourceBitmap);
            }
        } else {
            analyticsHelper.setBitmap(sourceBitmap);
        }
        // The activity's intent extras are passed on unchanged.
        analyticsHelper.w1(getIntent().getExtras());
        p_2 transaction = U().a();
        transaction.c(R.id.motion_fragment_container, analyticsHelper, "brushFragmemt");
        transaction.h();
    }

    /**
     * Returns 0 when the uri is null or reading the orientation throws IOException, so callers
     * always get a number.
     */
    public final int getExifOrientation(Uri uri) {
        if (uri != null) {
            String path = FilePathResolver.getPath(this, uri);
            try {
                return CardUtils.getOrientation(path);
            } catch (IOException exception) {
                exception.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left as they are.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object in place does not re-layout the view by itself, so a
            // layout is requested here.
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

        // The managers are created only if they are still null, so a restore never replaces
        // instances that already exist.
        if (adManager == null) {
            adManager = new AdManager();
        }
        if (historyManager == null) {
            historyManager = new HistoryManager();
        }
        // Each container is looked up and raised to the front only the first time, while its field
        // is still null.
        if (this.overlayContainer == null) {
            this.overlayContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
            this.overlayContainer.bringToFront();
        }
        if (watermarkContainer == null) {
            watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
            watermarkContainer.bringToFront();
        }
        if (adManager != null) {
            // The restored state is given to the ad manager along with the overlay container it
            // lays out into.
            adManager.initAds(hostActivity, state, overlayContainer, fragmentContainerId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adManager != null) {
            // Ad state goes into the same bundle before super saves the rest of the activity
            // state.
            adManager.saveAdState(outState, overlayContainer, null);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress dialog is released on every stop, not just when the activity is destroyed.
        if (this.progressDialog != null) {
            this.progressDialog.release(true);
        }
    }

    @Override
    public void onBackPressed() {
        // When undo is not allowed, isEditing is cleared first. Each open sub-mode closes on its
        // own press and returns. If none is open, control falls to the fragment chain below, not
        // to the cancel branch.
        if (!allowUndo) {
            isEditing = false;
            // Check if in sticker editing mode
            if (isAddingText) {
                if (currentStickerView != null) {
                    closeStickerEditor(false);
                }
                return;
            } else if (hasPendingStickers) {
                hasPendingStickers = false;
                if (this.eraserView != null) {
                    closePipEditor(false);
                }
                return;
            } else if (overlayEditing) {
                overlayEditing = false;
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

        // Only one mode is closed per press. A pending PIP edit is checked before text, overlay,
        // alpha and blur.
        if (isEditing) {
            editorView.cancelEdit();
            if (hasPendingStickers) {
                hasPendingStickers = false;
                closePipEditor(false);
            } else if (isAddingText) {
                closeStickerEditor(false);
            } else if (overlayEditing) {
                overlayEditing = false;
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
            // These are recreated here because the chain below asks them about back-press ads and
            // history.
            if (historyManager == null) {
                historyManager = new HistoryManager();
            }
            if (adManager == null) {
                adManager = new AdManager();
            }
            // The first visible fragment in this chain takes the back press. Their order decides
            // which panel closes first when several are shown.
            if (canvasSettings != null && canvasSettings.h0()) {
                canvasSettings.notifyCancel();
            } else if (blendModeFragment != null && blendModeFragment.h0()) {
                blendModeFragment.notifyCancel();
            } else if (effectSettings != null && effectSettings.h0()) {
                effectSettings.closeEditor();
            } else if (frameInfo != null && frameInfo.h0()) {
                frameInfo.cancel();
            } else if (frameFragment != null && frameFragment.h0()) {
                frameFragment.handleBack();
            } else if (blurFragment2 != null && blurFragment2.h0()) {
                blurFragment2.clearPanel();
            } else if (adManager == null || !adManager.handleBackAd(hostActivity)) {
                if (effectFragment2 != null && effectFragment2.h0()) {
                    effectFragment2.finishWithResult();
                } else if (adManager2 != null && adManager2.h0()) {
                    adManager2.onCancel();
                } else if (analyticsHelper != null && analyticsHelper.h0()) {
                    analyticsHelper.notifyBrushDone();
                } else if (blurFragment == null || !blurFragment.h0()) {
                    if (effectFragment != null && effectFragment.h0()) {
                        effectFragment.handleBack();
                    } else if (brushView == null || !brushView.h0()) {
                        // A back press off flipper child 10 returns to child 10 and clears the
                        // selected button. Only on that page do the ad, history and discard dialog
                        // get a turn.
                        if (editorFlipper.getDisplayedChild() != 10) {
                            showPage(10);
                            this.selectedButtonId = -1;
                        } else if (adManager == null || !adManager.showBackAd(hostActivity)) {
                            if (historyManager == null || !historyManager.handleBack()) {
                                // While the overlay container's layout is visible, back only hides
                                // the main toolbar and never shows the discard dialog.
                                if (adManager != null && overlayContainer != null && AdManager.isLayoutVisible(overlayContainer)) {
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
                    } else if (brushView != null && brushView.h0()) {
                        brushView.closePanel();
                    }
                } else {
                    blurFragment.resetBlur();
                    throw null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_frame);
        // The setup steps rely on setContentView having run. Only setupFooterLayout receives the
        // saved state.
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
        // The preview, mask, source and eraser bitmaps owned here are recycled. The first three
        // fields are also set to null, so a later read sees null and not a recycled bitmap.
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
                this.borderPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_frame_hair_color:
                selectEraserMode();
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
                this.borderPanel.setVisibility(View.VISIBLE);
                // The seek bars start from the sticker's current focal zoom, so reopening the
                // panel shows the values already applied.
                this.focalHorizontalSeekBar.setProgress(this.stickerView.getFocalZoomHorizontal());
                this.focalVerticalSeekBar.setProgress(this.stickerView.getFocalZoomVertical());
                break;
            case R.id.btn_sticker_motion_blur:
                this.mainToolbar.setVisibility(View.GONE);
                this.bottomLayout.setVisibility(View.VISIBLE);
                // Distance and angle are truncated to int progress values, and both bars use the
                // range 0..100.
                int startMotionBlur = (int) (this.stickerView.getMotionBlurDistance() * 1.0f);
                this.sizeSeekBar.setProgress(startMotionBlur);
                this.sizeSeekBar.setMax(100);
                startMotionBlur = (int) (this.stickerView.getMotionBlurAngle() * 1.0f);
                this.hardnessSeekBar.setProgress(startMotionBlur);
                this.hardnessSeekBar.setMax(100);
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
                // This returns where the other cases break. The effect is the same, since nothing
                // follows the switch.
                this.currentStickerView.resetPoints();
                return;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals RESULT_OK. After a completed download the stickers are reloaded and the
        // returned index is selected. Otherwise a sticker is picked by name, but only when the
        // name is non-empty.
        if (requestCode == 2311 && resultCode == -1) {
            if (data != null) {
                String selectedSticker = data.getStringExtra("is_use_sticker");
                boolean downloadCompleted = data.getBooleanExtra("is_download_completed", false);
                if (downloadCompleted) {
                    if (frameModel != null) {
                        int loadedIndex = frameModel.loadStickers(selectedSticker);
                        frameModel.releaseAdapters();
                        frameModel.setSelectedIndex(loadedIndex);
                    }
                } else if (selectedSticker != null && !selectedSticker.equals("")) {
                    if (frameModel != null) {
                        frameModel.selectSticker(selectedSticker);
                    }
                }
            }
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // The orientation is read before the picker runs and passed to CutActivity along with
            // the picked path. That result comes back as request 10.
            final int orientation = getExifOrientation(data.getData());
            final ImagePicker picker = new ImagePicker(FrameEditorActivity.this);
            picker.setListener(new ImagePicker.ImagePickerListener() {
                @Override
                public void onImageSelected() {
                    Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                    intent.putExtra("path", picker.imagePath);
                    intent.putExtra("orientationImage", orientation);
                    intent.putExtra("from", -2);
                    startActivityForResult(intent, 10);
                }

                @Override
                public void onLoadStarted() {
                    getLoadingIndicator(FrameEditorActivity.this).show();
                }

                @Override
                public void onLoadFinished() {
                    getLoadingIndicator(FrameEditorActivity.this).dismiss();
                }
            });
            picker.handleResult(data, 9);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            try {
                // The layer is decoded from the app-private file with this name. If the file is
                // missing, the exception is only logged and no layer is added.
                addBitmapLayer(BitmapFactory.decodeStream(openFileInput("tmp191119")), true);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            ImagePicker imagePicker = this.layerAdapter;
            if (imagePicker != null) {
                imagePicker.handleResult(data, 1);
            }
        } else if (requestCode != 1 || resultCode != RESULT_CANCELED) {
            if (requestCode == 216 && resultCode == -1) {
                Bitmap tempBitmap = loadBitmapFromIntent(data);
                // The bitmaps are stored before the overlay is rescaled and the editor lays out
                // again, so both use the new image. The effect picker selection is cleared with
                // -1.
                storeBitmaps(tempBitmap);
                if (this.overlayView != null) {
                    scaleSticker(this.overlayView);
                }
                if (this.effectPicker != null) {
                    this.effectPicker.updateSelection(-1);
                }
                if (editorView != null) {
                    editorView.layoutImage();
                    editorView.invalidate();
                }
                setTransparentHeader(true);
                setWaterMark(tempBitmap);
            } else if (requestCode == 2312 && resultCode == RESULT_OK) {
                if (data != null) {
                    // Frame results apply only when the frame fragment is found and its h0() check
                    // passes. A reload happens before the named frame is applied.
                    this.frameFragment = (FrameImageFragment) U().d("frameImageFragment");
                    if (this.frameFragment != null && this.frameFragment.h0()) {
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
                        // After a download the sticker list is replaced by a fresh load, and then
                        // the named sticker is picked from it.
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

    /**
     * A new crop fragment gets its listener, bitmap and extras, and is added to the container. An
     * existing one only gets its listener rebound and its bitmap refreshed, with no new
     * transaction.
     */
    public void openCropFragment() {
        ((FrameLayout) findViewById(R.id.crop_fragment_container)).bringToFront();
        CropFragment cropFragment = (CropFragment) U().d("crop_fragment");
        canvasSettings = cropFragment;
        if (cropFragment == null) {
            canvasSettings = new CropFragment();
            canvasSettings.setCropListener(cropListener);
            Bitmap bitmap = currentBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int mode = bitmapMode;
                if (mode == 0 || mode == 2) {
                    // As in openBrushFragment, modes 0 and 2 take the current bitmap while it is
                    // still alive. Every other case falls back to the source bitmap.
                    canvasSettings.setBitmap(currentBitmap);
                } else {
                    canvasSettings.setBitmap(sourceBitmap);
                }
            } else {
                canvasSettings.setBitmap(sourceBitmap);
            }
            canvasSettings.w1(getIntent().getExtras());
            p_2 transaction = U().a();
            transaction.c(R.id.crop_fragment_container, canvasSettings, "crop_fragment");
            transaction.h();
            return;
        }
        cropFragment.setCropListener(cropListener);
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int mode = bitmapMode;
            if (mode == 0 || mode == 2) {
                canvasSettings.setBitmap(currentBitmap);
                return;
            }
        }
        canvasSettings.setBitmap(sourceBitmap);
    }

    /**
     * Only direct children of the overlay container are checked. A StickerView2 nested deeper is
     * not counted.
     */
    public final boolean hasStickerView() {
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            if (overlayContainer.getChildAt(i) instanceof StickerView2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every DecorateView added to the watched container gets a touch-up hook. Removing a view does
     * nothing here.
     */
    public class DecorateChildListener
            implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.TouchUpListener() {
                    @Override
                    public void onTouchUp(DecorateItem item) {
                        // The display matrix is read when the touch is released, not when the view
                        // is added, so the item uses the matrix in effect at that moment.
                        item.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                    }
                });
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    }
}
