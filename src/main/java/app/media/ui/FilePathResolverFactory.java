/*
 * A javax.inject Provider that builds a new FileStorage from the supplied context on every get
 * call; create is just a static shortcut for the constructor.
 */
package app.media.ui;

import android.content.Context;

import javax.inject.Provider;

public final class FilePathResolverFactory implements Provider<FileStorage> {
    public final Provider<Context> contextProvider;

    public FilePathResolverFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FilePathResolverFactory create(Provider<Context> contextProvider) {
        return new FilePathResolverFactory(contextProvider);
    }

    @Override
    public FileStorage get() {
        return new FileStorage(contextProvider.get());
    }
}
