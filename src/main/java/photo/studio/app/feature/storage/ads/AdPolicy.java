/*
 * Asks app.ui.AdPolicy on every call and keeps no cached answer.
 */
package photo.studio.app.feature.storage.ads;

/**
 * The editor's name for app.ui.AdPolicy.
 */
public class AdPolicy {
    public static boolean isAdEnabled() {
        return app.ui.AdPolicy.shouldShowAds();
    }
}
