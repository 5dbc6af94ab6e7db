/*
 * Declares a listener that is handed a TaskResult through its single onResult method.
 */
package app.sticker;

import app.inject.core.TaskResult;

public interface ResultListener {
    public void onResult(TaskResult result);
}
