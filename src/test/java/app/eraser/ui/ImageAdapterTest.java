/*
 * Checks ImageAdapter in a real horizontal RecyclerView with three items. updateSelection moves
 * the visible mask from row to row, and the item text stays hidden with the false flag passed
 * here. A tap on a row's cover passes the item and its position to the listener. After each
 * selection change layout is run again, so the rows are bound with the new state before being
 * read.
 */
package app.eraser.ui;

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

/** ImageAdapter's selection mask and item taps, in a real RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    /**
     * Measuring and laying out at a fixed 480 x 200 makes the RecyclerView create holders for all
     * three rows.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
    }

    /**
     * Finds a child view inside the row at a position; this needs a layout pass first.
     */
    static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void selectionMovesTheMaskAndTapsReachTheListener() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        List<AssetItem> items = Arrays.asList(new AssetItem(-1, "a"), new AssetItem(-1, "b"), new AssetItem(-1, "c"));
        ImageAdapter adapter = new ImageAdapter(items, activity, false, R.layout.lux_item_frame_02);
        List<Object> picked = new ArrayList<>();
        adapter.setItemListener((item, position) -> { picked.add(item); picked.add(position); });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        layout(list);

        // The adapter does not rebind until the next layout, so each selection change is followed
        // by layout.
        adapter.updateSelection(1);
        layout(list);
        assertEquals(View.VISIBLE, row(list, 1, R.id.maskSelect).getVisibility());
        adapter.updateSelection(2);
        layout(list);
        // Moving the selection from 1 to 2 clears row 1's mask, so only one row is marked at a
        // time.
        assertEquals(View.INVISIBLE, row(list, 1, R.id.maskSelect).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2, R.id.maskSelect).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0, R.id.llText).getVisibility());

        // The click goes to the cover image, not the row, so the listener is set on the cover.
        row(list, 0, R.id.imvCover).performClick();
        assertSame(items.get(0), picked.get(0));
        assertEquals(0, picked.get(1));
    }
}
