/*
 * Opens the SQLite file cards.db at schema version 1 through ORMLite; onCreate makes the CardItem
 * table the first time the file is created.
 */
package app.inject.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.eraser.ui.data.CardItem;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The cards' database: one table of CardItem rows.
 */
public class OpenHelper extends OrmLiteSqliteOpenHelper {

    public OpenHelper(Context context) {
        super(context, "cards.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CardItem.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failed table creation is rethrown
            // unchecked and aborts opening the database.
            throw new RuntimeException(e);
        }
    }

    /**
     * Does nothing, so raising the version above 1 leaves the existing table and rows exactly as
     * they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
