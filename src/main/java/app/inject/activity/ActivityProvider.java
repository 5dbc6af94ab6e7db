/*
 * Provides the module's Activity. get() and the static provideActivity follow one path: read
 * getActivity(), then reject null through Dagger's checkNotNull.
 */
package app.inject.activity;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityProvider implements Provider {
  private final ActivityModule module;

  public ActivityProvider(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityProvider create(ActivityModule module) {
    return new ActivityProvider(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    Activity activity = instance.getActivity();
    // A null Activity, such as one passed to the module's constructor, throws a
    // NullPointerException here instead of reaching callers.
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
