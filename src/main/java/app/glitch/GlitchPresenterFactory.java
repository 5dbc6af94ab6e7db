package app.glitch;

import app.editor.ui.CallbackGroup;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;

import k.a.a;

/**
 * Each call to get() builds a new GlitchPresenter and asks all three fields for a fresh value.
 * Nothing is cached.
 */
public final class GlitchPresenterFactory implements a {
    public final a<FrameCapture> primaryProvider;
    public final a<StickerRemover> secondaryProvider;
    public final a<CallbackGroup> tertiaryProvider;

    public GlitchPresenterFactory(a<FrameCapture> primaryProvider,
                                  a<StickerRemover> secondaryProvider,
                                  a<CallbackGroup> tertiaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    /**
     * Static shortcut with the same arguments and order as the constructor.
     */
    public static GlitchPresenterFactory create(a<FrameCapture> primaryProvider,
                                                a<StickerRemover> secondaryProvider,
                                                a<CallbackGroup> tertiaryProvider
    ) {
        return new GlitchPresenterFactory(primaryProvider, secondaryProvider,
                tertiaryProvider);
    }

    @Override
    public GlitchPresenter get() {
        return new GlitchPresenter(primaryProvider.get(), secondaryProvider.get(),
                tertiaryProvider.get());
    }


}
