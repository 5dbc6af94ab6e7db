/*
 * Sends one event key to a set of EventTrackers. attach initializes and stores them, and dispatch
 * forwards the key with a null second argument only after attach.
 */
package app.editor.ui;

import android.content.Context;

import app.glitch.EventTracker;

import java.util.Arrays;
import java.util.List;

public class CallbackGroup {

    public boolean attached = false;
    public List<EventTracker> items;

    public void attach(Context context, EventTracker... items) {
        this.attached = true;
        this.items = Arrays.asList(items);

        for (EventTracker t : items) t.init(context);
    }

    public void dispatch(String key) {
        if (attached) for (EventTracker tracker : items) tracker.trackEvent(key, null);
    }
}
