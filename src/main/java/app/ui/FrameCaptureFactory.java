package app.ui;

import app.sticker.StickerRepository;

import javax.inject.Provider;

/**
 * Provider that makes a fresh FrameCapture on every get, pulling a StickerRepository from the
 * wrapped provider at that moment; create only wraps the constructor.
 */
public final class FrameCaptureFactory implements Provider {

    public final Provider<StickerRepository> provider;

    public FrameCaptureFactory(Provider<StickerRepository> provider) {
        this.provider = provider;
    }

    @Override
    public FrameCapture get() {
        return new FrameCapture(provider.get());
    }

    public static FrameCaptureFactory create(Provider<StickerRepository> provider) {
        return new FrameCaptureFactory(provider);
    }
}
