/*
 * Builds a new AvatarLoader on every get(), using the Context from its provider; create() is the
 * static way to build the factory itself.
 */
package app.border.ui;

import android.content.Context;

import javax.inject.Provider;

public final class AvatarLoaderFactory implements Provider<AvatarLoader> {
    public final Provider<Context> contextProvider;

    public AvatarLoaderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AvatarLoaderFactory create(Provider<Context> contextProvider) {
        return new AvatarLoaderFactory(contextProvider);
    }

    @Override
    public AvatarLoader get() {
        return new AvatarLoader(contextProvider.get());
    }
}
