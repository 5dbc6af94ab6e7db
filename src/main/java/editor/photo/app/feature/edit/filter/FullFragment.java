/*
 * Keeps the source picture, the preview of the last filter tapped and an EffectParams object.
 * restoreState resets these for each opening, onCreateView lays out the preview, the filter row
 * and the buttons, and the listener receives picks, close and apply.
 */
package editor.photo.app.feature.edit.filter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.filters.core.FilterCatalog;
import app.filters.core.processing.EffectItem;
import app.imaging.core.model.params.EffectParams;

import java.util.List;

/**
 * The full-screen filter panel: the catalogue's filters are listed under a preview of the image; a
 * tap previews that filter and reports its index, Apply hands the result and the parameters on.
 */
public class FullFragment extends Fragment {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    /**
     * Never replaced, only updated through set, so references to it stay current. Filter taps do
     * not change it, so Apply passes what restoreState last gave.
     */
    public EffectParams effectParams = new EffectParams();
    public FullFragmentListener listener;
    public ImageView preview;

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Does not refresh the preview; the new picture shows on the next onCreateView or
        // closePanel.
        this.sourceBitmap = sourceBitmap;
    }

    /** Each opening starts on the picture as it now is, with no filter open. */
    public void restoreState(Bitmap sourceBitmap, EffectParams effectParams) {
        this.sourceBitmap = sourceBitmap;
        // Before onCreateView there is no preview to reset.
        if (preview != null) {
            closePanel();
        }
        // A null argument keeps the previous parameters.
        if (effectParams != null) {
            this.effectParams.set(effectParams);
        }
    }

    public void setListener(FullFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(getContext());
        preview.setImageBitmap(sourceBitmap);
        // Zero height with weight 1 gives the preview all the room that the list and buttons
        // leave.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout filterList = new LinearLayout(getContext());
        List<EffectItem> filters = FilterCatalog.getFilters(getContext());
        for (int i = 0; i < filters.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(filters.get(i).getName());
            item.setPadding(24, 24, 24, 24);
            // Each item keeps its own index, which is what onFilterPicked receives.
            item.setOnClickListener(v -> selectFilter(filters.get(index), index));
            filterList.addView(item);
        }
        scroll.addView(filterList);
        root.addView(scroll);
        LinearLayout buttons = new LinearLayout(getContext());
        Button close = new Button(getContext());
        close.setText("Close");
        // listener is not checked for null, so it must be set before these buttons are tapped.
        close.setOnClickListener(v -> listener.onFilterClosed());
        Button apply = new Button(getContext());
        apply.setText("Apply");
        // With no filter picked, Apply hands on the unfiltered source.
        apply.setOnClickListener(v -> listener.onFilterApplied(resultBitmap != null ? resultBitmap : sourceBitmap, effectParams));
        buttons.addView(close);
        buttons.addView(apply);
        root.addView(buttons);
        return root;
    }

    public void selectFilter(EffectItem filter, int index) {
        // Always filters the source, not the last result, so taps replace each other instead of
        // stacking.
        resultBitmap = filter.apply(sourceBitmap);
        preview.setImageBitmap(resultBitmap);
        listener.onFilterPicked(index);
    }

    /** The editor hands on the taps of its layout's buttons that it does not handle; none is this panel's. */
    public void myClickHandler(View view) {
    }

    /** A filter is open while its preview, not yet applied, stands in the panel. */
    public boolean hasOpenPanel() {
        return resultBitmap != null;
    }

    /** Back on a previewed filter drops it: the panel shows the picture as it was. */
    public void closePanel() {
        resultBitmap = null;
        // Needs the preview, so it works only after onCreateView.
        preview.setImageBitmap(sourceBitmap);
    }

    public interface FullFragmentListener {
        void onFilterApplied(Bitmap result, EffectParams state);

        void onFilterClosed();

        void onFilterPicked(int filterIndex);
    }
}
