package app.media.ui;

import app.sticker.StickerRepository;

import k.a.a;

public final class ShopFragmentProvider implements a {
    public final a<StickerRepository> repositoryProvider;

    public ShopFragmentProvider(a<StickerRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ShopFragmentProvider create(a<StickerRepository> repositoryProvider) {
        return new ShopFragmentProvider(repositoryProvider);
    }

    @Override
    public ItemSelector get() {
        // Builds a new ItemSelector on every call, reading the repository from the provider at
        // that moment.
        return new ItemSelector(repositoryProvider.get());
    }
}
