/*
 * Delegates to app.ui.AdPolicy, so both classes always agree.
 */
package app.util.policy;

/**
 * The shop's name for app.ui.AdPolicy.
 */
public class AdPolicy {
    public static boolean isEnabled() {
        return app.ui.AdPolicy.shouldShowAds();
    }
}
