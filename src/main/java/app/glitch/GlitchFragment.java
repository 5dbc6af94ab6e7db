/*
 * Shows a source photo in a filter preview view, with a horizontal strip of effect thumbnails, a
 * none button, an intensity seek bar, and back and save buttons. The host must call
 * setSourceBitmap before the view is created, because both the full-size preview and the 100x100
 * strip thumbnails come from that bitmap. Picking an item maps its display name to a numeric mode
 * on the preview. The seek bar feeds intensity straight into the preview, and save or back report
 * through the optional EditCallback.
 */
package app.glitch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.FilterAdapter;
import app.filter.PhotoFilterView;
import app.media.ui.BitmapUtils;
import app.media.ui.MotionEditFragment.EditCallback;
import app.ui.BitmapMatrices;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class GlitchFragment extends Fragment {

    /**
     * Names shown in the strip. getCount and getName read only this array, so an adapter position
     * is an index into it, not into ALL_FILTER_NAMES.
     */
    public static final String[] EFFECT_NAMES = {
            "RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel",
            "Emboss", "Sepia", "Bulge",  "Glitch", "Neon",
            "Scanline", "RedPaper", "Colortint", "TV VHS",
    };

    /**
     * Lookup table for matching a name to a mode. A name's index here, not its strip position,
     * decides the mode: "Glitch" sits at strip position 10 but is index 11 here, so it gets mode
     * 13.
     */
    public static final String[] ALL_FILTER_NAMES = {
            "RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel",
            "Emboss", "Sepia", "Bulge", "Cross", "Glitch", "Neon",
            "Droste", "Scanline", "RedPaper", "Colortint", "TV VHS",
    };

    public ImageView noneButton;
    public LinearLayout contentLayout;
    public PhotoFilterView photoFilterView;
    public FilterAdapter.FilterAdapterListener adapterListener;
    public FilterAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public ImageView saveButton;

    public SeekBar seekBar;

    public Bitmap sourceBitmap;
    public EditCallback resultCallback;

    public Bitmap thumbnail;

    /**
     * Area the preview bitmap is fitted into, computed in bindViews from the display size.
     */
    public int previewWidth, previewHeight;
    /**
     * Seek bar value restored on every item click. Swirl replaces it with 52, and strip previews
     * use 10 instead.
     */
    public int intensity = 15;


    /**
     * Must run before onCreateView, because setupPreview reads sourceBitmap and createPreview
     * builds each thumbnail preview from thumbnail.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        thumbnail = BitmapUtils.centerCropBitmap(bitmap, 100, 100);

    }

    public void setResultCallback(EditCallback callback) {
        resultCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lux_fragment_glitch, container, false);

        // Must come before bindViews, which passes adapterListener into the FilterAdapter
        // constructor; in the reverse order the adapter would be built with a null listener.
        setupAdapterListener();

        bindViews(rootView);

        // Runs after bindViews because it dereferences the buttons and seek bar that bindViews
        // looks up, and the photoFilterView that setupPreview creates.
        setupClickListeners();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoFilterView is only created in onCreateView, so this relies on the view having been
        // created at least once.
        photoFilterView.release();
    }

    public final void setupClickListeners() {
        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoneClicked(v);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked(v);
            }
        });
        // Every progress change, including the programmatic setProgress calls in onItemClick, goes
        // straight to the preview's intensity.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                photoFilterView.setIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // not implemented
            }
        });
    }

    /**
     * Mode -1 and selection -1 clear both the applied effect and the strip highlight; the seek bar
     * value is left unchanged.
     */
    private void onNoneClicked(View v) {
        photoFilterView.setMode(-1);
        adapter.setSelectedPosition(-1);
    }

    private void onBackClicked(View v) {
        cancel();
    }


    /**
     * Hands the preview's rendered result to the callback. With no callback set, the tap has no
     * effect.
     */
    private void onSaveClicked(View v) {
        if (resultCallback != null) {
            resultCallback.onApplied(photoFilterView.getResultBitmap());
        }

    }

    public void cancel() {
        // As with save, back does nothing when no callback has been set.
        if (resultCallback != null) {
            resultCallback.onClosed(false);
        }
    }


    public final void bindViews(View layout) {
        backButton = layout.findViewById(R.id.btnBack_glitch);
        saveButton = layout.findViewById(R.id.btnSave_glitch);
        noneButton = layout.findViewById(R.id.imvNone);
        recyclerView = layout.findViewById(R.id.rcyGlitch);
        seekBar = layout.findViewById(R.id.seekbarGlitch);
        contentLayout = layout.findViewById(R.id.contentGlitch);

        // adapterListener must already be assigned at this point; see the call order in
        // onCreateView.
        adapter = new FilterAdapter(adapterListener);

        previewWidth = getResources().getDisplayMetrics().widthPixels;
        // Height leaves 180dp for the controls. For example, a 1080x1920 screen at density 2.0
        // gives a height of 1920 - 360 = 1560px and a width of 1080.
        previewHeight = (int) (getResources().getDisplayMetrics().heightPixels - dpToPx(180));


        // The seek bar listener is not attached yet, so this only moves the thumb. setupPreview
        // applies the same intensity to the new view.
        seekBar.setProgress(intensity);
        setupRecycler(recyclerView, adapter);
        setupPreview();

    }

    public final void setupPreview() {
        photoFilterView = new PhotoFilterView(getContext(), sourceBitmap);
        // Built from sourceBitmap and the preview size computed in bindViews, so both must be set
        // before this runs.
        photoFilterView.setSetUpMatrix(BitmapMatrices.createFitMatrix(sourceBitmap,
                previewWidth, previewHeight));
        photoFilterView.setIntensity(intensity);

        contentLayout.addView(photoFilterView);
    }

    public final void setupAdapterListener() {
        adapterListener = new FilterAdapter.FilterAdapterListener() {
            @Override
            public int getCount() {
                return EFFECT_NAMES.length;
            }

            @Override
            public String getName(int position) {
                // position comes from the adapter and is expected to stay below getCount, that is
                // 0 to 15.
                return EFFECT_NAMES[position];
            }

            @Override
            public Bitmap createPreview(String filterName) {
                // Each call builds a throwaway filter view on the 100x100 thumbnail at a fixed
                // intensity of 10, so strip previews ignore the seek bar.
                PhotoFilterView filterView = new PhotoFilterView(getContext(), thumbnail);
                filterView.setIntensity(10);
                if (filterName.equals(ALL_FILTER_NAMES[0])) {
                    filterView.setMode(0);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[1])) {
                    filterView.setMode(1);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[2])) {
                    filterView.setMode(2);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[3])) {
                    filterView.setMode(3);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[4])) { //negative
                    filterView.setMode(4);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[5])) {
                    filterView.setMode(5);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[6])) {
                    filterView.setMode(6);
                    return filterView.getPreview();
                }
                // From here on the mode is two above the index (Emboss, index 7, gives mode 9).
                // Modes 7 and 8 do not appear in this mapping.
                if (filterName.equals(ALL_FILTER_NAMES[7])) {
                    filterView.setMode(9);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[8])) {//sepia
                    filterView.setMode(10);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[9])) {
                    filterView.setMode(11);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[10])) {
                    filterView.setMode(12);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[11])) {
                    filterView.setMode(13);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[12])){
                    filterView.setMode(14);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[13])) {
                    filterView.setMode(15);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[14])) {
                    filterView.setMode(16);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[15])) {
                    filterView.setMode(17);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[16])) {
                    filterView.setMode(18);
                    return filterView.getPreview();
                }
                if (filterName.equals(ALL_FILTER_NAMES[17])) {
                    filterView.setMode(19);
                    return filterView.getPreview();
                }

                // Reached only for a name that is absent from ALL_FILTER_NAMES; the caller then
                // gets null instead of a bitmap.
                return null;
            }

            @Override
            public void onItemClick(int position) {
                adapter.setSelectedPosition(position);
                // setProgress notifies the listener only when the value actually changes. The
                // explicit setIntensity covers the case where the bar already reads intensity.
                seekBar.setProgress(intensity);
                photoFilterView.setIntensity(intensity);
                // Uses the same name-to-mode table as createPreview, matched on the strip name at
                // this position. If no branch matches, the previous mode stays in place.
                if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[0])) {
                    photoFilterView.setMode(0);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[1])) {
                    photoFilterView.setMode(1);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[2])) {
                    photoFilterView.setMode(2);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[3])) {
                    photoFilterView.setMode(3);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[4])) {//negative
                    photoFilterView.setMode(4);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[5])) {//swirl
                    // Swirl overrides the default intensity just applied, moving both the thumb
                    // and the preview intensity to 52.
                    seekBar.setProgress(52);
                    photoFilterView.setIntensity(52);
                    photoFilterView.setMode(5);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[6])) {//pixel
                    photoFilterView.setMode(6);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[7])) {//emboss
                    photoFilterView.setMode(9);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[8])) {//sepia
                    photoFilterView.setMode(10);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[9])) {//bulge
                    photoFilterView.setMode(11);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[10])) {//cross
                    photoFilterView.setMode(12);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[11])) {//glitch
                    photoFilterView.setMode(13);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[12])){
                    photoFilterView.setMode(14);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[13])) {
                    photoFilterView.setMode(15);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[14])) {
                    photoFilterView.setMode(16);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[15])) {
                    photoFilterView.setMode(17);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[16])) {
                    photoFilterView.setMode(18);
                } else if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[17])) {
                    photoFilterView.setMode(19);
                }
                // Negative is the only effect that hides the seek bar. Any other pick shows it
                // again, undoing an earlier hide.
                if (EFFECT_NAMES[position].equals(ALL_FILTER_NAMES[4])) {
                    seekBar.setVisibility(View.GONE);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    public final float dpToPx(float dp) {
        // Scales by the display density; for example, 180dp at density 3.0 gives 540px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void setupRecycler(RecyclerView recyclerView, FilterAdapter adapter) {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Highlights position 0 in the strip; no mode is sent to the preview here.
        adapter.setSelectedPosition(0);
    }
}
