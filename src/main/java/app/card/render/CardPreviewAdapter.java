/*
 * BaseCardAdapter that, right after the base constructor runs, calls GlobalConfig.callback.apply()
 * once for each new adapter whenever a callback is set.
 */
package app.card.render;

import android.content.Context;

import app.screen.BaseCardAdapter;
import app.glitch.AssetItem;
import app.sticker.shop.GlobalConfig;

import java.util.List;

public class CardPreviewAdapter extends BaseCardAdapter {
    public CardPreviewAdapter(List<AssetItem> items, Context context, int type) {
        super(items, context, type);
        if(GlobalConfig.callback != null) {
            GlobalConfig.callback.apply();
        }
    }
}
