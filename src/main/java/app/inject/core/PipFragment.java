/*
 * Runs a picture-in-picture editor screen. Container and mark images from the assets are loaded
 * into two lists that share indexes, and the card picked in the module list selects the pair used
 * to build an EditableOverlayView over the base and overlay bitmaps. The view's cover rectangle
 * comes from the white area of the mark. That area is computed once per index and cached as JSON
 * in preferences. Images picked from the gallery replace the source, overlay or base bitmap.
 * Filters run on a background task against the foreground or background layer, chosen by the
 * active tab. Save and back report through the edit callback.
 */
package app.inject.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.filters.core.FilterCatalog;
import app.filters.core.processing.EffectItem;
import app.filters.core.processing.sub.SubEffect;
import app.image.loader.helper.asset.bitmap.AssetBitmapLoader;
import app.picker.ImagePicker;
import app.editor.ui.ThumbnailAdapter;
import app.screen.BaseCardAdapter;
import app.ui.BitmapMatrices;
import app.eraser.ui.CardUtils;
import app.glitch.AssetItem;
import app.blur.editor.EffectRepository;
import app.photo.editor.core.listener.BeautyItemListener;
import app.inject.ui.EditableOverlayView;
import app.photo.editor.core.model.FilterItem;
import app.media.ui.LoadingDialog;
import app.media.ui.MotionEditFragment;
import com.google.gson.Gson;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView must run first: it loads the asset bitmaps, measures the screen and builds the tabs
 * before setupAdapters creates the first overlay view.
 */
public class PipFragment extends Fragment {

    public RecyclerView moduleList;
    public RecyclerView foregroundList;
    public RecyclerView backgroundList;
    public RelativeLayout contentLayout;

    public Bitmap baseBitmap;
    public Bitmap overlayBitmap;

    /**
     * Filled in asset listing order; entry i here is paired with entry i of markBitmaps, so both
     * folders need the same count and order.
     */
    public List<Bitmap> containerBitmaps = new ArrayList<Bitmap>();
    public List<Bitmap> markBitmaps = new ArrayList<Bitmap>();

    public ImageButton saveButton;
    public ImageButton backButton;
    public LoadingDialog loadingController;
    public String[] containerNames;
    public ImageButton moduleButton;

    public LinearLayout foregroundTab;
    public LinearLayout backgroundTab;
    public LinearLayout blurTab;

    public SeekBar blurSeekBar;

    public EditableOverlayView overlayView;

    public BaseCardAdapter pipAdapter;

    public MotionEditFragment.EditCallback editorCallback;

    public ConstraintLayout moduleBottomPanel;
    public ConstraintLayout foregroundBottomPanel;
    public ConstraintLayout backgroundBottomPanel;

    public TabLayout tabLayout;
    public ConstraintLayout blurPanel;

    /**
     * Picker target set by the module, foreground and background buttons (0, 1 or 2) and read when
     * the picked image is ready.
     */
    public int currentTab = 0;
    public boolean blurVisible = false;
    /**
     * The tab just selected and the one before it; comparing them sets which way the bottom panels
     * slide.
     */
    public int selectedTab = 0;
    public int previousTab = 0;
    public int screenWidth;
    public long animDuration = 200;

    public ImagePicker imagePicker;

    /**
     * Screen height minus 136 dp, the area the overlay is fitted into.
     */
    public int maxHeight;
    public Bitmap backgroundBitmap;
    /**
     * Layer bitmaps taken from the overlay view when it is built; FilterApplyTask copies them, so
     * each filter starts again from these and not from the last filtered result.
     */
    public Bitmap foregroundBitmap;
    public EditableOverlayView.OverlayTapListener blurDismissListener;

    private void onBackClicked(View view) {
        closeEditor();
    }

    private void onSaveClicked(View view) {
        // editorCallback is only set through setResultCallback, so that call must come before the
        // user can press save or back.
        editorCallback.onApplied(overlayView.getBitmap());
    }

    private void onModuleSelected(View view) {
        currentTab = 0;
        launchImagePicker(0);
    }

    private void onForegroundSelected(View view) {
        currentTab = 1;
        launchImagePicker(1);
    }

    private void onBackgroundSelected(View view) {
        currentTab = 2;
        launchImagePicker(2);
    }

    private void onBlurToggleClicked(View view) {
        toggleBlurPanel();
    }

    private void hideBlurPanel() {
        blurPanel.setVisibility(View.GONE);
        blurVisible = false;
    }

    public final void slideInFromRight(View panel) {
        // The first call jumps the panel off-screen at once with zero duration, then the second
        // animates it back; with screenWidth 1080 the panel moves from x = 1080 to 0 over 200 ms.
        panel.animate().translationX(screenWidth).setDuration(0).start();
        panel.animate().translationX(0).setDuration(animDuration).start();
    }

    public final void toggleBlurPanel() {
        if (blurVisible) {
            blurPanel.setVisibility(View.GONE);
            blurVisible = false;
        } else {
            blurPanel.setVisibility(View.VISIBLE);
            blurVisible = true;
        }
    }

    public final void createOverlayView() {
        // The adapter position indexes containerBitmaps and markBitmaps, so it must be below the
        // size of both lists.
        int idx = pipAdapter.getSelectedPosition();
        // The constructor takes all four bitmaps, which is why a changed base or overlay bitmap is
        // followed by building a new view.
        overlayView = new EditableOverlayView(getContext(), overlayBitmap, baseBitmap, containerBitmaps.get(idx), markBitmaps.get(idx));
        contentLayout.addView(overlayView);
        // The fit matrix maps the container bitmap into screenWidth by maxHeight, so both must be
        // measured before the first call.
        overlayView.setMatrix(BitmapMatrices.createFitMatrix(containerBitmaps.get(idx), screenWidth, maxHeight));
        // blurDismissListener is set in setupListeners; that must run before this, or a null
        // listener is stored.
        overlayView.setOnTapListener(blurDismissListener);
        // May run on a background task; the cover rect is then set later, after this method
        // returns.
        loadOverlayCoordinates(idx);
        backgroundBitmap = overlayView.getBackgroundBitmap();
        foregroundBitmap = overlayView.getForegroundBitmap();
    }

    public final void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
        moduleButton.setOnClickListener(this::onModuleSelected);
        foregroundTab.setOnClickListener(this::onForegroundSelected);
        backgroundTab.setOnClickListener(this::onBackgroundSelected);
        blurTab.setOnClickListener(this::onBlurToggleClicked);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is the blur amount. setProgress(50) in onCreateView runs before
                // this listener exists, so no setBlur call happens at startup.
                overlayView.setBlur(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        imagePicker = new ImagePicker(getContext());
        imagePicker.setListener(new ImagePicker.ImagePickerListener() {
            // Called after handleResult has produced imagePicker.path; the branch follows the tab
            // that started the picker.
            public void onImageReady() {
                switch (currentTab) {
                    case 0: {
                        // Module case: base and overlay both become copies of the picked image,
                        // and the existing view only swaps its source, so no new view is built.
                        Bitmap bmp = BitmapFactory.decodeFile(imagePicker.path);
                        setSourceBitmaps(bmp);
                        overlayView.setSourceBitmap(bmp);
                        break;
                    }
                    case 1: {
                        // Foreground case: only the overlay bitmap changes; the old view is
                        // removed and a new one is built with the current card.
                        overlayBitmap = BitmapFactory.decodeFile(imagePicker.path);
                        contentLayout.removeView(overlayView);
                        overlayView = null;
                        createOverlayView();
                        break;
                    }
                    case 2: {
                        // Background case: same as the foreground case, but the base bitmap is
                        // replaced.
                        baseBitmap = BitmapFactory.decodeFile(imagePicker.path);
                        contentLayout.removeView(overlayView);
                        overlayView = null;
                        createOverlayView();
                        break;
                    }
                }
            }

            public void onLoadingFinished() {
                loadingController.dismiss();
            }

            public void onLoadingStarted() {
                loadingController.show();
            }
        });

        // Tapping the overlay view hides the blur panel; createOverlayView passes this listener to
        // each new view.
        blurDismissListener = this::hideBlurPanel;
    }

    public final void launchImagePicker(int tabIndex) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The tab index doubles as the request code, so codes 0 to 2 reach the default branch of
        // onActivityResult.
        startActivityForResult(intent, tabIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, and the current images stay.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // This result carries an item position and an image stored in a fixed private file.
            // The selected card is updated, and base and overlay are both built from that image
            // before the view is rebuilt.
            case 999: {
                try {
                    int position = data.getIntExtra("position", 0);
                    pipAdapter.setSelectedPosition(position);
                    FileInputStream in = getActivity().openFileInput("tmp191119");
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    baseBitmap = Bitmap.createBitmap(bmp);
                    overlayBitmap = Bitmap.createBitmap(bmp);
                    createOverlayView();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Every other request code goes to the picker, which reports back through the
                // listener in setupListeners.
                imagePicker.handleResult(data, 0);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lux_pip_fragment, container, false);

        // Must fill the bitmap lists before setupAdapters, since the first overlay view indexes
        // them.
        loadAssetBitmaps();

        loadingController = new LoadingDialog(getActivity());

        moduleList = root.findViewById(R.id.rcyPip_module);
        foregroundList = root.findViewById(R.id.rcyPip_foreground);
        backgroundList = root.findViewById(R.id.rcyPip_background);
        contentLayout = root.findViewById(R.id.layoutContent);
        saveButton = root.findViewById(R.id.btnSave_pip);
        backButton = root.findViewById(R.id.btnBack_pip);

        ImageButton foregroundIcon = root.findViewById(R.id.camera_foreground);
        blurTab = root.findViewById(R.id.blur_foreground);
        moduleButton = root.findViewById(R.id.imvChose_module);
        foregroundTab = root.findViewById(R.id.imvChose_foreground);
        backgroundTab = root.findViewById(R.id.imvChose_background);

        moduleBottomPanel = root.findViewById(R.id.bottom_module);
        foregroundBottomPanel = root.findViewById(R.id.bottom_foreground);
        backgroundBottomPanel = root.findViewById(R.id.bottom_background);

        blurPanel = root.findViewById(R.id.layoutBlur);
        tabLayout = root.findViewById(R.id.tablayout_pip);
        blurSeekBar = root.findViewById(R.id.seekbarBlur_pip);
        blurSeekBar.setProgress(50);

        setupTabs();
        // With a 2000 px tall screen and density 3, 136 dp is 408 px, so maxHeight is 1592.
        maxHeight = (int) (getActivity().getResources().getDisplayMetrics().heightPixels - dpToPixels(136.0f));
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;

        // Listeners come before adapters because selectDefaultPip builds the overlay view, which
        // takes blurDismissListener; setupTabs has already run, since the filter loop reads the
        // selected tab.
        setupListeners();
        setupAdapters();

        return root;
    }

    public final void setupAdapters() {
        pipAdapter = new BaseCardAdapter(loadPipItems(getContext()), getContext(), R.layout.lux_item_pip);
        // Card picks are handled only by the listener below, which rebuilds the overlay view for
        // the new position.
        pipAdapter.setSelectable(false);
        pipAdapter.setItemPickListener(new BaseCardAdapter.ItemPickListener() {
            public void onItemPicked(AssetItem item, int position) {
                pipAdapter.setSelectedPosition(position);
                // The old view is removed before the new one is added, so only one overlay sits in
                // contentLayout.
                contentLayout.removeView(overlayView);
                createOverlayView();
            }
        });

        LinearLayoutManager moduleLayoutManager = new LinearLayoutManager(getContext());
        moduleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moduleList.setLayoutManager(moduleLayoutManager);
        moduleList.setAdapter(pipAdapter);

        // Builds the first overlay view; this must run before the filter loop below, which reads
        // the view's layer bitmaps.
        selectDefaultPip();

        List<EffectItem> effects = FilterCatalog.getFilters(getContext());
        // A "None" entry with SubEffect(0) is put first, so the first thumbnail in both lists is
        // the unfiltered image.
        EffectItem noneEffect = new EffectItem();
        noneEffect.setName("None");
        noneEffect.setEffect(new SubEffect(0));
        effects.add(0, noneEffect);

        // The repository is cleared before items are added, so rebuilding this screen does not add
        // a second set of filter items.
        EffectRepository.clear();

        if (effects != null && effects.size() > 0) {
            List<EffectItem> effectCopies = new ArrayList<EffectItem>(effects);
            for (EffectItem effectItem : effectCopies) {
                FilterItem filterItem = new FilterItem();

                // The thumbnail source follows the tab at setup time: the background layer for tab
                // 2, otherwise the foreground layer.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    filterItem.bitmap = overlayView.getForegroundBitmap();
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    filterItem.bitmap = overlayView.getBackgroundBitmap();
                } else {
                    filterItem.bitmap = overlayView.getForegroundBitmap();
                }

                filterItem.effect = effectItem;
                EffectRepository.add(filterItem);
            }

            List<FilterItem> repoEffects = EffectRepository.getAll(getContext());

            LinearLayoutManager foregroundLayoutManager = new LinearLayoutManager(getContext());
            foregroundLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            foregroundList.setLayoutManager(foregroundLayoutManager);

            BeautyItemListener filterItemListener = new BeautyItemListener() {
                public void onItemClick(FilterItem item, EffectItem effectItem, int position) {
                    // Each click starts a new FilterApplyTask, which shows the loading dialog
                    // while it runs.
                    new FilterApplyTask().execute(effectItem);
                }
            };

            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ThumbnailAdapter(repoEffects, getContext(), filterItemListener);
            foregroundList.setAdapter(adapter);
            foregroundList.setItemAnimator(new DefaultItemAnimator());
            adapter.notifyDataSetChanged();

            LinearLayoutManager backgroundLayoutManager = new LinearLayoutManager(getContext());
            backgroundLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            backgroundList.setLayoutManager(backgroundLayoutManager);
            // Both lists share one adapter, so they show the same thumbnails; FilterApplyTask
            // picks the layer from the current tab.
            backgroundList.setAdapter(adapter);
            backgroundList.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void loadOverlayCoordinates(final int idx) {
        AsyncTask<Integer, Void, float[]> task = new AsyncTask<Integer, Void, float[]>() {
            @Override
            public float[] doInBackground(Integer... params) {
                // On the worker thread: scans the mark and stores its bounds, then reads them back
                // from preferences and parses them.
                computeAndSaveMaskBounds(params[0]);
                Gson gson = new Gson();
                String json = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE)
                        .getString("coor" + idx, "");
                float[] coords = gson.fromJson(json, float[].class);
                return coords;
            }

            @Override
            public void onPostExecute(float[] coords) {
                super.onPostExecute(coords);
                // Runs on the main thread after the scan; it sets the rect on the overlay view as
                // it is at that moment.
                overlayView.setCoverRect(coords);
                loadingController.dismiss();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadingController.show();
            }
        };

        Gson gson = new Gson();
        String json = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE)
                .getString("coor" + idx, "");

        // An empty string means this index was never computed, so the slow pixel scan runs only
        // once per index across launches; later calls parse the cached JSON at once.
        if (json.equals("")) {
            task.execute(idx);
        } else {
            float[] coords = gson.fromJson(json, float[].class);
            overlayView.setCoverRect(coords);
        }
    }

    public final List<AssetItem> loadPipItems(Context ctx) {
        List<AssetItem> items = new ArrayList<>();
        try {
            // containerNames is kept in a field; each name becomes an AssetItem with id -1 and
            // type 3, in listing order, matching the order of containerBitmaps.
            containerNames = ctx.getAssets().list("pip/container");
            if (containerNames != null && containerNames.length > 0) {
                for (int i = 0; i < containerNames.length; i++) {
                    try {
                        AssetItem item = new AssetItem(-1, "pip/container/" + containerNames[i]);
                        item.setType(3);
                        items.add(item);
                    } catch (Exception e) {
                        // An item that fails is skipped, and the rest of the list is still built.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
        // If listing the folder fails, the list comes back empty or partly filled.
        return items;
    }

    public final float dpToPixels(float dp) {
        // Multiplies by the screen density: 136 dp at density 2.5 gives 340 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void loadAssetBitmaps() {
        try {
            String[] containerFiles = getActivity().getAssets().list("pip/container");

            for (int i = 0; i < containerFiles.length; i++) {
                // Each asset is decoded at load time, so both lists hold every container and mark
                // bitmap for the life of the fragment.
                Bitmap bmp = AssetBitmapLoader.load(getContext(), "pip/container/" + containerFiles[i], -1);
                containerBitmaps.add(bmp);
            }

            String[] markFiles = getActivity().getAssets().list("pip/mark");
            for (int i = 0; i < markFiles.length; i++) {
                Bitmap bmp = AssetBitmapLoader.load(getContext(), "pip/mark/" + markFiles[i], -1);
                markBitmaps.add(bmp);
            }
        } catch (Exception e) {
        }
    }

    public void closeEditor() {
        // Reports that the editor closed without applying an edit.
        editorCallback.onClosed(false);
    }

    public void setSourceBitmaps(Bitmap bmp) {
        // Both fields get a bitmap made with Bitmap.createBitmap from the picked image, not the
        // passed object itself.
        baseBitmap = Bitmap.createBitmap(bmp);
        overlayBitmap = Bitmap.createBitmap(bmp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes createOverlayView has run, so overlayView is not null.
        overlayView.release();
    }

    public final void selectDefaultPip() {
        // Position 0 is the first container in asset listing order.
        pipAdapter.setSelectedPosition(0);
        createOverlayView();
    }

    public void setResultCallback(MotionEditFragment.EditCallback callback) {
        editorCallback = callback;
    }

    public final void setupTabs() {
        // Any styling done by CardUtils is applied before the selection listener is attached.
        CardUtils.setupTabLayout(tabLayout, getActivity());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the module panel, tab 1 the foreground filters and tab 2 the
                // background filters; tabs 0 and 1 also close the blur panel.
                int newTab = tab.getPosition();
                selectedTab = newTab;
                if (newTab == 0) {
                    moduleBottomPanel.setVisibility(View.VISIBLE);
                    // previousTab is passed, so the panel that was showing slides out before the
                    // new one slides in.
                    animatePanelSwitch(previousTab);
                    slideInFromLeft(moduleBottomPanel);
                    blurPanel.setVisibility(View.GONE);
                    blurVisible = false;
                } else if (newTab == 1) {
                    foregroundBottomPanel.setVisibility(View.VISIBLE);
                    animatePanelSwitch(previousTab);
                    // Moving to a higher tab brings the new panel in from the right; moving to a
                    // lower one brings it in from the left.
                    if (previousTab < selectedTab) {
                        slideInFromRight(foregroundBottomPanel);
                    } else {
                        slideInFromLeft(foregroundBottomPanel);
                    }
                    blurPanel.setVisibility(View.GONE);
                    blurVisible = false;
                } else if (newTab == 2) {
                    backgroundBottomPanel.setVisibility(View.VISIBLE);
                    animatePanelSwitch(previousTab);
                    if (previousTab < selectedTab) {
                        slideInFromRight(backgroundBottomPanel);
                    } else {
                        slideInFromLeft(backgroundBottomPanel);
                    }
                }
                // Saved last, so that during the next selection it still names the panel being
                // left.
                previousTab = selectedTab;
            }
        });
    }

    public final void slideOutToRight(View panel) {
        // Snaps the panel to x = 0, then moves it one screen width right.
        panel.animate().translationX(0).setDuration(0).start();
        panel.animate().translationX(screenWidth).setDuration(animDuration).start();
    }

    public final void slideOutToLeft(View panel) {
        // Snaps the panel to x = 0, then moves it one screen width left.
        panel.animate().translationX(0).setDuration(0).start();
        panel.animate().translationX(-screenWidth).setDuration(animDuration).start();
    }

    public final void slideInFromLeft(View panel) {
        // Starts one screen width left of place and moves to 0 in animDuration ms.
        panel.animate().translationX(-screenWidth).setDuration(0).start();
        panel.animate().translationX(0).setDuration(animDuration).start();
    }

    // Slides the panel of the given tab out, in the direction away from the selected tab
    public final void animatePanelSwitch(int newTab) {
        // Example: going from tab 2 to tab 0, 2 is not below 0, so the background panel slides out
        // to the right while the module panel slides in from the left.
        if (newTab < selectedTab) {
            if (newTab == 0) {
                slideOutToLeft(moduleBottomPanel);
            } else if (newTab == 1) {
                slideOutToLeft(foregroundBottomPanel);
            } else if (newTab == 2) {
                slideOutToLeft(backgroundBottomPanel);
            }
        } else {
            if (newTab == 0) {
                slideOutToRight(moduleBottomPanel);
            } else if (newTab == 1) {
                slideOutToRight(foregroundBottomPanel);
            } else if (newTab == 2) {
                slideOutToRight(backgroundBottomPanel);
            }
        }
    }

    /**
     * Filters one layer off the main thread. The layer is chosen from the selected tab both when
     * the task starts and when it ends.
     */
    public class FilterApplyTask extends AsyncTask<EffectItem, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(EffectItem... effectItems) {
            Bitmap source = null;
            if (tabLayout.getSelectedTabPosition() == 1) {
                // The copy is a mutable ARGB_8888 bitmap, so the effect works on a new bitmap and
                // foregroundBitmap stays as it was.
                source = foregroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                source = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Only the first effect item is used.
            return effectItems[0].apply(source);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The tab is read again here; if the user switched tabs while the task ran, the result
            // goes to the layer of the new tab, and on tab 0 it is not applied.
            if (tabLayout.getSelectedTabPosition() == 1) {
                overlayView.setForeground(result);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                overlayView.setBackground(result);
            }
            loadingController.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingController.show();
        }
    }

    // Stores the bounding box of the white pixels of the mask as JSON in preferences
    public final void computeAndSaveMaskBounds(int index) {
        // Result order is left, top, right, bottom, in mask pixel coordinates.
        float[] bounds = new float[4];
        Bitmap mask = markBitmaps.get(index);
        boolean first = true;
        float minX = 0.0f;
        float minY = 100.0f;
        float maxX = 0.0f;
        float maxY = 11.0f;

        // Scans column by column; a pixel counts only when red, green and blue are all 255, so
        // alpha is ignored.
        for (int x = 0; x < mask.getWidth(); x++) {
            for (int y = 0; y < mask.getHeight(); y++) {
                int pixel = mask.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                if (r == 255 && g == 255 && b == 255) {
                    // The first white pixel sets all four bounds; if the mask has none, the
                    // starting values above are stored as they are.
                    if (first) {
                        minX = (float) x;
                        maxX = (float) x;
                        minY = (float) y;
                        maxY = (float) y;
                        first = false;
                    } else {
                        // Since min never goes above max, a value cannot be below min and above
                        // max at once, so one else-if per axis is enough.
                        if ((float) x < minX) {
                            minX = (float) x;
                        } else if ((float) x > maxX) {
                            maxX = (float) x;
                        }

                        if ((float) y < minY) {
                            minY = (float) y;
                        } else if ((float) y > maxY) {
                            maxY = (float) y;
                        }
                    }
                }
            }
        }

        // Example: white pixels at (3, 7) and (10, 2) give bounds [3, 2, 10, 7].
        bounds[0] = minX;
        bounds[1] = minY;
        bounds[2] = maxX;
        bounds[3] = maxY;

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(bounds);
        editor.putString("coor" + index, json);
        // commit writes at once on this thread, so the read that follows in loadOverlayCoordinates
        // sees the new value.
        editor.commit();
    }
}
