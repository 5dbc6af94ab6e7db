/*
 * Holds drawable resource ids for pattern icons and pattern groups, and builds PatternItem lists
 * either from the icon table or from image files in a directory. The two arrays are static tables.
 * The two builder methods share no state and can be called in any order.
 */
package app.sticker;

import android.content.Context;

import app.eraser.ui.CardUtils;

import app.pattern.PatternItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class StickerPatterns {
  /**
   * Eight icon ids; createDefaultPatterns turns each one into a PatternItem in this order.
   */
  final public static int[] patternIcons = { R.drawable.lux_no_pattern,
      R.drawable.lux_ic_color_pen, R.drawable.lux_pattern_icon_g1,
      R.drawable.lux_pattern_icon_g2, R.drawable.lux_pattern_icon_g3,
      R.drawable.lux_pattern_icon_g4, R.drawable.lux_pattern_icon_g5,
      R.drawable.lux_pattern_icon_g6 };

  /**
   * Six rows of drawable ids: the first row holds sixteen and each of the other five holds twelve,
   * so code reading a row must use that row's own length.
   */
  final public static int[][] patternGroups = { {
      R.drawable.lux_pattern_g1_01, R.drawable.lux_pattern_g1_02,
      R.drawable.lux_pattern_g1_03, R.drawable.lux_pattern_g1_04,
      R.drawable.lux_pattern_g1_05, R.drawable.lux_pattern_g1_06,
      R.drawable.lux_pattern_g1_07, R.drawable.lux_pattern_g1_08,
      R.drawable.lux_pattern_g1_09, R.drawable.lux_pattern_g1_10,
      R.drawable.lux_pattern_g1_11, R.drawable.lux_pattern_g1_12,
      R.drawable.lux_pattern_g1_13, R.drawable.lux_pattern_g1_14,
      R.drawable.lux_pattern_g1_15, R.drawable.lux_pattern_g1_16 }, {
      R.drawable.lux_pattern_g2_01, R.drawable.lux_pattern_g2_02,
      R.drawable.lux_pattern_g2_03, R.drawable.lux_pattern_g2_04,
      R.drawable.lux_pattern_g2_05, R.drawable.lux_pattern_g2_06,
      R.drawable.lux_pattern_g2_07, R.drawable.lux_pattern_g2_08,
      R.drawable.lux_pattern_g2_09, R.drawable.lux_pattern_g2_10,
      R.drawable.lux_pattern_g2_11, R.drawable.lux_pattern_g2_12
  }, {
      R.drawable.lux_pattern_g3_01, R.drawable.lux_pattern_g3_02,
      R.drawable.lux_pattern_g3_03, R.drawable.lux_pattern_g3_04,
      R.drawable.lux_pattern_g3_05, R.drawable.lux_pattern_g3_06,
      R.drawable.lux_pattern_g3_07, R.drawable.lux_pattern_g3_08,
      R.drawable.lux_pattern_g3_09, R.drawable.lux_pattern_g3_10,
      R.drawable.lux_pattern_g3_11, R.drawable.lux_pattern_g3_12
  }, {
      R.drawable.lux_pattern_g4_01, R.drawable.lux_pattern_g4_02,
      R.drawable.lux_pattern_g4_03, R.drawable.lux_pattern_g4_04,
      R.drawable.lux_pattern_g4_05, R.drawable.lux_pattern_g4_06,
      R.drawable.lux_pattern_g4_07, R.drawable.lux_pattern_g4_08,
      R.drawable.lux_pattern_g4_09, R.drawable.lux_pattern_g4_10,
      R.drawable.lux_pattern_g4_11, R.drawable.lux_pattern_g4_12
  }, {
      R.drawable.lux_pattern_g5_01, R.drawable.lux_pattern_g5_02,
      R.drawable.lux_pattern_g5_03, R.drawable.lux_pattern_g5_04,
      R.drawable.lux_pattern_g5_05, R.drawable.lux_pattern_g5_06,
      R.drawable.lux_pattern_g5_07, R.drawable.lux_pattern_g5_08,
      R.drawable.lux_pattern_g5_09, R.drawable.lux_pattern_g5_10,
      R.drawable.lux_pattern_g5_11, R.drawable.lux_pattern_g5_12
  }, {
      R.drawable.lux_pattern_g6_01, R.drawable.lux_pattern_g6_02,
      R.drawable.lux_pattern_g6_03, R.drawable.lux_pattern_g6_04,
      R.drawable.lux_pattern_g6_05, R.drawable.lux_pattern_g6_06,
      R.drawable.lux_pattern_g6_07, R.drawable.lux_pattern_g6_08,
      R.drawable.lux_pattern_g6_09, R.drawable.lux_pattern_g6_10,
      R.drawable.lux_pattern_g6_11, R.drawable.lux_pattern_g6_12 } };

  /**
   * Returns one PatternItem per entry of patternIcons, in array order: eight items with index 0
   * first.
   */
  public static ArrayList<PatternItem> createDefaultPatterns(Context context) {
    ArrayList<PatternItem> patterns = new ArrayList<PatternItem>();

    patterns.add(new PatternItem(patternIcons[0]));
    patterns.add(new PatternItem(patternIcons[1]));
    // Starts at 2 because indexes 0 and 1 were added just above; the result is the same as one
    // loop from 0.
    for (int x = 2; x < patternIcons.length; x++) {
      patterns.add(new PatternItem(patternIcons[x]));
    }

    return patterns;
  }

  /**
   * Lists the image files in the directory at path as PatternItems tagged with group, each built
   * with the flag false. A missing directory, one that cannot be listed (listFiles returns null)
   * or an empty one gives an empty list.
   */
  public static ArrayList<PatternItem> listPatternFiles(String path,
      String group) {

    ArrayList<PatternItem> patterns = new ArrayList<PatternItem>();

    File patternDir = new File(path);
    File[] patternFiles = patternDir.listFiles();
    if (patternFiles != null && patternFiles.length > 0) {
      // File sorts by abstract pathname, so items come back in name order, e.g. a.png before
      // b.png. On Android's Linux filesystem this comparison is case-sensitive.
      Arrays.sort(patternFiles);

      for (int x = 0; x < patternFiles.length; x++) {
        // Entries that CardUtils.isImageFile rejects by name are skipped, and the scan continues.
        if (!CardUtils.isImageFile(patternFiles[x].getName()))
          continue;
        patterns.add(new PatternItem(patternFiles[x].getAbsolutePath(), group,
            false));
      }
    }

    return patterns;
  }

}
