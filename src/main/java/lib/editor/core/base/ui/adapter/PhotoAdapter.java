/*
 * Builds each cell in code as a square ImageView a third of the screen wide, and loads the photo
 * file into it through ImageLoader at that same size. Taps reach ColorPickListener.onColorPicked
 * with the adapter position. The caller's list is kept by reference, so the caller must call the
 * notify methods after changing it.
 */
package lib.editor.core.base.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.inject.core.ColorPickListener;
import lib.editor.core.base.model.GalleryImage;
import lib.image.loader.ImageLoader;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** Square thumbnails of photos for a 3-column grid; a tap hands the position to the listener. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private final List<GalleryImage> photos;
    private final Context context;
    private final ColorPickListener listener;

    /** maxCount is the most photos a pick may take; each tap here picks one. */
    public PhotoAdapter(List<GalleryImage> photos, Context context, int maxCount, ColorPickListener listener) {
        this.photos = photos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A 1080-pixel-wide screen gives 360-pixel cells; the 1-pixel padding draws the gaps
        // between them.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(1, 1, 1, 1);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Reads the size back from the layout params set in onCreateViewHolder, so the decode
        // matches the cell.
        int size = holder.itemView.getLayoutParams().width;
        ImageLoader.getInstance().load(new File(photos.get(position).getPath()))
                .placeholder(R.color.place_holder_even).resize(size, size).into((ImageView) holder.itemView);
        // getAdapterPosition is read at tap time, so it stays right after items move, where the
        // bound position would not.
        holder.itemView.setOnClickListener(v -> listener.onColorPicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(ImageView view) {
            super(view);
        }
    }
}
