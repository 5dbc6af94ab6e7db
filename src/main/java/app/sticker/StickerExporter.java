package app.sticker;

import app.eraser.ui.data.CardItem;
import app.media.ui.FileStorage;
import com.google.gson.Gson;

public class StickerExporter {
  public final Gson serializer;
  public final FileStorage storage;

  public StickerExporter(Gson serializer, FileStorage storage) {
    this.serializer = serializer;
    this.storage = storage;
  }

  /**
   * Returns a payload with the item's name. The item's file name goes to storage and to the
   * payload only when the item has a file.
   */
  public final ExportPayload preparePayload(CardItem item) {
    ExportPayload payload = new ExportPayload();
    payload.name = item.getName();
    if (item.getFile() != null) {
      storage.getFile(item.getFileName());
      payload.file = item.getFileName();
    }
    return payload;
  }

  public byte[] exportBytes(CardItem item) {
    ExportPayload payload = preparePayload(item);
    return serializer.toJson(payload).getBytes();
  }
}
