/*
 * Declares a no-argument callback that implementers run when notified through onDone.
 */
package app.sticker;

public interface Callback {
    void onDone();
}
