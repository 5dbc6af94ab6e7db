/*
 * Marks a sticker card as removed, saves it through the repository, then notifies the caller's
 * listener with that same item, in that order.
 */
package app.sticker.overlay;

import app.eraser.ui.data.CardItem;
import app.sticker.StickerRepository;

public class StickerRemover {
    public final StickerRepository repository;

    public interface RemovalListener {
        void onRemoved(CardItem item);
    }

    public StickerRemover(StickerRepository repository) {
        this.repository = repository;
    }

    public void removeAndNotify(final CardItem item, final RemovalListener listener) {
        item.setRemoved(true);
        repository.saveSticker(item);
        listener.onRemoved(item);
    }
}
