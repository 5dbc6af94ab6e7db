/*
 * Supplies Navigator instances in the shape that dependency-injection factories take. It holds one
 * provider per constructor argument, and create() is a static way to build the factory.
 */
package app.blur.editor;

import app.editor.ui.CallbackGroup;
import app.screen.ApiService;
import app.ui.FrameCapture;

import javax.inject.Provider;

public final class NavigatorFactory implements Provider<Navigator> {
    public final Provider<FrameCapture> userRepositoryProvider;
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<CallbackGroup> analyticsProvider;

    public NavigatorFactory(Provider<FrameCapture> userRepositoryProvider, Provider<ApiService> apiServiceProvider,
                            Provider<CallbackGroup> analyticsProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static NavigatorFactory create(Provider<FrameCapture> userRepositoryProvider, Provider<ApiService> apiServiceProvider,
                                          Provider<CallbackGroup> analyticsProvider) {
        return new NavigatorFactory(userRepositoryProvider, apiServiceProvider, analyticsProvider);
    }

    @Override
    public Navigator get() {
        // Each get() builds a new Navigator and asks every provider again, so any scoping is left
        // to the providers passed in.
        return new Navigator(userRepositoryProvider.get(), apiServiceProvider.get(), analyticsProvider.get());
    }
}
