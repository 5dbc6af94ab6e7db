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
  private final Provider<ImageUploader> uploaderProvider;

  private final Provider<StickerExporter> mapperProvider;

  private final Provider<FrameCapture> routerProvider;

  private final Provider<ItemSelector> schedulerProvider;

  private final Provider<CallbackGroup> analyticsProvider;

  public ExchangePresenterFactory(Provider<ImageUploader> uploaderProvider,
      Provider<StickerExporter> mapperProvider, Provider<FrameCapture> routerProvider,
      Provider<ItemSelector> schedulerProvider, Provider<CallbackGroup> analyticsProvider) {
    this.uploaderProvider = uploaderProvider;
    this.mapperProvider = mapperProvider;
    this.routerProvider = routerProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExchangePresenter get() {
    return new ExchangePresenter(uploaderProvider.get(), mapperProvider.get(), routerProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static ExchangePresenterFactory create(Provider<ImageUploader> uploaderProvider,
      Provider<StickerExporter> mapperProvider, Provider<FrameCapture> routerProvider,
      Provider<ItemSelector> schedulerProvider, Provider<CallbackGroup> analyticsProvider) {
    return new ExchangePresenterFactory(uploaderProvider, mapperProvider, routerProvider, schedulerProvider, analyticsProvider);
  }
}
