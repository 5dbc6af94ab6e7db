/*
 * Maps a house ad's title and description onto native-ad style fields; the call to action is
 * always the fixed text Install.
 */
package app.ad;

import app.model.AdItem;

/**
 * The shop's view of a house ad (app.model.AdItem): its title is the headline, its description
 * the body.
 */
public class AdContent extends AdItem {
    public String getHeadline() {
        return getTitle();
    }

    public String getBody() {
        return getDescription();
    }

    public String getCallToAction() {
        return "Install";
    }
}
