/*
 * Writes a time formatter and an avatar loader straight into a card view holder's fields, so the
 * holder is set up one field at a time.
 */
package app.bitmap.util;

import com.drarerix.face.app.ui.widgets.CardViewHolder;

import app.border.ui.AvatarLoader;

public final class CardBinder {

  public static void setFormatter(CardViewHolder holder, Object formatter) {
    // The cast throws ClassCastException unless formatter is a RelativeTimeFormatter or null.
    holder.timeFormatter = (RelativeTimeFormatter) formatter;
  }

  public static void setImageLoader(CardViewHolder holder, AvatarLoader loader) {
    holder.imageLoader = loader;
  }
}
