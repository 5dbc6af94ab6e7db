/*
 * Saves a list of cards to the StickerRepository, then passes the same list to the listener,
 * synchronously and in that order.
 */
package app.media.ui;

import app.eraser.ui.data.CardItem;
import app.sticker.StickerRepository;

import java.util.List;

/**
 * Keeps the cards an exchange brought in, then hands them on.
 */
public class ItemSelector {
    public final StickerRepository repository;

    public interface Listener {
        void onProcessed(List<CardItem> items);
    }

    public ItemSelector(StickerRepository repository) {
        this.repository = repository;
    }

    public void processItems(List<CardItem> items, Listener listener) {
        repository.saveAll(items);
        listener.onProcessed(items);
    }
}
