/*
 * Wraps a loaded ad object so that it can sit among the AssetItem rows.
 */
package app.ad;

import app.glitch.AssetItem;

/**
 * A loaded native ad as a row of the shop's list.
 */
public class NativeAdItem extends AssetItem {
    public final Object ad;

    public NativeAdItem(Object ad) {
        this.ad = ad;
    }
}
