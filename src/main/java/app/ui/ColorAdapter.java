/*
 * Binds a list of ColorItem swatches into RecyclerView rows. Row 0 is a special picker slot: a
 * white card with a visible picker button and no selection mark. Every other row shows its item's
 * hex color. Tapping a row reports its position to the ColorPickListener, stores it as the
 * selection, and redraws every row so only one mark shows. The picker button calls the separate
 * OnColorClickListener instead.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.edit.core.model.ColorItem;
import app.inject.core.ColorPickListener;

import java.util.ArrayList;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * -1 means no row is selected. It holds the adapter position of the last tapped row, row 0
     * included.
     */
    public int selectedPosition = -1;
    public ArrayList<ColorItem> colors;
    public ColorPickListener pickerListener;
    public OnColorClickListener clickListener;

    public interface OnColorClickListener {
        void onColorClick();
    }

    public ColorAdapter(ArrayList<ColorItem> colors, Context context, ColorPickListener pickerListener) {
        this.colors = colors;
        this.pickerListener = pickerListener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lux_item_color, parent, false);
        return new ColorViewHolder(view);
    }

    public void setClickListener(OnColorClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Row 0 never shows the selection mark, even when selectedPosition is 0, and its own
        // ColorItem's color is not used.
        if (position == 0) {
            holder.pickerButton.setVisibility(View.VISIBLE);
            holder.cardView.setCardBackgroundColor(Color.WHITE);
            holder.selectedView.setVisibility(View.INVISIBLE);
        } else {
            holder.pickerButton.setVisibility(View.INVISIBLE);
            // Color.parseColor throws IllegalArgumentException if the hex string is not a valid
            // color, so every item past index 0 needs a parsable value.
            holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position).getHexColor()));
            if (selectedPosition == position) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public View selectedView;
        public ImageButton pickerButton;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.item_layout);
            this.selectedView = itemView.findViewById(R.id.v_choose);
            this.pickerButton = itemView.findViewById(R.id.btnPicker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position before selectedPosition changes.
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter has pending updates, and that value is passed on as is.
                    ColorAdapter.this.pickerListener.onColorPicked(getAdapterPosition());
                    ColorAdapter.this.selectedPosition = getAdapterPosition();
                    // A full rebind clears the mark on the previously selected row as well as
                    // drawing it on the new one.
                    ColorAdapter.this.notifyDataSetChanged();
                }
            });
            // setClickListener must be called before this button can be pressed, since
            // onPickerClick calls clickListener without a check.
            this.pickerButton.setOnClickListener(v -> onPickerClick(v));
        }

        private void onPickerClick(View view) {
            clickListener.onColorClick();
        }
    }
}
