package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.drarerix.face.app.home.button.border.DecorateView;
import com.drarerix.face.app.ui.blur.TextViewMainFont;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import photo.kit.core.ads.AdBanner;
import photo.kit.core.decor.effect.EffectParams;
import photo.kit.core.decor.layer.DecorateData;
import photo.kit.core.decor.layer.DecorateMatrix;
import photo.studio.app.feature.frame.FrameImageFragment;
import app.inject.ui.ItemBinder;
import photo.studio.app.feature.items.ItemManager;
import photo.studio.app.feature.items.cache.AssetCache;
import app.brush.editor.BrushFragment;
import app.sticker.StickerFragment;
import photo.studio.app.feature.items.model.AssetItem;
import photo.studio.app.feature.items.tools.PathResolver;
import photo.studio.app.feature.media.sticker.StickerHolder;
import app.screen.BaseCardAdapter;
import photo.studio.app.feature.storage.ads.AdPolicy;
import app.eraser.ui.CardUtils;
import app.media.ui.LoadingDialog;
import photo.studio.app.feature.util.ShopUtils;
import photo.studio.app.feature.util.media.MediaHelper;
import app.border.ui.DialogUtils;
import photo.studio.app.feature.util.prefs.PrefsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class FrameEditorActivity extends d.n.a.d_2 implements ItemBinder {

    // --- Slider Button
    public LinearLayout effectPanel;
    public Bitmap maskBitmap;
    public LinearLayout adjustPanel;
    public ImageButton buttonSave;
    public RelativeLayout canvasContainer;
    public Bundle extras;
    public SeekBar alphaSeekBar;
    public LinearLayoutManager stickerLayoutManager;
    public LinearLayoutManager frameLayoutManager;
    public RecyclerView recyclerView;
    public View bottomView;
    public boolean layoutReady;
    public boolean hasCutAssets;
    public boolean imageSaved;
    public SeekBar blurSeekBar;
    public View selectedToolView;
    public Bitmap thumbnailBitmap;
    public Button[] pipButtons;
    public FrameLayout overlayContainer;
    public Bitmap eraserBitmap;
    public l.a.a.a.a.a imageFilter;
    public boolean isEraserDone;
    public float bottomInset;
    public ImageView previewImage;
    public StickerHolder stickerHolder;
    public BrushFragment brushView;
    public StickerFragment stickerFragment;
    public BaseCardAdapter filterList;
    public HorizontalScrollView bottomScrollView;
    public int selectedButtonId;
    public BaseCardAdapter backgroundList;
    public FrameImageFragment frameFragment;
    public ItemManager itemManager;
    public PrefsManager prefsManager;
    public MediaHelper mediaHelper;
    public LoadingDialog loadingDialog;
    public float adHeight;
    public int currentStickerIndex;
    public EffectParams bitmapHolder;
    public SeekBar brushSeekBar;
    public int currentFrame;
    public LinearLayout layoutTransparent;
    public SeekBar opacitySeekBar;
    public TextView textTransparent;
    public Bitmap sourceBitmap;
    public ImageButton buttonClose;
    public LinearLayout bottomBar;
    public String logTag = "Editor";
    public Context appContext = this;
    public int bitmapMode = 2;
    public Matrix transformMatrix = new Matrix();
    // ------------------------------- UI -----------------------------
    public int canvasHeight = 0;
    public int canvasWidth = 0;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public List<String> cutNames = new ArrayList<>();
    public boolean hasChanges = false;
    public boolean panelOpened = false;
    public boolean allowUndo = true;
    // -------------------------------- Selector Main----------------
    public List<AssetItem> stickerList = new ArrayList<>();
    public List<AssetItem> filteredItems = new ArrayList<>();
    public List<AssetItem> allFrames = new ArrayList<>();
    public List<AssetItem> filteredFrames = new ArrayList<>();
    public boolean blurApplied = false;
    public boolean hairColorInitialized = false;

    /**
     * Returns a new ARGB_8888 bitmap the same size as the original, filled with opaque black. The
     * original bitmap is not modified.
     */
    public Bitmap createBlackBitmap(Bitmap original) {
        Bitmap blackBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(blackBitmap);

        canvas.drawColor(Color.BLACK);

        return blackBitmap;
    }

    public void applyBitmapToBrush() {

        brushView.setSourceBitmap(sourceBitmap, bitmapHolder);

        setFullFragmentShown(true);
    }

    // --- Params init
    public final void initDisplay() {
        // Undo starts enabled on every display init. handleIntentExtras and the header methods
        // depend on this.
        allowUndo = true;

        loadingDialog = new LoadingDialog(this);

        loadingDialog.setCancelable(false);


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This converts 140 dp to pixels. For example, density 2.0 gives 280 px.
        bottomInset = metrics.density * 140.0F;

        WindowManager windowManager = this.getWindowManager();
        // canvasWidth and canvasHeight hold the default display size in pixels, not the size of
        // the layout.
        if (Build.VERSION.SDK_INT >= 13) {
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

        if (AdPolicy.isAdEnabled()) {
            adHeight = AdSize.j.b(this);
        } else {
            adHeight = 0.0F;
            // Collapsing the sponsored frame to height 0 keeps adHeight and the layout consistent
            // when ads are off.
            findViewById(R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }

        // A purchase hides the banner frame completely. Otherwise a banner is loaded into it, even
        // if its height was just set to 0.
        if (ShopUtils.isPurchased(appContext)) {
            ((FrameLayout) findViewById(R.id.fml_frame_sponsored)).setVisibility(View.GONE);
        } else {
            AdBanner.loadBanner(this, (FrameLayout) findViewById(R.id.fml_frame_sponsored), 1);

        }

        // Init header title
        TextViewMainFont title = findViewById(R.id.textView_header);
        title.setText(logTag);
    }


    public final void checkBitmapLoaded() {
        // finish() does not stop the caller's code, so callers should check sourceBitmap again
        // before using it.
        if (sourceBitmap == null) {
            Toast successMsg = Toast.makeText(appContext,
                    getString(R.string.save_image_lib_loading_error_message), Toast.LENGTH_LONG);
            // Halving the default offsets moves the centered toast slightly away from the exact
            // center.
            successMsg.setGravity(Gravity.CENTER, successMsg.getXOffset() / 2, successMsg.getYOffset() / 2);
            successMsg.show();
            finish();
        }
    }

    public final void setSeekBarListeners() {
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    // The eraser size runs from 0 up to one fifth of the selected overlay image
                    // width, using integer division. For example, a width of 503 px gives an upper
                    // bound of 100. A selected overlay must exist whenever the eraser view does.
                    getEraserView(FrameEditorActivity.this).setSizeEraser((int) FrameEditorActivity.this.interpolateValue(progress, 0.0F,
                            (FrameEditorActivity.getSelectedOverlayView(FrameEditorActivity.this)).image.getWidth() / 5));
                    FrameEditorActivity.getStatusText(FrameEditorActivity.this).setText("" + progress);
                    getSizePreview(FrameEditorActivity.this).setSize(progress);

                    // The value is stored under "sizeEraserSticker". It is saved only when an
                    // eraser view exists, and the stored value is the raw progress, not the
                    // interpolated size.
                    DialogUtils.putInt(FrameEditorActivity.this, "sizeEraserSticker", progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    getSizePreview(FrameEditorActivity.this).setShow(true);
                    getSizePreview(FrameEditorActivity.this).setHardness(getEraserView(FrameEditorActivity.this).getHardness());
                    getSizePreview(FrameEditorActivity.this).setSize(getEraserView(FrameEditorActivity.this).getSizeEraser());
                }
            }

            // Hides the preview even when there is no eraser view. This mirrors the start handler,
            // which only shows it when an eraser view exists.
            public void onStopTrackingTouch(SeekBar seekBar) {
                getSizePreview(FrameEditorActivity.this).setShow(false);
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getEraserView(FrameEditorActivity.this) != null) {
                    getEraserView(FrameEditorActivity.this).setHardnessEraser(progress);
                    FrameEditorActivity.getCounterText(FrameEditorActivity.this).setText("" + progress);
                    getSizePreview(FrameEditorActivity.this).setHardness(progress);

                    // The hardness is stored under "hardnessEraser" as the raw progress value.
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
        // Alpha and blur share one listener, so that listener has to tell the two seek bars apart
        // itself.
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blurSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public final void setClickListeners() {
        buttonClose.setOnClickListener(view -> onBackPressedClicked(view));

        bottomBar.setOnClickListener(view -> onEraserModeClicked(view));

        effectPanel.setOnClickListener(view -> onRestoreModeClicked(view));

        adjustPanel.setOnClickListener(view -> onBlurModeClicked(view));
    }

    public final void handleIntentExtras() {

        // Set when the shop opened the editor for a frame
        boolean frameSelected = false;

        // typeItem is dereferenced directly, so it must be present whenever "shop" is true.
        if (extras.getBoolean("shop", false)) {
            String type = extras.getString("typeItem");
            if (type.equals("background")) {
                Handler handler = new Handler();
                // A zero delay still moves the load to a later message, after the current setup
                // has finished.
                handler.postDelayed(() -> loadPackageFromIntent(), 0);
            } else if (type.equals("frame")) {
                frameFragment = (FrameImageFragment) U().d("frameImageFragment");
                // A new frame fragment is shown only when none is found under this tag or h0
                // returns false for it. Binding always follows 100 ms later.
                if (frameFragment == null || !frameFragment.h0()) {
                    showFrameImageFragment();

                }
                Handler handler = new Handler();
                handler.postDelayed(() -> bindFrameImageFragment(), 100);
                // Keeps the sticker tab from opening for a frame request, even when
                // hairColorInitialized is set.
                frameSelected = true;
            } else if (type.equals("sticker")) {
                blurApplied = true;
                Handler handler = new Handler();
                handler.postDelayed(() -> applyPackageTitle(), 50);
            }
        }

        // -3 is the only index value that triggers the delayed default PIP button selection.
        if (currentStickerIndex == -3) {
            Handler handler = new Handler();
            handler.postDelayed(() -> selectDefaultPipButton(), 100);
        }
        if (hairColorInitialized && !frameSelected) {
            showStickerTab();
        }


        boolean openMotion = extras.getBoolean("openMotion", false);

        boolean openPip = extras.getBoolean("openPIP", false);
        boolean openGlitch = extras.getBoolean("openGlitch", false);
        boolean openSplash = extras.getBoolean("openSplash", false);
        boolean openBrush = extras.getBoolean("openBrush", false);
        boolean openCrop = extras.getBoolean("openCrop", false);
        boolean openBlur = extras.getBoolean("openBlur", false);
        isEraserDone = this.extras.getBoolean("openOverlay", false);

        String selectedD = this.extras.getString("selectedSticker", null);


        // The open* flags are checked in this order and only the first true one is used. The
        // cut-asset, overlay, sticker and frame branches run only when no open* flag is set.
        if (openMotion)
            selectNoTool();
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
            showBrushFragment();
        } else if (openCrop) {

            showCropFragment();
            showStickerTab();
        } else if (openBlur) {
            applyBlurEffect();
        } else

        if (hasCutAssets) {
            if (!blurApplied) {
                showPage(0);
                moveLayerUpward(0);

                selectOverlayTool();
            }
        } else if (isEraserDone) {
            showOverlayFragment();
        } else if (selectedD != null && !selectedD.equals("")) {
            // The stored sticker position is applied only when it is zero or more and falls inside
            // AssetCache.items. Otherwise page 8 opens with no sticker selected.
            if (selectedD.equals("_default_overlay")) {
                if (this.filterList != null) {

                    showPage(8);
                    int selectedStickerPos = this.extras.getInt("selectedStickerPos", -1);

                    if (selectedStickerPos >= 0) {
                        List<AssetItem> importedStickers = AssetCache.items;

                        if (importedStickers != null && importedStickers.size() > selectedStickerPos) {
                            AssetItem selectedSticker = (AssetCache.items).get(selectedStickerPos);
                            stickerFragment.selectSticker(true, selectedSticker.source);
                            stickerFragment.refresh();
                            filterList.setSelectedIndex(selectedStickerPos);
                            LinearLayoutManager manager = stickerLayoutManager;
                            if (manager != null) {
                                manager.x1(selectedStickerPos);
                            }
                        }
                    }
                }
            } else {
                this.showStickerTab();
            }
        } else {
            int selectedFrameType = this.extras.getInt("selectedFrameType", -1);
            String selectedPackFrame = this.extras.getString("selectedPackFrame", null);
            // selectedFrameType defaults to -1, and types 1 and other unlisted values do nothing
            // here. Type 0 uses selectedFrameRes, which defaults to 0 when that extra is absent.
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

        // initDisplay sets allowUndo to true, so this normally runs whenever initDisplay ran
        // first.
        if (allowUndo)
            setPanelMargins(0, 0, 0, 0);

        if (PathResolver.isEnabled(this)) {
            final LinearLayout viewById = findViewById(R.id.square_footer_inner_container);
            // The two scrolls are staggered so the filter list is reset 1 s after the footer
            // scroll.
            bottomScrollView.postDelayed(() -> scrollToChild(viewById), 500);
            bottomScrollView.postDelayed(() -> scrollFiltersToStart(), 1500);
        }
    }

    /**
     * The sticker button is shown when any one of three sources is non-empty. For the user folder,
     * a subdirectory counts only if its name is valid and it holds more than one file. On
     * IOException, visibility is left as it was.
     */
    public final void checkStickerAvailability() {

        AssetManager assetManager = getAssets();

        try {
            String[] stickerFolder = assetManager.list("stickers");
            String[] defaultStickerFolder = assetManager.list("stickerDefault");
            File[] newFolder = CardUtils.getFolder(this, "/s/", "").listFiles();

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
     * Matching is by substring, and the first match wins. cutNames and stickerList must use the
     * same indexing. No match leaves the list unchanged.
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
            filteredItems = listItemsForType(folder, asset.getIndex());

            showPatternList(filteredItems, false);
        }
    }

    /**
     * true hides the transparency layout and shows the photo label; false shows the layout with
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
     * The list selection is updated before the bitmap loads, so it changes even if loading fails.
     */
    public final void applyStickerItem(AssetItem asset, int position) {
        backgroundList.setSelectedIndex(position);
        AssetItem background = asset;
        String path = background.getPath();
        Bitmap bitmap = loadAssetBitmap(path);
        updateBackground(bitmap, position);

    }

    public final void showSaveHeader() {
        if (allowUndo) {

            ImageButton buttonView = (ImageButton) this.findViewById(R.id.button_save_pip_image);
            buttonView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lux_ic_save));

            TextViewMainFont title = (TextViewMainFont) findViewById(R.id.textView_header);
            title.setText(logTag);
            updateWaterMark();

        }

    }


    public final void showStickerHeader() {


        if (allowUndo) {

            hideWaterMark();
            ImageButton buttonView = (ImageButton) findViewById(R.id.button_save_pip_image);
            buttonView.setImageDrawable(getResources().getDrawable(R.drawable.lux_ic_done));

            TextViewMainFont title = (TextViewMainFont) findViewById(R.id.textView_header);
            title.setText("Sticker");
            hideBottomPanels();

        }

    }

    public final void applyFrameResource(int buttonId, int drawableResId) {
        // The list may not exist yet. The background is still updated without it.
        if (this.backgroundList != null) {
            this.backgroundList.setSelectedIndex(buttonId);
        }

        Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(), drawableResId);
        updateBackground(frameBitmap, buttonId);
    }


    /**
     * Renders the editor output off the main thread. The loading indicator is shown before the
     * work and dismissed in onPostExecute, which runs on the UI thread.
     */
    public class BitmapApplyTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... voidargs) {
            return editorView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).dismiss();
            // Overlays are cleared before the rendered bitmap is handed back, so their content is
            // not drawn twice.
            overlayContainer.removeAllViews();
            if (!FrameEditorActivity.getPendingViews(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.resetEditorState(FrameEditorActivity.this);
            }
            FrameEditorActivity.setActiveSticker(FrameEditorActivity.this, null);
            editorView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameEditorActivity.getLoadingIndicator(FrameEditorActivity.this).show();
        }
    }

    /**
     * Each overlay child is cast to DecorateView, so only DecorateView children may be added to
     * overlayContainer. The argument m only gates the work; the matrix applied is the
     * transformMatrix field.
     */
    public void transformDecorateViews(Matrix m) {
        if (m != null && overlayContainer != null && overlayContainer.getChildCount() > 0) {
            DecorateMatrix m2;
            DecorateView decorateView;
            DecorateData holder;
            int count = overlayContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                decorateView = (DecorateView) (overlayContainer.getChildAt(i));
                holder = decorateView.getData();

                m2 = holder.getMatrix();

                if (m2 != null) {
                    decorateView.setMatrix(m2);
                    // The new matrix is rebuilt from the base matrix each time, so transforms do
                    // not pile up across calls. postConcat applies transformMatrix after the base
                    // matrix.
                    m2 = new DecorateMatrix(holder.getBaseMatrix());
                    m2.postConcat(transformMatrix);
                    decorateView.setMatrix(m2);
                    decorateView.postInvalidate();
                }
            }
        }
    }

    public void openGallery(int type) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            // The request code is the caller's type, so results come back tagged with it. If no
            // app can pick images, a toast is shown instead.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    type);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }


    public final void applyBlurEffect() {


        showPage(10);

        // The mask is used only when it exists, has not been recycled, and bitmapMode is 0 or 2.
        // In every other case the source bitmap is used. bitmapMode starts at 2.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            if (bitmapMode == 0 || bitmapMode == 2)
                showBlurFragment("blur", maskBitmap, null);
            else
                showBlurFragment("blur", sourceBitmap, null);

        } else

        {
            showBlurFragment("blur", sourceBitmap, null);

        }

        // -1 means no bottom button is selected.
        selectedButtonId = -1;


    }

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
     * Returns true only when the "cut" asset folder has at least one entry. A read error returns
     * false.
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


    /**
     * Attach this to overlayContainer so every DecorateView added later records the current
     * display matrix into its data when a touch ends. Other child types are ignored.
     */
    public class DecorateChildListener implements ViewGroup.OnHierarchyChangeListener {
        public void onChildViewAdded(View view, View child) {
            if (child instanceof DecorateView) {
                ((DecorateView) child).setOnDecorateViewTouchUp(
                        new DecorateView.OnDecorateViewTouchUpListener() {

                            public void onTouchUp(DecorateData decorateData) {
                                decorateData.setDisplayMatrix(FrameEditorActivity.this.getDisplayMatrix());
                            }
                        });
            }

        }

        public void onChildViewRemoved(View parent, View child) {
        }
    }

}
