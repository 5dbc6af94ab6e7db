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

  private final Provider<GlitchPresenter> connectionProvider;

  public ConnectionProvider(ActivityModule module,
      Provider<GlitchPresenter> connectionProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
  }

  // Each call pulls a GlitchPresenter from connectionProvider; the module hands back that same
  // object typed as Preferences, so both names refer to one instance.
  @Override
  public Preferences get() {
    return provideConnection(module, connectionProvider.get());
  }

  public static ConnectionProvider create(ActivityModule module,
      Provider<GlitchPresenter> connectionProvider) {
    return new ConnectionProvider(module, connectionProvider);
  }

  public static Preferences provideConnection(ActivityModule instance, GlitchPresenter connection) {
    Preferences preferences = instance.provideConnection(connection);
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
