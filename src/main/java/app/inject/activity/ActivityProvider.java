package app.inject.activity;

import android.app.Activity;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityProvider implements a {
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

  // get() calls this on every request, so the module's activity is read each time and no copy is
  // kept in this class.
  public static Activity provideActivity(ActivityModule instance) {
    Activity activity = instance.getActivity();
    i.a.b_2.c(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
