/*
 * Holds three providers and builds a new GlitchPresenter on each get call. It resolves each
 * provider at that moment and passes the results in constructor order: FrameCapture,
 * StickerRemover, CallbackGroup.
 */
package app.glitch;

import app.editor.ui.CallbackGroup;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;

import javax.inject.Provider;

public final class GlitchPresenterFactory implements Provider {
    public final Provider<FrameCapture> userRepositoryProvider;
    public final Provider<StickerRemover> removerProvider;
    public final Provider<CallbackGroup> analyticsProvider;

    public GlitchPresenterFactory(Provider<FrameCapture> userRepositoryProvider,
                                  Provider<StickerRemover> removerProvider,
                                  Provider<CallbackGroup> analyticsProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.removerProvider = removerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static equivalent of the constructor; it stores the providers without resolving them.
     */
    public static GlitchPresenterFactory create(Provider<FrameCapture> userRepositoryProvider,
                                                Provider<StickerRemover> removerProvider,
                                                Provider<CallbackGroup> analyticsProvider
    ) {
        return new GlitchPresenterFactory(userRepositoryProvider, removerProvider,
                analyticsProvider);
    }

    @Override
    public GlitchPresenter get() {
        // Dependencies are fetched on every call, so whatever scoping the providers apply decides
        // whether presenters share instances.
        return new GlitchPresenter(userRepositoryProvider.get(), removerProvider.get(),
                analyticsProvider.get());
    }


}
