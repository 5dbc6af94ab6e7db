/*
 * Configure the flag and size setters before views are created or bound, because
 * onCreateViewHolder and onBindViewHolder read them at that point. selectedPosition is the single
 * selection both binding and clicks rely on: binding uses it for mask visibility, and onItemClick
 * moves it and redraws the old and new rows. Pictures load through Picasso from a source chosen
 * per item. The listener hears every tap, whatever the selection flags say.
 */
package app.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.glitch.AssetItem;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * A list of AssetItem pictures in layoutId rows: the picture in imvCover, the title in title and
 * the selection mask in maskSelect, shown when the adapter is checkable (title and mask where the
 * row has them). A tap tells the
 * ItemPickListener, and selects the row when the adapter is selectable and clickable.
 */
public class BaseCardAdapter extends RecyclerView.Adapter<BaseCardAdapter.ViewHolder> {
    public List<AssetItem> items;
    public final Context context;
    public final int layoutId;
    public ItemPickListener listener;
    /**
     * -1 means no row is selected; setSelectedPosition treats any negative value as no selection.
     */
    public int selectedPosition = -1;
    /**
     * A tap moves the selection only when selectable and clickable are both true. checkable only
     * decides whether the mask shows that selection.
     */
    public boolean selectable = true;
    public boolean clickable = true;
    public boolean checkable = true;
    public boolean showTitle = true;
    public boolean circular;
    /**
     * At zero, the default, the layout keeps its own size; both values must be positive to
     * override it.
     */
    public int itemWidth;
    public int itemHeight;

    public interface ItemPickListener {
        void onItemPicked(AssetItem item, int position);
    }

    public BaseCardAdapter(List<AssetItem> items, Context context, int layoutId) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setItemPickListener(ItemPickListener listener) {
        this.listener = listener;
    }

    /**
     * The selection is kept as an index, so after the swap it refers to whatever item now sits at
     * that position.
     */
    public void setItems(List<AssetItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public AssetItem getItem(int position) {
        return items.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Both rows are redrawn so the mask moves: going from 2 to 5 refreshes rows 2 and 5, and
        // setting -1 only clears the old row.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The size is applied to the layout params the root got from being inflated against its
        // parent.
        if (itemWidth > 0 && itemHeight > 0) {
            view.getLayoutParams().width = itemWidth;
            view.getLayoutParams().height = itemHeight;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AssetItem item = items.get(position);
        if (holder.image instanceof RoundedImageView) {
            ((RoundedImageView) holder.image).setOval(circular);
        }
        RequestCreator request = null;
        // Sources are tried in this order: a drawable resource id, a bundled asset (type 3), a
        // local file at getPath, a local file at getUrl, then getUrl as a network address. An item
        // with none of these keeps whatever image the recycled view last showed.
        if (item.getResId() > 0) {
            holder.image.setImageResource(item.getResId());
        } else if (item.getType() == 3) {
            request = Picasso.get().load("file:///android_asset/" + item.getPath());
        } else if (new File(item.getPath()).exists()) {
            request = Picasso.get().load(new File(item.getPath()));
        } else if (new File(item.getUrl()).isFile()) {
            request = Picasso.get().load(new File(item.getUrl()));
        } else if (!item.getUrl().isEmpty()) {
            request = Picasso.get().load(item.getUrl());
        }
        if (request != null) {
            // Pictures wider than 400 px are scaled down to 400 wide, with the height (0)
            // following the aspect ratio; narrower ones stay as they are.
            request.resize(400, 0).onlyScaleDown().into(holder.image);
        }
        if (holder.title != null) {
            holder.title.setText(item.getTitle());
            holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        if (holder.mask != null) {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
            // selected.
            holder.mask.setVisibility(checkable && position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        }
        // The handler captures this bind's position; setItems and setSelectedPosition trigger
        // rebinds, which replace it.
        holder.itemView.setOnClickListener(v -> onItemClick(item, position));
    }

    public void onItemClick(AssetItem item, int position) {
        if (selectable && clickable) {
            setSelectedPosition(position);
        }
        if (listener != null) {
            // The listener is called even when the tap did not move the selection.
            listener.onItemPicked(item, position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final View mask;

        public ViewHolder(View itemView) {
            super(itemView);
            // title and mask are null when the layout lacks those ids; onBindViewHolder checks
            // both before using them.
            image = itemView.findViewById(R.id.imvCover);
            title = itemView.findViewById(R.id.title);
            mask = itemView.findViewById(R.id.maskSelect);
        }
    }
}
