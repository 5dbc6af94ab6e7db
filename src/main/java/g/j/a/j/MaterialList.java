/*
 * Converts the parsed feed array into AssetItem shop entries and publishes them through
 * GlobalConfig's static fields, where the shop reads the list and its paging. clear nulls those
 * same fields after a failed load. Whether a pack's download folder, from getFolder, already
 * exists decides its unlock type, so getFolder must keep matching where packs get saved.
 */
package g.j.a.j;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.card.render.CardSource;
import app.glitch.AssetItem;
import app.media.file.ConfigCallback;
import app.sticker.shop.GlobalConfig;

/**
 * Turns the card feed into the shop's material list.
 */
public class MaterialList {
    /**
     * Each pack of the feed becomes a shop item (view type 1): a pack already in its download
     * folder has unlock type 0 ("use"), others 1 ("download"); a premium pack is not downloadable.
     * The shop then pages the list pageSize packs at a time.
     */
    public static void setFromFeed(Context context, JSONArray packs, String packageName, int pageSize) {
        List<AssetItem> items = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.optJSONObject(i);
            String prefix = pack.optString("prefix");
            String extension = pack.optString("extension", "png");
            // The thumbnail name is the prefix, then 1, then the extension: prefix "heart_" with
            // no extension gives "heart_1.png".
            AssetItem item = new AssetItem(prefix + "1." + extension, "", pack.optString("title"),
                    pack.optString("background"), 0);
            // With no kind in the feed it is 1, which getFolder maps to /s/.
            item.setKind(pack.optInt("kind", 1));
            item.setViewType(1);
            item.count = pack.optInt("count");
            item.prefix = prefix;
            item.extension = extension;
            item.downloadable = !pack.optBoolean("premium");
            List<String> tags = new ArrayList<>();
            JSONArray tagArray = pack.optJSONArray("tags");
            for (int t = 0; tagArray != null && t < tagArray.length(); t++) {
                tags.add(tagArray.optString(t));
            }
            item.setTags(tags);
            // Must come after setKind, since getFolder picks the subfolder from the kind: a kind-3
            // pack is looked for under files/bg/.
            item.unlockType = new File(getFolder(context, item)).isDirectory() ? 0 : 1;
            items.add(item);
        }
        // An empty packs array still publishes an empty list and a page size, unlike clear, which
        // leaves both null.
        GlobalConfig.cardSource = new CardSource(items);
        GlobalConfig.configCallback = new ConfigCallback(pageSize);
    }

    /** A failed load leaves the shop without a list: it shows its no-connection view. */
    public static void clear(Context context) {
        GlobalConfig.cardSource = null;
        GlobalConfig.configCallback = null;
    }

    /** A pack's download folder: /bg/ for backgrounds (kind 3), /f/ for frames (2), else /s/. */
    public static String getFolder(Context context, AssetItem item) {
        String sub = item.getKind() == 3 ? "/bg/" : item.getKind() == 2 ? "/f/" : "/s/";
        return context.getFilesDir() + sub + item.getTitle();
    }
}
