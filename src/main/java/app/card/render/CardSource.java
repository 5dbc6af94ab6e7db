package app.card.render;

import app.glitch.AssetItem;

import java.util.LinkedHashSet;
import java.util.List;

public class CardSource {
    /**
     * A LinkedHashSet keeps tag names unique and in insertion order.
     */
    public LinkedHashSet<String> getTagNames() {
        throw null;
    }
    public List<AssetItem> getCardItems () {
        throw null;
    }
}
