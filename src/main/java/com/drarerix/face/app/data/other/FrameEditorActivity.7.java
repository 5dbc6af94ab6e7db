package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.CircleSizePaint;
import com.drarerix.face.app.data.model.WaterMarkView;
import com.drarerix.face.app.home.button.border.DecorateView;

import editor.decor.widget.layer.item.DecorateTarget;
import editor.decor.widget.layer.state.EffectParams;
import app.sticker.shop.GlobalConfig;
import app.brush.editor.BrushFragment;
import app.blur.editor.BlurEditFragment;
import app.filter.ui.FilterFragment;
import editor.photo.app.feature.edit.filter.FullFragment;
import editor.photo.app.feature.edit.model.AssetItem;
import editor.photo.app.feature.frame.FrameFragment;
import app.inject.ui.ColorAdapter;
import app.inject.ui.ItemBinder;
import editor.photo.app.feature.motion.background.BackgroundLoader;
import app.sticker.overlay.OverlayFragment;
import app.media.ui.MotionEditFragment;
import app.editor.ui.StickerView2;
import app.eraser.ui.CardUtils;
import app.eraser.ui.ImageAdapter;
import app.sticker.StickerFragment;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemBinder {
    public static final int[] buttonIcons;
    public static final int[] selectedButtonIcons;
    public Bitmap editedBitmap;
    public LinearLayout alphaBar;
    public ImageButton saveButton;
    public RelativeLayout canvasContainer;
    public LinearLayout eraserBar;
    public ImageButton blurModeButton;
    public ColorAdapter colorAdapter;
    public CanvasView canvasView;
    public Animation backInAnimation;
    public boolean isCut;
    public Animation forwardOutAnimation;
    public boolean isReady;
    public Animation forwardInAnimation;
    public boolean disableEffects;
    public Animation backOutAnimation;
    public View addBackgroundButton;
    public Button[] toolbarButtons;
    public FrameLayout overlayContainer;
    public l.a.a.a.a.a bitmapSaver;
    public OverlayFragment overlayFragment;
    public boolean overlayShown;
    public String[] overlayNames;
    public ViewFlipper viewFlipper;
    public ImageView backPatternButton;
    public ImageView effectsButton;
    public StickerView2 stickerView;
    public StickerFragment shopFragment;
    public FullFragment fullFragment;
    public FilterFragment filterFragment;
    public l.a.a.a.a.a imageLoader;
    public HorizontalScrollView bottomScrollView;
    public FrameFragment frameFragment;
    public WaterMarkView waterMarkView;
    public BlurEditFragment effectFragment;
    /**
     * True only when hideWaterMark found the watermark visible and hid it.
     */
    public boolean waterMarkHidden;
    public BrushFragment brushFragment;
    public MotionEditFragment motionFragment;
    public int colorIndex;
    public EffectParams effectParams;
    public SeekBar blurSizeBar;
    public int editMode;
    public SeekBar blurPaddingBar;
    public TextView brushLabel;
    public ImageAdapter assetAdapter;
    public TextView opacityLabel;
    public CircleSizePaint brushSizePreview;
    public Bitmap sourceBitmap;
    public String logTag = "Editor";
    public int defaultTab = 3;
    /**
     * 0 and 2 let effect and motion panels start from editedBitmap. Any other value makes them use
     * sourceBitmap.
     */
    public int bitmapMode = 2;
    public Matrix imageMatrix = new Matrix();
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    /**
     * -1 means no toolbar button is highlighted.
     */
    public int selectedButtonIndex = -1;
    /**
     * Stays true until the source bitmap has been handed over once.
     */
    public boolean canSave = true;
    public List<String> categoryNames = new ArrayList<>();
    public boolean isFrameApplied = false;
    public List<AssetItem> backgroundCategories = new ArrayList<>();
    public List<AssetItem> backgroundItems = new ArrayList<>();
    public List<AssetItem> frameCategories = new ArrayList<>();
    public List<AssetItem> frameItems = new ArrayList<>();
    public boolean singleBackgroundCategory = false;
    public int selectedFrameIndex = -1;
    public boolean isSaved = false;
    public int selectedPatternIndex = -1;

    /**
     * Connects as soon as it is constructed. The scan starts only after the service reports a
     * connection, and the connection is dropped once the scan callback arrives.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String mimeType) {
            path = file.getAbsolutePath();
            this.mimeType = mimeType;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        private void onFileScanned(String scannedPath, Uri uri) {
            connection.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Scans exactly one path with the single MIME type given to the constructor.
            MediaScannerConnection.scanFile(FrameEditorActivity.this, new String[]{path}, new String[]{mimeType},
                    (scannedPath, uri) -> onFileScanned(scannedPath, uri));
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            connection.disconnect();
        }
    }

    public class DecorateChildListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Each DecorateView added to the watched group gets a touch-up listener. The display
            // matrix is read at touch-up, not when the view is added.
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(
                        new DecorateView.TouchUpListener() {
                            @Override
                            public void onTouchUp(DecorateTarget dt) {
                                dt.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                            }
                        }
                );
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Chuyển trang trong flipper (0..10) và tô sáng nút tương ứng.
     */
    public void showPage(int index) {
        if (viewFlipper == null) return;
        // selectButton runs before the same-page check, so the toolbar highlight is updated even
        // when the flipper does not move.
        final int cur = viewFlipper.getDisplayedChild();
        if (index == 0) {
            // Going to page 0 always uses the back pair of animations, whichever page is current.
            selectButton(0);
            // setAnimations must come before setDisplayedChild, because the flipper plays whatever
            // animations are set when the child changes.
            if (cur == 0) return; // đã ở 0 thì thôi
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(0);
        } else if (index == 1) {
            selectButton(1);
            if (cur == 1) return;
            // Page 1 slides forward only when coming from page 0, and back from any other page.
            if (cur == 0) setAnimations(forwardInAnimation, forwardOutAnimation);
            else setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(1);
        } else if (index == 2) {
            selectButton(2);
            if (cur == 2) return;
            // Pages 2 to 7 slide back when leaving page 10 and forward from every other page.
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
            // Pages 8 and 9 always use the back pair.
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(8);
        } else if (index == 9) {
            selectButton(9);
            if (cur == 9) return;
            setAnimations(backInAnimation, backOutAnimation);
            viewFlipper.setDisplayedChild(9);
        }
        else if (index == 10) {
            // Page 10 has no toolbar button, so -1 clears the highlight. Indexes outside 0 to 10
            // change nothing.
            selectButton(-1);
            if (cur == 10) return; // đã ở 10 thì thôi
            setAnimations(forwardInAnimation, forwardOutAnimation);
            viewFlipper.setDisplayedChild(10);
        }
    }

    public final void showEffectFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        BlurEditFragment fragment = (BlurEditFragment) getSupportFragmentManager().findFragmentByTag("effect_fragment");
        effectFragment = fragment;
        if (fragment == null) {
            effectFragment = BlurEditFragment.newInstance();
            effectFragment.setListener(effectCallback);
            // editedBitmap is passed on only when it exists, is not recycled and bitmapMode is 0
            // or 2. In every other case the fragment gets sourceBitmap.
            Bitmap bitmap = editedBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                if (bitmapMode == 0 || bitmapMode == 2) {
                    effectFragment.setSourceBitmap(editedBitmap);
                } else {
                    effectFragment.setSourceBitmap(sourceBitmap);
                }
            } else {
                effectFragment.setSourceBitmap(sourceBitmap);
            }
            // Arguments are set before the add transaction, while the fragment is not yet
            // attached.
            effectFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.motion_fragment_container, effectFragment, "effect_fragment");
            transaction.commit();
            return;
        }
        // A fragment found by tag gets the current callback and bitmap again on every call, so it
        // always works on the latest image.
        fragment.setListener(effectCallback);
        Bitmap bitmap = editedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (bitmapMode == 0 || bitmapMode == 2) {
                effectFragment.setSourceBitmap(editedBitmap);
                return;
            }
        }
        effectFragment.setSourceBitmap(sourceBitmap);
    }

    public final void hideStickerControls() {
        // Only StickerView2 children are touched; other overlay children are skipped.
        // overlayContainer must already exist.
        for (int i = 0; i < overlayContainer.getChildCount(); i++) {
            View childView = overlayContainer.getChildAt(i);
            if (childView instanceof StickerView2) {
                ((StickerView2) childView).hideControls();
            }
        }
    }

    public final void selectButton(int index) {
        // The toolbar buttons are built on first use, so this can be called before setup.
        if (toolbarButtons == null) {
            setupBottomToolbarButtons();
        }
        // Restore the previously selected button to its normal look
        if (selectedButtonIndex >= 0) {
            Drawable drawable = ContextCompat.getDrawable(this, buttonIcons[selectedButtonIndex]);
            drawable.setColorFilter(getResources().getColor(R.color.main_button_tint), PorterDuff.Mode.SRC_ATOP);
            Button button = toolbarButtons[selectedButtonIndex];
            button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            button.setTextColor(ContextCompat.getColor(this, R.color.main_title_text));
        }
        // An index outside the icon table highlights nothing but is still stored.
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
        // Built once; later calls keep the existing fragment and its source bitmap.
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance();
            filterFragment.setSourceBitmap(sourceBitmap);
            filterFragment.setEditing(true);
            filterFragment.setActivity(this);
            filterFragment.setBitmapListener(new FilterFragment.OnBitmapUpdateListener() {
                @Override
                public void onPreviewReady(Bitmap bitmap) {
                    editedBitmap = bitmap;
                    // postInvalidate can be called from any thread, so these callbacks need not
                    // arrive on the UI thread.
                    canvasView.postInvalidate();
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    editedBitmap = bitmap;
                    canvasView.postInvalidate();
                }
            });
        }
    }

    public final void hideWaterMark() {
        WaterMarkView view = waterMarkView;
        // The assignment inside the condition records whether the watermark was visible before
        // hiding, so restoreWaterMark unhides it only when this method hid it. With a null view
        // the flag keeps its old value.
        if (view != null && (waterMarkHidden = !view.isHidden())) {
            waterMarkView.hide();
        }
    }

    public void setFullFragmentShown(boolean show) {
        // A transaction is committed only when the visibility actually changes. The container is
        // brought to the front either way. fullFragment must already exist.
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
        // Runs only while fullFragment is null, so the listener is attached once per instance.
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
                // A fragment kept by the manager is not added again. It only gets the source
                // bitmap and effectParams back.
                frag.restoreState(sourceBitmap, effectParams);
            }
            try {
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                // The new or restored fragment is hidden straight away. Transactions run in commit
                // order, so this hide applies after the add above, and the panel appears only
                // through setFullFragmentShown.
                transaction2.hide(fullFragment);
                transaction2.commit();
            } catch (Exception e2) {
            }
            fullFragment.setListener(new FullFragment.FullFragmentListener() {
                @Override
                public void onFrameApplied(Bitmap result, EffectParams state) {
                    editedBitmap = result;
                    if (getFilterFragment(FrameEditorActivity.this) != null) {
                        getFilterFragment(FrameEditorActivity.this).setEffectEnabled(false);
                    }
                    canvasView.applyEffectParams(state);
                    canvasView.postInvalidate();
                    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                    trans.hide(getFullFragment(FrameEditorActivity.this));
                    trans.commit();
                }

                @Override
                public void onFrameClosed() {
                    setFullFragmentShown(false);
                    canvasView.postInvalidate();
                }

                @Override
                public void onFrameProgress(int filterIndex) {
                    setFilterIndex(FrameEditorActivity.this, filterIndex);
                }
            });
            // runOnUiThread runs the action at once when called on the UI thread, and posts it
            // otherwise.
            runOnUiThread(() -> bringEffectContainerToFront());
        }
    }

    public final void hideBottomPanels() {
        // Both panels move down by the bar's height, so the flipper moves the same distance as the
        // bar.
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
        // With exactly one category the category list is skipped and its items are shown at once.
        // With zero or several, the category list is shown.
        if (backgroundCategories.size() == 1) {
            // A single category is opened directly, without the category list
            singleBackgroundCategory = true;
            backPatternButton.setVisibility(View.GONE);
            backgroundItems = listItemsForType(categoryNames.get(0), backgroundCategories.get(0).getGroupId());
            showPatternList(backgroundItems, false);
        } else {
            showPatternList(backgroundCategories, true);
        }
    }

    public void showStorageRationale(q.a.b_2 request) {
        // Not cancelable, so back presses and outside taps cannot close it. The request is always
        // answered through one of the two buttons.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.positive_dialog_button, (dialog, which) -> request.a())
                .setNegativeButton(R.string.negative_dialog_button, (dialog, which) -> request.cancel())
                .setTitle(R.string.permission_education_title)
                .setCancelable(false)
                .setMessage(R.string.permission_write_storage_rationale)
                .show();
    }

    public final void addNewBitmapView(Bitmap bitmap, boolean isMain) {
        AssetItem item = new AssetItem();
        item.setBitmap(bitmap);
        // The bitmap is wrapped as an item of type 3 and bound at position 0 through this class's
        // ItemBinder role.
        item.setType(3);
        bind(item, 0);
        // For the main image, the sticker selection is cleared and resources are released before
        // editing goes on.
        if (isMain) {
            stickerView.clearSelection();
            releaseResources();
        }

        if (isCut) {
            clearOverlaySelection();
        }
    }

    public final void initializeColorComparisonAndList() {
        imageLoader = new l.a.a.a.a.a(this);
        bitmapSaver = new l.a.a.a.a.a(this);
        if (canSave) {
            // Hand the source image over off the UI thread
            new Thread() {

                @Override
                public void run() {
                    if (sourceBitmap != null) {
                        getUndoManager(FrameEditorActivity.this).o(sourceBitmap);
                        canSave = false;
                    }
                }
            }.start();
        }

        RecyclerView rcvHairColor = (RecyclerView) findViewById(R.id.rcv_frame_hair_color);
        colorAdapter = new ColorAdapter(this, rcvHairColor, GlobalConfig.colors);
        colorAdapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                // Both color callbacks tint originalBitmap rather than the current color bitmap,
                // so picking colors one after another replaces the tint instead of stacking it. An
                // overlay view must be selected.
                getSelectedOverlayView(
                        FrameEditorActivity.this).setColorBitmap(
                        applyColorFilter(
                                getSelectedOverlayView(FrameEditorActivity.this).originalBitmap, color));
            }

            @Override
            public void onColorChanged(int colorIndex, int position) {
                getSelectedOverlayView(FrameEditorActivity.this).setColorStickerIndex(colorIndex);
                // colorIndex is 1-based here: index 1 reads colors[0], so it must lie between 1
                // and colors.length or the lookup throws.
                int color = GlobalConfig.colors[colorIndex - 1];
                getSelectedOverlayView(
                        FrameEditorActivity.this).setColorBitmap(
                        applyColorFilter(
                                getSelectedOverlayView(FrameEditorActivity.this).originalBitmap, color));
            }
        });
        // Children drawn past their own bounds or into the padding are not cut off.
        rcvHairColor.setClipToPadding(false);
        rcvHairColor.setClipChildren(false);
        rcvHairColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvHairColor.setAdapter(colorAdapter);
    }

    public final void slideInPanels() {
        // The zero-duration call first drops the bar one height below, so it always rises from
        // off-screen. The flipper returns to 0 over the same 200 ms.
        bottomScrollView.animate().translationY(bottomScrollView.getHeight()).setDuration(0L).start();
        bottomScrollView.animate().translationY(0).setDuration(200L).start();
        viewFlipper.animate().translationY(0).setDuration(200L).start();
    }

    public void showShopFragment() {
        // Reuses a fragment the manager already holds under the tag, so the shop is added at most
        // once.
        if (shopFragment == null) {
            shopFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (shopFragment == null) {
                shopFragment = StickerFragment.newInstance(getIntent().getExtras(), false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fml_sticker_shop_container, shopFragment, "ShopFragmentTab");
                transaction.commit();
            }
        }
    }

    public final void initializeMainView() {
        canvasView = new CanvasView(this);
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams mainViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // 13 = RelativeLayout.CENTER_IN_PARENT
        mainViewLayoutParams.addRule(13, -1);
        canvasContainer.addView(canvasView, mainViewLayoutParams);
        // showPage does nothing until this flipper is set, so this method must run before any page
        // change.
        viewFlipper = (ViewFlipper) findViewById(R.id.pip_view_flipper);
        backInAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_top_bottom_for_start);
        forwardOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_top_bottom_for_exit);
        forwardInAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_bottom_top_for_start);
        backOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lux_slide_bottom_top_for_exit);
    }

    public final void restoreWaterMark() {
        // Only a watermark hidden by hideWaterMark is shown again.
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
        effectsButton = (ImageView) findViewById(R.id.back_frame1);
        Button overlayButton = (Button) findViewById(R.id.button_frame_overlay);
        // With effects disabled the overlay button is hidden and no frames are loaded.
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

        // The overlay tab is offered when bundled frame categories exist or the "/f/" directory
        // holds at least one file. listFiles returns null for a missing or unreadable directory,
        // which counts as none.
        isReady = frameCategories.size() > 0 || hasSavedFrames;

        if (isReady) {
            overlayButton.setVisibility(View.VISIBLE);
            effectsButton.setOnClickListener(view -> onOverlayClicked(view));

            // One category opens its frames directly and hides the back button, as in the
            // background panel.
            if (frameCategories.size() == 1) {
                effectsButton.setVisibility(View.GONE);
                frameItems = listFrameAssets(overlayNames[0]);
                showOverlayList(frameItems, false);
            } else {
                showOverlayList(frameCategories, true);
            }
        }
    }

    public final void clearOverlaySelection() {
        // Does nothing when overlayContainer is null or has no children. Only StickerView2
        // children are deselected.
        if (overlayContainer != null && overlayContainer.getChildCount() > 0) {
            for (int i = 0; i < overlayContainer.getChildCount(); i++) {
                View childView = overlayContainer.getChildAt(i);
                if (childView != null && childView instanceof StickerView2) {
                    StickerView2 stv = (StickerView2) childView;
                    stv.setViewSelected(false);
                }
            }
        }
    }
}
