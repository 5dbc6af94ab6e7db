package app.glitch;

import app.editor.ui.CallbackGroup;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;

import javax.inject.Provider;

/**
 * Each call to get() builds a new GlitchPresenter and asks all three fields for a fresh value.
 * Nothing is cached.
 */
public final class GlitchPresenterFactory implements Provider {
    public final Provider<FrameCapture> primaryProvider;
    public final Provider<StickerRemover> secondaryProvider;
    public final Provider<CallbackGroup> tertiaryProvider;

    public GlitchPresenterFactory(Provider<FrameCapture> primaryProvider,
                                  Provider<StickerRemover> secondaryProvider,
                                  Provider<CallbackGroup> tertiaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    /**
     * Static shortcut with the same arguments and order as the constructor.
     */
    public static GlitchPresenterFactory create(Provider<FrameCapture> primaryProvider,
                                                Provider<StickerRemover> secondaryProvider,
                                                Provider<CallbackGroup> tertiaryProvider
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
