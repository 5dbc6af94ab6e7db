/*
 * Watches a view's children and gives each ImageView added to it center-crop scaling, then
 * requests a new layout. NativeAdBinder attaches it to the fragment's Google media view; removed
 * children are ignored.
 */
package app.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageScaleListener implements ViewGroup.OnHierarchyChangeListener {
    public ImageScaleListener(AdsFragment adsFragment) {
        super();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            // If setting the scale type throws IllegalStateException, the child keeps its previous
            // scaling.
            try {
                ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageView) child).requestLayout();
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
