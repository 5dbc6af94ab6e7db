package app.inject.activity;

import app.blur.editor.Navigator;
import app.common.Analytics;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageProvider implements Provider {
  private final ActivityModule module;

  private final Provider<Navigator> storageProvider;

  public StorageProvider(ActivityModule module, Provider<Navigator> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  // Each call fetches a Navigator from storageProvider, and the module returns that same object
  // typed as Analytics, despite the storage naming.
  @Override
  public Analytics get() {
    return provideStorage(module, storageProvider.get());
  }

  public static StorageProvider create(ActivityModule module,
      Provider<Navigator> storageProvider) {
    return new StorageProvider(module, storageProvider);
  }

  public static Analytics provideStorage(ActivityModule instance, Navigator storage) {
    Analytics analytics = instance.provideStorage(storage);
    Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
