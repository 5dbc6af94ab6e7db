/*
 * Previews photo adjustments: a list of filter effects, a pattern layer and a texture layer, each
 * applied over a copy of the source bitmap. Adapter selections and seek bars write into
 * effectParams and two paints, then refreshPreview or updateParamsFromAdapters starts a
 * RenderTask. That task redraws the source into previewBitmap, blends the pattern chosen by
 * overlayIndex (or by effectType in custom mode), draws the drawable chosen by textureIndex, and
 * hands the result to OnBitmapUpdateListener.onBitmapReady. Filter-list clicks skip the task and
 * send a filtered copy straight to onPreviewReady. A source bitmap is needed before
 * onActivityCreated, which builds adapters, animations and the first page in that order, and
 * onControlClicked snapshots parameters so Cancel can restore them.
 */
package app.filter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.filters.core.FilterCatalog;
import app.filters.core.processing.EffectItem;
import app.filters.core.processing.sub.SubEffect;
import app.imaging.core.model.params.EffectParams;
import android.os.AsyncTask;
import app.eraser.ui.CardUtils;
import app.photo.editor.core.effects.EffectConfig;
import app.editor.ui.ThumbnailAdapter;
import app.photo.editor.core.listener.BeautyItemListener;
import app.photo.editor.core.model.FilterItem;
import app.blur.editor.EffectRepository;
import app.blur.editor.EffectSliderAdapter;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment's view must exist before most methods run: setLabel, setupRecyclerViews and
 * loadEffectList look up views through getView(), and the seek bars and containers are bound in
 * onCreateView.
 */
public class FilterFragment extends Fragment {
    /**
     * Static paints are rebuilt by initPaints on every onActivityCreated and shared by every
     * instance of the fragment.
     */
    public static Paint grayscalePaint;
    /**
     * Read in onCreate; when true, EffectConfig.init runs for the hosting activity before the view
     * is built.
     */
    public static boolean initOnResume;
    public static Paint sepiaPaint;
    /**
     * Must be set before onCreateView, which is the only place it shows or hides the navigation
     * row.
     */
    public boolean navigationVisible;
    public Button styleButton;
    public RelativeLayout changeStyleLayout;
    /**
     * Receives every preview from renders, filter clicks and the filter alpha slider, so it must
     * be set before any of those happen.
     */
    public OnBitmapUpdateListener bitmapListener;
    public FilterCallbacks.RenderListener renderListener;
    public TextView currentLabel;
    public TabLayout tabLayout;
    public LinearLayout toggleResetView;
    public boolean isEditing;
    public ThumbnailAdapter beautyAdapter;
    public Bitmap sourceBitmap;
    public Activity activity;
    public Context context;
    public EffectParams effectParams;
    public EffectSliderAdapter overlayAdapter;
    public EffectSliderAdapter textureAdapter;
    /**
     * Used once in onActivityCreated, both as a page for showPage and as a button index for
     * setLabel; showBeautyPanel then moves to page 5.
     */
    public int currentTab = 2;
    /**
     * True until onActivityCreated finishes; while true, showPage does not report page changes to
     * renderListener.
     */
    public boolean firstLaunch = true;
    /**
     * Thumbnail size handed to both slider adapters in setupRecyclerViews.
     */
    public int thumbSize = 1000;
    /**
     * Paint for the pattern layer in blendBitmaps; its alpha comes from the overlay seek bar, and
     * its transfer mode is replaced on every blend.
     */
    public Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Animation inAnimLeft;
    public Animation inAnimRight;
    /**
     * Only replaceSourceBitmap touches it, recycling it when present and then clearing it.
     */
    public Bitmap cachedBitmap;
    /**
     * When true, composeBitmap takes its pattern from effectType, a drawable resource id, instead
     * of from overlayIndex.
     */
    public boolean isEffectEnabled;
    public int effectType;
    /**
     * True from onPreExecute until onPostExecute, or until doInBackground exits early.
     */
    public boolean isRendering;
    /**
     * Toggled by the change-style button and passed to blendBitmaps as its stretch flag: true
     * stretches the pattern on each axis, false scales it to cover the image.
     */
    public boolean fitMode;
    /**
     * Cached size of sourceBitmap, compared with pattern sizes in the two loaders to decide
     * whether to rotate a pattern.
     */
    public int imageWidth;
    public int imageHeight;
    public RenderTask renderTask;
    public boolean showDefaultLabel = true;
    public Animation outAnimLeft;
    public Animation outAnimRight;
    public SeekBar beautySeekBar;
    public SeekBar overlaySeekBar;
    public SeekBar textureSeekBar;
    /**
     * Working copy of sourceBitmap that renders and filter clicks draw into. It is null after a
     * new source is set and recreated on demand, and the same object is handed to onBitmapReady
     * and reused by the next render.
     */
    public Bitmap previewBitmap;
    public LinearLayout overlayContainer;
    public LinearLayout beautyContainer;
    public LinearLayout textureContainer;
    /**
     * Built lazily by setLabel in the order light, texture, filter; setLabel and getLabelText
     * index into it.
     */
    public Button[] tabButtons;
    public ViewFlipper controlFlipper;
    public ViewSwitcher viewSwitcher;
    public EffectConfig.PreviewListener previewListener;
    public EffectConfig.EffectListener effectListener;
    public EffectConfig.PendingTask pendingTask;
    /**
     * Paint for the texture drawable in drawOverlay; its alpha comes from the texture seek bar.
     */
    public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Snapshot of effectParams taken by onControlClicked for every control except Cancel;
     * restoreParams copies it back.
     */
    public EffectParams tempParams = new EffectParams();
    public OnIndexChangedListener indexListener;
    /**
     * Time of the last accepted seek-bar change, shared by all three seek bars, so moving one also
     * delays updates from the others.
     */
    public long lastTouchTime = 0L;

    /**
     * Static accessors let the anonymous listeners and RenderTask reach instance fields.
     */
    public static long getLastTouchTime(FilterFragment fragment) {
        return fragment.lastTouchTime;
    }

    public static long setLastTouchTime(FilterFragment fragment, long time) {
        fragment.lastTouchTime = time;
        return time;
    }

    public static LinearLayout getBeautyContainer(FilterFragment fragment) {
        return fragment.beautyContainer;
    }

    public static LinearLayout getOverlayContainer(FilterFragment fragment) {
        return fragment.overlayContainer;
    }

    public static LinearLayout getTextureContainer(FilterFragment fragment) {
        return fragment.textureContainer;
    }

    public static ThumbnailAdapter getBeautyAdapter(FilterFragment fragment) {
        return fragment.beautyAdapter;
    }

    public static ThumbnailAdapter setBeautyAdapter(FilterFragment fragment, ThumbnailAdapter thumbnailAdapter) {
        fragment.beautyAdapter = thumbnailAdapter;
        return thumbnailAdapter;
    }

    /**
     * Builds the two static color-filter paints. In the sepia matrix, each of the first three rows
     * gives an output channel as a weighted sum of input red, green and blue, and the fourth row
     * passes alpha through. Example: a white pixel gives red 0.393+0.769+0.189 = 1.351 of 255,
     * which clamps to 255, and blue 0.272+0.534+0.131 = 0.937 of 255, about 239.
     */
    public static void initPaints() {
        sepiaPaint = new Paint();
        ColorMatrix sepiaMatrix = new ColorMatrix();
        sepiaMatrix.set(new float[] {0.393f, 0.769f, 0.189f, 0.0f, 0.0f,
                0.349f, 0.686f, 0.168f, 0.0f, 0.0f,
                0.272f, 0.534f, 0.131f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
        sepiaPaint.setColorFilter(new ColorMatrixColorFilter(sepiaMatrix));
        grayscalePaint = new Paint();
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a luminance-weighted gray.
        grayscaleMatrix.setSaturation(0.0f);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
    }

    /**
     * Wired to the reset row in onCreateView; routing through onControlClicked takes the parameter
     * snapshot before the reset.
     */
    private void onResetClicked(View view) {
        onControlClicked(R.id.button_filter_reset);
    }

    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();
        return fragment;
    }

    public static boolean isEditingOf(FilterFragment fragment) {
        return fragment.isEditing;
    }

    public static Bitmap getSourceBitmap(FilterFragment fragment) {
        return fragment.sourceBitmap;
    }

    public static boolean isCustomMode(FilterFragment fragment) {
        return fragment.isEffectEnabled;
    }

    public static int getEffectType(FilterFragment fragment) {
        return fragment.effectType;
    }

    public static boolean isFitMode(FilterFragment fragment) {
        return fragment.fitMode;
    }

    /**
     * Swaps the source and drops both derived bitmaps: setSourceBitmapInternal nulls
     * previewBitmap, and cachedBitmap is recycled. No render is started here.
     */
    public void replaceSourceBitmap(Bitmap bitmap) {
        this.setSourceBitmapInternal(bitmap);
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
        }
        this.cachedBitmap = null;
    }

    /**
     * Replaces effectParams with a fresh default object, so parameters set earlier are lost;
     * onActivityCreated may overwrite it again from the saved state or the arguments.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.effectParams = new EffectParams();
    }

    public void setBitmapListener(OnBitmapUpdateListener bitmapUpdateListener) {
        this.bitmapListener = bitmapUpdateListener;
    }

    public void setEditing(boolean editing) {
        this.isEditing = editing;
    }

    public void setRenderListener(FilterCallbacks.RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setEffectEnabled(boolean enabled) {
        this.isEffectEnabled = enabled;
    }

    /**
     * effectType is a drawable resource id that loadBeautyBitmap decodes while enabled is true.
     */
    public void setEffectEnabledAndType(boolean enabled, int i) {
        this.isEffectEnabled = enabled;
        this.effectType = i;
    }

    /**
     * Loads the given values into the existing effectParams object, then syncs the adapters and
     * re-renders through refreshPreview.
     */
    public void applyParams(EffectParams effectParams) {
        this.effectParams.set(effectParams);
        this.refreshPreview();
    }

    /**
     * Pushes the indices back into the slider selections without starting a render.
     */
    public void syncAdapters() {
        if (this.textureAdapter != null) {
            this.textureAdapter.setSelected(this.effectParams.textureIndex);
        }
        if (this.overlayAdapter != null) {
            this.overlayAdapter.setSelected(this.effectParams.overlayIndex);
        }
    }

    /**
     * Maps a page number to a controlFlipper child and picks slide animations from the direction
     * of travel, and every call first shows child 0 of viewSwitcher. Pages 0, 1, 2, 3 and 5 show
     * the child of the same number and label it with button 0, 1, 0, 1 and 2. When that child is
     * already shown, the method returns right after setting the label.
     */
    public void showPage(int i) {
        // Suppressed until onActivityCreated finishes its first setup.
        if (!this.firstLaunch && this.renderListener != null) {
            this.renderListener.onPageChanged(i);
        }
        this.viewSwitcher.setDisplayedChild(0);
        int displayedChild = this.controlFlipper.getDisplayedChild();
        if (i == 0) {
            setLabel(0);
            if (displayedChild == 0) {
                return;
            }
            this.controlFlipper.setInAnimation(this.inAnimRight);
            this.controlFlipper.setOutAnimation(this.outAnimLeft);
            this.controlFlipper.setDisplayedChild(0);
        }
        if (i == 1) {
            setLabel(1);
            if (displayedChild == 1) {
                return;
            }
            if (displayedChild == 0) {
                this.controlFlipper.setInAnimation(this.inAnimLeft);
                this.controlFlipper.setOutAnimation(this.outAnimRight);
            } else {
                this.controlFlipper.setInAnimation(this.inAnimRight);
                this.controlFlipper.setOutAnimation(this.outAnimLeft);
            }
            this.controlFlipper.setDisplayedChild(1);
        }
        if (i == 2) {
            setLabel(0);
            if (displayedChild == 2) {
                return;
            }
            // Coming from a lower child no animation is set here, so whichever pair was last set
            // on the flipper is reused.
            if (displayedChild > 2) {
                this.controlFlipper.setInAnimation(this.inAnimLeft);
                this.controlFlipper.setOutAnimation(this.outAnimLeft);
            }
            this.controlFlipper.setDisplayedChild(2);
        }
        if (i == 3) {
            setLabel(1);
            if (displayedChild == 3) {
                return;
            }
            // From a lower child the right-to-left pair is used, from a higher one the
            // left-to-right pair; page 5 below follows the same rule.
            if (displayedChild <= 3) {
                if (displayedChild < 3) {
                    this.controlFlipper.setInAnimation(this.inAnimRight);
                    this.controlFlipper.setOutAnimation(this.outAnimRight);
                }
            } else {
                this.controlFlipper.setInAnimation(this.inAnimLeft);
                this.controlFlipper.setOutAnimation(this.outAnimLeft);
            }
            this.controlFlipper.setDisplayedChild(3);
        }
        if (i == 5) {
            setLabel(2);
            if (displayedChild == 5) {
                return;
            }
            if (displayedChild <= 5) {
                if (displayedChild < 5) {
                    this.controlFlipper.setInAnimation(this.inAnimRight);
                    this.controlFlipper.setOutAnimation(this.outAnimRight);
                }
            } else {
                this.controlFlipper.setInAnimation(this.inAnimLeft);
                this.controlFlipper.setOutAnimation(this.outAnimLeft);
            }
            this.controlFlipper.setDisplayedChild(5);
        }
        // Pages 4 and 6 to 12 share flipper child 4; they have no tab button, so the label stays.
        if (i == 4 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12) {
            setLabel(-1);
            // Only child 4 is checked, so moving among pages 4 and 6 to 12 neither animates nor
            // changes the flipper.
            if (displayedChild != 4) {
                this.controlFlipper.setInAnimation(this.inAnimLeft);
                this.controlFlipper.setOutAnimation(this.outAnimRight);
                this.controlFlipper.setDisplayedChild(4);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved under the same resource-string key that onActivityCreated reads back; changing one without the
        // other loses the parameters.
        bundle.putParcelable(getString(R.string.effect_parameter_bundle_name), this.effectParams);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Sets the header text from tab button i, and a negative i leaves it unchanged. Once the three
     * buttons are looked up, i must be 0, 1 or 2.
     */
    public final void setLabel(int i) {
        if (this.tabButtons == null) {
            this.tabButtons = new Button[3];
            this.tabButtons[0] = (Button) getView().findViewById(R.id.button_light);
            this.tabButtons[1] = (Button) getView().findViewById(R.id.button_texture);
            this.tabButtons[2] = (Button) getView().findViewById(R.id.button_beauty_filter);
        }
        if (i >= 0) {
            this.currentLabel.setText(tabButtons[i].getText());
        }
    }

    /**
     * Sets the alpha of filterPaint, which blendBitmaps uses for the pattern layer; the overlay
     * seek bar calls this, followed by a full re-render.
     */
    public void setBeautyAlpha(int i) {
        this.filterPaint.setAlpha(i);
        this.refreshPreview();
    }

    /**
     * Sets the alpha of overlayPaint, which drawOverlay uses for the texture drawable; the texture
     * seek bar calls this.
     */
    public void setTextureAlpha(int i) {
        this.overlayPaint.setAlpha(i);
        this.refreshPreview();
    }

    /**
     * Tab positions map to controls in the order filter, texture, light, the reverse of the
     * tabButtons order; other positions and reselection do nothing.
     */
    public final void setupTabListener(TabLayout tabs) {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        FilterFragment.this.onControlClicked(R.id.button_beauty_filter);
                        return;
                    case 1:
                        FilterFragment.this.onControlClicked(R.id.button_texture);
                        return;
                    case 2:
                        FilterFragment.this.onControlClicked(R.id.button_light);
                        return;
                    default:
                        break;
                }
            }
        });
    }

    public void setNavigationVisible(boolean navigationVisible) {
        this.navigationVisible = navigationVisible;
    }

    public void cancelRender() {
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
        }
    }

    /**
     * Hands a new thumbnail source to both slider adapters; effectParams and the preview are left
     * as they are.
     */
    public void applyBitmapToAdapters(Bitmap bitmap) {
        if (this.overlayAdapter != null) {
            this.overlayAdapter.setSourceBitmap(bitmap);
        }
        if (this.textureAdapter != null) {
            this.textureAdapter.setSourceBitmap(bitmap);
        }
    }

    /**
     * Reads the current selections into effectParams and starts a render; while a render is
     * running, startRender drops the request.
     */
    public void updateParamsFromAdapters() {
        if (this.textureAdapter != null) {
            this.effectParams.textureIndex = this.textureAdapter.getSelected();
        }
        if (this.overlayAdapter != null) {
            this.effectParams.overlayIndex = this.overlayAdapter.getSelected();
        }
        this.startRender();
    }

    /**
     * Sends a filter-only preview, but only when i is at least -1 and neither a pattern nor a
     * texture is selected (both indices 0); otherwise nothing is sent. i is a list position
     * already shifted down by one, so -1 means the None entry and sends the unfiltered source.
     */
    public void applyEffect(int i, EffectParams effectParams) {
        if (i >= -1) {
            if (effectParams.overlayIndex == 0 && effectParams.textureIndex == 0) {

                if (i == -1) {
                    this.bitmapListener.onPreviewReady(this.sourceBitmap);
                    return;
                }

                // Reuses previewBitmap when present; otherwise a mutable ARGB_8888 copy of the
                // source is made and kept in previewBitmap.
                if (this.previewBitmap != null) {
                    Bitmap bitmap = ((EffectItem) FilterCatalog.getFilters(this.context).get(i)).apply(this.previewBitmap);
                    this.bitmapListener.onPreviewReady(bitmap);
                    return;
                }
                this.previewBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap result = ((EffectItem) FilterCatalog.getFilters(this.context).get(i)).apply(this.previewBitmap);
                this.bitmapListener.onPreviewReady(result);
            }
        }
    }

    /**
     * Clearing previewBitmap makes the next render or filter click copy the new source, and the
     * cached size feeds the rotation checks in both pattern loaders. A null bitmap throws on
     * getWidth.
     */
    public void setSourceBitmapInternal(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        this.previewBitmap = null;
    }

    /**
     * Maps an overlay index to a blend code for blendBitmaps: index 2 gives 2 (plain draw), and
     * every other index gives 1 (screen). Example: index 5 gives 1, so that pattern is screened
     * over the image.
     */
    public static int toBlendMode(int i) {
        return i == 2 ? 2 : 1;
    }

    /**
     * Draws the pattern bitmap onto result with filterPaint. Code 0 uses OVERLAY, code 2 clears
     * the transfer mode so the pattern is drawn normally on top, and any other code uses SCREEN.
     * The matrix only scales, anchored at the top-left corner.
     */
    @SuppressLint({"NewApi"})
    public void blendBitmaps(Bitmap bitmap, Bitmap result, int i, boolean stretch) {
        // Bitmap filtering smooths the pattern when the matrix scales it.
        this.filterPaint.setFilterBitmap(true);
        PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
        PorterDuffXfermode xfermode = new PorterDuffXfermode(i == 0 ? PorterDuff.Mode.OVERLAY : mode);
        if (i == 2) {
            xfermode = null;
        }
        this.filterPaint.setXfermode(xfermode);
        Matrix matrix = new Matrix();
        float width = ((float) result.getWidth()) / ((float) bitmap.getWidth());
        float height = ((float) result.getHeight()) / ((float) bitmap.getHeight());
        matrix.reset();
        Canvas canvas = new Canvas(result);
        // With stretch true each axis is stretched on its own to exactly fill the target. Otherwise the
        // larger factor is used on both axes so the pattern covers the target, and anything past
        // the right or bottom edge is cut off because nothing is translated. Example: a 500x1000
        // pattern on a 1000x1000 image gives factors 2 and 1. Stretched, it becomes 1000x1000;
        // covered, it becomes 1000x2000 with the lower half lost.
        if (stretch) {
            matrix.postScale(width, height);
        } else {
            float max = Math.max(width, height);
            matrix.postScale(max, max);
        }
        canvas.drawBitmap(bitmap, matrix, this.filterPaint);
    }

    /**
     * Builds the filter thumbnail list later, on the thread that created the Handler; from
     * onActivityCreated that is the main thread, so the work runs after onActivityCreated returns.
     * The list is a None entry followed by the catalog's filters, all sharing the given bitmap as
     * thumbnail source.
     */
    public void loadEffectList(final Bitmap bitmap) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                List<EffectItem> effects = FilterCatalog.getFilters(FilterFragment.this.context);
                EffectItem effectItem = new EffectItem();
                effectItem.setName("None");
                effectItem.setEffect(new SubEffect(0));
                effects.add(0, effectItem);
                // EffectRepository is static; clearing it before refilling means each call starts
                // from an empty repository.
                EffectRepository.clear();
                if (effects != null && effects.size() > 0) {
                    for (EffectItem item : new ArrayList<>(effects)) {
                        FilterItem filterItem = new FilterItem();
                        filterItem.bitmap = bitmap;
                        filterItem.effect = item;
                        EffectRepository.add(filterItem);
                    }
                    final List<FilterItem> filters = EffectRepository.getAll(FilterFragment.this.context);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FilterFragment.this.context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    RecyclerView recyclerView = (RecyclerView) FilterFragment.this.getView().findViewById(R.id.beauty_RecyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    BeautyItemListener itemListener = new BeautyItemListener() {
                        @Override
                        public void onItemClick(FilterItem filterItem, EffectItem effectItem, int i) {
                            // Position 0 is None, so all three alpha sliders are hidden. Any other
                            // filter shows its own slider and sets the pattern and texture choices
                            // back to 0 in both the params and the adapters, which makes
                            // applyEffect's both-zero condition hold afterwards.
                            if (i == 0) {
                                FilterFragment.getBeautyContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                                FilterFragment.getOverlayContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                                FilterFragment.getTextureContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);

                            } else {
                                FilterFragment.getBeautyContainer(FilterFragment.this).setVisibility(LinearLayout.VISIBLE);

                                effectParams.overlayIndex = 0;
                                effectParams.textureIndex = 0;

                                textureAdapter.setSelected(0);
                                overlayAdapter.setSelected(effectParams.overlayIndex);
                            }
                            // The filter alpha is reset to full, and previewBitmap is replaced
                            // with a fresh copy of the source, so earlier renders are discarded
                            // before the filter is applied.
                            beautySeekBar.setProgress(255);
                            previewBitmap = getSourceBitmap(FilterFragment.this).copy(Bitmap.Config.ARGB_8888, true);
                            bitmapListener.onPreviewReady(effectItem.apply(previewBitmap));
                            if (indexListener != null) {
                                // The listener gets the position minus one, so None reports -1.
                                indexListener.onIndexChanged(i - 1);
                            }
                        }
                    };
                    FilterFragment.setBeautyAdapter(FilterFragment.this, new ThumbnailAdapter(filters, FilterFragment.this.context, itemListener));
                    recyclerView.setAdapter(getBeautyAdapter(FilterFragment.this));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    if (getBeautyAdapter(FilterFragment.this) != null) {
                        // Restores the shared selection on the new adapter and replays it through
                        // applyEffect with the same shift by one.
                        getBeautyAdapter(FilterFragment.this).setCheckedPosition(FilterFragment.getBeautyAdapter(FilterFragment.this).getSharedSelectedPosition());
                        applyEffect(FilterFragment.getBeautyAdapter(FilterFragment.this).getSharedSelectedPosition() - 1, effectParams);
                    }
                    FilterFragment.getBeautyAdapter(FilterFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Undoes changes since the last snapshot; nothing happens when differsFrom reports no
     * difference. Both slider adapters must already exist.
     */
    public final void restoreParams() {
        if (this.effectParams.differsFrom(this.tempParams)) {
            this.effectParams.set(this.tempParams);
            this.textureAdapter.setSelected(this.effectParams.textureIndex);
            this.overlayAdapter.setSelected(this.effectParams.overlayIndex);
            this.startRender();
        }
    }

    /**
     * At most one RenderTask runs at a time. A request made while one is RUNNING is dropped, not
     * queued.
     */
    public void startRender() {
        if (this.renderTask == null || this.renderTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.renderTask = new RenderTask();
            try {
                this.renderTask.execute();
            } catch (Exception ex) {
                // a render that fails to start is skipped
            }
        }
    }

    /**
     * Draws texture drawable i over bitmap in place with overlayPaint. Index 0, or a fragment that
     * is neither added nor editing, draws nothing. The drawable is stretched on each axis to fill
     * bitmap exactly and is recycled after drawing.
     */
    @SuppressLint({"NewApi"})
    public void drawOverlay(Bitmap bitmap, int i, boolean fitMode) {
        int version = Build.VERSION.SDK_INT;
        if (i != 0 && (this.isAdded() || this.isEditing)) {
            PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
            // The blend mode comes from EffectConfig.blendModes for the index: multiply, overlay,
            // or screen for any other value; at SDK 10 and below, overlay falls back to multiply.
            if (EffectConfig.blendModes[i] == EffectConfig.BLEND_MULTIPLY) {
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (EffectConfig.blendModes[i] == EffectConfig.BLEND_OVERLAY && version > 10) {
                mode = PorterDuff.Mode.OVERLAY;
            } else if (EffectConfig.blendModes[i] == EffectConfig.BLEND_OVERLAY && version <= 10) {
                mode = PorterDuff.Mode.MULTIPLY;
            }
            this.overlayPaint.setXfermode(new PorterDuffXfermode(mode));
            Matrix matrix = new Matrix();
            Bitmap decoded;
            // fitMode true decodes at full size, while false samples by the memory score as the
            // pattern loaders do; composeBitmap always passes false.
            if (fitMode) {
                decoded = BitmapFactory.decodeResource(this.activity.getResources(), EffectConfig.effectDrawables[i]);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Above 10,240,000 the drawable decodes at full size; otherwise inSampleSize 2
                // halves each side, so 2000x1600 becomes 1000x800.
                if (EffectConfig.getMemoryScore() > 1.024E7d) {
                    options.inSampleSize = 1;
                } else {
                    options.inSampleSize = 2;
                }
                decoded = BitmapFactory.decodeResource(this.activity.getResources(), EffectConfig.effectDrawables[i], options);
            }
            float width = ((float) bitmap.getWidth()) / ((float) decoded.getWidth());
            float height = ((float) bitmap.getHeight()) / ((float) decoded.getHeight());
            matrix.reset();
            Canvas canvas = new Canvas(bitmap);
            matrix.postScale(width, height);
            canvas.drawBitmap(decoded, matrix, this.overlayPaint);
            // decoded is a separate bitmap from the target, so it can be recycled once drawn.
            if (decoded != null && bitmap != decoded) {
                decoded.recycle();
            }
        }
    }

    /**
     * Maps a page to its tab button text: page 3 uses button 1, pages 2 and 5 use button 0, and
     * pages 0 and 1 keep their number; a negative page gives the word Effect. tabButtons must
     * already be built by setLabel, and only these pages land on one of the three buttons.
     */
    public String getLabelText(int i) {
        if (i >= 0) {
            if (i == 3) {
                i = 1;
            } else {
                if (i == 2 || i == 5) {
                    i = 0;
                }
            }
            return this.tabButtons[i].getText().toString();
        }
        return "Effect";
    }

    /**
     * Loads a custom-mode pattern from drawable resource id i. The no-pattern frame returns null,
     * which composeBitmap treats as nothing to blend. The result is ARGB_8888 and is turned 90
     * degrees when its orientation differs from the image's.
     */
    public Bitmap loadBeautyBitmap(int i) {

        if (i == R.drawable.lux_no_pattern_frame) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (EffectConfig.getMemoryScore() > 1.024E7d) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }
        Bitmap decoded = BitmapFactory.decodeResource(this.activity.getResources(), i, options);
        // Decodes in any other format are converted to ARGB_8888, and the decode is recycled.
        Bitmap copy = decoded.getConfig() == Bitmap.Config.ARGB_8888 ? decoded : decoded.copy(Bitmap.Config.ARGB_8888, false);
        if (copy != decoded) {
            decoded.recycle();
            decoded = copy;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // Rotation happens only when one of the two is portrait and the other landscape. Example:
        // a 1000x1500 image with an 800x600 pattern gives a 600x800 pattern. A square image or a
        // square pattern is never rotated.
        if (this.imageHeight > this.imageWidth && height < width || this.imageHeight < this.imageWidth && height > width) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            if (result != decoded) {
                decoded.recycle();
                decoded = result;
            }
        }
        return decoded;
    }

    /**
     * Same loading path as loadBeautyBitmap, keyed by an index into EffectConfig.overlayDrawables.
     * Index 0, negative indices and indices past the array return null.
     */
    public Bitmap loadBitmapAt(int i) {
        BitmapFactory.Options options;
        Bitmap bitmap;
        Bitmap copy;
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (EffectConfig.getMemoryScore() > 1.024E7d) {
            options2.inSampleSize = 1;
            options = options2;
        } else {
            options2.inSampleSize = 2;
            options = options2;
        }
        if (i <= 0 || i >= EffectConfig.overlayDrawables.length) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeResource(this.activity.getResources(), EffectConfig.overlayDrawables[i], options);
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (copy != bitmap) {
                    bitmap.recycle();
                    bitmap = copy;
                }
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (this.imageHeight > this.imageWidth && height < width || this.imageHeight < this.imageWidth && height > width) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (copy != bitmap) {
                    bitmap.recycle();
                    bitmap = copy;
                }
            }
        }
        return bitmap;
    }

    /**
     * Runs first setup in a fixed order. It restores parameters, then builds the paints and slider
     * adapters, which read effectParams and sourceBitmap. It then queues the filter list and finds
     * the switcher, flipper and label that showPage and setLabel need.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            // Saved state takes precedence over the getArguments() bundle. If neither yields parameters, a
            // default EffectParams is used, so effectParams is never null after this.
            this.effectParams = bundle.getParcelable(getString(R.string.effect_parameter_bundle_name));
        } else if (getArguments() != null) {
            this.effectParams = getArguments().getParcelable(getString(R.string.effect_parameter_bundle_name));
        }
        if (this.effectParams == null) {
            this.effectParams = new EffectParams();
        }
        this.context = getActivity();
        this.activity = getActivity();
        initPaints();
        setupRecyclerViews();
        loadEffectList(this.sourceBitmap);
        this.viewSwitcher = (ViewSwitcher) getView().findViewById(R.id.viewswitcher);
        this.controlFlipper = (ViewFlipper) getView().findViewById(R.id.control_container);
        this.inAnimRight = AnimationUtils.loadAnimation(this.activity, R.anim.lux_slide_right_to_left_for_start);
        this.outAnimRight = AnimationUtils.loadAnimation(this.activity, R.anim.lux_slide_right_to_left_for_exit);
        this.inAnimLeft = AnimationUtils.loadAnimation(this.activity, R.anim.lux_slide_left_to_right_for_start);
        this.outAnimLeft = AnimationUtils.loadAnimation(this.activity, R.anim.lux_slide_left_to_right_for_exit);
        this.currentLabel = (TextView) getView().findViewById(R.id.lib_current_adjustmen_label);
        this.showPage(this.currentTab);
        // showBeautyPanel below calls showPage(5), which puts viewSwitcher back on child 0, so
        // this child 1 does not last past this method.
        this.viewSwitcher.setDisplayedChild(1);
        this.setLabel(this.currentTab);
        if (this.previewListener != null) {
            this.previewListener.onReady();
        }
        if (this.effectListener != null) {
            this.effectListener.onReady();
        }
        // On a fresh fragment beautyAdapter is still null here, because loadEffectList has only
        // posted its work, so container visibility stays as onCreateView left it.
        showBeautyPanel();
        this.firstLaunch = false;
    }

    public boolean isEffectActive() {
        return this.isEffectEnabled;
    }

    /**
     * Creates the two slider adapters. textureAdapter lists EffectConfig.effectDrawables and
     * writes textureIndex, which drawOverlay draws. overlayAdapter lists overlayDrawables and
     * writes overlayIndex, which blendBitmaps blends. The second adapter gets twice the animation
     * value of the first.
     */
    public final void setupRecyclerViews() {
        int animationSpeedTime = 10;
        this.textureAdapter = new EffectSliderAdapter(this.sourceBitmap, EffectConfig.effectDrawables, new EffectSliderAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if (i == 0) {
                    FilterFragment.getBeautyContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                    FilterFragment.getOverlayContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                    FilterFragment.getTextureContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);

                } else {
                    FilterFragment.getTextureContainer(FilterFragment.this).setVisibility(LinearLayout.VISIBLE);
                }
                // Outside preview mode, positions past maxPosition cancel the pending task instead
                // of rendering.
                if (!EffectConfig.previewMode && i > textureAdapter.maxPosition) {
                    FilterFragment.this.cancelRender();
                } else {
                    FilterFragment.this.updateParamsFromAdapters();
                }
            }
        }, R.color.main_bottom_menu_background, R.color.red_main, this.thumbSize, EffectConfig.createSelector(this.activity), this.getContext(), animationSpeedTime);

        // Value changes only update the index; no render starts until a selection goes through
        // updateParamsFromAdapters.
        this.textureAdapter.setValueListener(new EffectSliderAdapter.OnValueChangedListener() {
            @Override
            public void onValueChanged(int n) {
                FilterFragment.this.effectParams.textureIndex = n;
            }
        });


        this.overlayAdapter = new EffectSliderAdapter(this.sourceBitmap, EffectConfig.overlayDrawables, new EffectSliderAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int n) {
                if (n == 0) {
                    FilterFragment.getBeautyContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                    FilterFragment.getOverlayContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);
                    FilterFragment.getTextureContainer(FilterFragment.this).setVisibility(LinearLayout.INVISIBLE);

                } else {
                    FilterFragment.getOverlayContainer(FilterFragment.this).setVisibility(LinearLayout.VISIBLE);
                }
                if (!EffectConfig.previewMode && n > FilterFragment.this.overlayAdapter.maxPosition) {
                    FilterFragment.this.cancelRender();
                } else {
                    FilterFragment.this.updateParamsFromAdapters();
                }
            }
        }, R.color.main_bottom_menu_background, R.color.red_main, this.thumbSize, EffectConfig.createSelector(this.activity), this.getContext(), animationSpeedTime * 2);


        this.overlayAdapter.setValueListener(new EffectSliderAdapter.OnValueChangedListener() {
            @Override
            public void onValueChanged(int n) {
                FilterFragment.this.effectParams.overlayIndex = n;
            }
        });

        RecyclerView recyclerView = (RecyclerView) this.getView().findViewById(R.id.texture_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.textureAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        RecyclerView overlayRecyclerView = (RecyclerView) this.getView().findViewById(R.id.overlay_RecyclerView);
        LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(this.context);
        overlayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        overlayRecyclerView.setLayoutManager(overlayLayoutManager);
        overlayRecyclerView.setAdapter(this.overlayAdapter);
        overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The initial selection comes from effectParams, so this method must run after the
        // parameter restore in onActivityCreated.
        this.textureAdapter.setSelected(this.effectParams.textureIndex);
        this.overlayAdapter.setSelected(this.effectParams.overlayIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = this.getActivity();
        this.activity = this.getActivity();
    }

    /**
     * Static flag shared by every instance; while true, selections past an adapter's maxPosition
     * still render.
     */
    public void setPreviewMode(boolean enabled) {
        EffectConfig.previewMode = enabled;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (initOnResume) {
            EffectConfig.init(this.getActivity());
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap holding bitmap drawn at alpha i (0 to 255) over transparent
     * pixels, leaving the input unchanged. Example: i = 128 keeps each pixel at about half its
     * opacity.
     */
    public Bitmap applyAlpha(Bitmap bitmap, int i) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(i);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Every control except Cancel first snapshots effectParams into tempParams and sets the filter
     * alpha slider back to 255, so Cancel restores the state as of the last other control.
     */
    public void onControlClicked(int controlId) {
        if (controlId != R.id.button_lib_cancel) {
            this.tempParams.set(this.effectParams);
            this.beautySeekBar.setProgress(255);
        }
        if (controlId == R.id.button_light) {
            // Only the light page shows the change-style row; the texture and filter pages hide
            // it.
            this.changeStyleLayout.setVisibility(View.VISIBLE);
            this.showPage(2);
            if (this.overlayAdapter != null) {
                // Selection 0 means none, so all three alpha sliders are hidden; otherwise only
                // this page's slider is shown.
                if (this.overlayAdapter.getSelected() == 0) {
                    this.overlayContainer.setVisibility(View.INVISIBLE);
                    this.beautyContainer.setVisibility(View.INVISIBLE);
                    this.textureContainer.setVisibility(View.INVISIBLE);
                } else {
                    this.overlayContainer.setVisibility(View.VISIBLE);
                }
            }
            this.showDefaultLabel = false;
        } else if (controlId == R.id.button_texture) {
            this.changeStyleLayout.setVisibility(View.GONE);
            this.showPage(3);
            if (this.textureAdapter != null) {
                if (this.textureAdapter.getSelected() == 0) {
                    this.overlayContainer.setVisibility(View.INVISIBLE);
                    this.beautyContainer.setVisibility(View.INVISIBLE);
                    this.textureContainer.setVisibility(View.INVISIBLE);
                } else {
                    this.textureContainer.setVisibility(View.VISIBLE);
                }
            }
        } else if (controlId == R.id.button_beauty_filter) {
            this.showBeautyPanel();
        } else if (controlId == R.id.button_filter_reset) {
            this.resetParams();
            this.beautySeekBar.setProgress(255);
        } else if (controlId == R.id.button_lib_cancel) {
            this.restoreParams();
            // Cancel and OK both show viewSwitcher child 1; only Cancel rolls the parameters back.
            this.viewSwitcher.setDisplayedChild(1);
        } else if (controlId == R.id.button_lib_ok) {
            this.viewSwitcher.setDisplayedChild(1);
        } else if (controlId == R.id.btn_filter_change_style) {
            // The label names the current mode: Fit while fitMode is true (pattern stretched),
            // Scale while it is false (pattern covers).
            if (this.fitMode) {
                this.fitMode = false;
                this.styleButton.setText("Scale");
            } else {
                this.fitMode = true;
                this.styleButton.setText("Fit");
            }
            this.refreshPreview();
        }
    }

    /**
     * Inflates the panel and binds the controls. navigationVisible and fitMode must be set before
     * this runs, because this is where they choose the navigation row visibility and the style
     * button text.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.getResources().getDimension(R.dimen.thumb_save_size);

        View view = layoutInflater.inflate(R.layout.lux_horizontal_fragment_filter, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_effect_navigation);
        if (this.navigationVisible) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        styleButton = (Button) view.findViewById(R.id.btn_filter_change_style);
        styleButton.setOnClickListener(v -> onControlClicked(v.getId()));
        view.findViewById(R.id.button_lib_ok).setOnClickListener(v -> onControlClicked(v.getId()));
        view.findViewById(R.id.button_lib_cancel).setOnClickListener(v -> onControlClicked(v.getId()));
        changeStyleLayout = (RelativeLayout) view.findViewById(R.id.rlt_filter_change_style);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayoutFilter);
        CardUtils.setupTabLayout(tabLayout, this.context);
        this.setupTabListener(tabLayout);
        toggleResetView = (LinearLayout) view.findViewById(R.id.btn_toggle_reset);
        toggleResetView.setOnClickListener(v -> onResetClicked(v));

        overlaySeekBar = (SeekBar) view.findViewById(R.id.skb_filter_transparent);
        beautySeekBar = (SeekBar) view.findViewById(R.id.beauty_filter_transparent);
        textureSeekBar = (SeekBar) view.findViewById(R.id.texture_filter_transparent);

        overlayContainer = (LinearLayout) view.findViewById(R.id.llOverlay);
        beautyContainer = (LinearLayout) view.findViewById(R.id.llBeauty);
        textureContainer = (LinearLayout) view.findViewById(R.id.llTexture);


        CardUtils.applySeekBarStyle(activity, overlaySeekBar);
        // The overlay slider drives the pattern alpha. Changes within 350 ms of the last accepted
        // one are skipped, and the release always applies the final value.
        this.overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean b) {
                // Example: with the last change accepted at 1000 ms, a change at 1200 ms is
                // skipped, and one at 1400 ms is applied and becomes the new mark.
                if (System.currentTimeMillis() - FilterFragment.getLastTouchTime(FilterFragment.this) > 350L) {
                    FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
                    FilterFragment.this.setBeautyAlpha(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start sets the mark, so the first 350 ms of a drag produce no update.
                FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterFragment.this.setBeautyAlpha(seekBar.getProgress());
            }
        });

        if (this.fitMode) {
            this.styleButton.setText("Fit");
        } else {
            this.styleButton.setText("Scale");
        }

        CardUtils.applySeekBarStyle(activity, textureSeekBar);
        // Same throttle with a 400 ms gap, driving the texture alpha through setTextureAlpha.
        this.textureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean b) {
                if (System.currentTimeMillis() - FilterFragment.getLastTouchTime(FilterFragment.this) > 400L) {
                    FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
                    FilterFragment.this.setTextureAlpha(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterFragment.this.setTextureAlpha(seekBar.getProgress());
            }
        });


        CardUtils.applySeekBarStyle(activity, beautySeekBar);
        // The filter alpha is applied without a render: applyAlpha copies previewBitmap at the new
        // alpha and sends it to onPreviewReady, so previewBitmap must already exist.
        this.beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int n, boolean b) {
                if (System.currentTimeMillis() - FilterFragment.getLastTouchTime(FilterFragment.this) > 350L) {
                    FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
                    FilterFragment.this.bitmapListener.onPreviewReady(FilterFragment.this.applyAlpha(FilterFragment.this.previewBitmap, n));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                FilterFragment.setLastTouchTime(FilterFragment.this, System.currentTimeMillis());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterFragment.this.bitmapListener.onPreviewReady(FilterFragment.this.applyAlpha(FilterFragment.this.previewBitmap, seekBar.getProgress()));
            }
        });


        // All three alpha sliders start hidden until a selection shows one.
        overlayContainer.setVisibility(View.INVISIBLE);
        beautyContainer.setVisibility(View.INVISIBLE);
        textureContainer.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Shows page 5 (the filter list) and the filter alpha slider, unless the shared selection is
     * None (0) or unset (-1).
     */
    public final void showBeautyPanel() {
        this.changeStyleLayout.setVisibility(View.GONE);
        this.showPage(5);
        if (this.beautyAdapter != null) {
            if (this.beautyAdapter.getSharedSelectedPosition() == 0 || this.beautyAdapter.getSharedSelectedPosition() == -1) {
                this.overlayContainer.setVisibility(View.INVISIBLE);
                this.beautyContainer.setVisibility(View.INVISIBLE);
                this.textureContainer.setVisibility(View.INVISIBLE);
            } else {
                this.beautyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the parameters and re-renders; resetAll also resets and syncs but starts no render.
     */
    public void resetParams() {
        this.effectParams.reset();
        this.refreshPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void resetAll() {
        this.effectParams.reset();
        this.syncAdapters();
        this.notifyChanged();
    }

    /**
     * Syncs the slider selections to effectParams, then starts a render.
     */
    public void refreshPreview() {
        this.notifyChanged();
        this.syncAdapters();
        this.startRender();
    }

    public void setIndexListener(OnIndexChangedListener listener) {
        this.indexListener = listener;
    }

    public void setFilterListener(FilterCallbacks.FilterListener filterListener) {
    }

    public void notifyChanged() {
    }

    /**
     * Renders the pattern and texture layers into previewBitmap off the main thread, reading
     * effectParams and the paints at the moment composeBitmap runs.
     */
    public class RenderTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            FilterFragment.this.isRendering = true;
        }

        @Override
        public Void doInBackground(Void... params) {
            if (FilterFragment.this.isAdded() || FilterFragment.isEditingOf(FilterFragment.this)) {

                // The first render copies the source; later ones draw the source over the existing
                // previewBitmap, so each render restarts from the source image.
                if (FilterFragment.this.previewBitmap == null) {
                    FilterFragment.this.previewBitmap = FilterFragment.getSourceBitmap(FilterFragment.this).copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    new Canvas(FilterFragment.this.previewBitmap).drawBitmap(FilterFragment.getSourceBitmap(FilterFragment.this), 0.0f, 0.0f, new Paint());
                }
                // Attachment is checked again after the copy. cancel(true) makes AsyncTask call
                // onCancelled instead of onPostExecute, so isRendering is cleared here.
                if (!(FilterFragment.this.isAdded() || FilterFragment.isEditingOf(FilterFragment.this))) {
                    cancel(true);
                    FilterFragment.this.isRendering = false;
                } else {
                    composeBitmap(FilterFragment.this.previewBitmap);
                }
            } else {
                FilterFragment.this.isRendering = false;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            FilterFragment.this.isRendering = false;
            if (FilterFragment.this.isAdded() || FilterFragment.isEditingOf(FilterFragment.this)) {
                // The listener gets previewBitmap itself, which the next render draws over.
                FilterFragment.this.bitmapListener.onBitmapReady(FilterFragment.this.previewBitmap);
            }
        }

        /**
         * Draws the pattern first and the texture second. Custom mode takes the pattern from
         * effectType, otherwise it comes from overlayIndex, and in both cases the blend code comes
         * from overlayIndex. The texture is drawn last with fitMode false, so it always uses the
         * sampled decode.
         */
        public void composeBitmap(Bitmap bitmap) {
            Bitmap pattern;
            if (FilterFragment.isCustomMode(FilterFragment.this)) {
                pattern = FilterFragment.this.loadBeautyBitmap(FilterFragment.getEffectType(FilterFragment.this));
            } else {
                pattern = FilterFragment.this.loadBitmapAt(FilterFragment.this.effectParams.overlayIndex);
            }
            if (!(pattern == null || pattern.isRecycled())) {
                // Above SDK 10 a loaded pattern is blended directly; at or below it, the check
                // uses the blend code of the overlay adapter's current selection.
                if (Build.VERSION.SDK_INT > 10) {
                    FilterFragment.this.blendBitmaps(pattern, bitmap, FilterFragment.toBlendMode(FilterFragment.this.effectParams.overlayIndex), FilterFragment.isFitMode(FilterFragment.this));
                } else if (FilterFragment.toBlendMode(FilterFragment.this.overlayAdapter.getSelected()) != 0) {
                    FilterFragment.this.blendBitmaps(pattern, bitmap, FilterFragment.toBlendMode(FilterFragment.this.effectParams.overlayIndex), FilterFragment.isFitMode(FilterFragment.this));
                }
            }
            FilterFragment.this.drawOverlay(bitmap, FilterFragment.this.effectParams.textureIndex, false);
        }
    }

    /**
     * Gets the filter list position minus one, so -1 means None.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(int i);
    }

    /**
     * onBitmapReady carries the composed RenderTask result; onPreviewReady carries filter-list
     * previews and filter-alpha copies.
     */
    public interface OnBitmapUpdateListener {
        void onBitmapReady(Bitmap bitmap);

        void onPreviewReady(Bitmap bitmap);
    }

    /** The editor's name for setSourceBitmapInternal. */
    public void setSourceBitmap(Bitmap bitmap) {
        setSourceBitmapInternal(bitmap);
    }
}
