/*
 * Shows a list of effects whose count, names, previews and click handling all come from a
 * FilterAdapterListener. The adapter itself keeps only a preview cache and the selected position.
 * Each bind asks the listener for the row's name, makes that name's preview once, and shows the
 * mask over the selected row only. A click reports the row's current position back to the
 * listener.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** A list of effects, each with its preview and name; the selected one is marked. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface FilterAdapterListener {
        int getCount();

        String getName(int position);

        Bitmap createPreview(String name);

        void onItemClick(int position);
    }

    private final FilterAdapterListener listener;
    /** Previews are made once per name, when a row first shows it. */
    private final Map<String, Bitmap> previews = new HashMap<>();
    /**
     * -1 means no row shows the mask.
     */
    private int selectedPosition = -1;

    public FilterAdapter(FilterAdapterListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old row's mask is hidden as well as the new one shown.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listener.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lux_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = listener.getName(position);
        // Keyed by name, so rows that share a name share one preview. A null preview is cached too
        // and is never asked for again. Entries are never removed while the adapter lives.
        if (!previews.containsKey(name)) {
            previews.put(name, listener.createPreview(name));
        }
        holder.preview.setImageBitmap(previews.get(name));
        holder.name.setText(name);
        holder.mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // Reads the position at click time because the bound position may be stale after list
        // changes. It can be RecyclerView.NO_POSITION while the list updates.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final View mask;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.imvFilter);
            mask = itemView.findViewById(R.id.maskFilter);
            name = itemView.findViewById(R.id.tvFilter);
        }
    }
}
