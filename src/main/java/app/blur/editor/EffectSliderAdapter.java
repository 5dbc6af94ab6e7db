/*
 * Shows one square ImageView per entry of drawables, swapping in sourceBitmap at position 0 when
 * one is set, and tracks a single selected position. The selected item gets the selectedColor
 * background and the selector foreground. setSelected redraws only the old and the new positions.
 * A tap selects the tapped item, then tells valueListener (if set) before itemListener.
 */
package app.blur.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list of texture or pattern thumbnails; position 0 ("none") shows the source image.
 * A tap selects the item, then tells the value listener and the item listener.
 */
public class EffectSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Bitmap sourceBitmap;
    public int[] drawables;
    public OnItemSelectedListener itemListener;
    public OnValueChangedListener valueListener;
    /**
     * backgroundColor and selectedColor are passed to setBackgroundResource, so they must be
     * resource ids, not ARGB values.
     */
    public int backgroundColor;
    public int selectedColor;
    public Drawable selector;
    public Context context;
    /**
     * Starts at 0, the none item.
     */
    public int selected;
    public int maxPosition;
    /**
     * 64 dp in pixels, used as both the width and the height of each item.
     */
    public int itemSize;

    public EffectSliderAdapter(Bitmap sourceBitmap, int[] drawables, OnItemSelectedListener itemListener, int backgroundColor,
                               int selectedColor, int thumbSize, Drawable selector, Context context, int speed) {
        this.sourceBitmap = sourceBitmap;
        this.drawables = drawables;
        this.itemListener = itemListener;
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
        this.selector = selector;
        this.context = context;
        this.maxPosition = drawables.length - 1;
        this.itemSize = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setSelected(int position) {
        int previous = selected;
        selected = position;
        // Both positions are redrawn so the old highlight clears and the new one appears; for the
        // same position, the item is simply redrawn twice.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public int getSelected() {
        return selected;
    }

    public void setValueListener(OnValueChangedListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        // Only position 0 shows the bitmap, so only it is redrawn.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is a sixteenth of the side, for example 8 px for 128 px items, so the
        // background shows as a frame around the image.
        int padding = itemSize / 16;
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // With no source bitmap, position 0 falls back to its own drawable.
        if (position == 0 && sourceBitmap != null) {
            view.setImageBitmap(sourceBitmap);
        } else {
            view.setImageResource(drawables[position]);
        }
        view.setBackgroundResource(position == selected ? selectedColor : backgroundColor);
        view.setForeground(position == selected ? selector : null);
        view.setOnClickListener(v -> {
            // getAdapterPosition gives the item's position at tap time rather than the one it was
            // bound at.
            setSelected(holder.getAdapterPosition());
            if (valueListener != null) {
                valueListener.onValueChanged(selected);
            }
            // itemListener is called without a null check, so the constructor must be given one.
            itemListener.onItemSelected(selected);
        });
    }

    @Override
    public int getItemCount() {
        // One item per drawable; position 0 needs an entry too, even when the bitmap replaces it.
        return drawables.length;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int position);
    }
}
