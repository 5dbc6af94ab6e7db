/*
 * An EventTracker whose init and trackEvent do nothing, so every event passed to it is dropped.
 */
package app.blur.editor;

import android.content.Context;

import app.glitch.EventTracker;

import java.util.Map;

public class EmptyTracker implements EventTracker {

    public EmptyTracker() {
    }

    @Override
    public void trackEvent(String action, Map<String, String> eventParams) {

    }

    @Override
    public void init(Context context) {
        // Not required
    }
}
