/*
 * Formats a Date against the current clock as a short label. Under one minute gives the just-now
 * string, under 50 minutes a rounded minute count, and under 24 hours a rounded hour count.
 * Anything older gets the platform's relative span text.
 */
package app.bitmap.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import java.util.Date;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class RelativeTimeFormatter {
  public final Resources resources;

  public RelativeTimeFormatter(Resources res) {
    this.resources = res;
  }

  public String formatRelative(Date date) {
    long timeInMillis = date.getTime();
    long delta = System.currentTimeMillis() - timeInMillis;
    // A date in the future gives a negative delta, so it also lands here as just now.
    if (delta < 1L * DateUtils.MINUTE_IN_MILLIS) {
      return resources.getString(R.string.time_just_now);
    }
    if (delta < 50L * DateUtils.MINUTE_IN_MILLIS) {
      // The count is rounded, not truncated: 89 seconds gives 1 minute and 90 seconds gives 2.
      int minutes = Math.round((float) delta / DateUtils.MINUTE_IN_MILLIS);
      return resources.getString(R.string.time_minutes, minutes);
    }
    if (delta < 24L * DateUtils.HOUR_IN_MILLIS) {
      int hours = Math.round((float) delta / DateUtils.HOUR_IN_MILLIS);
      return resources.getString(R.string.time_hours, hours);
    }
    return DateUtils.getRelativeTimeSpanString(timeInMillis).toString();
  }
}
