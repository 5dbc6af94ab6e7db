/*
 * Dependency-injection provider that builds a new ApiService on every get call, each one wrapping
 * the StickerRepository that the injected provider returns at that moment.
 */
package app.screen;

import app.sticker.StickerRepository;

import javax.inject.Provider;

public final class AdPolicyProvider implements Provider<ApiService> {
    public final Provider<StickerRepository> repositoryProvider;

    public AdPolicyProvider(Provider<StickerRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AdPolicyProvider create(Provider<StickerRepository> repositoryProvider) {
        return new AdPolicyProvider(repositoryProvider);
    }

    @Override
    public ApiService get() {
        return new ApiService(repositoryProvider.get());
    }
}
