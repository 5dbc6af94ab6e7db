package app.inject.activity;

import app.editor.ui.CallbackGroup;
import app.inject.ui.ImageUploader;
import app.media.ui.ItemSelector;
import app.sticker.StickerExporter;
import app.ui.FrameCapture;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExchangePresenterFactory implements a {
  private final a<ImageUploader> viewProvider;

  private final a<StickerExporter> mapperProvider;

  private final a<FrameCapture> routerProvider;

  private final a<ItemSelector> schedulerProvider;

  private final a<CallbackGroup> analyticsProvider;

  public ExchangePresenterFactory(a<ImageUploader> viewProvider,
      a<StickerExporter> mapperProvider, a<FrameCapture> routerProvider,
      a<ItemSelector> schedulerProvider, a<CallbackGroup> analyticsProvider) {
    this.viewProvider = viewProvider;
    this.mapperProvider = mapperProvider;
    this.routerProvider = routerProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExchangePresenter get() {
    return new ExchangePresenter(viewProvider.get(), mapperProvider.get(), routerProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static ExchangePresenterFactory create(a<ImageUploader> viewProvider,
      a<StickerExporter> mapperProvider, a<FrameCapture> routerProvider,
      a<ItemSelector> schedulerProvider, a<CallbackGroup> analyticsProvider) {
    return new ExchangePresenterFactory(viewProvider, mapperProvider, routerProvider, schedulerProvider, analyticsProvider);
  }
}
