/*
 * Thin wrapper that passes the call straight to findNonUserStickers, with no filtering or sorting
 * of its own.
 */
package app.screen;

import app.eraser.ui.data.CardItem;
import app.sticker.StickerRepository;

import java.util.List;

/**
 * The other people's cards, newest first.
 */
public class ApiService {
    public final StickerRepository repository;

    public ApiService(StickerRepository repository) {
        this.repository = repository;
    }

    public List<CardItem> getCards() {
        return repository.findNonUserStickers();
    }
}
