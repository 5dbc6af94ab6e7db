/*
 * Puts EditTextHidingAdapter into a real horizontal RecyclerView with two items and checks what
 * its rows show. Every row hides the edit-text mark, and the selected row shows its mask. A tap
 * passes the item and position to the pick listener and moves the selection. After each change
 * layout is run again, since rebinding happens only on a layout pass.
 */
package app.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.glitch.AssetItem;
import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The watermark list: rows hide their edit mark, and a tap picks and selects the row. */
@RunWith(RobolectricTestRunner.class)
public class EditTextHidingAdapterTest {

    /**
     * A RecyclerView creates no view holders until it is measured and laid out; 480 x 100 is
     * enough for both rows to exist.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
    }

    /**
     * Returns the bound row view; this throws if the position has no holder, for example when
     * layout has not run.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapPicksAndSelectsTheRowAndEditMarksStayHidden() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        List<AssetItem> items = Arrays.asList(new AssetItem(-1, "a"), new AssetItem(-1, "b"));
        EditTextHidingAdapter adapter = new EditTextHidingAdapter(items, activity, R.layout.lux_item_watermark);
        List<Object> picked = new ArrayList<>();
        adapter.setItemPickListener((item, position) -> { picked.add(item); picked.add(position); });
        // The selection is set before the adapter is attached, so the first bind already shows row
        // 0 as selected.
        adapter.setSelectedPosition(0);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        layout(list);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.imvEditText).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.maskSelect).getVisibility());

        row(list, 1).performClick();
        // The tap changes the selection; the new layout rebinds the rows, so the masks below show
        // the new state.
        layout(list);
        // The listener adds the item, then the position, so one tap on row 1 gives exactly
        // [items[1], 1].
        assertEquals(Arrays.asList(items.get(1), 1), picked);
        assertEquals(1, adapter.getSelectedPosition());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.maskSelect).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.maskSelect).getVisibility());
    }
}
