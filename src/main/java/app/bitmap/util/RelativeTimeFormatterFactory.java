/*
 * A Provider that creates a new RelativeTimeFormatter on every get(). It takes Resources from the
 * wrapped provider at the moment of the call, and create() is a static shorthand for the
 * constructor.
 */
package app.bitmap.util;

import android.content.res.Resources;

import javax.inject.Provider;

public final class RelativeTimeFormatterFactory implements Provider {

  public final Provider<Resources> resourcesProvider;

  public RelativeTimeFormatterFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RelativeTimeFormatter get() {
    return new RelativeTimeFormatter(resourcesProvider.get());
  }

  public static RelativeTimeFormatterFactory create(Provider<Resources> resourcesProvider) {
    return new RelativeTimeFormatterFactory(resourcesProvider);
  }
}
