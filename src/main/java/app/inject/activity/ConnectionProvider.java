package app.inject.activity;

import app.editor.Preferences;
import app.glitch.GlitchPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionProvider implements Provider {
  private final ActivityModule module;

  private final Provider<GlitchPresenter> presenterProvider;

  public ConnectionProvider(ActivityModule module,
      Provider<GlitchPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  // Each call pulls a GlitchPresenter from presenterProvider; the module hands back that same
  // object typed as Preferences, so both names refer to one instance.
  @Override
  public Preferences get() {
    return providePreferences(module, presenterProvider.get());
  }

  public static ConnectionProvider create(ActivityModule module,
      Provider<GlitchPresenter> presenterProvider) {
    return new ConnectionProvider(module, presenterProvider);
  }

  public static Preferences providePreferences(ActivityModule instance, GlitchPresenter presenter) {
    Preferences preferences = instance.providePreferences(presenter);
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
