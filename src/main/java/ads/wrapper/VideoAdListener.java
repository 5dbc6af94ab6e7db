/*
 * StartAppAdapter calls onCompleted(true) when a rewarded video finishes playing.
 */
package ads.wrapper;

public interface VideoAdListener {
    void onCompleted(boolean isCompleted);
}
