/*
 * Shows filter thumbnails with their names and highlights one row as checked. A click on a row
 * other than the current selection marks it checked, reports it to the BeautyItemListener and
 * rebinds the old and new rows so their backgrounds swap.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.core.listener.BeautyItemListener;
import app.photo.editor.core.model.FilterItem;

import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * <p>
 * 썸네일을 본는 어댑터이다.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FilterItem> items;
    public BeautyItemListener itemClickListener;

    /**
     * Static, so every instance shares it. A new adapter ignores clicks on the row at this index
     * until another row has been picked.
     */
    public static int selectedPosition = -1;
    /**
     * -1 means no row is highlighted. setCheckedPosition does not notify, so the caller must
     * refresh the list.
     */
    public int checkedPosition = -1;
    /**
     * These are color resource ids passed to setBackgroundResource, not color ints.
     */
    public int selectedColor = R.color.red_main;
    public int normalColor = R.color.main_bottom_menu_background;

    public ThumbnailAdapter(List<FilterItem> items, Context context, BeautyItemListener clickCallback) {
        super();

        this.items = items;
        this.itemClickListener = clickCallback;
    }

    public int getSharedSelectedPosition() {
        return selectedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View gridView = layoutInflater.inflate(R.layout.lux_list_thumbnail_item, parent, false);
        return new ThumbnailViewHolder(gridView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterItem item = items.get(position);
        final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;

        // Each bind makes a new mutable ARGB_8888 copy, so the view never holds the item's own
        // bitmap.
        Bitmap bitmap = item.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        thumbnailHolder.thumbnailView.setImageBitmap(bitmap);
        thumbnailHolder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        thumbnailHolder.nameView.setText(item.effect.getName());

        // ImageView 클릭이벤트 처리.
        thumbnailHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedPosition != position) {
                    // The clicked row is reset first and turns selected when the rebind below runs
                    // with the new checkedPosition.
                    holder.itemView.setBackgroundResource(normalColor);
                    if (checkedPosition != -1) {
                        notifyItemChanged(checkedPosition);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Moving from row 2 to row 5 notifies row 2 while checkedPosition is still 2,
                    // then sets it to 5 and notifies row 5. Both rebinds run later, so row 2 shows
                    // normal and row 5 shows selected.
                    checkedPosition = position;
                    itemClickListener.onItemClick(item, item.effect, position);
                    selectedPosition = position;
                    notifyItemChanged(checkedPosition);
                }
            }
        });

        // Recycled views carry the old background, so it is set on every bind.
        if (checkedPosition == position) {
            holder.itemView.setBackgroundResource(selectedColor);
        } else {
            holder.itemView.setBackgroundResource(normalColor);
        }
    }

    /**
     * <p>
     * CustomViewHolder 정의
     **/
    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.thumbnaill);
            nameView = view.findViewById(R.id.filter_name);
        }
    }
}
