/*
 * Holds the app-wide component graph and a static handle to the running Application; onCreate
 * builds the graph, attaches analytics and starts the shop data load, and other classes reach the
 * graph through getMainComponent.
 */
package com.drarerix.face.app.home;

import android.app.Application;
import android.content.Context;

import app.base.ComponentHolder;
import app.brush.editor.CardDataLoader;
import app.blur.editor.EmptyTracker;
import app.inject.core.AppModule;
import app.inject.ui.MainComponent;
import app.inject.ui.MainComponentImpl;

/**
 * The Application: builds the app-wide graph and attaches the analytics fan-out to its tracker.
 */
public class AppController extends Application implements ComponentHolder {
    /**
     * Set in onCreate and null until then, so a() fails with a NullPointerException if it is
     * called earlier.
     */
    public static AppController instance;
    public MainComponent mainComponent;

    public static AppController getInstance() {
        return instance;
    }

    public static Context a() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainComponent = MainComponentImpl.builder().setAppModule(new AppModule(this)).build();
        mainComponent.getAnalytics().attach(this, new EmptyTracker());
        // The shop's material list, loaded once at start.
        new CardDataLoader(this).fetchDataOnMainThread();
    }

    @Override
    public MainComponent getMainComponent() {
        return mainComponent;
    }
}
