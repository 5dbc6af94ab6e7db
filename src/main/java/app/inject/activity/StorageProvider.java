/*
 * Supplies the Analytics binding from a Navigator, with ActivityModule doing the upcast. create
 * builds a provider instance, while provideAnalytics can be called directly without one.
 */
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

  private final Provider<Navigator> navigatorProvider;

  public StorageProvider(ActivityModule module, Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  // Each call fetches a Navigator from navigatorProvider, and the module returns that same object
  // typed as Analytics, despite the storage naming.
  @Override
  public Analytics get() {
    return provideAnalytics(module, navigatorProvider.get());
  }

  public static StorageProvider create(ActivityModule module,
      Provider<Navigator> navigatorProvider) {
    return new StorageProvider(module, navigatorProvider);
  }

  public static Analytics provideAnalytics(ActivityModule instance, Navigator navigator) {
    Analytics analytics = instance.provideAnalytics(navigator);
    // ActivityModule.provideAnalytics returns the Navigator it was given, so this check fails only
    // when navigatorProvider produced null, throwing a NullPointerException.
    Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
