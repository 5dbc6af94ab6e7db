/*
 * Unscoped provider that builds a new ImageUploader on every get(), asking activityProvider for
 * the Activity at that moment. create is a static shortcut for the constructor.
 */
package app.inject.ui;

import android.app.Activity;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageUploaderFactory implements Provider {
  private final Provider<Activity> activityProvider;

  public ImageUploaderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ImageUploader get() {
    return new ImageUploader(activityProvider.get());
  }

  public static ImageUploaderFactory create(Provider<Activity> activityProvider) {
    return new ImageUploaderFactory(activityProvider);
  }
}
