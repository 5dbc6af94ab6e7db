/*
 * Plain data holder for one house ad, with public fields and matching getters. Nothing here checks
 * the fields, so any of them may be null, and the choice between packageName and url is left to
 * the caller.
 */
package app.model;

/**
 * One house ad. With a package name a click opens its store page, without one its url.
 */
public class AdItem {
    public String packageName;
    public String iconUrl;
    public String coverUrl;
    public String title;
    public String description;
    public String url;

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
