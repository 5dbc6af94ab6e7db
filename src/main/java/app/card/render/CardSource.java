/*
 * Exposes the distinct tags of an AssetItem list, and copies of that list.
 */
package app.card.render;

import app.glitch.AssetItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CardSource {
    public final List<AssetItem> items;

    public CardSource(List<AssetItem> items) {
        this.items = items;
    }

    /**
     * Duplicate tags collapse and first-seen order is kept, and items with null tags are skipped.
     * For example, tags [a, b] then [b, c] give a, b, c.
     */
    public LinkedHashSet<String> getTagNames() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (AssetItem item : items) {
            if (item.getTags() != null) {
                names.addAll(item.getTags());
            }
        }
        return names;
    }
    public List<AssetItem> getCardItems () {
        return new ArrayList<>(items);
    }
}
