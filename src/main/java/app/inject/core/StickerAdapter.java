/*
 * Binds AssetItem entries to square ImageViews in a RecyclerView, decoding each thumbnail whenever
 * its row is bound. selectedPosition marks one item, drawn on the SELECTED background.
 * setSelectedPosition and setItems both refresh the whole list. A click updates the mark first and
 * then reports the position to the ColorPickListener.
 */
package app.inject.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.glitch.AssetItem;

/**
 * The sticker panel's strip of pack thumbnails: an asset path, or a downloaded file named by the
 * item's url. A tap marks the pack and tells the listener its position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    public static final int SELECTED = 0xFFFF9800;

    public List<AssetItem> items;
    public Context context;
    public ColorPickListener listener;
    /**
     * Starts at 0, so the first item is marked until another is chosen; a value outside the list
     * marks none.
     */
    public int selectedPosition;

    public StickerAdapter(List<AssetItem> items, Context context, ColorPickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ImageView view) {
            super(view);
        }
    }

    public void setItems(List<AssetItem> items) {
        this.items = items;
        // Refreshes every row, because positions and the marked index may no longer match the new
        // list.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public Bitmap loadThumbnail(AssetItem item) {
        // A non-empty url wins and is read as a file path, and decodeFile gives null for a missing
        // or undecodable file; getUrl must not return null, since isEmpty is called on it.
        if (!item.getUrl().isEmpty()) return BitmapFactory.decodeFile(item.getUrl());
        try (InputStream in = context.getAssets().open(item.getPath())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An unreadable asset yields null, which leaves the cell without an image.
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Before the RecyclerView is laid out its height is 0, so cells fall back to 56 dp; for
        // example, 56 × 3.0 gives 168 pixels on a density-3 screen.
        int size = parent.getHeight() > 0 ? parent.getHeight() : (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An eighth of the side on each edge (21 pixels for 168) shrinks the picture so the
        // background shows around it when marked.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageBitmap(loadThumbnail(items.get(position)));
        view.setBackgroundColor(position == selectedPosition ? SELECTED : Color.TRANSPARENT);
        // The listener is replaced on every bind, so a recycled view always reports its current
        // holder's position.
        view.setOnClickListener(v -> {
            // Read before setSelectedPosition, whose notifyDataSetChanged makes it -1.
            int picked = holder.getAdapterPosition();
            setSelectedPosition(picked);
            listener.onColorPicked(picked);
        });
    }
}
