/*
 * The error flag is true after a failed video load, false elsewhere.
 */
package ads.wrapper;

public interface RewardedAdListener {
    void onRewarded();
    void onError(boolean shouldShowAlert);
}
