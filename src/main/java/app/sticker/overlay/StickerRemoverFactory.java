/*
 * Provider that builds a new StickerRemover on every get() call, taking a StickerRepository from
 * the wrapped provider each time. create is a static shorthand for the constructor.
 */
package app.sticker.overlay;

import app.sticker.StickerRepository;

import javax.inject.Provider;

public final class StickerRemoverFactory implements Provider<StickerRemover> {
    public final Provider<StickerRepository> provider;

    public StickerRemoverFactory(Provider<StickerRepository> provider) {
        this.provider = provider;
    }

    public static StickerRemoverFactory create(Provider<StickerRepository> provider) {
        return new StickerRemoverFactory(provider);
    }

    @Override
    public StickerRemover get() {
        return new StickerRemover(this.provider.get());
    }
}
