/*
 * A shared singleton provider whose get() returns a new, unattached CallbackGroup each time.
 */
package app.editor.ui;

import javax.inject.Provider;

public final class CallbackGroupProvider implements Provider {

    public static final CallbackGroupProvider instance = new CallbackGroupProvider();

    public static CallbackGroupProvider getInstance() {
        return instance;
    }

    @Override
    public CallbackGroup get() {
        return new CallbackGroup();
    }
}
