/*
 * A ViewPager subclass that adds only the standard context-and-attributes constructor used for
 * layout inflation.
 */
package com.drarerix.face.app.data.sticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PreviewViewPager extends ViewPager {

  public PreviewViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
