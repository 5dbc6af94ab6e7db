/*
 * Reads the user sticker from the repository given at construction and hands it straight to the
 * consumer passed to each captureTo call.
 */
package app.ui;

import app.eraser.ui.data.CardItem;
import app.sticker.StickerRepository;

public class FrameCapture {

    public final StickerRepository source;

    public FrameCapture(StickerRepository source) {
        this.source = source;
    }

    public interface FrameConsumer {
        void accept(CardItem item);
    }

    public void captureTo(FrameConsumer consumer) {
        consumer.accept(source.findUserSticker());
    }
}
