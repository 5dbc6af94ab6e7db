/*
 * Callers check this before showing ads; the answer is constant.
 */
package app.ui;

/**
 * Whether the app shows ads. Nothing in the app turns them off.
 */
public class AdPolicy {
    public static boolean shouldShowAds() {
        return true;
    }
}
