/*
 * Dependency-injection provider that builds a fresh SnackbarHelper on each get(), taking the
 * context and resources from their own providers at that moment.
 */
package app.sticker.overlay;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Provider;

public final class SnackbarHelperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public final Provider<Resources> resourcesProvider;

    public SnackbarHelperFactory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider) {  
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override public SnackbarHelper get() {  
        return new SnackbarHelper(contextProvider.get(), resourcesProvider.get());
    }

    /**
     * Static factory with the same effect as the constructor; it stores the two providers and
     * resolves neither yet.
     */
    public static SnackbarHelperFactory create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider) {  
        return new SnackbarHelperFactory(contextProvider, resourcesProvider);
    }
}
