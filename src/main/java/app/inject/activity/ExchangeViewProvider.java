/*
 * Provides the Player binding. It fetches an ExchangePresenter from presenterProvider and passes
 * it through ActivityModule.providePlayer, which returns it typed as Player.
 */
package app.inject.activity;

import app.ui.Player;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExchangeViewProvider implements Provider {
  private final ActivityModule module;

  private final Provider<ExchangePresenter> presenterProvider;

  public ExchangeViewProvider(ActivityModule module,
      Provider<ExchangePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Player get() {
    return providePlayer(module, presenterProvider.get());
  }

  public static ExchangeViewProvider create(ActivityModule module,
      Provider<ExchangePresenter> presenterProvider) {
    return new ExchangeViewProvider(module, presenterProvider);
  }

  public static Player providePlayer(ActivityModule instance, ExchangePresenter presenter) {
    Player view = instance.providePlayer(presenter);
    // The module returns its argument unchanged, so a null here means presenterProvider yielded
    // null; that case fails fast with a NullPointerException.
    Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
