/*
 * Supplies a new ItemSelector on each get() call, built from a StickerRepository taken from the
 * injected provider at that moment; create is a static shortcut for the constructor.
 */
package app.media.ui;

import app.sticker.StickerRepository;

import javax.inject.Provider;

public final class ShopFragmentProvider implements Provider {
    public final Provider<StickerRepository> repositoryProvider;

    public ShopFragmentProvider(Provider<StickerRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ShopFragmentProvider create(Provider<StickerRepository> repositoryProvider) {
        return new ShopFragmentProvider(repositoryProvider);
    }

    @Override
    public ItemSelector get() {
        return new ItemSelector(repositoryProvider.get());
    }
}
