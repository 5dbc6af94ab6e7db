/*
 * Builds a horizontal RecyclerView around a ColorAdapter with four entries and records every
 * listener call as a string, in order. Entry 0 holds the picker button, and the other entries are
 * swatches. Measuring and laying out the list by hand creates the view holders the clicks need. A
 * swatch tap must report the new and old index and move the stroke. Confirming the picker's dialog
 * as opened must report a colour through onColorSelected and add no index change.
 */
package app.inject.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** The editor's hair-colour strip: a swatch tap moves the selection, the picker slot hands on a picked colour. */
@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    @Test
    public void swatchTapMovesTheSelectionAndThePickerReportsItsColour() {
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Slot 0 carries the btnPickerColor clicked below; RED, GREEN and BLUE fill positions 1 to
        // 3.
        ColorAdapter adapter = new ColorAdapter(activity, list, new int[]{0, Color.RED, Color.GREEN, Color.BLUE});
        List<String> heard = new ArrayList<>();
        adapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                heard.add("picked " + Integer.toHexString(color));
            }

            @Override
            public void onColorChanged(int newIndex, int oldIndex) {
                heard.add(newIndex + " from " + oldIndex);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Without measuring and laying out at 1000 x 100, findViewHolderForAdapterPosition would
        // have no view holders to return.
        list.layout(0, 0, 1000, 100);

        View third = list.findViewHolderForAdapterPosition(2).itemView;
        third.findViewById(R.id.containerColor).performClick();
        assertEquals(View.VISIBLE, third.findViewById(R.id.selectedColorStroke).getVisibility());
        // Position 1 held the earlier selection, so its stroke must be hidden now.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectedColorStroke).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPickerColor).performClick();
        // Idling lets the picker dialog be shown before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // There are exactly two events. The swatch tap reports 2 from 1, meaning position 1 was
        // selected at the start. Confirming the dialog unchanged reports white, ffffffff. The
        // picker tap itself adds no index change.
        assertEquals(List.of("2 from 1", "picked ffffffff"), heard);
    }
}
