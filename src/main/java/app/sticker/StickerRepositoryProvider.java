/*
 * Supplies StickerRepository instances by wrapping the ORMLite Dao that the injected provider
 * returns. A new repository is built on every get call, and the Dao provider is asked each time.
 */
package app.sticker;

import com.j256.ormlite.dao.Dao;
import app.eraser.ui.data.CardItem;

import javax.inject.Provider;

public final class StickerRepositoryProvider implements Provider<StickerRepository> {
  public final Provider<Dao<CardItem, String>> daoProvider;

  public StickerRepositoryProvider(Provider<Dao<CardItem, String>> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static StickerRepositoryProvider create(
      Provider<Dao<CardItem, String>> daoProvider) {
    return new StickerRepositoryProvider(daoProvider);
  }

  @Override
  public StickerRepository get() {
    return new StickerRepository(daoProvider.get());
  }
}
