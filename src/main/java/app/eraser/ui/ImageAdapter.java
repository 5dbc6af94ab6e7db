/*
 * Binds a list of AssetItem thumbnails into a RecyclerView through a caller-supplied row layout,
 * loading each image with Picasso from app assets, a local file or a URL depending on the item
 * type. Rows can show optional titles and labels, plus a mask over the one selected position. A
 * click on a thumbnail goes to the ItemPickListener. Selection is tracked separately:
 * updateSelection redraws rows, while selectPosition only reports the change to the
 * SelectionListener.
 */
package app.eraser.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.AssetItem;
import app.screen.BaseCardAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ItemViewHolder> {
    /**
     * Optional. When set, it is indexed by adapter position, so it needs at least as many entries
     * as items.
     */
    public List<String> titles;
    public final List<AssetItem> items;
    public final Context context;
    public BaseCardAdapter.ItemPickListener itemListener;
    public SelectionListener selectionListener;
    public int layoutId;

    public boolean showLabels = false;

    public interface SelectionListener {
        void onSelectionChanged(int previous, int current);
    }

    /**
     * -1 means no row is selected; previousPosition holds the value from before the latest change.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public ImageAdapter(List<AssetItem> items, Context context, boolean showLabels, int layoutId) {
        this.items = items;
        this.context = context;
        this.showLabels = showLabels;
        this.layoutId = layoutId;
    }

    public void setItemListener(BaseCardAdapter.ItemPickListener listener) {
        this.itemListener = listener;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Example: with 2 selected, updateSelection(5) sets previousPosition to 2 and rebinds rows 2
     * and 5, so the mask moves. Negative positions are skipped, which lets -1 clear the selection.
     */
    public void updateSelection(int selectedPosition) {
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
        if (this.selectedPosition >= 0) {
            notifyItemChanged(this.selectedPosition);
        }
    }

    /**
     * Updates the same fields without notifying the adapter, so masks change only on a later
     * rebind; the listener receives the old and new positions.
     */
    public void selectPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(previousPosition, selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final AssetItem item = items.get(position);
        // Type 3 is read from the APK assets folder. resize(400, 0) caps the width at 400 px and
        // scales the height to keep the aspect ratio, and onlyScaleDown leaves smaller images at
        // their own size.
        if (item.getType() == 3) {
            RequestCreator imageRequest = Picasso.get().load("file:///android_asset/" + item.getPath());
            imageRequest.resize(400, 0);
            imageRequest.onlyScaleDown();
            imageRequest.into(holder.imageView);
        } else if (item.getType() == 0) {
            // Type 0 prefers the local file at getPath and falls back to getUrl. If neither is
            // available, or for any other type, no load is started for this row.
            if (new File(item.getPath()).exists()) {
                RequestCreator imageRequest = Picasso.get().load(new File(item.getPath()));
                imageRequest.resize(400, 0);
                imageRequest.onlyScaleDown();
                imageRequest.into(holder.imageView);
            } else if (!TextUtils.isEmpty(item.getUrl())) {
                RequestCreator imageRequest = Picasso.get().load(item.getUrl());
                imageRequest.resize(400, 0);
                imageRequest.onlyScaleDown();
                imageRequest.into(holder.imageView);
            }
        }
        if (titles != null) {
            holder.titleView.setText(titles.get(position));
        }
        if (showLabels) {
            holder.textLayout.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE, unlike GONE, keeps the label's space, so every row keeps the same size.
            holder.textLayout.setVisibility(View.INVISIBLE);

        }

        if (position == selectedPosition) {
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.INVISIBLE);
        }
        // The lambda captures the position at bind time, and itemListener must be set before any
        // thumbnail is clicked.
        holder.imageView.setOnClickListener(view -> onItemClick(item, position, view));
    }

    private void onItemClick(AssetItem item, int position, View view) {
        itemListener.onItemPicked(item, position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public RelativeLayout textLayout;
        public RelativeLayout maskView;

        /**
         * The layout passed as layoutId must contain views with these four ids for binding to
         * work.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvCover);
            titleView = itemView.findViewById(R.id.title);
            textLayout = itemView.findViewById(R.id.llText);
            maskView = itemView.findViewById(R.id.maskSelect);

        }
    }

}
