/*
 * Asks the AppModule for a serializer on every get, and provideGson builds a new Gson each time,
 * so each call yields a distinct instance.
 */
package app.inject.core;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonProvider implements Provider<Gson> {
    public final AppModule module;

    public GsonProvider(AppModule module) {
        this.module = module;
    }

    public static GsonProvider create(AppModule module) {
        return new GsonProvider(module);
    }

    @Override
    public Gson get() {
        return module.provideGson();
    }
}
