/*
 * Supplies the context the AppModule was built with; every get returns that same stored object,
 * and create only wraps the constructor.
 */
package app.inject.core;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {
    public final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public static ContextProvider create(AppModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        return module.provideContext();
    }
}
