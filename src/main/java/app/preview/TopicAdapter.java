/*
 * Adapter over a fixed topic list with multi-select. Selection is kept as topic strings in
 * selected, so every bind restores a chip's selected look from that list. The click handler
 * toggles the topic and then reports either the whole selection or that nothing is selected.
 */
package app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The shop's topic chips: a tap selects or unselects a topic, and the listener hears the
 * selected topics, or that none is left.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<String> topics;
    public final OnTopicClickListener listener;
    /**
     * Kept in click order: a topic turned off and on again is removed and then appended at the
     * end.
     */
    public final ArrayList<String> selected = new ArrayList<>();

    public TopicAdapter(Context context, ArrayList<String> topics, OnTopicClickListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    public int indexOf(String topic) {
        return topics.indexOf(topic);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lux_item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String topic = topics.get(position);
        holder.name.setText(topic);
        holder.itemView.setSelected(selected.contains(topic));
        holder.itemView.setOnClickListener(view -> {
            // remove returns false when the topic was not selected, so this one call both
            // unselects and decides whether to add, which makes the tap a toggle.
            if (!selected.remove(topic)) {
                selected.add(topic);
            }
            view.setSelected(selected.contains(topic));
            if (selected.isEmpty()) {
                listener.onTopicsCleared();
            } else {
                // The listener gets a copy, so it cannot change the adapter's own list. totalCount
                // is the full topic count: with 2 of 5 topics selected, it receives a two-item
                // list and 5.
                listener.onTopicsChanged(new ArrayList<>(selected), topics.size());
            }
        });
    }

    public interface OnTopicClickListener {
        void onTopicsChanged(ArrayList<String> selectedTopics, int totalCount);

        void onTopicsCleared();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View overlay;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_topic);
            overlay = itemView.findViewById(R.id.overlay);
        }
    }
}
