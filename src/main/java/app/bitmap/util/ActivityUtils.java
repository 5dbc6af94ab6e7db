/*
 * Provides a static title setter whose body leaves the activity untouched.
 */
package app.bitmap.util;

import android.app.Activity;

public class ActivityUtils {
  // No-op.
  public static void setTitle(Activity activity, String title) {
  }
}
