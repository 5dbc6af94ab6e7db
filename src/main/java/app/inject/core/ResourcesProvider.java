/*
 * Fetches a context from the given provider on every get and hands it to
 * AppModule.provideResources, which returns that context's Resources. The module's own stored
 * context is not read here, only the one the provider returns.
 */
package app.inject.core;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Provider;

public final class ResourcesProvider implements Provider<Resources> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public ResourcesProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ResourcesProvider create(AppModule module, Provider<Context> contextProvider) {
        return new ResourcesProvider(module, contextProvider);
    }

    @Override
    public Resources get() {
        return module.provideResources(contextProvider.get());
    }
}
