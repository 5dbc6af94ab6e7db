package app.sticker;

import app.eraser.ui.data.CardItem;
import app.media.ui.FileStorage;
import g.d.c.e_2;

public class StickerExporter {
  public final e_2 serializer;
  public final FileStorage storage;

  public StickerExporter(e_2 serializer, FileStorage storage) {
    this.serializer = serializer;
    this.storage = storage;
  }

  /**
   * Returns a new, empty payload. The item's file name goes to storage only when the item has a
   * file; nothing from the item is copied into the payload.
   */
  public final ExportPayload preparePayload(CardItem item) {
    ExportPayload payload = new ExportPayload();
    if (item.getFile() != null) {
      storage.saveFile(item.getFileName());
    }
    return payload;
  }

  public byte[] exportBytes(CardItem item) {
    ExportPayload payload = preparePayload(item);
    return serializer.r(payload).getBytes();
  }
}
