/*
 * Drives ColorAdapter inside a real horizontal RecyclerView hosted by a Robolectric activity.
 * Three items are bound, and a swatch row is clicked to check the selection listener and each
 * row's marker view. Then the first row's btnPicker is clicked and the separate click listener is
 * counted. Rows have no view holders until the list is measured and laid out, so a layout pass is
 * needed first and again after the click.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.edit.core.model.ColorItem;
import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** Picking a colour: the listener hears the position and the marker follows it. */
@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    /**
     * Measures and lays out the list at a fixed 480 by 100 pixels. Without this pass
     * findViewHolderForAdapterPosition returns null, because no rows are attached.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
    }

    @Test
    public void pickingAColourTellsItsPositionAndMovesTheMarker() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        ArrayList<ColorItem> colors = new ArrayList<>(Arrays.asList(new ColorItem("colorPicker", false),
                new ColorItem("#FF0000", false), new ColorItem("#00FF00", false)));
        List<Integer> picked = new ArrayList<>();
        // A one-element array lets the lambda below increment a counter that it captures as
        // effectively final.
        int[] pickerClicks = {0};
        ColorAdapter adapter = new ColorAdapter(colors, activity, picked::add);
        adapter.setClickListener(() -> pickerClicks[0]++);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        layout(list);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // This second pass makes the rebinding that follows the click reach the attached rows
        // before their markers are read.
        layout(list);
        assertEquals(Arrays.asList(2), picked);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.v_choose).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_choose).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPicker).performClick();
        assertEquals(1, pickerClicks[0]);
    }
}
