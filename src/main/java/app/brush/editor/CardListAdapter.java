/*
 * Adapter that shows CardItem rows and, once showLoader is called, one loading row after them.
 * Item count, view type and holder creation all derive from items.size() and the loading flag.
 * Each card row gets a CardViewHolder that shares the injected CardDetailDialog.
 */
package app.brush.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.domain.fragment.CardDetailDialog;
import com.drarerix.face.app.ui.widgets.CardViewHolder;

import app.eraser.ui.data.CardItem;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public List<CardItem> items = new ArrayList<>();
    public final CardDetailDialog dialog;
    public boolean loading;

    public CardListAdapter(CardDetailDialog dialog) {
        this.dialog = dialog;
        this.loading = false;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with loading set give 6 rows, and the last one, at position 5, is
        // the loader.
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loader holder skips this branch, so the extra position past the end of items never
        // reaches items.get.
        if (holder instanceof CardViewHolder) {
            CardItem item = items.get(position);
            ((CardViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lux_item_card, parent, false);
            return new CardViewHolder(view, dialog);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lux_card_list_loader, parent, false);
            return new LoaderViewHolder(view);
        }
    }

    /**
     * This only swaps the list reference and makes no notify call, so the caller has to notify the
     * RecyclerView itself.
     */
    public void setItems(List<CardItem> items) {
        this.items = items;
    }

    /**
     * Nothing in this class sets loading back to false once it is set here.
     */
    public void showLoader() {
        this.loading = true;
    }

    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        public LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
