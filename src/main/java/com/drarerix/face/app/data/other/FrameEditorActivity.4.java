package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.base.ShopActivity;
import com.drarerix.face.app.data.model.WaterMarkView;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import studio.base.kit.ads.AdHelper;
import studio.base.kit.image.effect.EffectParams;
import studio.base.kit.image.effect.loader.AssetBitmapLoader;
import app.screen.BaseCardAdapter;
import app.eraser.ui.CardUtils;
import app.sticker.StickerFragment;
import app.ui.BitmapMatrices;
import app.sticker.shop.EditorHelper;
import app.bitmap.util.ActivityUtils;
import studio.photo.kit.editor.feature.effects.EffectController;
import studio.photo.kit.editor.feature.paint.PaintHelper;
import studio.photo.kit.editor.inject.InjectManager;
import studio.photo.kit.editor.inject.core.InjectSession;
import studio.photo.kit.editor.inject.core.InjectView;
import app.inject.ui.ItemBinder;
import app.media.file.FilePathResolver;
import app.sticker.overlay.OverlayFragment;
import app.editor.ui.PerspectiveCropView;
import app.editor.ui.StickerView2;
import studio.photo.kit.editor.tools.ToolState;
import studio.photo.kit.editor.tools.eraser.BlurFragment;
import studio.photo.kit.editor.tools.eraser.EraserView;
import app.filter.ui.FilterFragment;
import studio.photo.kit.editor.tools.filter.ListenerFactory;
import studio.photo.kit.editor.tools.item.AssetItem;
import studio.photo.kit.editor.tools.layout.LayoutPanel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemBinder {
    public static final int[] iconResIdsSelected;
    public FrameLayout eraserStickerContainer;
    public LinearLayout mainToolbar;
    public LinearLayout secondaryToolbar;
    public LinearLayout stickerEditPanel;
    public RelativeLayout pipEditPanel;
    public RelativeLayout canvasContainer;
    public LinearLayout alphaBar;
    public Matrix baseMatrix;
    public LinearLayout adjustPanel2;
    public int imageRotation;
    public Bundle extras;
    public SeekBar alphaSeekBar;
    public LinearLayoutManager horizontalLayoutManager;
    public EraserView eraserView;
    public LinearLayoutManager frameLayoutManager;
    public StickerView2 stickerView;
    public RecyclerView recyclerView;
    public View bottomView;
    public CanvasView editorView;
    public LinearLayout blurBar;
    public boolean cutAssetsAvailable;
    public boolean pipModeEnabled;
    public boolean framesDisabled;
    public SeekBar blurSeekBar;
    public View addBackgroundButton;
    public Button[] toolButtons;
    public FrameLayout overlayContainer;
    public FrameLayout watermarkContainer;
    public OverlayFragment effectFragment;
    public boolean isEraserDone;
    public ImageView loadingView;
    public StickerView2 overlayView;
    public BlurFragment blurFragment;
    public StickerFragment frameModel;
    public PerspectiveCropView currentStickerView;
    public FilterFragment blurEraserView;
    public l.a.a.a.a.a dialogHelper;
    public BaseCardAdapter filterList;
    public int selectedButtonId;
    public BaseCardAdapter backgroundList;
    public InjectManager injectManager;
    public String currentFilePath;
    public ToolState toolState;
    public WaterMarkView waterMarkView;
    public LayoutPanel layoutPanel;
    public InjectSession injectSession;
    public PaintHelper paintHelper;
    public EffectController effectController;
    public Bitmap deleteIcon;
    public int launchMode;
    public Bitmap zoomIcon;
    public EffectParams bitmapHolder;
    public SeekBar opacitySeekBar;
    public int currentFrame;
    public SeekBar stickerSeekBar;
    public Bitmap sourceBitmap;
    public int saveQuitType = 4;
    public int saveNormalType = 3;
    public FragmentActivity hostActivity = this;
    public Context appContext = this;
    public int selectedIndex = -1;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    /**
     * 0xFF is fully opaque. This is applied to each new canvas view's paint.
     */
    public int overlayAlpha = 0xFF;
    public List<String> cutNames = new ArrayList<>();
    public boolean stickerAdded = false;
    public boolean cropEditing = false;
    public boolean pipEditorOpened = false;
    public boolean overlayBarShown = false;
    public boolean alphaEditing = false;
    public boolean blurEditing = false;
    public boolean singleImageMode = true;
    public int selectedEffect = -1;
    public boolean blurApplied = false;
    public boolean stickersRestored = false;
    public ArrayList<View> childViews = new ArrayList<>();
    public int editorIndex = -1;
    /**
     * New stickers are scaled to 40% of their screen-fit size.
     */
    public float stickerScale = 0.4F;
    public boolean overlayLoaded = false;

    public final void refreshCanvas(Bitmap editedBitmap) {
        storeBitmaps(editedBitmap);
        if (this.blurEraserView != null) {
            this.blurEraserView.setSourceBitmapInternal(this.sourceBitmap);
            // Blur parameters are pushed only when intensity or radius is non-zero. The selected
            // effect is always reapplied.
            if (this.bitmapHolder.intensity != 0 || this.bitmapHolder.radius != 0) {
                this.blurEraserView.applyParams(this.bitmapHolder);
            }
            this.blurEraserView.applyEffect(this.selectedEffect, this.bitmapHolder);
            if (this.editorIndex > 0) {
                this.blurEraserView.setEffectEnabledAndType(this.blurEraserView.isEffectActive(), this.editorIndex);
                this.blurEraserView.startRender();
            }
        }
        // The canvas view is replaced rather than updated. The new view goes in at index 0 so it
        // stays beneath the other children of canvasContainer. Its alpha is copied from
        // overlayAlpha so the transparency survives the swap.
        this.canvasContainer.removeView(this.editorView);
        this.editorView = new CanvasView(this.hostActivity);
        RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(-2, -2);
        canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.editorView.bitmapPaint.setAlpha(this.overlayAlpha);
        this.canvasContainer.addView(this.editorView, 0, canvasParams);
        // This must come after the new editorView is added, because setWaterMark reads its offsets
        // and minimum height.
        this.refreshBackground();
    }

    public final void showOverlayFragment() {
        final FrameLayout container = (FrameLayout) this.findViewById(R.id.blur_fragment_container);
        container.bringToFront();
        // An existing fragment found by tag is reused as is. Only a newly made one gets the base
        // bitmap, mode flag and callback.
        this.effectFragment = (OverlayFragment) this.getSupportFragmentManager()
                .findFragmentByTag("overlayFragment");
        if (this.effectFragment == null) {
            this.effectFragment = new OverlayFragment();
            this.effectFragment.setBaseBitmap(sourceBitmap);
            this.effectFragment.setFromEditor(isEraserDone);
            this.effectFragment.setEditCallback(
                    new EditorHelper.EditCallback() {
                        @Override
                        public void onEdited(Bitmap result) {
                            applyEditedBitmap(FrameEditorActivity.this, result);
                            final FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.remove(getImageSettings(FrameEditorActivity.this));
                            transaction.commit();
                        }

                        @Override
                        public void onCancelled(boolean wasClean) {
                            final FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.remove(getImageSettings(FrameEditorActivity.this));
                            transaction.commit();
                        }
                    });
        }
        final FragmentTransaction transaction2 = this.getSupportFragmentManager().beginTransaction();
        // The same tag is used here so the lookup above finds this fragment next time.
        transaction2.replace(R.id.blur_fragment_container, this.effectFragment, "overlayFragment");
        transaction2.commit();
    }

    public final void bindToolButtons() {
        final Button[] tmpButtons = new Button[10];
        // The index of each button in toolButtons is fixed by this order.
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
        this.toolButtons = tmpButtons;
    }

    public void openShop(int type) {
        final Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("request", type);
        // The request code equals the shop type, so the result arrives with that same value.
        this.startActivityForResult(intent, type);
    }

    public final void hideBlurBar() {
        this.blurEditing = false;
        this.mainToolbar.setVisibility(View.VISIBLE);
        this.blurBar.setVisibility(View.GONE);
    }

    public final void applySticker(String stickerPath) {
        if (this.frameModel != null && !CardUtils.isValidName(stickerPath)) {
            final int stickerIndex = this.frameModel.loadStickers(stickerPath);
            this.frameModel.releaseAdapters();
            this.frameModel.setSelectedIndex(stickerIndex);
        }
        this.showPage(3);
        this.selectedButtonId = R.id.button_pip_sticker;
        ActivityUtils.setTitle(this, "Frame-Sticker");
    }

    public final void hideOverlayBar() {
        this.overlayBarShown = false;
        this.mainToolbar.setVisibility(View.VISIBLE);
        this.adjustPanel2.setVisibility(View.GONE);
    }

    public final void finishSaving(boolean shouldSave) {
        slideInPanels();
        if (shouldSave) {
            // Saving runs asynchronously. showSaveHeader below runs before the task's output has
            // been applied.
            new BitmapApplyTask().execute();
        }
        showSaveHeader();
    }

    public final void closePipEditor(boolean shouldSave) {
        if (eraserView == null) return;
        if (shouldSave) {
            stickerView.setBitmapSticker(eraserView.getSourceBitmap());
            stickerView.setTranslation(0, 0, 0, 0, 0);
        }
        eraserView.finish();
        this.refreshOverlays();
        // The alpha is read from eraserView before the reference is cleared below.
        stickerView.setBitmapAlpha(eraserView.getBitmapAlpha());
        eraserStickerContainer.removeView(eraserView);
        eraserView = null;
        pipEditPanel.setVisibility(View.GONE);
        mainToolbar.setVisibility(View.VISIBLE);
        // This mirrors openPipEditor, which updates the watermark only when singleImageMode is
        // false.
        if (!singleImageMode) hideWaterMark();
    }

    public final void closeStickerEditor(boolean shouldSave) {
        if (this.currentStickerView == null) {
            return;
        }

        if (shouldSave) {
            stickerView.setStickerSource(currentStickerView.getSourceBitmap());
            stickerView.setTranslation(0.0f, 0.0f, 0, 0, 0);
        }
        // openStickerEditor set the alpha to 0 to hide the original while the crop view is shown.
        // The alpha is restored here whether or not the edit is saved.
        stickerView.setBitmapAlpha(0xFF);
        eraserStickerContainer.removeView(currentStickerView);
        currentStickerView = null;
        stickerEditPanel.setVisibility(View.GONE);
        mainToolbar.setVisibility(View.VISIBLE);
        cropEditing = false;
    }

    public final void removeAllStickers() {
        // Stickers are collected before any is removed, because removing children inside an index
        // loop would shift the rest down and skip some.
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

    public final void refreshBackground() {
        // An index of -1 means no background is selected, so the source image backs the watermark.
        if (this.selectedIndex == -1) {
            setWaterMark(sourceBitmap);
        } else if (backgroundList != null && selectedIndex >= 0) {
            final AssetItem background = backgroundList.getItem(selectedIndex);
            // Items without a resource id leave the watermark unchanged.
            if (background.resId != -1) {
                setWaterMark(BitmapFactory.decodeResource(getResources(), background.resId));
            }
        }
    }

    public final void showBlurBar() {
        blurEditing = true;
        mainToolbar.setVisibility(View.GONE);
        blurBar.setVisibility(View.VISIBLE);
        blurSeekBar.setProgress(CardUtils.getBlurProgress(stickerView.getBlurSticker()));
    }

    public final void setWaterMark(Bitmap sourceBitmap2) {
        // The enabled state is read before the old view is dropped, so the rebuilt watermark keeps
        // it.
        final boolean oldState = this.waterMarkView != null && waterMarkView.isWatermarkEnabled();
        this.watermarkContainer.removeView(this.waterMarkView);
        this.waterMarkView = null;
        // This depends on editorView already existing, because its offsets position the watermark.
        this.waterMarkView = new WaterMarkView(this.hostActivity, sourceBitmap2, editorView.offsetX, editorView.offsetY, CanvasView.getMinHeight(this.editorView), oldState, () -> {
                    toggleWatermarkPanel();
                });
        this.watermarkContainer.addView(waterMarkView);
        this.waterMarkView.invalidate();
    }

    public final void showOverlayBar() {
        this.overlayBarShown = true;
        this.mainToolbar.setVisibility(View.GONE);
        this.adjustPanel2.setVisibility(View.VISIBLE);
    }

    public final void scaleSticker(StickerView2 view) {
        this.scaleStickerView(view, this.stickerScale);
    }

    @Override
    public void bind(AssetItem item, int index) {
        // The icons are decoded once and shared by every sticker created here.
        if (this.deleteIcon == null) this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_delete);
        if (this.zoomIcon == null) this.zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_zoom);
        if (item.getType() == 0) {
            Bitmap resource = AssetBitmapLoader.loadAsset(this, item.assetPath, -1);
            if (resource != null) {
                this.overlayView = new StickerView2(this, resource, null, this.deleteIcon, this.zoomIcon, item.resId, null);
                this.overlayView.setTextAndStickerSelectedListner(ListenerFactory.createListener(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerSelectListener);
                this.selectOnlySticker(this.overlayView);
                this.overlayContainer.addView(this.overlayView);
                scaleSticker(overlayView);
            } else Toast.makeText(this, this.getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
        } else if (item.getType() == 2) {
            Bitmap resource = AssetBitmapLoader.loadFile(item.sourcePath, -1);
            if (resource != null) {
                this.overlayView = new StickerView2(this, resource, null, this.deleteIcon, this.zoomIcon, item.resId, item.sourcePath);
                this.overlayView.setTextAndStickerSelectedListner(ListenerFactory.createListener(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerSelectListener);
                // A file sticker is not auto-selected when currentFrame is -1 or -2.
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
                this.overlayView.setTextAndStickerSelectedListner(ListenerFactory.createListener(this.overlayContainer));
                this.overlayView.setStickerViewEditModeListener(this.stickerSelectListener);
                // In launch mode -3 the new sticker is not auto-selected. In this branch it is
                // scaled before it is added, unlike the branches above.
                if (this.launchMode != -3) {
                    this.selectOnlySticker(overlayView);
                }
                this.scaleSticker(this.overlayView);
                this.overlayContainer.addView(this.overlayView);
            } else {
                Toast.makeText(this, this.getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
            }
        }
        this.stickerAdded = true;
        this.showStickerHeader();
    }

    public final void openPipEditor() {
        this.pipEditorOpened = true;
        this.eraserView = null;
        this.eraserView = new EraserView(this, stickerView);
        eraserView.setBitmapAlpha(stickerView.getBitmapAlpha());
        eraserView.setUndoRedoStageChangeListener(eraserHistoryListener);
        this.eraserView.setPipMatrix(baseMatrix);
        eraserView.setPipView(editorView);
        // This is posted rather than called directly, so it runs after eraserView has been added
        // to the container below.
        eraserView.postDelayed(() -> FrameEditorActivity.this.selectEraserMode(), 50L);
        eraserStickerContainer.addView(eraserView);
        stopOverlays();
        pipEditPanel.setVisibility(View.VISIBLE);
        pipEditPanel.bringToFront();
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout while the editor is
        // open.
        mainToolbar.setVisibility(View.INVISIBLE);
        if (!singleImageMode) this.updateWaterMark();
    }

    public final void scaleStickerView(StickerView2 view, float ratio) {
        // The local baseMatrix shadows the field of the same name, so this method never changes
        // the activity's baseMatrix. The sticker is first fitted to the screen, then scaled around
        // its own mapped centre. For example, a 400x200 bitmap has centre (200,100); after the fit
        // matrix maps that point, a ratio of 0.4 shrinks the sticker to 40% around it, so it stays
        // where the fit placed it.
        Matrix baseMatrix = BitmapMatrices.createFitMatrix(view.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        final float[] point = new float[]{view.getSavedStickerBitmap().getWidth() / 2.0f, view.getSavedStickerBitmap().getHeight() / 2.0f};
        baseMatrix.mapPoints(point);
        baseMatrix.postScale(ratio, ratio, point[0], point[1]);
        view.setMatix(baseMatrix);
    }

    public final void openStickerEditor() {
        this.cropEditing = true;
        this.currentStickerView = new PerspectiveCropView(this, stickerView, stickerView.getSavedStickerBitmap());
        // The original sticker is hidden while the crop view draws its copy. closeStickerEditor
        // restores it.
        stickerView.setBitmapAlpha(0);
        eraserStickerContainer.addView(currentStickerView);
        stickerEditPanel.setVisibility(View.VISIBLE);
        mainToolbar.setVisibility(View.INVISIBLE);
    }

    public void saveOrQuit(int saveType) {
        new SaveImageTask(null).runSave(saveType);
        // Only 3 (normal) and 4 (quit) set a title. Any other type is still saved.
        if (saveType == saveNormalType) {
            ActivityUtils.setTitle(this, "Frame-SaveNormal");
        } else if (saveType == saveQuitType) {
            ActivityUtils.setTitle(this, "Frame-SaveQuit");
        }
    }

    public final void showAlphaBar() {
        this.alphaEditing = true;
        this.mainToolbar.setVisibility(View.GONE);
        this.alphaBar.setVisibility(View.VISIBLE);
        this.alphaSeekBar.setProgress(this.stickerView.getBitmapAlpha());
    }

    public void runAfterPermission(String savedPath) {
        // The share screen opens only from the interstitial callback.
        AdHelper.runAfterInterstitial(this, () -> {
            openSaveAndShare(savedPath);
        });
    }

    public final String findCutAssetPath(String dirName) {
        try {
            final String[] files = this.getAssets().list("cut");
            for (int i = 0; i < files.length; ++i) {
                // A file directly under "cut" whose name contains dirName wins. For example, "ab"
                // matches "ab.png" and also "xab.jpg". Otherwise the first entry of "cut/dirName"
                // is used. The result is relative to "cut", or null when nothing matches or
                // listing fails.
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

    public final void removeNonStickerViews() {
        childViews.clear();
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            View child = overlayContainer.getChildAt(i);
            if (child instanceof InjectView) {
                childViews.add(child);
            }
        }
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            // Each collected view appears once among the children, so it is removed on the first
            // match.
            for (int j = 0; j < overlayContainer.getChildCount(); j++) {

                if (view == overlayContainer.getChildAt(j)) {
                    overlayContainer.removeView(view);
                }
            }
        }
    }

    public final List<AssetItem> loadCutBackgrounds() {
        loadingView.setVisibility(View.GONE);
        cutNames.clear();
        final List<AssetItem> background = new ArrayList<>();
        try {
            final String[] cutAssets = getAssets().list("cut");
            if (cutAssets != null && cutAssets.length > 0) {
                for (int i = 0; i < cutAssets.length; ++i) {
                    // Only entries that are not file names, meaning subfolders, become background
                    // items.
                    if (!CardUtils.isFileName(cutAssets[i])) {
                        try {
                            if (getAssets().list("cut/" + cutAssets[i]) != null) {
                                final String assetPath = findCutAssetPath(cutAssets[i]);
                                final AssetItem item = new AssetItem(-1, "cut/" + assetPath);
                                item.setType(3);
                                background.add(item);
                                // cutNames is filled in step with the returned list, so
                                // cutNames.get(i) names the item at index i. Both are cleared
                                // together at the start.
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
        final File bgDir = new File("/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/");
        final String[] bgFiles = bgDir.list();
        if (bgFiles != null && bgFiles.length > 0) {
            for (int i = 0; i < bgFiles.length; ++i) {
                final File bgFile = new File(bgDir, bgFiles[i]);
                if (bgFile.list() != null) {
                    final AssetItem item2 = new AssetItem(-1, bgDir.getAbsolutePath() + "/" + bgFiles[i] + ".dat");
                    item2.setType(0);
                    background.add(item2);
                    // Same pairing as above. A bg entry becomes an item only when it is a
                    // directory (list() is non-null), and its path gets ".dat" appended.
                    cutNames.add(bgFiles[i]);
                }
            }
        }
        return background;
    }

    public final void updateBackground(Bitmap background, int callerId) {
        if (background == null) {
            setStickerBitmaps(callerId, null, null);
            // With no background, the header is transparent and the background falls back to
            // refreshBackground. Otherwise the given bitmap and a black bitmap derived from it are
            // used.
            setTransparentHeader(true);
            refreshBackground();
        } else {
            setStickerBitmaps(callerId, background, createBlackBitmap(background));
            setTransparentHeader(false);
            setWaterMark(background);
        }
    }

    public final Bitmap loadAssetBitmap(String assetName) {
        AssetManager am = this.appContext.getAssets();
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(am.open(assetName));
        } catch (IOException ex) {
        }
        // Returns null when the asset is missing or cannot be decoded.
        return bmp;
    }

    public final void selectOverlayTool() {
        this.selectedButtonId = R.id.button_frame_overlay;
        this.showPage(0);
    }

    public final Bitmap loadBitmapFromIntent(Intent data) {
        final String filePath = FilePathResolver.getFilePath(this, data.getData());
        int rotation = 0;
        try {
            // If the rotation cannot be read, it stays 0 and the bitmap is returned as decoded.
            rotation = CardUtils.getRotation(filePath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        final Bitmap loaded = AssetBitmapLoader.loadFile(filePath, 1000);
        return CardUtils.applyRotation(loaded, filePath, rotation);
    }

    public final void selectNoTool() {
        // Page 10 pairs with no selected tool button (-1).
        this.showPage(10);
        this.selectedButtonId = -1;
        showMotionFragment();
    }

    public final void loadInitialImage() {
        this.cutAssetsAvailable = this.hasCutAssets();
        // The "typeItem" extra is read only when "shop" is true, because && short-circuits.
        final boolean fromShop = this.extras.getBoolean("shop", false) && this.extras.getString("typeItem").equals("background");
        if (this.launchMode != -3 && this.launchMode != -6) {
            try {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inMutable = true;
                Bitmap loaded = BitmapFactory.decodeFile(this.currentFilePath, opts);
                // The two size checks run in sequence, so a bitmap enlarged for being under 500
                // wide is tested against 1500 again.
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
            if (this.cutAssetsAvailable) {
                if (fromShop) {
                    // When the editor comes from the shop for a background, a blank 500x500 bitmap
                    // stands in for the first cut image.
                    placeholder = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
                } else {
                    placeholder = this.decodeFirstCutImage();
                }
                this.storeBitmaps(placeholder);
                // Multi-image mode is entered only when cut assets exist.
                this.singleImageMode = false;
                this.findViewById(R.id.button_pip).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.button_pip).setVisibility(View.GONE);
            }
            this.framesDisabled = true;
            // These launch modes hand the image over through a temporary private file.
            try {
                final Bitmap loaded2 = BitmapFactory.decodeStream(this.openFileInput("tmp191119"));
                if (this.launchMode == -6) {
                    // Mode -6 uses the stored image directly as the source. Other modes post it
                    // through a Handler so it is applied after the current message finishes.
                    this.sourceBitmap = loaded2;
                    this.overlayLoaded = true;
                } else {
                    new Handler().post(() -> setPreviewBitmap(loaded2));
                }
            } catch (FileNotFoundException ex2) {
                ex2.printStackTrace();
            }
        }
        this.checkBitmapLoaded();
    }

    public class BitmapApplyTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            // The output is rendered off the UI thread. onPreExecute shows the loading indicator
            // and onPostExecute dismisses it.
            return FrameEditorActivity.this.editorView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap output) {
            super.onPostExecute(output);
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).dismiss();
            // The overlay views are cleared only after the output exists. The output then becomes
            // the canvas's blur-eraser bitmap.
            FrameEditorActivity.this.overlayContainer.removeAllViews();
            if (!FrameEditorActivity.getPendingViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.resetEditorState(FrameEditorActivity.this);
            }
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(output);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).show();
        }
    }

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
            MediaScannerConnection.scanFile(FrameEditorActivity.this, new String[]{filePath}, new String[]{mimeType}, (final String path, Uri uri) -> {
                    disconnectAfterScan(path, uri);
                });
        }

        @Override
        public void onScanCompleted(String savedPath, Uri uri) {
            connection.disconnect();
        }
    }

}
