package app.ui;

import app.sticker.StickerRepository;

import k.a.a;

public final class FrameCaptureFactory implements a {

    public final a<StickerRepository> provider;

    public FrameCaptureFactory(a<StickerRepository> provider) {
        this.provider = provider;
    }

    /**
     * Each call builds a new FrameCapture and asks the provider for the repository now, not at
     * construction.
     */
    @Override
    public FrameCapture get() {
        return new FrameCapture(provider.get());
    }

    public static FrameCaptureFactory create(a<StickerRepository> provider) {
        return new FrameCaptureFactory(provider);
    }
}
