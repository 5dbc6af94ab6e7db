/*
 * Supplies the CardItem DAO by calling AppModule.provideCardDao on every get, so each call builds
 * a new OpenHelper; create is a factory equal to the constructor.
 */
package app.inject.core;

import app.eraser.ui.data.CardItem;

import com.j256.ormlite.dao.Dao;

import javax.inject.Provider;

public final class CacheProvider implements Provider<Dao<CardItem, String>> {
    public final AppModule module;

    public CacheProvider(AppModule module) {
        this.module = module;
    }

    public static CacheProvider create(AppModule module) {
        return new CacheProvider(module);
    }

    @Override
    public Dao<CardItem, String> get() {
        return module.provideCardDao();
    }
}
