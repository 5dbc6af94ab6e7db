/*
 * Assigns the given CallbackGroup to the welcome activity's analytics field, replacing any earlier
 * value.
 */
package app.inject;

import app.editor.ui.CallbackGroup;

import com.drarerix.face.app.domain.WelcomeActivity;

public final class WelcomeInjector {
    public static void injectAnalytics(WelcomeActivity activity, CallbackGroup analytics) {
        activity.analytics = analytics;
    }
}
