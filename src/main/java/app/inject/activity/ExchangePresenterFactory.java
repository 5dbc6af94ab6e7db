/*
 * Unscoped provider for ExchangePresenter. Every get() builds a new presenter, pulling one
 * instance from each of the five dependency providers at that moment. create is a static shortcut
 * for the constructor.
 */
package app.inject.activity;

import app.editor.ui.CallbackGroup;
import app.inject.ui.ImageUploader;
import app.media.ui.ItemSelector;
import app.sticker.StickerExporter;
import app.ui.FrameCapture;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExchangePresenterFactory implements Provider {
  // Each field is a Provider rather than a value, so dependencies are resolved on each get() call,
  // not when the factory is created.
  private final Provider<ImageUploader> uploaderProvider;

  private final Provider<StickerExporter> exporterProvider;

  private final Provider<FrameCapture> frameCaptureProvider;

  private final Provider<ItemSelector> itemSelectorProvider;

  private final Provider<CallbackGroup> analyticsProvider;

  public ExchangePresenterFactory(Provider<ImageUploader> uploaderProvider,
      Provider<StickerExporter> exporterProvider, Provider<FrameCapture> frameCaptureProvider,
      Provider<ItemSelector> itemSelectorProvider, Provider<CallbackGroup> analyticsProvider) {
    this.uploaderProvider = uploaderProvider;
    this.exporterProvider = exporterProvider;
    this.frameCaptureProvider = frameCaptureProvider;
    this.itemSelectorProvider = itemSelectorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExchangePresenter get() {
    // Arguments follow the ExchangePresenter constructor order: uploader, exporter, frame capture,
    // item selector, analytics. That constructor is package-private, so this factory has to stay
    // in app.inject.activity.
    return new ExchangePresenter(uploaderProvider.get(), exporterProvider.get(), frameCaptureProvider.get(), itemSelectorProvider.get(), analyticsProvider.get());
  }

  public static ExchangePresenterFactory create(Provider<ImageUploader> uploaderProvider,
      Provider<StickerExporter> exporterProvider, Provider<FrameCapture> frameCaptureProvider,
      Provider<ItemSelector> itemSelectorProvider, Provider<CallbackGroup> analyticsProvider) {
    return new ExchangePresenterFactory(uploaderProvider, exporterProvider, frameCaptureProvider, itemSelectorProvider, analyticsProvider);
  }
}
