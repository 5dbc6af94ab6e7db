/*
 * Backs a list of font names loaded from assets font_text/. Every typeface is loaded up front in
 * the constructor, in the same order as the names, with null where loading fails. getView reuses
 * rows, shows each name without its extension, and applies the matching typeface when one was
 * loaded.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.common.font.FontUtils;

/** The fonts of assets font_text/, each named in its own face. */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public int layout;
    public String[] fontNames;
    public ArrayList<Typeface> typefaces = new ArrayList<>();

    public FontAdapter(Context context, int layout, String[] fontNames) {
        this.context = context;
        this.layout = layout;
        // A null array becomes an empty list rather than failing later in getCount or the loop
        // below.
        this.fontNames = fontNames == null ? new String[0] : fontNames;
        for (String name : this.fontNames) typefaces.add(FontUtils.loadTypeface(context, "font_text/" + name));
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, since it is cast directly.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        String name = fontNames[position];
        // Cuts at the last dot, so "Sans.Bold.ttf" shows as "Sans.Bold". getItem still returns the
        // full file name.
        view.setText(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        if (typefaces != null && typefaces.get(position) != null) view.setTypeface(typefaces.get(position));
        return view;
    }
}
