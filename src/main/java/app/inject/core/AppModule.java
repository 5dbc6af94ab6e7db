/*
 * Hands out the app-wide objects that the provider classes ask for. These are the context given at
 * construction, that context's resources, a new Gson on every call, and a DAO for CardItem opened
 * through OpenHelper.
 */
package app.inject.core;

import android.content.Context;
import android.content.res.Resources;

import app.eraser.ui.data.CardItem;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * App-wide bindings: the application context, its resources, the JSON serializer and the cards'
 * table.
 */
public class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    /**
     * Uses the context passed in, not the stored field; ResourcesProvider supplies it.
     */
    public Resources provideResources(Context context) {
        return context.getResources();
    }

    public Gson provideGson() {
        return new Gson();
    }

    public Dao<CardItem, String> provideCardDao() {
        try {
            // Builds a new OpenHelper on each call; a SQLException from getDao is rethrown
            // unchecked, which lets CacheProvider.get return the DAO without declaring it.
            return new OpenHelper(context).getDao(CardItem.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
