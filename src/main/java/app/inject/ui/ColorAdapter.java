/*
 * Shows a row of colour swatches in a RecyclerView, with the selected item marked by a stroke.
 * Position 0 is a slot that opens a custom colour picker dialog; the other positions are tappable
 * swatches. A tap moves the stroke between bound holders and reports the new and old index to
 * ColorListener. A custom pick reports the colour itself and moves the selection to the picker
 * slot. selectedIndex is the only selection state, and onBindViewHolder reads it to restore
 * strokes when items are rebound.
 */
package app.inject.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private int[] colors;
    private RecyclerView recyclerView;
    private Context context;
    private ColorListener listener;
    /**
     * Starts at 1, the first swatch, because position 0 is the picker slot; it holds an adapter
     * position, not a colour.
     */
    private int selectedIndex = 1;

    public ColorAdapter(Context context, RecyclerView recyclerView, int[] colors) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.colors = colors;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView colorPlace;
        RoundedImageView selectedStroke;
        FrameLayout containerLayout;
        ImageButton pickerButton;

        @SuppressLint("CutPasteId")
        ColorViewHolder(View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.containerColor);
            pickerButton = itemView.findViewById(R.id.btnPickerColor);
            colorPlace = itemView.findViewById(R.id.colorPlace);
            selectedStroke = itemView.findViewById(R.id.selectedColorStroke);
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectedIndex is read here before it is overwritten at the end, so the
                    // stroke is cleared on the previously selected holder.
                    ColorViewHolder oldSelectedHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                    // A null holder is skipped; onBindViewHolder sets the stroke from selectedIndex when that
                    // position is bound again.
                    if (oldSelectedHolder != null) {
                        oldSelectedHolder.selectedStroke.setVisibility(View.GONE);
                    }

                    ColorViewHolder selectedHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(getAdapterPosition());
                    if (selectedHolder != null) {
                        selectedHolder.selectedStroke.setVisibility(View.VISIBLE);
                    }

                    // The listener runs before setSelectedIndex, so it receives the tapped
                    // position and the previous selection; tapping 3 while 1 is selected gives
                    // onColorChanged(3, 1).
                    if (listener != null) {
                        listener.onColorChanged(getAdapterPosition(), selectedIndex);
                    }

                    ColorAdapter.this.setSelectedIndex(getAdapterPosition());
                }
            });

            pickerButton.setOnClickListener(view -> openColorPicker(view));
        }

        private void openColorPicker(View view) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
            builder.setTitle("Color Picker");
            builder.initialColor(Color.WHITE);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // Only OK reaches onColorPicked; Cancel just dismisses and leaves the selection
            // untouched.
            builder.setPositiveButton("OK", this::onColorPicked);
            builder.setNegativeButton("Cancel", (dialog, which) -> {

            });
            builder.build().show();
        }

        /**
         * Passes the picked colour to the listener, hides the current stroke and resets
         * selectedIndex to 0, so the picker slot holds the selection after a custom pick.
         */
        private void onColorPicked(DialogInterface dialog, int color, Integer[] allColors) {
            if (listener != null)
                listener.onColorSelected(color);

            ColorViewHolder oldSelectedHolder = (ColorViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if (oldSelectedHolder != null) {
                oldSelectedHolder.selectedStroke.setVisibility(View.GONE);
            }
            clearSelection();
        }
    }

    public interface ColorListener {
        void onColorSelected(int color);
        void onColorChanged(int newIndex, int oldIndex);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lux_item_color_horizontal, parent, false);

        ColorViewHolder vh = new ColorViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Every position, including 0, reads colors[position], and getItemCount is colors.length,
        // so the array needs an entry for the picker slot as well.
        holder.colorPlace.setBackgroundColor(colors[position]);
        holder.selectedStroke.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // Position 0 shows only the picker button and hides the tappable container, so a tap at 0
        // cannot reach the swatch click handler.
        holder.pickerButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.containerLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void clearSelection() {
        selectedIndex = 0;
    }

    /**
     * Only updates the field and requests no rebinding, so visible strokes change only through the
     * click handlers or a later bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
