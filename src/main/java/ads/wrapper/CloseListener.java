/*
 * Single no-argument callback signalling that something was closed.
 */
package ads.wrapper;

public interface CloseListener {
    void onClose();
}
