package app.editor.ui;

import android.content.Context;
import android.content.res.Resources;

import app.media.ui.FileStorage;

import k.a.a;

/**
 * Each get() pulls fresh values from all three providers, so every call returns a new
 * AvatarCropper.
 */
public final class AvatarCropperFactory implements a {
    public final a<Context> contextProvider;
    public final a<Resources> resourcesProvider;
    public final a<FileStorage> helperProvider;

    public AvatarCropperFactory(a<Context> contextProvider, a<Resources> resourcesProvider, a<FileStorage> helperProvider) {
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public AvatarCropper get() {
        return new AvatarCropper(contextProvider.get(), resourcesProvider.get(), helperProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public static AvatarCropperFactory create(a<Context> contextProvider, a<Resources> resourcesProvider, a<FileStorage> helperProvider) {
        return new AvatarCropperFactory(contextProvider, resourcesProvider, helperProvider);
    }
}
