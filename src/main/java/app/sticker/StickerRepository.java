package app.sticker;

import g.f.a.b.k_2;
import g.f.a.g.g_2;
import g.f.a.g.l_2;
import app.eraser.ui.data.CardItem;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StickerRepository {
  public final k_2<CardItem, String> dao;

  public StickerRepository(k_2<CardItem, String> dao) {
    this.dao = dao;
  }

  public final l_2<CardItem, String> buildQuery() {
    g_2<CardItem, String> builder = dao.e();
    builder.z("updatedAt", false);
    return builder.k();
  }

  /**
   * SQLException is rethrown unchecked, so callers need no throws clause.
   */
  public List<CardItem> findNonUserStickers() {
    try {
      l_2<CardItem, String> query = buildQuery();
      query.d("isUser", Boolean.FALSE);

      return query.i();
    } catch (SQLException er) {
      throw new RuntimeException(er);
    }
  }

  public CardItem findUserSticker() {
    try {
      l_2<CardItem, String> query = buildQuery();
      query.d("isUser", Boolean.TRUE);

      return query.j();
    } catch (SQLException er) {
      throw new RuntimeException(er);
    }
  }

  public final Date now() {
    return Calendar.getInstance().getTime();
  }

  /**
   * updatedAt is reset to the current time on every save. createdAt is filled from that same
   * instant only when it is still null, so a first save gets equal timestamps.
   */
  public void saveSticker(CardItem sticker) {
    sticker.setUpdatedAt(now());

    if (sticker.getCreatedAt() == null) {
      sticker.setCreatedAt(sticker.getUpdatedAt());
    }

    dao.o(sticker);
  }

  /**
   * Each sticker calls now() on its own, so stamps within one batch can differ. An empty list
   * saves nothing.
   */
  public void saveAll(List<CardItem> stickers) {
    for (CardItem sticker : stickers) {
      saveSticker(sticker);
    }
  }
}
