/*
 * Builds a StickerExporter each time get is called, taking a Gson serializer and a FileStorage
 * from two injected providers. Each call asks both providers again, so whether exporters share
 * these objects depends on how those providers are scoped.
 */
package app.sticker;

import app.media.ui.FileStorage;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class StickerExporterProvider implements Provider<StickerExporter> {
  public final Provider<Gson> serializerProvider;
  public final Provider<FileStorage> storageProvider;

  public StickerExporterProvider(Provider<Gson> serializerProvider,
      Provider<FileStorage> storageProvider) {
    this.serializerProvider = serializerProvider;
    this.storageProvider = storageProvider;
  }

  public static StickerExporterProvider create(Provider<Gson> serializerProvider,
      Provider<FileStorage> storageProvider) {
    return new StickerExporterProvider(serializerProvider, storageProvider);
  }

  @Override
  public StickerExporter get() {
    return new StickerExporter(serializerProvider.get(), storageProvider.get());
  }
}
