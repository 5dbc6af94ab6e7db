/*
 * StartAppAdapter sends onDismissed on close or when ads are hidden, else onFailed.
 */
package ads.wrapper;

public interface InterstitialListener {
    void onDismissed();
    void onFailed();
}
