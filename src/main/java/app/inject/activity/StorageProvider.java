package app.inject.activity;

import app.blur.editor.Navigator;
import app.glitch.analytics.Analytics;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageProvider implements a {
  private final ActivityModule module;

  private final a<Navigator> storageProvider;

  public StorageProvider(ActivityModule module, a<Navigator> storageProvider) {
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
      a<Navigator> storageProvider) {
    return new StorageProvider(module, storageProvider);
  }

  public static Analytics provideStorage(ActivityModule instance, Navigator storage) {
    Analytics analytics = instance.provideStorage(storage);
    i.a.b_2.c(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
