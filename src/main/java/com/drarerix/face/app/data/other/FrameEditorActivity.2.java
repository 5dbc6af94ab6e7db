package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.CircleSizePaint;
import com.drarerix.face.app.data.model.WaterMarkView;
import com.drarerix.face.app.home.button.border.DecorateView;
import java.util.ArrayList;
import java.util.List;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import photo.editor.app.core.data.EditorState;
import app.glitch.WatermarkProvider;
import photo.editor.app.core.data.effect.FilterController;
import app.filter.ui.FilterFragment;
import photo.editor.app.core.data.eraser.EraserView;
import photo.editor.app.core.data.model.AssetItem;
import photo.editor.app.core.data.overlay.OverlayController;
import photo.editor.app.core.data.repository.FrameRepository;
import photo.editor.app.core.dialog.panel.AdjustPanel;
import photo.editor.app.core.dialog.panel.ToolPanel;
import photo.editor.app.core.dialog.progress.EditorDialog;
import app.media.ui.LoadingDialog;
import photo.editor.app.core.frame.FrameImageFragment;
import app.inject.ui.ItemBinder;
import photo.editor.app.core.frame.text.TextPanel;
import app.eraser.ui.CardUtils;
import app.eraser.ui.ImageAdapter;
import app.screen.BaseCardAdapter;
import photo.editor.app.core.ui.list.ScreenHelper;
import photo.editor.app.core.util.EditorConfig;
import app.border.ui.DialogUtils;
import photo.editor.app.core.util.prefs.SettingsStore;
import app.editor.ui.EditTextHidingAdapter;
import photo.editor.app.core.widget.sticker.StickerPanel;
import app.editor.ui.StickerView2;
import photo.graphics.app.draw.decor.DecorateItem;
import photo.graphics.app.draw.paint.EffectParams;
import photo.graphics.app.draw.paint.mask.ImagePicker;
import photo.graphics.app.task.BackgroundTask;

/** Editor screen for frames, stickers, overlays and watermarks. */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemBinder {
    public static final int[] frameResIds;
    public LinearLayout brushLayout;
    public Bitmap maskBitmap;
    public LinearLayout mainToolbar;
    public LinearLayout blurBar;
    public LinearLayout alphaBar;
    public ImageButton backButton;
    public RelativeLayout borderPanel;
    public ImageButton buttonSave;
    public LinearLayout effectPanel;
    public ImageButton blurModeButton;
    public LinearLayout adjustLayout;
    public int selectedTool;
    public Bundle extras;
    public Matrix imageMatrix;
    public LinearLayoutManager horizontalLayoutManager;
    public EraserView eraserView;
    public LinearLayoutManager frameLayoutManager;
    public StickerView2 stickerView;
    public RecyclerView recyclerView;
    public RelativeLayout overlayPanel;
    public View bottomView;
    public CanvasView editorView;
    public LinearLayout layoutTransparent;
    public boolean hasChanges;
    public RelativeLayout bottomLayout;
    public boolean hasUnsavedChanges;
    public Animation slideInAnimation;
    public SeekBar sizeSeekBar;
    public Animation hideAnimation;
    public SeekBar blurSeekBar;
    public SeekBar focalVerticalSeekBar;
    public View addBackgroundButton;
    public SeekBar focalHorizontalSeekBar;
    public Bitmap maskBitmap2;
    public Button[] toolButtons;
    public SeekBar hardnessSeekBar;
    public FrameLayout overlayContainer;
    public ImagePicker imagePicker;
    public FrameLayout watermarkContainer;
    public Bitmap eraserBitmap;
    public l.a.a.a.a.a imageFilter;
    public ToolPanel toolPanel;
    public String[] frameNames;
    public ViewFlipper editorFlipper;
    public ImageView loadingView;
    public ImageView backFrameButton1;
    public StickerView2 activeSticker;
    public StickerPanel stickerPanel;
    public FilterController filterController;
    public View effectPanel2;
    public FilterFragment blurEraserView;
    public View currentView;
    public BaseCardAdapter filterList;
    public HorizontalScrollView bottomScrollView;
    public int selectedButtonId;
    public BaseCardAdapter backgroundList;
    public FrameImageFragment frameFragment;
    public List<AssetItem> watermarkItems;
    public String currentFilePath;
    public EditorState editorState;
    public WaterMarkView waterMarkView;
    public OverlayController overlayController;
    public BackgroundTask backgroundTask;
    public TextPanel textPanel;
    public boolean isProcessing;
    public SettingsStore settingsStore;
    public LoadingDialog loadingDialog;
    public EditorDialog editorDialog;
    public AdjustPanel adjustPanel;
    public EditorConfig editorConfig;
    public float navigationBarHeight;
    public int currentFrame;
    public Bitmap backupBitmap;
    public int backgroundColorIndex;
    public Bitmap sourceBitmap;
    public EffectParams effectParams;
    public SeekBar brushSeekBar;
    public int frameIndex;
    public LinearLayout layoutEraser;
    public SeekBar opacitySeekBar;
    public TextView textTransparent;
    public TextView textPreviewView;
    public ImageAdapter effectPicker;
    public TextView bottomCountText;
    public RecyclerView patternRecycler;
    public CircleSizePaint circleSizePaint;
    public RecyclerView frameRecycler;
    public FrameLayout stickerEditContainer;
    public FragmentActivity hostActivity = this;
    public Context appContext = this;
    /**
     * -1 means no index is selected.
     */
    public int selectedIndex = -1;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean allowUndo = true;
    /**
     * Starts at 255, the top of the 0–255 alpha range.
     */
    public int overlayAlpha = 255;
    public List<String> cutNames = new ArrayList<>();
    public boolean isTextMode = false;
    public boolean hasPendingStickers = false;
    public boolean alphaEditing = false;
    public boolean isImageLoaded = false;
    public boolean isFilterApplied = false;
    public boolean isSaved = false;
    public boolean isFirstLoad = true;
    public List<AssetItem> filteredFrames = new ArrayList<>();
    public int selectedIndex2 = -1;
    public boolean blurApplied = false;
    public ArrayList<View> childViews = new ArrayList<>();
    /**
     * Stays -1 until a non-zero overlay item is picked in selectOverlayLayer.
     */
    public int editorIndex = -1;
    public boolean isOverlayLocked = false;

    /** Renders the editor output in the background and puts it back as the eraser bitmap. */
    public class BitmapApplyTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Runs on a worker thread, so the editor view's output is built without blocking the UI.
         * Nothing in this method may touch views.
         */
        @Override
        public Bitmap doInBackground(Void... voids) {
            return FrameEditorActivity.this.editorView.createOutputBitmap();
        }

        /**
         * Runs on the main thread once rendering ends. The overlay container is emptied before the
         * saved children are added back, so no sticker appears twice. The active sticker is
         * cleared because its view may just have been removed. The rendered bitmap goes to the
         * editor view last, after the overlay views are rebuilt.
         */
        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            FrameEditorActivity.accessLoadingDialog(FrameEditorActivity.this).dismiss();
            FrameEditorActivity.this.overlayContainer.removeAllViews();
            // Restore the saved child views
            if (!FrameEditorActivity.accessChildViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.accessAddChildViews(FrameEditorActivity.this);
            }
            FrameEditorActivity.accessSetActiveSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.editorView.setBlurEraserBitmap(result);
        }

        /**
         * Shows the loading dialog on the main thread before rendering starts; onPostExecute
         * dismisses it when the result arrives.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameEditorActivity.accessLoadingDialog(FrameEditorActivity.this).show();
        }
    }

    /** Hands the display matrix to decorate views once they are touched up. */
    public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Only DecorateView children get a touch-up callback; other children are ignored. The
         * matrix is read at each touch-up, so an item gets the display matrix current at that
         * moment, not the one in place when it was added.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnTouchUpListener() {
                    @Override
                    public void onTouchUp(DecorateItem item) {
                        item.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                    }
                });
            }
        }

        /**
         * Removal needs no cleanup here.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }

    /**
     * With flag set, the tap opens a sub-list for frameNames[position], so position must be a
     * valid index into frameNames. The sub-list is built with flag false, so taps inside it apply
     * the item instead of opening another level.
     */
    private void applyPatternSelection(boolean flag, AssetItem overlayItem, int position) {
        if (flag) {
            backFrameButton1.setVisibility(View.VISIBLE);
            filteredFrames = listFrameAssets(frameNames[position]);
            showOverlayList(filteredFrames, false);
        } else {
            applyStickerItem(overlayItem, position);
        }
    }

    /**
     * Static accessors give the nested classes and other callers access to the activity's fields.
     */
    public static SeekBar accessSizeSeekBar(FrameEditorActivity activity) {
        return activity.sizeSeekBar;
    }

    public static boolean accessIsOverlayLocked(FrameEditorActivity activity) {
        return activity.isOverlayLocked;
    }

    /**
     * Does nothing when the tapped position is already selected, so repeated taps don't restart
     * the render. Position 0 removes the overlay: the mask is dropped and the opacity row is
     * hidden. Any other position enables the effect for that item's index. The adapter selection
     * is updated last, after the effect state has changed.
     */
    private void selectOverlayLayer(LinearLayout overlayLayout, AssetItem frameItem, int index) {
        if (filterList.getSelectedPosition() != index) {
            if (index == 0) {
                maskBitmap = null;
                View view = editorView;
                if (view != null) {
                    // postInvalidate schedules a redraw and may be called off the main thread.
                    view.postInvalidate();
                }
                overlayLayout.setVisibility(View.GONE);
            } else {
                editorIndex = frameItem.index;
                blurEraserView.setEffectEnabledAndType(true, editorIndex);
                blurEraserView.startRender();
                overlayLayout.setVisibility(View.VISIBLE);
            }
            filterList.setSelectedPosition(index);
        }
    }

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static boolean accessSetOverlayLocked(FrameEditorActivity activity, boolean locked) {
        activity.isOverlayLocked = locked;
        return locked;
    }

    public static int accessBackgroundColorIndex(FrameEditorActivity activity) {
        return activity.backgroundColorIndex;
    }

    /**
     * Position -1 leaves no watermark marked in the list.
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
     * It also marks backButton as the only selected mode button.
     */
    private void selectEraserMode() {
        backButton.setSelected(true);
        blurModeButton.setSelected(false);
        buttonSave.setSelected(false);
        int eraserSize = DialogUtils.getInt(this, "sizeEraserSticker", 50);
        int eraserOpacity = DialogUtils.getInt(this, "hardnessEraser", 50);
        brushSeekBar.setProgress(eraserSize);
        opacitySeekBar.setProgress(eraserOpacity);
        // The upper bound passed is a fifth of the sticker root's width, using integer division: a
        // 1080-pixel root gives 216. Before layout the width is 0, and so is the bound.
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

    private void applyEditedBitmap(Bitmap bitmap) {
        setEditorBitmap(bitmap, true);
    }

    public static EraserView accessEraserView(FrameEditorActivity activity) {
        return activity.eraserView;
    }

    public static TextView accessTextPreviewView(FrameEditorActivity activity) {
        return activity.textPreviewView;
    }

    private void onPreviewClicked(View view) {
        openShop(2313);
    }

    public static CircleSizePaint accessCircleSizePaint(FrameEditorActivity activity) {
        return activity.circleSizePaint;
    }

    public static SeekBar accessBlurSeekBar(FrameEditorActivity activity) {
        return activity.blurSeekBar;
    }

    private void onPatternsClicked(View view) {
        showPatternList(loadCutBackgrounds(), true);
    }

    public static TextView accessBottomCountText(FrameEditorActivity activity) {
        return activity.bottomCountText;
    }

    public static FilterController accessFilterController(FrameEditorActivity activity) {
        return activity.filterController;
    }

    private void onOverlayClicked(View view) {
        showOverlayList(loadFrameItems(), true);
    }

    public static FrameImageFragment accessFrameFragment(FrameEditorActivity activity) {
        return activity.frameFragment;
    }

    public static EditorState accessEditorState(FrameEditorActivity activity) {
        return activity.editorState;
    }

    private void resetEditorState() {
        clearSelection();
        updateToolbar();
    }

    public static TextPanel accessTextPanel(FrameEditorActivity activity) {
        return activity.textPanel;
    }

    public static AdjustPanel accessAdjustPanel(FrameEditorActivity activity) {
        return activity.adjustPanel;
    }

    public static EditorDialog accessEditorDialog(FrameEditorActivity activity) {
        return activity.editorDialog;
    }

    /**
     * selectedIndex is reset to -1, meaning nothing is selected, before the canvas is redrawn with
     * the newly loaded bitmap.
     */
    private void applyStickerAndRefresh(int index) {
        selectedIndex = -1;
        refreshCanvas(maskBitmap2);
        setStickerBitmaps(index, null, null);
        setTransparentHeader(true);
    }

    public static void accessRefreshBackground(FrameEditorActivity activity) {
        activity.refreshBackground();
    }

    public static OverlayController accessOverlayController(FrameEditorActivity activity) {
        return activity.overlayController;
    }

    public static int accessSetSelectedButtonId(FrameEditorActivity activity, int selectedButtonId) {
        activity.selectedButtonId = selectedButtonId;
        return selectedButtonId;
    }

    public static ToolPanel accessToolPanel(FrameEditorActivity activity) {
        return activity.toolPanel;
    }

    private void closeEditorAndFinish() {
        ScreenHelper.close(this);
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
     * type 0 decodes a file path. Any other type leaves maskBitmap2 holding its previous bitmap.
     * BitmapFactory.decodeFile returns null when the file can't be decoded.
     */
    private void loadWatermarkBitmapAsync(AssetItem item, int index) {
        if (item.getType() == 3) {
            maskBitmap2 = loadAssetBitmap(item.getPath());
        } else if (item.getType() == 0) {
            maskBitmap2 = BitmapFactory.decodeFile(item.getPath());
        }
        // The refresh touches views, so it is posted to the main looper instead of running on this
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> applyStickerAndRefresh(index));
    }

    public static RelativeLayout accessBorderPanel(FrameEditorActivity activity) {
        return activity.borderPanel;
    }

    public static EditorConfig accessEditorConfig(FrameEditorActivity activity) {
        return activity.editorConfig;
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
     * Each of these three handlers marks exactly one of backButton, buttonSave and blurModeButton
     * as selected. When an eraser view exists, each also sets mode 2, 3 or 4 on it.
     */
    private void onEraserModeClicked(View view) {
        if (eraserView != null) {
            eraserView.setMode(2);
        }
        backButton.setSelected(true);
        buttonSave.setSelected(false);
        blurModeButton.setSelected(false);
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
        backButton.setSelected(false);
        blurModeButton.setSelected(false);
        buttonSave.setSelected(true);
    }

    public static void accessRefreshLayers(FrameEditorActivity activity) {
        activity.refreshLayers();
    }

    public static StickerView2 accessStickerView(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    private void onBlurModeClicked(View view) {
        backButton.setSelected(false);
        blurModeButton.setSelected(true);
        buttonSave.setSelected(false);
        if (eraserView != null) {
            eraserView.setMode(4);
        }
    }

    public static boolean accessHasStickerChild(FrameEditorActivity activity) {
        return activity.hasStickerChild();
    }

    public static StickerView2 accessSetStickerView(FrameEditorActivity activity, StickerView2 sticker) {
        activity.stickerView = sticker;
        return sticker;
    }

    /**
     * Bundle.getString returns null when the intent carried no "package" entry. The first item is
     * selected either way.
     */
    private void loadPackageFromIntent() {
        selectStickerByName(extras.getString("package"));
        selectItemAt(0);
    }

    public static void accessFinishSaving(FrameEditorActivity activity, boolean showToast) {
        activity.finishSaving(showToast);
    }

    public static void accessCommitChanges(FrameEditorActivity activity) {
        activity.commitChanges();
    }

    /**
     * The fragment is configured only when it is already attached under this tag and reports
     * ready. Otherwise this method changes nothing.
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

    private void applyPackageTitle() {
        applySticker(extras.getString("package"));
    }

    public static StickerView2.StickerViewListener accessStickerSelectListener(FrameEditorActivity activity) {
        return activity.stickerSelectListener;
    }

    public static l.a.a.a.a.a accessImageFilter(FrameEditorActivity activity) {
        return activity.imageFilter;
    }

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

    private void scrollToChild(LinearLayout toolbar) {
        // Scrolls by the measured width of the first child when frames exist, otherwise by that of
        // the second child. Measured widths are 0 before the first measure pass, which leaves the
        // scroll at 0.
        bottomScrollView.scrollTo(toolbar.getChildAt(!hasChanges ? 1 : 0).getMeasuredWidth(), 0);
    }

    public static int accessSetOverlayAlpha(FrameEditorActivity activity, int overlayAlpha) {
        activity.overlayAlpha = overlayAlpha;
        return overlayAlpha;
    }

    /**
     * Stickers are removed before saving is finished. Page 10 is shown only if it is not already
     * displayed. selectedButtonId is reset to -1 along with it, so no toolbar button stays marked.
     */
    public final void resetEditorTools() {
        removeAllStickers();
        finishSaving(false);
        isTextMode = false;
        if (editorFlipper.getDisplayedChild() != 10) {
            showPage(10);
            selectedButtonId = -1;
        }
        // The sticker is deselected only while the main toolbar is visible.
        if (mainToolbar.isShown() && (stickerView != null)) {
            stickerView.setViewSelected(false);
        }
    }

    /** Watermark top bar setup. */
    public final void initWatermarkViews() {
        effectPanel2 = findViewById(R.id.addTextWaterMarkView);
        // The watermark list scrolls horizontally, in normal order.
        frameLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bottomView = findViewById(R.id.imvNone);
        currentView = findViewById(R.id.watermarkView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_Watermark);
        recyclerView.setLayoutManager(frameLayoutManager);
        // Watermark items are loaded before the list is built, since initWatermarkList reads them.
        watermarkItems = WatermarkProvider.getWatermarks(hostActivity);
        initWatermarkList();
    }

    /**
     * Clears the selection on every StickerView2 in the overlay container, then selects the given
     * one, so at most one container sticker stays selected. Other child types are skipped.
     * selectedSticker must not be null.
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
        // bringToFront raises each container above its siblings. The watermark container is raised
        // second, so among shared siblings it ends up on top.
        overlayContainer.bringToFront();
        // The listener must be in place before stickers are added, because it acts only on
        // children added after this point.
        overlayContainer.setOnHierarchyChangeListener(new StickerHierarchyListener());
        watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
        watermarkContainer.bringToFront();
    }

    /** Shows a sticker or frame branch inside the reusable pattern list. */
    public final void showPatternList(List<AssetItem> designs, boolean usePackagePrefix) {
        LinearLayout containerPattern = (LinearLayout) findViewById(R.id.pattern_container);

        // usePackagePrefix picks the item layout and decides whether cutNames are attached as
        // titles. It is also passed back with every tap, so the handler knows which kind of list
        // is showing.
        int frameItemLayout = usePackagePrefix ? R.layout.lux_item_frame_03 : R.layout.lux_item_frame_02;
        effectPicker = new ImageAdapter(designs, hostActivity, usePackagePrefix, frameItemLayout);
        if (usePackagePrefix) {
            effectPicker.setTitles(cutNames);
        }
        effectPicker.setItemListener((clickedItem, clickedPosition) -> selectPatternItem(usePackagePrefix, clickedItem, clickedPosition));
        effectPicker.setSelectionListener((previousPosition, newPosition) -> highlightWatermarkSelection(previousPosition, newPosition));

        LinearLayoutManager horizontalLayoutManager1 =
                new LinearLayoutManager(appContext);
        horizontalLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.lux_layout_animation_fall_down);

        // Only one of the two add-background buttons is hidden, depending on which kind of list is
        // shown.
        if (usePackagePrefix) {
            addBackgroundButton.setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnAddBackground).setVisibility(View.GONE);
        }

        patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        patternRecycler.setLayoutManager(horizontalLayoutManager1);
        patternRecycler.setLayoutAnimation(controller);
        patternRecycler.setAdapter(effectPicker);
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /** Shows a frame overlay branch inside the overlay panel. */
    public final void showOverlayList(List<AssetItem> overlayBorders, boolean flag) {
        LinearLayout containerPattern = (LinearLayout) findViewById(R.id.pattern_container);

        // flag travels with every pick to applyPatternSelection, where it decides between opening
        // a sub-list and applying the item.
        backgroundList = new BaseCardAdapter(overlayBorders, this, R.layout.lux_item_overlay_pattern);
        backgroundList.setShowLabels(true);
        backgroundList.setCheckable(false);
        backgroundList.setAutoSelect(true);
        backgroundList.setClickable(false);
        backgroundList.setItemPickListener((item, position) -> applyPatternSelection(flag, item, position));

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.lux_layout_animation_fall_down);

        horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        frameRecycler = (RecyclerView) findViewById(R.id.rcv_frame_overlay_list);
        patternRecycler.setLayoutAnimation(controller);
        frameRecycler.setLayoutManager(horizontalLayoutManager);
        frameRecycler.setAdapter(backgroundList);
    }

    /**
     * hasChanges records whether FrameRepository.frames holds any items, and scrollToChild reads
     * it too. With no frames the method returns early: the overlay button keeps its laid-out
     * visibility and filterList is never built.
     */
    public final void initOverlayPanel() {
        hasChanges = FrameRepository.frames != null && FrameRepository.frames.size() > 0;
        if (!hasChanges) return;
        findViewById(R.id.button_overlay).setVisibility(View.VISIBLE);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);

        filterList = new BaseCardAdapter(FrameRepository.frames, this, R.layout.lux_item_overlay_pattern);
        filterList.setCheckable(false);
        filterList.setClickable(false);
        filterList.setAutoSelect(true);
        filterList.setItemPickListener((item, position) -> selectOverlayLayer(layout, item, position));

        horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        RecyclerView mOverlayList = (RecyclerView) findViewById(R.id.rcv_overlay_list);
        mOverlayList.setLayoutManager(horizontalLayoutManager);
        mOverlayList.setAdapter(filterList);

        SeekBar skbTransparent = (SeekBar) findViewById(R.id.skb_overlay_transparent);
        CardUtils.attachSeekBar(this, skbTransparent);
        skbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Opacity is applied only when the drag ends, so one value is sent per gesture instead
            // of one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                FrameEditorActivity.accessFilterFragment(FrameEditorActivity.this).setBeautyAlpha(progress);
            }
        });
    }

    /**
     * A single-choice list that starts with position 0 selected. Picking an item selects it and
     * turns off interaction on the watermark view.
     */
    public final void initWatermarkList() {
        final EditTextHidingAdapter adapter = new EditTextHidingAdapter(watermarkItems, this, R.layout.lux_item_watermark);
        adapter.setCheckable(true);
        adapter.setMultiSelect(false);
        adapter.setClickable(false);
        adapter.setSelectedPosition(0);
        adapter.setItemPickListener(new BaseCardAdapter.ItemPickListener() {
            @Override
            public void onItemPicked(AssetItem item, int position) {
                adapter.setSelectedPosition(position);
                FrameEditorActivity.accessWaterMarkView(FrameEditorActivity.this).setInteractive(false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshBackground();
        // The None view clears the list selection with -1 and empties the watermark view.
        bottomView.setOnClickListener(v -> onWatermarkNoneClicked(adapter, v));
    }

    /** Selects a pattern and loads its bitmap off the main thread. */
    public final void selectPatternBitmap(AssetItem item, int position) {
        effectPicker.selectPosition(position);
        new Thread(() -> loadWatermarkBitmapAsync(item, position)).start();
    }
}
