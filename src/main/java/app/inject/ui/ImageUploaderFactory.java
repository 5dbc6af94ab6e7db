package app.inject.ui;

import android.app.Activity;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageUploaderFactory implements a {
  private final a<Activity> activityProvider;

  public ImageUploaderFactory(a<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  // Each get() builds a new ImageUploader with the activity fetched from activityProvider at that
  // moment.
  @Override
  public ImageUploader get() {
    return new ImageUploader(activityProvider.get());
  }

  public static ImageUploaderFactory create(a<Activity> activityProvider) {
    return new ImageUploaderFactory(activityProvider);
  }
}
