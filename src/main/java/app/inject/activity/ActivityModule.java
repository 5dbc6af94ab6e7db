/*
 * Supplies activity-level bindings. It holds the Activity passed to its constructor and returns it
 * on request. Each provide method returns its argument unchanged, typed as the interface that
 * argument implements.
 */
package app.inject.activity;

import android.app.Activity;

import app.blur.editor.Navigator;
import app.editor.Preferences;
import app.glitch.GlitchPresenter;
import app.common.Analytics;
import app.ui.Player;

public class ActivityModule {

    private final Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Player providePlayer(ExchangePresenter presenter) {
        return presenter;
    }

    public Analytics provideAnalytics(Navigator navigator) {
        return navigator;
    }

    public Preferences providePreferences(GlitchPresenter presenter) {
        return presenter;
    }
}
