/*
 * Builds the beauty filter list from colour matrices and optional colour blends. Each entry is an
 * EffectItem carrying a display name and one SubEffect. That SubEffect later redraws a bitmap
 * through its matrix and, when a blend mode is given, lays a colour over the result.
 */
package app.filters.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.PorterDuff;

import app.filters.core.processing.EffectItem;
import app.filters.core.processing.sub.SubEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty filters, in list order. Each call builds a new list, so a caller may insert into it.
 */
public class FilterCatalog {

    public static List<EffectItem> getFilters(Context context) {
        List<EffectItem> filters = new ArrayList<>();
        ColorMatrix mono = new ColorMatrix();
        // Saturation 0 turns each pixel into its grey, while 1.6 for vivid pushes colours 60% past
        // the original.
        mono.setSaturation(0.0f);
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.6f);
        // Row-major 4x5 matrix: each row computes one output channel from R, G, B, A and an
        // offset. The last row keeps alpha as it is.
        ColorMatrix sepia = new ColorMatrix(new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
        ColorMatrix warm = new ColorMatrix();
        // Warm raises red by 10% and lowers blue by 15%, cool the reverse; alpha is scaled by 1.
        warm.setScale(1.1f, 1.0f, 0.85f, 1.0f);
        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.85f, 1.0f, 1.1f, 1.0f);
        filters.add(create("Mono", new SubEffect(mono, 0, null)));
        filters.add(create("Sepia", new SubEffect(sepia, 0, null)));
        filters.add(create("Vivid", new SubEffect(vivid, 0, null)));
        // A translucent orange, alpha 40 of 255, is screened over the result and lightens it
        // toward warm tones.
        filters.add(create("Warm", new SubEffect(warm, Color.argb(40, 255, 160, 60), PorterDuff.Mode.SCREEN)));
        filters.add(create("Cool", new SubEffect(cool, Color.argb(40, 60, 120, 255), PorterDuff.Mode.SCREEN)));
        // The identity matrix leaves the colours alone, so only the pink multiply tints: white
        // takes the pink and black stays black.
        filters.add(create("Rose", new SubEffect(new ColorMatrix(), Color.rgb(255, 215, 225), PorterDuff.Mode.MULTIPLY)));
        // Adds 40 to each channel, so 100 becomes 140; values past 255 are clipped.
        filters.add(create("Bright", new SubEffect(40)));
        return filters;
    }

    private static EffectItem create(String name, SubEffect effect) {
        EffectItem item = new EffectItem();
        item.setName(name);
        item.setEffect(effect);
        return item;
    }
}
