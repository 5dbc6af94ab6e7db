package app.inject.activity;

import app.editor.Preferences;
import app.glitch.GlitchPresenter;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionProvider implements a {
  private final ActivityModule module;

  private final a<GlitchPresenter> connectionProvider;

  public ConnectionProvider(ActivityModule module,
      a<GlitchPresenter> connectionProvider) {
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
      a<GlitchPresenter> connectionProvider) {
    return new ConnectionProvider(module, connectionProvider);
  }

  public static Preferences provideConnection(ActivityModule instance, GlitchPresenter connection) {
    Preferences preferences = instance.provideConnection(connection);
    i.a.b_2.c(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
