/*
 * One pattern entry, built either from a resource id alone or from a path, group and fromAssets
 * flag, which leaves resId at 0.
 */
package app.pattern;

/**
 * A background pattern: a drawable resource, or an image file of a downloaded group.
 */
public class PatternItem {
    public int resId;
    public String path;
    public String group;
    public boolean fromAssets;

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public PatternItem(String path, String group, boolean fromAssets) {
        this.path = path;
        this.group = group;
        this.fromAssets = fromAssets;
    }
}
