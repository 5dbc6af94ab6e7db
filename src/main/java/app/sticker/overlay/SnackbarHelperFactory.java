package app.sticker.overlay;

import android.content.Context;
import android.content.res.Resources;

import k.a.a;

public final class SnackbarHelperFactory implements a {
    public final a<Context> contextProvider;

    public final a<Resources> resourcesProvider;

    public SnackbarHelperFactory(a<Context> contextProvider, a<Resources> resourcesProvider) {  
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Returns a new SnackbarHelper on each call. Both providers are read at that time, not at
     * construction.
     */
    @Override public SnackbarHelper get() {  
        return new SnackbarHelper(contextProvider.get(), resourcesProvider.get());
    }

    public static SnackbarHelperFactory create(a<Context> contextProvider, a<Resources> resourcesProvider) {  
        return new SnackbarHelperFactory(contextProvider, resourcesProvider);
    }
}
