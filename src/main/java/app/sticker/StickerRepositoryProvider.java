package app.sticker;

import g.f.a.b.k_2;
import app.eraser.ui.data.CardItem;

import javax.inject.Provider;

public final class StickerRepositoryProvider implements Provider<StickerRepository> {
  public final Provider<k_2<CardItem, String>> daoProvider;

  public StickerRepositoryProvider(Provider<k_2<CardItem, String>> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static StickerRepositoryProvider create(
      Provider<k_2<CardItem, String>> daoProvider) {
    return new StickerRepositoryProvider(daoProvider);
  }

  /**
   * Returns a new repository on every call, wrapping the DAO the provider gives at that time.
   */
  @Override
  public StickerRepository get() {
    return new StickerRepository(daoProvider.get());
  }
}
