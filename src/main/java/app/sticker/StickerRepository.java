/*
 * Reads and writes CardItem rows through an ORMLite Dao keyed by String. Both finders start from
 * buildQuery, which orders by updatedAt with the newest first, and then filter on the isUser
 * column. Saving stamps the timestamps before createOrUpdate. SQLExceptions are rethrown as
 * RuntimeException.
 */
package app.sticker;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import app.eraser.ui.data.CardItem;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StickerRepository {
  public final Dao<CardItem, String> dao;

  public StickerRepository(Dao<CardItem, String> dao) {
    this.dao = dao;
  }

  public final Where<CardItem, String> buildQuery() {
    QueryBuilder<CardItem, String> builder = dao.queryBuilder();
    builder.orderBy("updatedAt", false);
    return builder.where();
  }

  public List<CardItem> findNonUserStickers() {
    try {
      Where<CardItem, String> query = buildQuery();
      query.eq("isUser", Boolean.FALSE);

      return query.query();
    } catch (SQLException er) {
      throw new RuntimeException(er);
    }
  }

  public CardItem findUserSticker() {
    try {
      Where<CardItem, String> query = buildQuery();
      query.eq("isUser", Boolean.TRUE);

      // Because of the descending order, this returns the most recently updated user sticker, or
      // null when there is none.
      return query.queryForFirst();
    } catch (SQLException er) {
      throw new RuntimeException(er);
    }
  }

  public final Date now() {
    return Calendar.getInstance().getTime();
  }

  public void saveSticker(CardItem sticker) {
    sticker.setUpdatedAt(now());

    // createdAt is set only when missing, and then to the same Date as updatedAt, so later saves
    // keep the original creation time.
    if (sticker.getCreatedAt() == null) {
      sticker.setCreatedAt(sticker.getUpdatedAt());
    }

    try {
      dao.createOrUpdate(sticker);
    } catch (SQLException er) {
      throw new RuntimeException(er);
    }
  }

  public void saveAll(List<CardItem> stickers) {
    // Saves one by one, each with its own now() stamp. A failure stops the loop, and earlier items
    // stay saved.
    for (CardItem sticker : stickers) {
      saveSticker(sticker);
    }
  }
}
