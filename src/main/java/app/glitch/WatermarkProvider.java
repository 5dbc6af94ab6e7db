/*
 * Returns a new list holding one watermark asset built from a drawable resource, so each call gets
 * its own mutable list.
 */
package app.glitch;

import android.content.Context;

import app.glitch.AssetItem;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class WatermarkProvider {

    public static List<AssetItem> getWatermarks(Context context) {
        List<AssetItem> list = new ArrayList<>();
        list.add(new AssetItem(R.drawable.lux_watermark_app));
        return list;
    }
}
