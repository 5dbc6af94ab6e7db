/*
 * Supplies a dashed path effect and a shared default color for paints.
 */
package app.bitmap.util;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class PaintDefaults {

  public static DashPathEffect dashEffect() {
    // Builds a new effect on each call: 20px on, 5px off, starting 1px into the pattern.
    return new DashPathEffect(new float[]{20, 5}, 1);
  }

  /**
   * Public, static and not final, so a change here is seen by every later reader.
   */
  public static int color = Color.RED;
}
