/*
 * Builds its whole layout in code. onCreateView reads every image's id and orientation from
 * MediaStore, newest first, into photos and shows them in a three-column grid. A tap toggles that
 * grid position in picked, and the adapter redraws every frame from that list. onDone maps the
 * picked positions back to entries in photos to build two index-aligned arrays for the listener.
 */
package app.inject.activity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The device's photos (MediaStore) in a grid: taps pick several, Done hands their ids and EXIF
 * orientations, in the order picked, to the listener; Cancel closes it.
 */
public class GalleryFragment extends Fragment {
    /**
     * Done does nothing while this is null; Cancel calls it directly.
     */
    public GalleryListener listener;
    /**
     * Each entry is {MediaStore id, orientation}; the orientation is kept in a long and cast back
     * to int in onDone.
     */
    public final List<long[]> photos = new ArrayList<>();
    /**
     * Positions in photos in the order they were tapped; a second tap removes a position, so none
     * appears twice.
     */
    public final List<Integer> picked = new ArrayList<>();
    public GridView grid;

    public interface GalleryListener {
        void onCancel();

        /**
         * Both arrays have one entry per picked photo at the same index; onDone always passes
         * false for the three flags.
         */
        void onPhotosSelected(long[] idList, int[] orientationList, boolean fromScrapbook, boolean fromShapePIP, boolean isScrapbookCollage);
    }

    public void setGalleryListener(GalleryListener listener) {
        this.listener = listener;
    }

    /** The photo with this MediaStore id, decoded at no more than about maxSize pixels a side. */
    public static Bitmap loadPhoto(Context context, long id, int maxSize) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions so the sample step can be chosen before any pixels
        // are decoded.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles only while the next step would still leave the larger side at least maxSize, so
        // the result is never smaller than the cell. Example: side 4000 and maxSize 400 give 2000,
        // 1000 and 500, all at least 400, so the step is 8; 250 would be too small.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        // The stream is reopened because the bounds pass consumed the first one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        // Sorting by DATE_ADDED descending puts the newest photos first in the grid.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The resolver may return null instead of a cursor; the loop then adds nothing.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new long[]{cursor.getLong(0), cursor.getInt(1)});
            }
        } catch (RuntimeException e) {
            // no gallery to read: the grid stays empty
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Making the root clickable keeps taps on its empty areas from reaching views beneath the
        // fragment.
        root.setClickable(true);
        grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new PhotoAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The cast calls List.remove(Object), which removes by value; remove(int) would remove
            // by index. If the position was absent, remove returns false and the position is
            // added.
            if (!picked.remove((Integer) position)) {
                picked.add(position);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        // Zero height with weight 1 gives the grid all the space left above the button row.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> listener.onCancel());
        buttons.addView(cancel);
        Button done = new Button(context);
        done.setText(R.string.gallery_done);
        done.setOnClickListener(v -> onDone());
        buttons.addView(done);
        root.addView(buttons);
        return root;
    }

    /** Nothing is handed on until a photo is picked. */
    public void onDone() {
        if (picked.isEmpty() || listener == null) {
            return;
        }
        long[] ids = new long[picked.size()];
        int[] orientations = new int[picked.size()];
        for (int i = 0; i < ids.length; i++) {
            // picked holds grid positions, not ids. Example: picked [5, 2] gives ids
            // {photos[5][0], photos[2][0]}, keeping the tap order.
            ids[i] = photos.get(picked.get(i))[0];
            orientations[i] = (int) photos.get(picked.get(i))[1];
        }
        listener.onPhotosSelected(ids, orientations, false, false, false);
    }

    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The MediaStore id serves as the grid's item id.
            return photos.get(position)[0];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
            // Before layout the grid's width is 0, so cells fall back to 240 pixels; after layout
            // each cell is a third of the width.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is decoded at the cell size each time the cell is bound; a null bitmap
            // leaves the cell blank.
            view.setImageBitmap(loadPhoto(parent.getContext(), photos.get(position)[0], size));
            // a picked photo shows a blue frame
            view.setPadding(8, 8, 8, 8);
            // The 8-pixel padding leaves this background visible around the image, so the colour
            // acts as the frame; unpicked cells blend into the white root.
            view.setBackgroundColor(picked.contains(position) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.WHITE);
            return view;
        }
    }
}
