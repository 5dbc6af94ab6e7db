package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarerix.face.app.home.button.border.DecorateView;

import lib.photo.editor.core.data.tool.EditorTool;
import app.sticker.shop.EditorHelper;
import lib.photo.editor.core.effect.analytics.AnalyticsLogger;
import lib.photo.editor.core.effect.blend.EffectFragment;
import app.border.ui.BorderBitmapFragment;
import app.media.ui.MotionEditFragment;
import lib.photo.editor.core.frame.FrameImageFragment;
import app.inject.ui.ColorAdapter;
import app.inject.ui.ItemBinder;
import lib.photo.editor.core.frame.panel.AdManager;
import app.inject.core.PipFragment;
import lib.photo.editor.core.sticker.view.StickerLayout;
import lib.photo.editor.core.sticker.view.StickerView;
import app.glitch.GlitchFragment;
import lib.photo.editor.core.tools.filter.FilterFragment;
import lib.photo.editor.core.tools.model.AssetItem;
import app.blur.editor.StoragePermissionHelper;
import lib.widget.kit.helper.effect.EffectParams;
import lib.widget.kit.helper.touch.TransformTarget;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen that holds the working bitmap, the tool buttons and the panels, and opens each
 * tool as a fragment layered over the editor view.
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemBinder {

    public static final int[] IDS;

    public List<AssetItem> stickerList = new ArrayList<>();
    public List<AssetItem> filteredItems = new ArrayList<>();

    public List<AssetItem> allFrames = new ArrayList<>();
    public List<AssetItem> filteredFrames = new ArrayList<>();

    public Bitmap sourceBitmap;
    public Bundle extras;
    public int activeTool;
    public boolean isToolActive;
    public int selectedButtonId;
    public String currentFilePath;
    /**
     * Passed as the request code when save asks for storage permission.
     */
    public int actionRepost = 3;
    public CanvasView editorView;
    public int currentFrame;
    public Button[] toolButtons;
    public LinearLayout effectPanel;
    public LinearLayout effectPanel2;
    public StickerLayout stickerLayout;
    public int currentStickerIndex;
    public l.a.a.a.a.a dialogHelper;
    public StickerView stickerView;
    public FrameLayout overlayContainer;
    public AdManager adManager;
    public boolean framesDisabled;
    public View currentView;

    public FragmentActivity hostActivity = this;
    public PipFragment effectSettings;

    public MotionEditFragment motionFragment;
    public EditorHelper blurFragment2;
    public GlitchFragment frameInfo;
    public BorderBitmapFragment adManager2;
    public FrameImageFragment frameFragment;
    public EffectFragment effectFragment;
    public EditorTool editorTool;
    public EffectParams effectParams;

    /**
     * Starts at 2, so a live maskBitmap is handed to the tools by default; modes 0 and 2 pick the
     * mask and any other value picks sourceBitmap.
     */
    public int bitmapMode = 2;
    public TextView bottomLabel;
    public TextView opacityLabel;
    public ColorAdapter colorPicker;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean isEditing = false;
    public boolean isAddingText = false;
    public boolean hasPendingStickers = false;
    public boolean isPending = false;
    public boolean allowUndo = true;
    public StickerView stickerView2;

    public FilterFragment brushView;
    public Matrix transformMatrix = new Matrix();
    public Matrix frameMatrix = new Matrix();
    public String[] frameNames;
    public ArrayList<View> childViews = new ArrayList<>();
    /**
     * Copied into transformMatrix by getDisplayMatrix; Matrix.set(null) resets to identity.
     */
    public Matrix baseMatrix;
    public Bitmap maskBitmap;
    public ImageView loadingView;
    public ImageView frameLoadingView;
    public boolean cutMode = false;


    /**
     * The matrix is saved before the page switch so that save or cancel can bring it back with
     * restoreSavedMatrix.
     */
    public final void showStickerTab() {
        editorView.saveMatrix();
        showPage(3);
        selectedButtonId = R.id.button_pip_sticker;
    }

    /**
     * Returns the shared transformMatrix field, which is overwritten on every call, so a caller
     * that must keep the value should copy it. frameMatrix is reset just before the concat, so the
     * result always equals baseMatrix.
     */
    public Matrix getDisplayMatrix() {
        transformMatrix.reset();
        frameMatrix.reset();
        transformMatrix.set(baseMatrix);
        transformMatrix.postConcat(frameMatrix);

        return transformMatrix;
    }

    /**
     * Opens the frame image tool. A fragment already found by its tag is reused and only gets a
     * fresh callback and source bitmap; its arguments stay as first set.
     */
    public final void showFrameImageFragment() {
        FrameImageFragment.ResultCallback resultCallback = new FrameImageFragment.ResultCallback() {


            @Override
            public void onApplied(Bitmap output) {
                // The tool output replaces the editor bitmap before the fragment is removed and
                // the watermark layout refreshed.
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
        FrameLayout motionFragmentContainer = findViewById(R.id.frame_image_fragment_container);
        // Raised first so the fragment draws above the sibling containers.
        motionFragmentContainer.bringToFront();
        frameFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        if (frameFragment == null) {
            frameFragment = new FrameImageFragment();
            // maskBitmap is used only while it exists, is not recycled, and bitmapMode is 0 or 2;
            // in every other case sourceBitmap is used.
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
            // Allowing state loss keeps the add from throwing after the activity state was saved;
            // the add is then not restored with that state.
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
     * Type 3 lists the bundled assets under "cut/<folder>" and type 0 lists files under the app's
     * "files/bg/<folder>" directory. Any other type returns an empty list. For example, folder "a"
     * with file "x.png" gives the path "cut/a/x.png".
     */
    public final List<AssetItem> listItemsForType(String folder, int filterType) {

        // The loading view is only shown here, never hidden.
        if (!cutMode) {
            loadingView.setVisibility(View.VISIBLE);
        }
        List<AssetItem> imageFileIdList = new ArrayList<>();
        if (filterType == 3) {
            try {
                String[] srcs = getAssets().list("cut/" + folder);
                for (String src : srcs) {
                    AssetItem asset = new AssetItem(-1, "cut/" + folder + "/" + src);
                    asset.setType(3);
                    imageFileIdList.add(asset);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (filterType == 0) {
            File file = new File("/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/" + folder);
            String[] imageList = file.list();
            for (String imageName : imageList) {
                // Names containing ".io" are left out of the background list.
                if (!imageName.contains(".io")) {
                    AssetItem assetItem = new AssetItem(-1, "/data/data/luxury.art.sweet.face.camera.live.filter.selfie.photo.edit/files/bg/" + folder + "/" + imageName);
                    assetItem.setType(0);
                    imageFileIdList.add(assetItem);
                }
            }
        }

        return imageFileIdList;
    }


    /**
     * Opens the glitch tool in the motion container, using the same reuse-by-tag and source-bitmap
     * rules as the frame image tool.
     */
    public final void showGlitchFragment() {

        MotionEditFragment.EditCallback resultListener = new MotionEditFragment.EditCallback() {

            @Override
            public void onApplied(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(getTextEffectStore(FrameEditorActivity.this));
                transaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);


            }

            @Override
            public void onClosed(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getTextEffectStore(FrameEditorActivity.this));
                fragmentTransaction.commit();
            }
        };
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        frameInfo = (GlitchFragment) getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        if (frameInfo == null) {
            frameInfo = new GlitchFragment();
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                frameInfo.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    frameInfo.setSourceBitmap(maskBitmap);
                } else {
                    frameInfo.setSourceBitmap(sourceBitmap);
                }
            }

            frameInfo.setResultCallback(resultListener);
            frameInfo.setArguments(getIntent().getExtras());
            FragmentTransaction motionfragementtransection = getSupportFragmentManager().beginTransaction();
            motionfragementtransection.add(R.id.motion_fragment_container, frameInfo, "glitch_fragment");
            motionfragementtransection.commitAllowingStateLoss();
        } else {
            frameInfo.setResultCallback(resultListener);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                frameInfo.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    frameInfo.setSourceBitmap(maskBitmap);
                } else {
                    frameInfo.setSourceBitmap(sourceBitmap);
                }
            }
        }
    }


    /**
     * Each file under "frames/<folder>" becomes a type 3 item. A listing failure yields an empty
     * list.
     */
    public final List<AssetItem> listFrameAssets(String folder) {
        List<AssetItem> imageFileIdList = new ArrayList<>();

        try {
            String[] srcs = getAssets().list("frames/" + folder);
            for (String src : srcs) {
                AssetItem asset = new AssetItem(-1, "frames/" + folder + "/" + src);
                asset.setType(3);
                imageFileIdList.add(asset);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return imageFileIdList;
    }


    /**
     * Switches to page 10 and clears the selected button before opening, so tapping the pip button
     * again does not toggle back.
     */
    public final void showPipFragment() {
        showPage(10);
        selectedButtonId = -1;
        MotionEditFragment.EditCallback resultListener = new MotionEditFragment.EditCallback() {

            @Override
            public void onApplied(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getEffectSettings(FrameEditorActivity.this));
                fragmentTransaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);


            }

            @Override
            public void onClosed(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(getEffectSettings(FrameEditorActivity.this));
                fragmentTransaction.commit();
            }
        };
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        effectSettings = (PipFragment) getSupportFragmentManager().findFragmentByTag("pip_fragment");
        if (effectSettings == null) {
            effectSettings = new PipFragment();
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                effectSettings.setSourceBitmaps(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    effectSettings.setSourceBitmaps(maskBitmap);
                } else {
                    effectSettings.setSourceBitmaps(sourceBitmap);
                }
            }

            effectSettings.setResultCallback(resultListener);
            effectSettings.setArguments(getIntent().getExtras());
            FragmentTransaction motionfragementtransection = getSupportFragmentManager().beginTransaction();
            motionfragementtransection.add(R.id.motion_fragment_container, effectSettings, "pip_fragment");
            motionfragementtransection.commitAllowingStateLoss();
        } else {
            effectSettings.setResultCallback(resultListener);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                effectSettings.setSourceBitmaps(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    effectSettings.setSourceBitmaps(maskBitmap);
                } else {
                    effectSettings.setSourceBitmaps(sourceBitmap);
                }
            }
        }
    }


    /**
     * Views are added in list order. Each view must not already have a parent, or
     * ViewGroup.addView throws.
     */
    public final void addChildViews() {
        for (int i = 0; i < childViews.size(); i++) {
            overlayContainer.addView(childViews.get(i));
        }
    }


    /**
     * Decodes the first entry of the first subfolder under "cut". Returns null when the listing or
     * opening fails, and BitmapFactory also returns null for undecodable data.
     */
    public final Bitmap decodeFirstCutImage() {
        Bitmap bitmap;

        try {
            String[] fileNames = getAssets().list("cut");
            String[] childNames = getAssets().list("cut/" + fileNames[0]);
            bitmap = BitmapFactory.decodeStream(getAssets().open("cut/" + fileNames[0] + "/" + childNames[0]));
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Does nothing until both the sticker view and the color picker exist.
     */
    public final void syncColorStickerIndex() {
        if (stickerView != null && colorPicker != null) {
            colorPicker.setSelectedIndex(stickerView.getColorStickerIndex());
        }
    }


    /**
     * The edit mode, target and bg apply only when a new fragment is created. A fragment already
     * found by tag keeps its mode and takes echoCallback and the mask/source rule instead.
     */
    public void showBlurFragment(String editMode, Bitmap target, Bitmap bg) {
        FrameLayout blurFragmentContainer = findViewById(R.id.blur_fragment_container);
        blurFragmentContainer.bringToFront();
        blurFragment2 = (EditorHelper) getSupportFragmentManager().findFragmentByTag("blur_fragment");
        if (blurFragment2 == null) {
            blurFragment2 = EditorHelper.create(editMode);
            blurFragment2.setEditCallback(echoCallback);
            // Compared case-insensitively. In sticker-eraser mode the echo callback set above is
            // replaced, and the result goes onto the active sticker instead of the editor bitmap.
            if (editMode.equalsIgnoreCase("eraser_sticker")) {
                blurFragment2.setStickerView(stickerView);
                blurFragment2.setOffset(editorView.getOffsetX(), editorView.getOffsetY());
                blurFragment2.setEditCallback(new EditorHelper.EditCallback() {
                    @Override
                    public void onApplied(Bitmap output) {
                        setStickerMode(FrameEditorActivity.this, false);
                        getActiveSticker(FrameEditorActivity.this).setBitmapSticker(output);
                        getImageExporter(FrameEditorActivity.this).setSourceBitmap(null);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getImageExporter(FrameEditorActivity.this));
                        fragmentTransaction.commit();
                    }

                    @Override
                    public void onClosed(boolean hasChanges) {
                        getImageExporter(FrameEditorActivity.this).setSourceBitmap(null);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getImageExporter(FrameEditorActivity.this));
                        fragmentTransaction.commit();
                    }
                });
            }

            // The overlay is optional; null leaves the fragment without one.
            if (bg != null) {
                blurFragment2.setOverlayBitmap(bg);
            }
            blurFragment2.setSourceBitmap(target);
            FragmentTransaction blurfragementtransection = getSupportFragmentManager().beginTransaction();
            blurfragementtransection.add(R.id.blur_fragment_container, blurFragment2, "blur_fragment");
            blurfragementtransection.commitAllowingStateLoss();


        } else {
            blurFragment2.setEditCallback(echoCallback);
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                blurFragment2.setSourceBitmap(sourceBitmap);
            } else {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    blurFragment2.setSourceBitmap(maskBitmap);
                } else {
                    blurFragment2.setSourceBitmap(sourceBitmap);
                }
            }
        }
    }


    /**
     * Builds one thumbnail per frame folder from the first file in it, and keeps the folder names
     * in frameNames. A folder that fails to list is skipped, so result positions can drift from
     * the frameNames indexes.
     */
    public final List<AssetItem> loadFrameItems() {
        frameLoadingView.setVisibility(View.GONE);
        List<AssetItem> imageFileIdList = new ArrayList<>();
        try {
            frameNames = getAssets().list("frames");
            if (frameNames != null && frameNames.length > 0) {
                for (int i = 0; i < frameNames.length; i++) {
                    try {
                        String[] names = getAssets().list("frames/" + frameNames[i]);
                        // An empty folder throws ArrayIndexOutOfBoundsException here, which only
                        // the outer catch handles, so the scan stops at that folder.
                        AssetItem asset = new AssetItem(-1, "frames/" + frameNames[i] + "/" + names[0]);
                        asset.setType(3);
                        imageFileIdList.add(asset);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Failures keep whatever frames were collected so far.
        }
        return imageFileIdList;
    }


    /**
     * Only positions at or past the end are clamped, to 0. The list must not be empty, and the
     * position must not be negative.
     */
    public final void selectItemAt(int position) {
        if (position >= filteredItems.size()) {
            position = 0;
        }
        selectWatermarkAsync(filteredItems.get(position), position);
    }


    /**
     * Shared click handler for the editor buttons. Any open pip editor is closed and the sticker
     * deselected before the tap is handled.
     */
    public void myClickHandler(View view) {
        closePipEditor(false);
        if (stickerView != null) {
            stickerView.setViewSelected(false);
        }

        int id = view.getId();
        // Tapping the selected button again returns to page 10 and clears the selection. Buttons
        // that open a fragment keep the selection at -1, so this toggle never matches them.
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
            // The sticker list is only refreshed while undo is allowed.
            if (allowUndo) {
                showStickerList(0, null, null);
            }
            showPage(3);
            selectedButtonId = id;
            AnalyticsLogger.logEvent(this, "Frame-Sticker");
            // Saved so that save or cancel can restore the matrix from before sticker editing.
            editorView.saveMatrix();
        } else if (id == R.id.button_pip_text) {
            showPage(10);
            if (adManager != null) adManager.show(hostActivity, overlayContainer, fragmentContainerId);
            selectedButtonId = -1;
            AnalyticsLogger.logEvent(this, "Frame-Text");
        } else if (id == R.id.button_pip_adj) {
            showPage(10);
            applyBitmapToBrush();
            selectedButtonId = -1;
            AnalyticsLogger.logEvent(this, "Frame-Adjustment");
        } else if (id == R.id.button_pip) {
            showPage(1);
            selectedButtonId = id;
            AnalyticsLogger.logEvent(this, "Frame-FrameBtn");
        } else if (id == R.id.button_save_pip_image) {
            // With undo disallowed, save always goes through the storage permission path.
            if (!allowUndo) {
                isEditing = false;
            }
            // While editing, save restores the saved matrix, drops the non-sticker views and
            // finishes directly, without asking for permission.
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
            // While editing, cancel rolls back the matrix and tools instead of offering to
            // discard.
            if (isEditing) {
                editorView.restoreSavedMatrix();
                resetEditorTools();
            } else {
                showDiscardDialog();
            }
        } else if (id == R.id.button_pip_layout) {
            showPage(2);
            selectedButtonId = id;
            AnalyticsLogger.logEvent(this, "Frame-Tool");
        } else if (id == R.id.button_straighten_rotate_left) {
            // The four straighten buttons pass codes 3, 2, 5 and 4 to setScaleMatrix.
            editorView.setScaleMatrix(3);
        } else if (id == R.id.button_straighten_rotate_right) {
            editorView.setScaleMatrix(2);
        } else if (id == R.id.button_straighten_flip_horizontal) {
            editorView.setScaleMatrix(5);
        } else if (id == R.id.button_straighten_flip_vertical) {
            editorView.setScaleMatrix(4);
        } else if (id == R.id.button_pip_crop) {
            showPage(10);
            showCropFragment();
            selectedButtonId = -1;
            AnalyticsLogger.logEvent(this, "Frame-Crop");
        } else if (id == R.id.button_pip_blur) {
            applyBlurEffect();
        } else if (id == R.id.button_pip_brush) {
            showBrushFragment();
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
            selectNoTool();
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

    /**
     * Gives every DecorateView added to the watched group a touch-up listener that applies the
     * current display matrix to it. Other child types are ignored.
     */
    public class DecorateChildListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View views, View views2) {
            if (views2 instanceof DecorateView)
                ((DecorateView) views2).setOnDecorateViewTouchUp(new DecorateView.TouchUpListener() {
                    @Override
                    public void onTouchUp(TransformTarget target) {
                        target.applyMatrix(getDisplayMatrix());
                    }
                });

        }

        @Override
        public void onChildViewRemoved(View views, View views2) {

        }

    }


    /**
     * Unlike the other tools, this fragment is added again even when it was found by its tag. Its
     * listener and source bitmap are reset on every call.
     */
    public final void showBorderBitmapFragment() {
        FrameLayout motionFragmentContainer = findViewById(R.id.motion_fragment_container);
        motionFragmentContainer.bringToFront();
        adManager2 = (BorderBitmapFragment) getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
        if (adManager2 == null) {
            adManager2 = BorderBitmapFragment.newInstance();
        }
        adManager2.setResultListener(new BorderBitmapFragment.ResultListener() {

            @Override
            public void onResult(Bitmap output) {
                editorView.setBlurEraserBitmap(output);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(adManager2);
                fragmentTransaction.commit();
                refreshWatermarkLayout(FrameEditorActivity.this);
            }

            @Override
            public void onCancelled(boolean hasChanges) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(adManager2);
                fragmentTransaction.commit();
            }
        });
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            adManager2.setSourceBitmap(sourceBitmap);
        } else {
            if (bitmapMode == 0 || bitmapMode == 2) {

                adManager2.setSourceBitmap(maskBitmap);
            } else {
                adManager2.setSourceBitmap(sourceBitmap);
            }
        }

        adManager2.setArguments(getIntent().getExtras());
        FragmentTransaction bitmapfragementtransection = getSupportFragmentManager().beginTransaction();
        bitmapfragementtransection.add(R.id.motion_fragment_container, adManager2, "borderBitmapFragment");
        bitmapfragementtransection.commitAllowingStateLoss();
    }

    /**
     * Requires the launching intent to carry extras. fromFrame and hideFrame default to 0 and
     * false, and orientationImage to 0 through getInt.
     */
    public final void readIntentExtras() {
        extras = this.getIntent().getExtras();
        activeTool = extras.getInt("fromFrame", 0);
        currentFilePath = extras.getString("selectedImagePath");
        extras.getInt("MAX_SIZE");
        currentFrame = extras.getInt("orientationImage");
        framesDisabled = extras.getBoolean("hideFrame", false);
        // Undo is re-enabled each time the extras are read.
        allowUndo = true;
    }

}
