/*
 * Declares an analytics contract: init with a Context, then trackEvent with an action name and
 * string parameters.
 */
package app.glitch;

import android.content.Context;

import java.util.Map;

/**
 * An analytics service: started with the app's context, then told each event by name.
 */
public interface EventTracker {
    void init(Context context);

    void trackEvent(String action, Map<String, String> eventParams);
}
