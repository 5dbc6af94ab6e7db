/*
 * Runs a drawing editor over a supplied bitmap. The bitmap is scaled to the screen, wrapped in a
 * BrushView inside brushesLayout, and fitted into the space left under the header, brush list and
 * tab bar on the first layout pass. Five logical tabs switch the BrushView between bitmap-stamp
 * brushes (mode 1), an eraser, and modes 2, 3 and 4, which draw with colors from a shared color
 * list. The size and alpha seek bars are shared by these tabs: each tab selection rebinds them to
 * its own listeners and reloads their values from the BrushView. setBitmap and setBrushListener
 * must be called before onCreateView, which runs its setup steps in a fixed order because each
 * step reads fields set by the earlier ones.
 */
package app.brush.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.drarerix.face.app.common.CircleSizePaint;

import app.image.loader.helper.asset.bitmap.AssetBitmapLoader;
import app.photo.edit.core.model.ColorItem;
import app.photo.editor.core.feature.draw.BrushView;
import app.inject.core.ColorPickListener;
import app.glitch.AssetItem;
import app.screen.BaseCardAdapter;
import app.ui.ColorAdapter;
import app.eraser.ui.CardUtils;
import app.eraser.ui.TabIconUtils;
import app.media.ui.BitmapUtils;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BrushFragment extends Fragment {

    /**
     * Lets the global layout listener compute the fitting matrix once, on the first pass where the
     * header, brush list and tab bar already have heights.
     */
    public boolean firstLayout = true;
    public boolean firstEraserTouch = true;
    /**
     * Height left for the image: screen height minus the header, brush list and tab bar heights,
     * set by the first global layout pass.
     */
    public int viewHeight;
    public int screenHeight;
    /**
     * Screen sizes come from display metrics in bindViews. Bitmap sizes are those of the scaled
     * source, set in setupBrushView.
     */
    public int screenWidth, bitmapWidth, bitmapHeight;
    /**
     * Computed once in the global layout listener and read only by fitMatrix.
     */
    public float scale, translateX, translateY;
    public SeekBar sizeSeekBar, eraserSizeSeekBar, alphaSeekBar;
    public TextView sizeText, alphaText, eraserSizeText;
    public TabLayout tabLayout;
    public RecyclerView brushRecycler;
    public ImageButton saveButton, backButton;
    public BrushView brushView;
    public RelativeLayout brushesLayout;
    /**
     * Passed to the BrushView in setupBrushView, then reset and rebuilt in place by fitMatrix
     * after the first layout.
     */
    public Matrix brushMatrix = new Matrix();
    public FrameLayout pipHeader;
    public CircleSizePaint circleSizePaint;

    /**
     * Receives onApply with the drawn result or onCancel. onDetach sets it to null.
     */
    public BrushListener saveCallback;
    public Bitmap sourceBitmap;
    public ArrayList<AssetItem> brushItems;

    public FragmentActivity hostActivity;
    public BaseCardAdapter brushAdapter;
    public ColorAdapter colorAdapter;
    /**
     * Subfolder names under the "brushes" asset directory. loadBrushFolder uses the picked list
     * position as an index into this array.
     */
    public String[] brushFolders;
    public List<ColorItem> colorItems;
    public ColorPickListener colorPickListener;
    /**
     * True when loadBrushItems found at least one folder. When false, setupBrushList removes the
     * first tab and getTabPosition adds one to every tab position.
     */
    public boolean hasBrushes;

    // lower section
    public LinearLayout customBrushesLayout, eraserLayout;

    public BrushView.BrushViewListener brushListener;

    /**
     * Built in setupListeners. Each is attached to sizeSeekBar or alphaSeekBar only while its tab
     * is selected.
     */
    public SeekBar.OnSeekBarChangeListener sizeBrushListener, alphaBrushListener, strokeListener, blurListener,
            strokeAlphaListener, eraserStrokeListener, eraserAlphaListener, solidStrokeListener;

    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment.
     */
    public BrushFragment() {

    }

    /**
     * Arguments are an empty Bundle. The bitmap and the callback are passed through the setters
     * instead, so they are not restored when the framework re-creates the fragment.
     */
    public static BrushFragment newInstance() {
        BrushFragment fragment = new BrushFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setBrushListener(BrushListener callback) {
        this.saveCallback = callback;
    }

    public void setBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    /**
     * Reads "size" from the "setting" preferences, default 50. saveSize writes the same key. The
     * value serves as the eraser width and as the initial stroke width.
     */
    public final int getSavedSize() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("size", 50);
    }

    /**
     * Reads "width" from the "brush" preferences, default 50. loadBrushes uses it as the starting
     * stamp size.
     */
    public final int getSavedWidth() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("brush", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("width", 50);
    }

    /**
     * apply() writes in the background. A getSavedSize call right after still sees the new value,
     * because the in-memory preferences are updated at once.
     */
    public final void saveSize(int size) {
        SharedPreferences prefs = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("size", size);
        editor.apply();
    }

    /**
     * Only onDestroy calls this, with 255.
     */
    public final void saveAlpha(int alpha) {
        SharedPreferences prefs = getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("alpha", alpha);
        editor.apply();
    }

    /**
     * Lays the brush list out horizontally. With brushes, each picked item loads its folder's
     * stamps. Without brushes, the first tab is removed and the tab now at position 1 is selected.
     * That tab maps to logical index 2 through getTabPosition, so the listener added in bindViews
     * runs case 2.
     */
    public void setupBrushList() {

        // Load dữ liệu brush
        List<AssetItem> brushItems = loadBrushItems();

        // Example: three asset folders give three items, so hasBrushes is true. An empty "brushes"
        // directory gives an empty list, so hasBrushes is false.
        hasBrushes = brushItems.size() > 0;

        // Recycler setup
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        brushRecycler.setLayoutManager(manager);
        brushRecycler.setItemAnimator(new DefaultItemAnimator());

        if (hasBrushes) {

            brushAdapter = new BaseCardAdapter(
                    brushItems,
                    getContext(),
                    R.layout.lux_item_brush
            );

            brushAdapter.setSelectable(false);

            // The adapter's position equals the folder's index in brushFolders, since both come
            // from the same listing.
            brushAdapter.setItemPickListener((item, pos) -> {
                loadBrushFolder(item, pos);
            });

            brushRecycler.setAdapter(brushAdapter);

            // Preloads folder 0 so the BrushView has stamps before the user picks any.
            loadBrushes();
        } else {
            // ❌ Không có brush → auto chuyển tab
            tabLayout.removeTab(tabLayout.getTabAt(0));
            tabLayout.getTabAt(1).select();
        }
    }

    /**
     * Lists every file in brushFolders[0], loads each through AssetBitmapLoader, then hands the
     * whole list to the BrushView. Stroke width and stamp size come from saved preferences. If
     * listing fails, the stack trace is printed and nothing is applied to the BrushView. It
     * depends on brushFolders, so loadBrushItems must have run first.
     */
    public final void loadBrushes() {
        brushAdapter.setSelectedPosition(0);
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list("brushes/" + brushFolders[0]);
            for (int i = 0; i < files.length; i++) {
                AssetItem item = new AssetItem(-1, "brushes/" + brushFolders[0] + "/" + files[i]);
                Bitmap bm = AssetBitmapLoader.load(getContext(), item.path, -1);
                bitmaps.add(bm);
            }
            brushView.setBitmaps(bitmaps);
            brushView.setStrokeWidth(getSavedSize());
            brushView.setSizeBitmap(getSavedWidth());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loading as loadBrushes, but for the picked folder. Stamp size comes from the current
     * sizeSeekBar progress rather than from preferences, so the size the user set carries over
     * when switching folders.
     */
    private void loadBrushFolder(AssetItem item, int pos) {
        brushAdapter.setSelectedPosition(pos);

        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String[] files = getActivity().getAssets().list("brushes/" + brushFolders[pos]);
            for (int i = 0; i < files.length; i++) {
                AssetItem brushItem = new AssetItem(-1, "brushes/" + brushFolders[pos] + "/" + files[i]);
                Bitmap bm = AssetBitmapLoader.load(getContext(), brushItem.path, -1);
                bitmaps.add(bm);
            }
            brushView.setBitmaps(bitmaps);
            brushView.setSizeBitmap(sizeSeekBar.getProgress());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads screenWidth and screenHeight from bindViews and brushListener from setupListeners.
     * That is why onCreateView calls both of those first.
     */
    public final void setupBrushView() {
        // Precondition: setBitmap must have been called before the view is created.
        // bitmapWidth and bitmapHeight record the scaled size, which the layout pass uses.
        sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, screenWidth, screenHeight);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        brushView = new BrushView(getContext(), sourceBitmap);
        brushView.setOnBrushListener(brushListener);
        brushView.setMatrix(brushMatrix);
        brushesLayout.addView(brushView);
    }

    /**
     * Needs colorPickListener from setupListeners and the colorItems list created in bindViews.
     * The adapter's click listener opens the color picker dialog.
     */
    public final void setupColorAdapter() {
        colorAdapter = new ColorAdapter((ArrayList<ColorItem>) loadColors(), getContext(), colorPickListener);
        colorAdapter.setClickListener(() -> {
            onColorPickerClicked();
        });
    }

    /**
     * Save reads the BrushView's result bitmap and passes it to onApply. Back only reports
     * onCancel and passes no bitmap.
     */
    public final void setupButtons() {

        // Done / Save
        saveButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // These handlers call saveCallback without the null check that notifyBrushDone
                // has, so setBrushListener must be called before the buttons can be pressed.
                Bitmap resultBitmap = brushView.getResultBitmap();

                saveCallback.onApply(resultBitmap);
            }
        });

        // Cancel / Back
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                saveCallback.onCancel();
            }
        });
    }

    /**
     * Implemented by the host to receive the finished bitmap or the cancellation.
     */
    public interface BrushListener {
        void onApply(Bitmap bitmap);

        void onCancel();
    }

    /**
     * Keeps the host activity, which setTabIconTint uses as its color context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    /**
     * The setup calls run in dependency order. bindViews sets the views and screen sizes,
     * setupListeners builds the listeners, and setupBrushView uses both. setupColorAdapter fills
     * colorItems. setupBrushList may remove a tab and select another, which needs the tab listener
     * from bindViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lux_fragment_brushes, container, false);
        bindViews(view);
        setupListeners();
        setupBrushView();
        setupColorAdapter();
        setupBrushList();
        setupButtons();
        // Without brushes, the mode and seek bar bindings come instead from the tab selected in
        // setupBrushList.
        if (hasBrushes) {
            brushView.setMode(1);
            sizeSeekBar.setOnSeekBarChangeListener(sizeBrushListener);
            alphaSeekBar.setOnSeekBarChangeListener(alphaBrushListener);

            sizeText.setText("" + brushView.getSizeBitmap());
            alphaText.setText("" + brushView.getAlphaPaint());

            // sizeBrushListener and alphaBrushListener act only on user changes, so these syncing
            // calls do not write values back into the BrushView.
            sizeSeekBar.setProgress(brushView.getSizeBitmap());
            alphaSeekBar.setProgress(brushView.getAlphaPaint());

            // show the first tab as selected
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // Gives the first tab the selected text color and icon tint directly, matching the
            // selected icon set for it in bindViews.
            setTabTextColor(
                    firstTab,
                    R.color.red_main
            );
            setTabIconTint(
                    firstTab,
                    R.color.main_button_tint_selected
            );

        }
        return view;
    }

    /**
     * Finds every view, records the screen size, and wires the tab bar, the eraser size bar and
     * the first-layout fitting. All later setup steps read fields set here.
     */
    public void bindViews(View view) {
        brushesLayout = view.findViewById(R.id.linear_brushes);
        tabLayout = view.findViewById(R.id.tablayout_brushes);
        brushRecycler = view.findViewById(R.id.listBrushes);
        customBrushesLayout = view.findViewById(R.id.custom_brushes);
        eraserLayout = view.findViewById(R.id.eraser_brushes);
        backButton = view.findViewById(R.id.btnBack_brush);
        pipHeader = view.findViewById(R.id.pip_header_cut);
        sizeSeekBar = view.findViewById(R.id.sizeBitmap);
        eraserSizeSeekBar = view.findViewById(R.id.sizeEraser);
        alphaSeekBar = view.findViewById(R.id.alphaBitmap);
        eraserSizeText = view.findViewById(R.id.txtEraser);
        alphaText = view.findViewById(R.id.txtAlpha);
        sizeText = view.findViewById(R.id.txtSizeBitmap);
        // The eraser bar's listener is attached further down, so this first setProgress neither
        // saves the size nor shows the size circle.
        eraserSizeText.setText("" + getSavedSize());
        eraserSizeSeekBar.setProgress(getSavedSize());
        saveButton = view.findViewById(R.id.btnSave_brush);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        ImageView circle = view.findViewById(R.id.imvCircle);

        // Created empty here. loadColors later appends to it, so bindViews must run before
        // setupColorAdapter.
        colorItems = new ArrayList<>();

        circleSizePaint = view.findViewById(R.id.circleSize);

        // The size circle stays hidden until a seek bar is dragged.
        circleSizePaint.setShow(false);

        CardUtils.setupTabLayout(tabLayout, getActivity());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected icon, title color and tint for the tab being left. The
                // icon array is indexed by the logical index from getTabIndex.
                int offset = hasBrushes ? 0 : 1;
                if (getTabIndex(BrushFragment.this, tab) >= offset) {
                    tab.setIcon(tabIcons[getTabIndex(BrushFragment.this, tab)]);
                    applyTabTextColor(BrushFragment.this, tab, R.color.main_title_text);
                    applyTabIconTint(BrushFragment.this, tab, R.color.main_button_tint);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Icons and colors are indexed by the logical tab index. Without brushes this
                // index is the position plus one, so the arrays line up with the original five
                // tabs.
                tab.setIcon(selectedTabIcons[getTabIndex(BrushFragment.this, tab)]);
                applyTabTextColor(BrushFragment.this, tab, R.color.red_main);
                applyTabIconTint(BrushFragment.this, tab, R.color.main_button_tint_selected);

                // Logical index 0 is stamp brushes, 1 is the eraser, and 2 to 4 are the color
                // modes. Each case sets the BrushView mode, shows the matching panel, swaps the
                // recycler adapter, and rebinds the two shared seek bars.
                switch (getTabIndex(BrushFragment.this, tab)) {
                    case 0:
                        showBrushMode();
                        if (getBrushView(BrushFragment.this) != null) {
                            getBrushView(BrushFragment.this).setEraserMode(false);
                        }
                        // The color tabs replace the recycler's adapter, so returning to this tab
                        // puts the brush adapter back.
                        getBrushRecycler(BrushFragment.this).setAdapter(brushAdapter);
                        getBrushView(BrushFragment.this).setMode(1);
                        sizeSeekBar.setOnSeekBarChangeListener(sizeBrushListener);
                        alphaSeekBar.setOnSeekBarChangeListener(alphaBrushListener);
                        // Each setProgress below runs after the listener swap. The new listeners
                        // ignore changes that are not from the user, so syncing the bars changes
                        // only the bars and labels.
                        sizeSeekBar.setProgress(getBrushView(BrushFragment.this).getSizeBitmap());
                        sizeText.setText("" + getBrushView(BrushFragment.this).getSizeBitmap());
                        alphaText.setText("" + getBrushView(BrushFragment.this).getAlphaPaint());
                        alphaSeekBar.setProgress(getBrushView(BrushFragment.this).getAlphaPaint());
                        break;
                    // Hides the brush list and custom controls and shows the eraser panel. The
                    // eraser width comes from the saved size through showEraserMode.
                    case 1:
                        showEraserMode();
                        getBrushView(BrushFragment.this).setEraserMode(true);
                        break;
                    // Cases 2 to 4 share colorAdapter and show the solid stroke width truncated to
                    // int on both the label and the size bar.
                    case 2:
                        showBrushMode();
                        getBrushView(BrushFragment.this).setMode(2);
                        getBrushView(BrushFragment.this).setEraserMode(false);
                        getBrushRecycler(BrushFragment.this).setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(strokeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(strokeAlphaListener);
                        sizeText.setText("" + (int) getBrushView(BrushFragment.this).getStrokeWidthSolid());
                        alphaText.setText("" + (getBrushView(BrushFragment.this).getAlphaPaint()));
                        sizeSeekBar.setProgress((int) (getBrushView(BrushFragment.this).getStrokeWidthSolid()));
                        alphaSeekBar.setProgress(getBrushView(BrushFragment.this).getAlphaPaint());
                        break;
                    // Mode 3 binds its own size and alpha listeners, which do the same work as the
                    // mode 2 listeners.
                    case 3:
                        showBrushMode();
                        getBrushView(BrushFragment.this).setMode(3);
                        getBrushView(BrushFragment.this).setEraserMode(false);
                        getBrushRecycler(BrushFragment.this).setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(eraserStrokeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(eraserAlphaListener);
                        sizeText.setText("" + (int) getBrushView(BrushFragment.this).getStrokeWidthSolid());
                        alphaText.setText("" + (getBrushView(BrushFragment.this).getAlphaPaint()));
                        sizeSeekBar.setProgress((int) (getBrushView(BrushFragment.this).getStrokeWidthSolid()));
                        alphaSeekBar.setProgress(getBrushView(BrushFragment.this).getAlphaPaint());
                        break;
                    // In mode 4 the alpha bar controls blurRadiusLight instead of alpha, and the
                    // label shows the raw radius.
                    case 4:
                        showBrushMode();
                        getBrushView(BrushFragment.this).setMode(4);
                        getBrushView(BrushFragment.this).setEraserMode(false);
                        getBrushRecycler(BrushFragment.this).setAdapter(colorAdapter);
                        sizeSeekBar.setOnSeekBarChangeListener(solidStrokeListener);
                        alphaSeekBar.setOnSeekBarChangeListener(blurListener);
                        sizeText.setText("" + (int) getBrushView(BrushFragment.this).getStrokeWidthSolid());
                        alphaText.setText("" + (getBrushView(BrushFragment.this).blurRadiusLight));
                        sizeSeekBar.setProgress((int) (getBrushView(BrushFragment.this).getStrokeWidthSolid()));
                        alphaSeekBar.setProgress(getBrushView(BrushFragment.this).blurRadiusLight);
                        break;
                }
            }
        });
        // After the custom tab views are installed, tab 0 gets its selected icon and tabs 1 to 4
        // their normal icons, matching the initial state where tab 0 is selected.
        TabIconUtils.applyCustomTabs(
                tabIcons,
                selectedTabIcons,
                tabLayout
        );
        tabLayout.getTabAt(0).setIcon(selectedTabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);

        // Unlike the shared bars' listeners, this one has no fromUser check. The setProgress in
        // showEraserMode therefore also sets the stroke width and saves it again. The circle
        // preview uses full alpha 255 regardless of the alpha bar.
        eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserSizeText.setText(progress + "");
                getBrushView(BrushFragment.this).setStrokeWidth(progress);
                saveSize(progress);
                if (firstEraserTouch) {
                    firstEraserTouch = false;
                }
                circleSizePaint.setShow(true);
                circleSizePaint.setSize(progress);
                circleSizePaint.setAlphaPaint(255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        });

        // Runs on every global layout pass, but only the first pass does any work.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    // Example: screenHeight 2000, header 200, brush list 300, tab bar 150 gives
                    // viewHeight 1350. A bitmap of 1080x1800 on a 1080-wide screen gives scale
                    // 1350/1800 = 0.75 and translateX (1080 - 810)/2 = 135. translateY is (1350 -
                    // 1800)/2 = -225, which fitMatrix does not use in this case.
                    setViewHeight(BrushFragment.this, screenHeight - pipHeader.getHeight() - getBrushRecycler(BrushFragment.this).getHeight()
                            - getTabLayout(BrushFragment.this).getHeight());
                    // The cast to float makes this a real division. Integer division would give 0
                    // for any bitmap taller than the space.
                    setScale(BrushFragment.this, getViewHeight(BrushFragment.this) / (float) getBitmapHeight(BrushFragment.this));
                    setTranslateX(BrushFragment.this, (getScreenWidth(BrushFragment.this) - getBitmapWidth(BrushFragment.this) * getScale(BrushFragment.this)) / 2);
                    // Example: a 1080x1000 bitmap in the same 1350 space gives translateY (1350 -
                    // 1000)/2 = 175, centering it vertically without scaling.
                    setTranslateY(BrushFragment.this, (screenHeight - pipHeader.getHeight() - getBrushRecycler(BrushFragment.this).getHeight()
                            - getTabLayout(BrushFragment.this).getHeight() - getBitmapHeight(BrushFragment.this)) / 2.0F);
                    refitMatrix(BrushFragment.this);
                    // Later layout passes leave the matrix as it is.
                    firstLayout = false;
                }
            }
        });

    }

    /**
     * Converts a tab's on-screen position to the logical index used by the switch and the icon
     * arrays.
     */
    public static int getTabIndex(BrushFragment fragment, TabLayout.Tab tab) {
        return fragment.getTabPosition(tab);
    }

    /**
     * Recolors only tabs whose custom view contains an android.R.id.text1 view. Other tabs are
     * left unchanged.
     */
    public final void setTabTextColor(TabLayout.Tab tab, int colorRes) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = tabView.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setTextColor(
                        ContextCompat.getColor(getContext(), colorRes)
                );
            }
        }
    }

    /**
     * Đổi màu icon tab (custom view)
     */
    public final void setTabIconTint(TabLayout.Tab tab, int colorRes) {
        // SRC_ATOP draws the color only where the icon has pixels. The icon keeps its shape and
        // takes one solid color.
        View tabView = tab.getCustomView();
        if (tabView != null) {
            ImageView icon = tabView.findViewById(android.R.id.icon);
            if (icon != null) {
                // Uses hostActivity as the context, which onCreate assigns, so onCreate must have run before
                // any tab is tinted.
                icon.setColorFilter(
                        ContextCompat.getColor(hostActivity, colorRes),
                        PorterDuff.Mode.SRC_ATOP
                );
            }
        }
    }

    /**
     * Static accessors let the anonymous listeners reach fields through the fragment instance
     * passed in.
     */
    public static BrushView getBrushView(BrushFragment fragment) {
        return fragment.brushView;
    }

    public static RecyclerView getBrushRecycler(BrushFragment fragment) {
        return fragment.brushRecycler;
    }

    public static TabLayout getTabLayout(BrushFragment fragment) {
        return fragment.tabLayout;
    }

    public static void refitMatrix(BrushFragment fragment) {
        fragment.fitMatrix();
    }

    /**
     * Rebuilds from identity each time. If the bitmap is taller than viewHeight, it scales by
     * scale and shifts right by translateX, giving 0.75 and 135 in the layout example. Otherwise
     * it only shifts down by translateY, with no scaling and no horizontal offset.
     */
    public final void fitMatrix() {
        brushMatrix.reset();

        if (bitmapHeight > viewHeight) {
            brushMatrix.postScale(scale, scale);
            brushMatrix.postTranslate(translateX, 0);
        } else {
            brushMatrix.postTranslate(0, translateY);
        }
    }

    /**
     * Appends one unselected item per hex string in the color array, then inserts a "colorPicker"
     * entry at index 0. Example: ten colors give eleven items, and the first array color sits at
     * position 1.
     */
    public final List<ColorItem> loadColors() {

        String[] colors = getResources().getStringArray(R.array.list_colors);

        for (int i = 0; i < colors.length; i++) {
            colorItems.add(new ColorItem(colors[i], false));
        }
        colorItems.add(0, new ColorItem("colorPicker", false));

        return colorItems;
    }

    /**
     * Builds one item per asset folder under "brushes", using each folder's first file as its
     * preview. If the folder list is null or empty, the result is empty and hasBrushes stays
     * false. An empty subfolder makes files[0] throw an out-of-bounds exception, which the
     * inner IOException catch does not handle. The outer catch then ends the loop with the items
     * gathered so far.
     */
    public final List<AssetItem> loadBrushItems() {
        brushItems = new ArrayList<>();
        try {
            // Also stored in brushFolders, so a later pick can turn a list position back into a
            // folder name.
            brushFolders = getActivity().getAssets().list("brushes");
            if (brushFolders != null && brushFolders.length > 0) {
                for (int i = 0; i < brushFolders.length; i++) {
                    try {
                        String[] files = getActivity().getAssets().list("brushes/" + brushFolders[i]);
                        AssetItem brushItem = new AssetItem(-1, "brushes/" + brushFolders[i] + "/" + files[0]);
                        brushItem.setType(3);
                        brushItems.add(brushItem);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
        return brushItems;
    }

    public static boolean hasBrushes(BrushFragment fragment) {
        return fragment.hasBrushes;
    }

    private void onColorPickerClicked() {
        openColorPicker();
    }

    /**
     * The dialog opens at white with a flower wheel at density 12. Live selection changes do
     * nothing. Only OK applies the picked color to the BrushView, and Cancel leaves it unchanged.
     */
    public void openColorPicker() {

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        // dialog title
        builder.setTitle("Choose color");
        builder.initialColor(Color.WHITE);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(isShow -> {
        });
        // OK button
        builder.setPositiveButton(
                "OK",
                new ColorPickerClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int pickedColor,
                            Integer[] allColors) {
                        getBrushView(BrushFragment.this).setColor(pickedColor);
                    }
                });
        // Cancel button
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                    }
                });
        builder.build().show();
    }

    /**
     * INVISIBLE rather than GONE keeps the panels' space, so switching panels does not move the
     * other views. Every brush-style tab goes through here, which also turns eraser mode off.
     */
    public void showBrushMode() {
        brushRecycler.setVisibility(View.VISIBLE);
        customBrushesLayout.setVisibility(View.VISIBLE);
        eraserLayout.setVisibility(View.INVISIBLE);
        brushView.setEraserMode(false);
    }

    /**
     * Reloads the saved eraser size into the label and the bar. The bar's listener then applies
     * that size to the BrushView.
     */
    public void showEraserMode() {
        eraserSizeText.setText((getSavedSize()) + "");
        eraserSizeSeekBar.setProgress(getSavedSize());
        brushRecycler.setVisibility(View.INVISIBLE);
        customBrushesLayout.setVisibility(View.INVISIBLE);
        eraserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the stored alpha in the "alpha" preferences to 255 each time the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        saveAlpha(255);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        saveCallback = null;
    }

    /**
     * Reports onCancel, not onSave, and does nothing once onDetach has cleared saveCallback.
     */
    public void notifyBrushDone() {
        if (saveCallback != null) {
            saveCallback.onCancel();
        }
    }

    public static float getScale(BrushFragment fragment) {
        return fragment.scale;
    }

    public static int getBitmapHeight(BrushFragment fragment) {
        return fragment.bitmapHeight;
    }

    public static int getScreenWidth(BrushFragment fragment) {
        return fragment.screenWidth;
    }

    public static int getBitmapWidth(BrushFragment fragment) {
        return fragment.bitmapWidth;
    }

    public static int getScreenHeight(BrushFragment fragment) {
        return fragment.screenHeight;
    }

    public static BrushListener getSaveCallback(BrushFragment fragment) {
        return fragment.saveCallback;
    }

    public static int getViewHeight(BrushFragment fragment) {
        return fragment.viewHeight;
    }

    /**
     * These setters return the value just assigned, as a Java assignment expression does.
     */
    public static int setViewHeight(BrushFragment fragment, int height) {
        return fragment.viewHeight = height;
    }

    public static float setScale(BrushFragment fragment, float s) {
        return fragment.scale = s;
    }

    public static float setTranslateX(BrushFragment fragment, float x) {
        return fragment.translateX = x;
    }

    public static float setTranslateY(BrushFragment fragment, float y) {
        return fragment.translateY = y;
    }

    public static void applyTabIconTint(BrushFragment fragment, TabLayout.Tab tab, int colorRes) {
        fragment.setTabIconTint(tab, colorRes);
    }

    public static void applyTabTextColor(BrushFragment fragment, TabLayout.Tab tab, int colorRes) {
        fragment.setTabTextColor(tab, colorRes);
    }

    /**
     * Writes to the same "setting"/"size" key that getSavedSize reads.
     */
    public static void saveEraserSize(BrushFragment fragment, int size) {
        fragment.saveSize(size);
    }

    /**
     * Without brushes the result is tab.getPosition() + 1. Case 0 of the selection switch then cannot be
     * reached, and the largest index is one higher. tabIcons and selectedTabIcons are indexed
     * with this value, so they must cover it.
     */
    public final int getTabPosition(TabLayout.Tab tab) {
        if (!hasBrushes) {
            return tab.getPosition() + 1;
        }
        return tab.getPosition();
    }

    /**
     * Field initializers run at construction, so both icon arrays exist by the time bindViews
     * indexes them.
     */
    public int[] selectedTabIcons = TabIconUtils.selectedBrushIcons;

    public int[] tabIcons = TabIconUtils.brushIcons;

    /**
     * Must run before setupBrushView, which needs brushListener, and before setupColorAdapter,
     * which needs colorPickListener. The seek bar listeners are attached later, by onCreateView or
     * by tab selection.
     */
    public final void setupListeners() {
        brushListener = new BrushView.BrushViewListener() {

            @Override
            public void onBrushSelected() {

            }

        };

        colorPickListener = new ColorPickListener() {

            @Override
            public void onColorPicked(int pos) {
                showBrushMode();
                // The position indexes colorItems directly. Because the picker entry was inserted
                // at 0, real colors start at position 1. showBrushMode runs first, so the brush
                // panels are visible when the color changes.
                int color = Color.parseColor(colorItems.get(pos).getHexColor());
                getBrushView(BrushFragment.this).setColor(color);
            }

        };

        sizeBrushListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Changes made in code, such as the syncing setProgress calls in tab selection,
                // are ignored here.
                if (fromUser) {
                    sizeText.setText(progress + "");
                    // In mode 1 the size bar sets the stamp bitmap size, and the circle previews
                    // the same size.
                    getBrushView(BrushFragment.this).setSizeBitmap(progress);
                    circleSizePaint.setShow(true);
                    circleSizePaint.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        alphaBrushListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    // Progress is multiplied by 2.55: 100 becomes 255, and 50 becomes 127.5,
                    // passed as a float to the BrushView and truncated to 127 for the circle.
                    getBrushView(BrushFragment.this).setAlphaPaint(progress * 2.55f);
                    alphaText.setText(progress + "");
                    circleSizePaint.setShow(true);
                    circleSizePaint.setAlphaPaint((int) (progress * 2.55f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound while logical tab 2 is selected. It sets the solid stroke width to the raw
        // progress.
        strokeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    sizeText.setText(progress + "");
                    getBrushView(BrushFragment.this).setStrokeWidthSolid(progress);
                    circleSizePaint.setShow(true);
                    circleSizePaint.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound with strokeListener in tab 2. It uses the same 2.55 alpha scaling as the
        // stamp-brush alpha bar.
        strokeAlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    circleSizePaint.setShow(true);
                    getBrushView(BrushFragment.this).setAlphaPaint(progress * 2.55f);
                    circleSizePaint.setAlphaPaint((int) (progress * 2.55f));
                    alphaText.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound in tab 3. It sets the solid stroke width the same way strokeListener does.
        eraserStrokeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    sizeText.setText(progress + "");
                    getBrushView(BrushFragment.this).setStrokeWidthSolid(progress);
                    circleSizePaint.setShow(true);
                    circleSizePaint.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound in tab 3, with the same 2.55 alpha scaling.
        eraserAlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    circleSizePaint.setShow(true);
                    getBrushView(BrushFragment.this).setAlphaPaint(progress * 2.55f);
                    alphaText.setText(progress + "");
                    circleSizePaint.setAlphaPaint((int) (progress * 2.55f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound to the alpha bar in tab 4. The blur radius gets the raw progress, while the circle
        // preview gets progress times 2.55 as its alpha, so 40 gives radius 40 and circle alpha
        // 102.
        blurListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    circleSizePaint.setShow(true);
                    getBrushView(BrushFragment.this).setBlurRadiusLight(progress);
                    alphaText.setText(progress + "");
                    circleSizePaint.setAlphaPaint((int) (progress * 2.55f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
        // Bound in tab 4 to set the solid stroke width from the size bar.
        solidStrokeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    sizeText.setText(progress + "");
                    getBrushView(BrushFragment.this).setStrokeWidthSolid(progress);
                    circleSizePaint.setShow(true);
                    circleSizePaint.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        };
    }
}
