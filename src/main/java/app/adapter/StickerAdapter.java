/*
 * Drives the shop's RecyclerView. allItems is the full list, filtered is what the current topic or
 * search selection keeps, and shownCount caps how many filtered rows are visible, growing page by
 * page through loadPage. Pack rows are bound here with a title, a lock and a cover; ad rows are
 * handed to the OnAdBindListener. Every selection change goes through show(), which resets paging
 * and tells the loading listener whether the result is empty.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.glitch.AssetItem;
import app.media.file.ConfigCallback;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The shop's material list, shown a page at a time: packs (view type 1) and native-ad rows
 * (view types 4 and 32). Topics and search narrow it; an empty result tells the loading listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final ProgressBar loadingBar;
    public final LinearLayoutManager layoutManager;
    public final View header;
    public final Activity activity;
    public final List<AssetItem> allItems;
    public final List<AssetItem> items;
    public final Context context;
    public final OnItemClickListener listener;
    public List<AssetItem> filtered;
    /**
     * Starts at one page; show() resets it to one page on every new selection, and loadPage can
     * set it to any count.
     */
    public int shownCount = ConfigCallback.getPageSize();
    public int pageOffset;
    public OnLoadingListener loadingListener;
    public OnAdBindListener adBindListener;

    public StickerAdapter(ProgressBar loadingBar, LinearLayoutManager layoutManager, View header, Activity activity,
                          List<AssetItem> allItems, List<AssetItem> items, Context context, OnItemClickListener listener) {
        this.loadingBar = loadingBar;
        this.layoutManager = layoutManager;
        this.header = header;
        this.activity = activity;
        this.allItems = allItems;
        this.items = items;
        this.context = context;
        this.listener = listener;
        // filtered starts as the same list object as allItems, so ads inserted by addItems appear
        // at once. After a topic or search filter it is a separate list until clearFilter runs.
        this.filtered = allItems;
    }

    /** Keeps the packs that carry any of the topics. */
    public void filterByTopics(List<String> topics) {
        List<AssetItem> result = new ArrayList<>();
        for (AssetItem item : allItems) {
            // Only packs (view type 1) that have tags can qualify, so a topic filter always drops
            // ad rows and untagged packs. The break adds a pack that matches several topics only
            // once.
            if (item.getViewType() == 1 && item.getTags() != null) {
                for (String topic : topics) {
                    if (item.getTags().contains(topic)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        // An empty topics list keeps nothing, so the list shows empty.
        show(result);
    }

    public void clearFilter() {
        show(allItems);
    }

    /**
     * Replaces the selection and starts paging again from one page.
     */
    public void show(List<AssetItem> result) {
        filtered = result;
        shownCount = getPageSize();
        notifyDataSetChanged();
        if (loadingListener != null) {
            // An empty selection calls onLoadingShown and a non-empty one calls onLoadingHidden;
            // with no listener set, only the list changes.
            if (result.isEmpty()) {
                loadingListener.onLoadingShown();
            } else {
                loadingListener.onLoadingHidden();
            }
        }
    }

    /** Search: the packs whose title or a tag holds the text; an empty text shows all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Lower-casing with Locale.US keeps matching independent of the device language;
                // trimming means a blank text counts as empty.
                String query = text.toString().trim().toLowerCase(Locale.US);
                List<AssetItem> result = new ArrayList<>();
                for (AssetItem item : allItems) {
                    // An empty query keeps every row, ads included, while a non-empty query keeps
                    // only matching packs. Because && binds tighter than ||, the type check
                    // applies only in the non-empty case.
                    if (query.isEmpty() || item.getViewType() == 1 && matches(item, query)) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // performFiltering runs off the UI thread, so the selection and the adapter are
                // changed only here, on the UI thread.
                show((List<AssetItem>) results.values);
            }
        };
    }

    /**
     * Case-insensitive substring match: the query "cat" matches the title "Cute Cats" or the tag
     * "Catalog". The query must already be lower-cased, because only the item side is lowered
     * here.
     */
    public static boolean matches(AssetItem item, String query) {
        if (item.getTitle().toLowerCase(Locale.US).contains(query)) {
            return true;
        }
        if (item.getTags() != null) {
            for (String tag : item.getTags()) {
                if (tag.toLowerCase(Locale.US).contains(query)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /** Puts each ad at its slot of the full list. */
    public void addItems(List<AssetItem> ads, List<Integer> positions) {
        // Positions are applied in order, each against the list as it stands after the earlier
        // inserts, and a slot past the end appends. For example, with 5 items and slots 2 and 9,
        // the first ad goes to index 2 and the second to index 6, the end. positions needs at
        // least as many entries as ads.
        for (int i = 0; i < ads.size(); i++) {
            allItems.add(Math.min(positions.get(i), allItems.size()), ads.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Hides the loading bar and redraws the rows already shown.
     */
    public void notifyLoadFailed() {
        loadingBar.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        // True while rows of the selection lie beyond shownCount, for example 20 shown out of 35.
        return shownCount < filtered.size();
    }

    public void showLoadingMore() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the rows currently visible, not the whole selection.
     */
    public int getCurrentCount() {
        return getItemCount();
    }

    /** Shows the first count rows. */
    public void loadPage(int count) {
        // The count is not clamped here; getItemCount caps it at the selection size.
        shownCount = count;
        loadingBar.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    public int getPageSize() {
        return ConfigCallback.getPageSize();
    }

    public void setLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setAdBindListener(OnAdBindListener adBindListener) {
        this.adBindListener = adBindListener;
    }

    @Override
    public int getItemCount() {
        // With a page size of 20 and 7 selected rows, 7 rows show; with 35 selected rows, 20 show
        // until loadPage raises the count.
        return Math.min(shownCount, filtered.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own view type drives both the layout choice and the binding.
        return filtered.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 4 and 32 get the ad layout; every other type, including 1, gets the material
        // layout.
        int layout = viewType == 4 || viewType == 32 ? R.layout.lux_item_shop_ad : R.layout.lux_item_shop_material;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AssetItem item = filtered.get(position);
        // Non-pack rows get no data or click handling here. The ad-bind listener fills the view,
        // and without one the inflated layout stays as it is.
        if (item.getViewType() != 1) {
            if (adBindListener != null) {
                adBindListener.onBind(holder.itemView);
            }
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getTitle());
        // The lock shows on packs that are not downloadable.
        holder.itemView.findViewById(R.id.imvLock).setVisibility(item.isDownloadable() ? View.GONE : View.VISIBLE);
        // Picasso cancels any earlier request into a recycled ImageView before loading the new
        // URL.
        Picasso.get().load(item.getUrl()).into((ImageView) holder.itemView.findViewById(R.id.imvCover));
        holder.itemView.setOnClickListener(view -> {
            // The preview pages through the packs shown, without the ad rows.
            List<AssetItem> packs = new ArrayList<>();
            // The pack list is built at click time from the whole of filtered as it is then, not
            // just the shown page. The index is the item's place among those packs, found by
            // indexOf.
            for (AssetItem shown : filtered) {
                if (shown.getViewType() == 1) {
                    packs.add(shown);
                }
            }
            listener.onItemClick(item, packs, packs.indexOf(item));
        });
    }

    /**
     * Receives the tapped pack, the selection's packs in order, and the tapped pack's index among
     * them.
     */
    public interface OnItemClickListener {
        void onItemClick(AssetItem item, List<AssetItem> assetItems, int postition);
    }

    /**
     * Told after each selection change whether the selection came out empty.
     */
    public interface OnLoadingListener {
        void onLoadingShown();

        void onLoadingHidden();
    }

    /**
     * Fills an ad row's view each time one is bound.
     */
    public interface OnAdBindListener {
        void onBind(View view);
    }
}
