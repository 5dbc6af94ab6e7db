package app.glitch;

import java.util.List;

/**
 * One picture that the lists show: an app asset (type 3), a file or a URL (type 0), or a drawable
 * resource. Shop items also carry a title, a background colour, an unlock type and the count,
 * prefix and extension that name their pictures.
 */
public class AssetItem {
    public int resId = -1;
    public String path = "";
    public String url = "";
    public String title = "";
    public String background = "";
    public int type;
    public int kind;
    public int viewType;
    public int unlockType;
    public boolean downloadable;
    public int count;
    public String prefix = "";
    public String extension = "";
    public List<String> tags;

    public AssetItem() {
    }

    public AssetItem(int resId) {
        this.resId = resId;
    }

    public AssetItem(int resId, String path) {
        this.resId = resId;
        this.path = path;
    }

    public AssetItem(String url, String path, String title, String background) {
        this.url = url;
        this.path = path;
        this.title = title;
        this.background = background;
    }

    public AssetItem(String url, String path, String title, String background, int type) {
        this(url, path, title, background);
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getBackground() {
        return background;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public int getCount() {
        return count;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getExtension() {
        return extension;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
