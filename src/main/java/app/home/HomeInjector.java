/*
 * Sets the home activity's public fields from outside it; each method only assigns the given
 * object to its matching field, replacing any earlier value.
 */
package app.home;

import app.brush.editor.CardListAdapter;
import app.common.Analytics;

import com.drarerix.face.app.data.model.HomeActivity;

public final class HomeInjector {
    public static void injectAnalytics(HomeActivity activity, Analytics analytics) {
        activity.analytics = analytics;
    }

    public static void injectAdapter(HomeActivity activity, CardListAdapter adapter) {
        activity.adapter = adapter;
    }
}
