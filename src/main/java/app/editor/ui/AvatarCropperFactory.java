/*
 * Builds a fresh AvatarCropper on every get() call from whatever Context, Resources and
 * FileStorage the three injected providers hand out at that moment. create is a static shortcut
 * for the constructor.
 */
package app.editor.ui;

import android.content.Context;
import android.content.res.Resources;

import app.media.ui.FileStorage;

import javax.inject.Provider;

public final class AvatarCropperFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<Resources> resourcesProvider;
    public final Provider<FileStorage> fileStorageProvider;

    public AvatarCropperFactory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<FileStorage> fileStorageProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.fileStorageProvider = fileStorageProvider;
    }

    @Override
    public AvatarCropper get() {
        // The providers are queried on each call rather than once in the constructor.
        return new AvatarCropper(contextProvider.get(), resourcesProvider.get(), fileStorageProvider.get());
    }

    public static AvatarCropperFactory create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<FileStorage> fileStorageProvider) {
        return new AvatarCropperFactory(contextProvider, resourcesProvider, fileStorageProvider);
    }
}
