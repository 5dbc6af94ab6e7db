/*
 * Hosts an overlay editor: a background image drawn by the inner CanvasView, with movable
 * StickerView2 overlays stacked in stickerContainer, and flattens them into one bitmap on save.
 * initViews binds the views, lists the bundled overlay assets and loads the first one as the
 * background right away, which turns the previously set base bitmap into the first sticker.
 * Tapping another asset swaps the background in place, the adjust tab changes the selected
 * sticker's opacity and blur, and the eraser tab lays an EraserView over the selected sticker
 * until the user confirms or cancels. selectedSticker is the shared state that most actions depend
 * on, and saving needs editCallback to have been set.
 */
package app.sticker.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eraser.ui.ImageAdapter;
import app.editor.ui.StickerView2;
import app.glitch.AssetItem;
import app.glitch.eraser.EraserView;
import app.media.ui.BaseFragment;
import app.sticker.shop.EditorHelper;
import app.ui.BitmapMatrices;

import com.drarerix.face.app.common.CircleSizePaint;
import com.drarerix.face.app.common.base.MenuConstrainLayout;
import com.drarerix.face.app.data.other.FrameEditorActivity;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OverlayFragment extends BaseFragment {
    public LinearLayout rootLayout;
    public LinearLayout adjustPanel;
    public RelativeLayout stickerContainer;
    public RelativeLayout backgroundPanel, eraserPanel;

    /**
     * Sticker that the opacity, blur and eraser controls act on. It is set by the selection
     * callback and by activateSticker, and reset to null in onStickerRemoved. The adjust and
     * eraser tabs refuse to open while it is null.
     */
    public StickerView2 selectedSticker;

    /**
     * baseBitmap is the background, and the saved result takes its size and config. deleteBitmap
     * and zoomBitmap are decoded on the first addSticker and shared by every later sticker.
     */
    public Bitmap baseBitmap, deleteBitmap, zoomBitmap;

    /**
     * Created only in setBackgroundImage, so setEditBitmap and applyStickers need a background to
     * have been set first.
     */
    public CanvasView canvasView;

    public int screenWidth;
    public int screenHeight;

    public MenuConstrainLayout btnBackgroundTab, btnPhotoTab, btnAdjustTab, btnEraserTab;

    /**
     * Chooses which exit path handleBack takes.
     */
    public boolean fromEditor;

    public EditorHelper.EditCallback editCallback;

    public RecyclerView recyclerBackground;
    public ImageAdapter overlayAdapter;
    /**
     * Filled by loadOverlayAssets before setupOverlayList builds the adapter on it.
     */
    public List<AssetItem> overlayItems = new ArrayList<>();

    public SeekBar opacitySeek, blurSeek, sizeSeek, hardnessSeek;

    public ImageButton btnBack, btnSave, btnEraserUndo, btnEraserRedo, btnBackEraser, btnEraserDone;

    public CircleSizePaint circleSizePaint;

    public StickerView2.StickerListener stickerListener;

    public LinearLayout layoutEraser, layoutRedraw, layoutZoom;
    public ImageButton btnEraserCut, btnRedrawCut, btnZoomCut;
    /**
     * Created by startEraser. The size and hardness sliders read and write it, so they assume an
     * eraser session has started.
     */
    public EraserView eraserView;

    @Override
    public int getLayoutId() {
        return R.layout.lux_overlay_fragment;
    }

    @Override
    public void initViews(View rootView) {
        bindEraserViews(rootView);
        // The asset list must be filled before setupOverlayList runs at the end of this method.
        loadOverlayAssets();

        backgroundPanel = rootView.findViewById(R.id.llExtendsBackground);

        btnBack = rootView.findViewById(R.id.btnBack);
        btnSave = rootView.findViewById(R.id.btnSave);
        rootLayout = rootView.findViewById(R.id.layout);
        adjustPanel = rootView.findViewById(R.id.llExtendsAdjust);
        stickerContainer = rootView.findViewById(R.id.llStickerContainer);
        btnBackgroundTab = rootView.findViewById(R.id.llBackground);
        btnPhotoTab = rootView.findViewById(R.id.llPhoto);
        btnAdjustTab = rootView.findViewById(R.id.llAdjust);
        btnEraserTab = rootView.findViewById(R.id.llEraser);

        btnBackgroundTab.setResDrawableImv(R.drawable.lux_ic_background_overlay);
        btnBackgroundTab.setResDrawableSelect(R.drawable.lux_ic_background_select_overlay);
        btnBackgroundTab.setColorText(ContextCompat.getColor(getActivity(), R.color.main_title_text));
        btnBackgroundTab.setColorTextSelect(ContextCompat.getColor(getActivity(), R.color.red_main));
        btnBackgroundTab.setSelected(true);

        btnAdjustTab.setResDrawableImv(R.drawable.lux_ic_adjust_overlay);
        btnAdjustTab.setResDrawableSelect(R.drawable.lux_ic_adjust_select_overlay);
        btnAdjustTab.setColorText(ContextCompat.getColor(getActivity(), R.color.main_title_text));
        btnAdjustTab.setColorTextSelect(ContextCompat.getColor(getActivity(), R.color.red_main));

        opacitySeek = rootView.findViewById(R.id.sbOpacity);
        blurSeek = rootView.findViewById(R.id.sbBlur);

        eraserPanel = rootView.findViewById(R.id.ll_sticker_edit_eraser);
        sizeSeek = rootView.findViewById(R.id.seekbar_size_cut);
        hardnessSeek = rootView.findViewById(R.id.seekbar_hardness_cut);
        circleSizePaint = rootView.findViewById(R.id.circleSize);
        // The preview circle is shown only while a size or hardness slider is being dragged.
        circleSizePaint.setShow(false);
        recyclerBackground = rootView.findViewById(R.id.reBackground);
        btnBack.setOnClickListener(v -> onBackClick(v));
        btnSave.setOnClickListener(v -> onSaveClick(v));

        // The size slider drives both the preview circle and the eraser stroke size. On touch
        // start the circle is synced to the eraser's current size and hardness, so it never shows
        // stale values.
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                circleSizePaint.setSize(progress);
                eraserView.setSizeEraser(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
                circleSizePaint.setSize(eraserView.getSizeEraser());
                circleSizePaint.setHardness(eraserView.getHardness());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });
        // Same pattern as the size slider, applied to hardness.
        hardnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                circleSizePaint.setHardness(progress);
                eraserView.setHardnessEraser(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
                circleSizePaint.setSize(eraserView.getSizeEraser());
                circleSizePaint.setHardness(eraserView.getHardness());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });

        // The default is set before the listener is attached, so it triggers no callback and
        // changes no sticker. Progress 39 would map to alpha 255 * 39 / 100 = 99.45, cast to 99.
        opacitySeek.setProgress(39);
        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedSticker != null) {
                    // Maps 0..100 onto 0..255. For example, progress 50 gives 127.5, which the int
                    // cast truncates to 127.
                    float alpha = mapProgress(progress, 0f, 255f);
                    selectedSticker.setBitmapAlpha((int) alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Also set before its listener, so this default blurs no sticker. addSticker separately
        // gives each new sticker a blur of 50.
        blurSeek.setProgress(50);
        blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedSticker != null) {
                    selectedSticker.setSizeBlur(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btnBackgroundTab.setOnClickListener(v -> onBackgroundTabClick(v));
        btnPhotoTab.setOnClickListener(v -> onPhotoTabClick(v));
        btnAdjustTab.setOnClickListener(v -> onAdjustTabClick(v));
        btnEraserTab.setOnClickListener(v -> onEraserTabClick(v));

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // A copied sticker is added as a new one. A released sticker clears the selection if it
        // was the selected one. A tapped sticker becomes selectedSticker.
        stickerListener = new StickerView2.StickerListener() {
            @Override
            public void onStickerCopied(Bitmap srcBitmap, Matrix initialMatrix) {
                addSticker(srcBitmap, initialMatrix);
            }

            @Override
            public void onStickerReleased(StickerView2 stickerView) {
                OverlayFragment.this.onStickerRemoved(stickerView);
            }

            @Override
            public void onStickerSelected(StickerView2 stickerView) {
                selectedSticker = stickerView;
            }
        };

        // Runs last because it may call setBackgroundImage, which needs screenWidth, screenHeight,
        // stickerListener, stickerContainer and rootLayout, all set above.
        setupOverlayList();
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void initData() {
    }

    private void onBackClick(View v) {
        handleBack();
    }

    private void onSaveClick(View v) {
        applyStickers();
    }

    private void onBackgroundTabClick(View v) {
        toggleBackgroundMenu();
    }

    private void onPhotoTabClick(View v) {
        // Hands the fixed step id to the host activity's gallery.
        finishEditing(8228);
    }

    /**
     * Deselects the background tab before toggling, so only one tab looks active.
     */
    private void onAdjustTabClick(View v) {
        if (selectedSticker == null) {
            Toast.makeText(context, getString(R.string.choose_sticker_confirm), Toast.LENGTH_SHORT).show();
        } else {
            btnBackgroundTab.setSelected(false);
            toggleAdjustMenu();
        }
    }

    private void onEraserTabClick(View v) {
        if (selectedSticker == null) {
            Toast.makeText(context, getString(R.string.choose_sticker_confirm), Toast.LENGTH_SHORT).show();
        } else {
            startEraser();
        }
    }

    /**
     * Casts the host to FrameEditorActivity and asks it to open the gallery with the given id.
     * Nothing happens when getActivity returns null.
     */
    public final void finishEditing(int stepId) {
        FrameEditorActivity hostActivity = (FrameEditorActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.openGallery(stepId);
        }
    }

    /**
     * Clears all three eraser tool buttons so the caller can then mark exactly one as selected.
     */
    public final void clearEraserSelection() {
        btnEraserCut.setSelected(false);
        btnRedrawCut.setSelected(false);
        btnZoomCut.setSelected(false);
    }

    /**
     * Fits the sticker bitmap to the whole screen, finds where its centre lands, and shrinks it to
     * 40% about that point so it stays centred. It then sets alpha 100 and makes it the selected
     * sticker.
     */
    public final void activateSticker(StickerView2 stickerView) {
        Matrix stickerMatrix = BitmapMatrices.createFitMatrix(stickerView.getSavedStickerBitmap(),
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        float[] coords = {
                stickerView.getSavedStickerBitmap().getWidth() / 2.0f,
                stickerView.getSavedStickerBitmap().getHeight() / 2.0f
        };
        // mapPoints turns the bitmap-space centre into screen coordinates in place, which
        // postScale needs as its pivot.
        stickerMatrix.mapPoints(coords);
        stickerMatrix.postScale(0.4f, 0.4f, coords[0], coords[1]);
        stickerView.setMatix(stickerMatrix);
        stickerView.setBitmapAlpha(100);
        stickerView.setViewSelected(true);
        selectedSticker = stickerView;
    }

    /**
     * Flattens the background and all stickers into a new bitmap the size of baseBitmap and hands
     * it to editCallback.onApplied.
     */
    public final void applyStickers() {
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);

        // The background is drawn unscaled at the origin, so the result keeps the base bitmap's
        // full resolution.
        canvas.drawBitmap(baseBitmap, 0, 0, null);

        // Only the translation and scale entries of the background's on-screen matrix are read.
        // These are what each sticker's screen transform is undone by.
        float[] values = new float[9];
        canvasView.copyMatrixValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];

        // Map each sticker from screen space back into the base bitmap's space.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView2) {
                StickerView2 stickerView = (StickerView2) child;
                Matrix stickerMatrix = stickerView.getStickerData().matrix;
                // Reverses the background's screen transform. With canvas scale 0.5 and
                // translation (40, 100), a sticker point at screen (140, 300) becomes (100, 200),
                // then (200, 400) in bitmap pixels. The scale pivots on the origin because the
                // translation was removed first.
                stickerMatrix.postTranslate(-transX, -transY);
                stickerMatrix.postScale(1 / scaleX, 1 / scaleY);
                // setMatrix replaces the previous sticker's transform rather than stacking onto
                // it.
                canvas.setMatrix(stickerMatrix);
                Paint paint = new Paint();
                // A fresh Paint per sticker carries that sticker's own alpha.
                paint.setAlpha(stickerView.getBitmapAlpha());
                canvas.drawBitmap(stickerView.getSavedStickerBitmap(), 0, 0, paint);
            }
        }

        editCallback.onApplied(resultBitmap);
    }

    /**
     * Only removal of the selected sticker matters. The selection is cleared and an open adjust
     * panel is closed, since its sliders would have no target.
     */
    public void onStickerRemoved(StickerView2 removedSticker) {
        if (selectedSticker != null && selectedSticker.equals(removedSticker)) {
            selectedSticker = null;
            if (adjustPanel.getVisibility() == View.VISIBLE) {
                adjustPanel.setVisibility(View.INVISIBLE);
                btnAdjustTab.setSelected(false);
            }
        }
    }

    /**
     * Builds a horizontal list of the overlay assets, where tapping one goes through
     * loadOverlayItem. When the list is non-empty, its first asset becomes the background at once.
     * A read failure is only logged.
     */
    public final void setupOverlayList() {
        overlayAdapter = new ImageAdapter(overlayItems, getActivity(), false, R.layout.lux_item_frame_02);
        overlayAdapter.setItemListener((item, position) -> loadOverlayItem(item, position));
        recyclerBackground.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerBackground.setAdapter(overlayAdapter);

        if (overlayItems != null && overlayItems.size() > 0) {
            try {
                InputStream stream = getActivity().getAssets().open(overlayItems.get(0).getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                setBackgroundImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the tapped position in the adapter, decodes the asset and swaps it in as the
     * background through setEditBitmap. The existing canvas view and stickers are kept.
     */
    private void loadOverlayItem(AssetItem item, int position) {
        overlayAdapter.updateSelection(position);
        try {
            InputStream stream = getActivity().getAssets().open(item.getPath());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            setEditBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the current baseBitmap is copied into a new sticker, so
     * it must already be non-null. The new bitmap then becomes the background in a fresh
     * CanvasView added to rootLayout.
     */
    public final void setBackgroundImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        addSticker(Bitmap.createBitmap(baseBitmap), null);
        baseBitmap = bitmap;
        canvasView = new CanvasView(getContext(), bitmap);
        // Height left for the image after reserving 106 dp. At density 2.0 that is 212 px, so a
        // 1920 px screen leaves 1708.
        int usableHeight = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.0f, getResources().getDisplayMetrics()));
        canvasView.setCanvasMatrix(BitmapMatrices.createFitMatrix(baseBitmap, screenWidth, usableHeight));
        rootLayout.addView(canvasView);
    }

    /**
     * Requires canvasView from an earlier setBackgroundImage; only the bitmap and its fit matrix
     * change.
     */
    public void setEditBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        canvasView.setSrcBitmap(baseBitmap);
        int usableHeight = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.0f, getResources().getDisplayMetrics()));
        canvasView.setCanvasMatrix(BitmapMatrices.createFitMatrix(baseBitmap, screenWidth, usableHeight));
    }

    /**
     * Wraps a bitmap in a new editable StickerView2 wired to stickerListener, appends it to
     * stickerContainer, and makes it the only selected sticker.
     */
    public void addSticker(Bitmap stickerBitmap, Matrix initialMatrix) {
        if (deleteBitmap == null) {
            deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_delete);
        }
        if (zoomBitmap == null) {
            zoomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lux_ic_zoom);
        }
        StickerView2 stickerView = new StickerView2(getContext(), stickerBitmap, null, deleteBitmap, zoomBitmap, "", null);
        stickerView.setStickerViewEditModeListener(stickerListener);
        stickerView.editable = true;
        stickerView.initSticker();

        if (initialMatrix != null) {
            // A copy is offset 100 px to the right of its source matrix.
            initialMatrix.postTranslate(100.0f, 0.0f);
            stickerView.setMatix(initialMatrix);
        }
        stickerView.setSizeBlur(50);
        stickerContainer.addView(stickerView);
        selectSticker(stickerView);
        activateSticker(stickerView);
    }

    /**
     * Deselects every StickerView2 child, then selects the given one, so at most one sticker shows
     * as selected. Children of other types are skipped.
     */
    public void selectSticker(StickerView2 stickerView) {
        if (stickerContainer != null && stickerContainer.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child != null && child instanceof StickerView2) {
                    ((StickerView2) child).setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    // Maps a 0..100 progress value linearly onto [min, max].
    public float mapProgress(int progress, float min, float max) {
        return ((max - min) * progress / 100.0f) + min;
    }

    /**
     * Always closes the adjust panel first, then flips the background panel and its tab state, so
     * the two panels never show together.
     */
    public final void toggleBackgroundMenu() {
        btnAdjustTab.setSelected(false);
        adjustPanel.setVisibility(View.INVISIBLE);
        if (backgroundPanel.getVisibility() == View.VISIBLE) {
            backgroundPanel.setVisibility(View.INVISIBLE);
            btnBackgroundTab.setSelected(false);
        } else {
            backgroundPanel.setVisibility(View.VISIBLE);
            btnBackgroundTab.setSelected(true);
        }
    }

    /**
     * Closes the background panel, then flips the adjust panel and its tab. The background tab's
     * selected state is cleared by the caller.
     */
    public final void toggleAdjustMenu() {
        backgroundPanel.setVisibility(View.INVISIBLE);
        if (adjustPanel.getVisibility() == View.VISIBLE) {
            adjustPanel.setVisibility(View.INVISIBLE);
            btnAdjustTab.setSelected(false);
        } else {
            adjustPanel.setVisibility(View.VISIBLE);
            btnAdjustTab.setSelected(true);
        }
    }

    /**
     * Each tool click selects only its own button. The eraser mode changes only when
     * stickerListener is set, which initViews guarantees. The mode numbers go to EraserView
     * unchanged.
     */
    private void onEraserCutClick(View v) {
        clearEraserSelection();
        btnEraserCut.setSelected(true);
        if (hasStickerListener()) {
            eraserView.setMode(2);
        }
    }

    private void onRedrawClick(View v) {
        clearEraserSelection();
        btnRedrawCut.setSelected(true);
        if (hasStickerListener()) {
            eraserView.setMode(3);
        }
    }

    private void onZoomClick(View v) {
        clearEraserSelection();
        btnZoomCut.setSelected(true);
        if (hasStickerListener()) {
            eraserView.setMode(4);
        }
    }

    private void onEraserCancelClick(View v) {
        finishEraser(false);
    }

    private void onEraserConfirmClick(View v) {
        finishEraser(true);
    }

    public final boolean hasStickerListener() {
        return stickerListener != null;
    }

    /**
     * Returns early if no eraser was ever created. keepChanges copies the eraser's result bitmap
     * onto the sticker. Either way the sticker becomes editable again, the eraser commits, and the
     * eraser's alpha is restored to the sticker, which startEraser had hidden with alpha 0. The
     * panel is then hidden and the eraser view removed.
     */
    public final void finishEraser(boolean keepChanges) {
        if (eraserView == null) {
            return;
        }
        if (keepChanges) {
            selectedSticker.setBitmapSticker(eraserView.getResultBitmap());
        }
        selectedSticker.editable = true;
        eraserView.commit();
        selectedSticker.setBitmapAlpha(eraserView.getBitmapAlpha());
        eraserPanel.setVisibility(View.INVISIBLE);
        stickerContainer.removeView(eraserView);
    }

    /**
     * Requires selectedSticker. The sticker stops taking edits and is made fully transparent,
     * leaving the EraserView as the visible copy; being appended last, it sits on top of the other
     * stickers. Its original alpha goes to the eraser so that finishEraser can restore it.
     */
    public final void startEraser() {
        selectedSticker.editable = false;
        eraserView = new EraserView(getActivity(), selectedSticker);
        eraserView.setBitmapAlpha(selectedSticker.getBitmapAlpha());
        // The undo and redo buttons are enabled and disabled only from these callbacks.
        eraserView.setUndoRedoStageChangeListener(new EraserView.UndoRedoListener() {
            @Override
            public void onUndoUnavailable() {
                btnEraserUndo.setEnabled(false);
            }

            @Override
            public void onRedoAvailable() {
                btnEraserRedo.setEnabled(true);
            }

            @Override
            public void onRedoUnavailable() {
                btnEraserRedo.setEnabled(false);
            }

            @Override
            public void onUndoAvailable() {
                btnEraserUndo.setEnabled(true);
            }
        });

        hidePanels();
        selectedSticker.setBitmapAlpha(0);
        stickerContainer.addView(eraserView);
        // Syncs the sliders to the eraser's starting values. Any change fires the listeners above,
        // which write the same values back to the eraser and the preview circle.
        sizeSeek.setProgress(eraserView.getSizeEraser());
        hardnessSeek.setProgress(eraserView.getHardness());
        eraserPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, unlike the toggles' INVISIBLE, so the panels give up their layout space while
     * erasing.
     */
    public final void hidePanels() {
        adjustPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
    }

    /**
     * Runs first in initViews. The eraser tool starts selected. The back and done buttons end the
     * session, discarding or keeping the erased result.
     */
    public final void bindEraserViews(View rootView) {
        btnEraserUndo = rootView.findViewById(R.id.btn_eraser_undo);
        btnEraserRedo = rootView.findViewById(R.id.btn_eraser_redo);
        btnBackEraser = rootView.findViewById(R.id.btnBackEraser);
        btnEraserDone = rootView.findViewById(R.id.btn_eraser_sticker_done);

        layoutEraser = rootView.findViewById(R.id.layout_eraser);
        layoutRedraw = rootView.findViewById(R.id.layout_redraw);
        layoutZoom = rootView.findViewById(R.id.layout_zoom);

        btnEraserCut = rootView.findViewById(R.id.btn_eraser_cut);
        btnEraserCut.setSelected(true);
        btnRedrawCut = rootView.findViewById(R.id.btn_redraw_cut);
        btnZoomCut = rootView.findViewById(R.id.btn_zoom_cut);

        layoutEraser.setOnClickListener(v -> onEraserCutClick(v));
        layoutRedraw.setOnClickListener(v -> onRedrawClick(v));
        layoutZoom.setOnClickListener(v -> onZoomClick(v));
        btnBackEraser.setOnClickListener(v -> onEraserCancelClick(v));
        btnEraserDone.setOnClickListener(v -> onEraserConfirmClick(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the files in the "overlay" assets folder. On IOException the empty array is kept and
     * no items are added. The names come back relative to that folder, so the folder prefix is
     * added to form a path that can be opened.
     */
    public final void loadOverlayAssets() {
        String[] fileNames = new String[0];
        try {
            fileNames = getActivity().getAssets().list("overlay");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fileNames.length; i++) {
            AssetItem item = new AssetItem(-1, "overlay/" + fileNames[i]);
            item.setType(3);
            overlayItems.add(item);
        }
    }

    /**
     * An open eraser is cancelled first. Otherwise, a fragment opened from the editor asks a
     * FrameEditorActivity host to exit. Any other case reports onClosed(false) through the
     * callback if one is set.
     */
    public void handleBack() {
        if (eraserPanel.getVisibility() == View.VISIBLE) {
            finishEraser(false);
        } else if (fromEditor) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof FrameEditorActivity) {
                ((FrameEditorActivity) activity).exitEditor();
            } else if (editCallback != null) {
                editCallback.onClosed(false);
            }
        } else if (editCallback != null) {
            editCallback.onClosed(false);
        }
    }

    public void setFromEditor(boolean fromEditor) {
        this.fromEditor = fromEditor;
    }

    public void setEditCallback(EditorHelper.EditCallback callback) {
        this.editCallback = callback;
    }

    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
    }

    /**
     * Draws its bitmap through a matrix that maps bitmap pixels to view pixels. applyStickers
     * reads the same matrix to undo that mapping.
     */
    public class CanvasView extends View {
        public Bitmap bitmap;
        public Matrix matrix = new Matrix();

        public CanvasView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
        }

        /**
         * values must hold at least nine floats; Matrix fills them in row-major order.
         */
        public void copyMatrixValues(float[] values) {
            matrix.getValues(values);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }

        /**
         * The matrix is stored by reference. postInvalidate schedules a redraw and may be called
         * off the UI thread.
         */
        public void setCanvasMatrix(Matrix matrix) {
            this.matrix = matrix;
            postInvalidate();
        }

        public void setSrcBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            postInvalidate();
        }
    }
}
