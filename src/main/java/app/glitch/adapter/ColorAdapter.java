/*
 * Supplies colour swatches to an AdapterView, one plain View per colour. The constructor builds
 * the colour array once: the caller's colour at index 0, then every list_colors entry parsed in
 * order.
 */
package app.glitch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/** Colour swatches for a grid: the given colour first, then the list_colors palette. */
public class ColorAdapter extends BaseAdapter {
    public Context context;
    public int[] colors;

    public ColorAdapter(Context context, int firstColor) {
        this.context = context;
        String[] palette = context.getResources().getStringArray(R.array.list_colors);
        colors = new int[palette.length + 1];
        colors[0] = firstColor;
        for (int i = 0; i < palette.length; i++) {
            // Each entry must be a colour string that Color.parseColor accepts, such as "#RRGGBB".
            // Any other string throws IllegalArgumentException, and the adapter is not built.
            colors[i + 1] = Color.parseColor(palette[i]);
        }
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the colour int boxed as an Integer.
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        view.setBackgroundColor(colors[position]);
        return view;
    }
}
