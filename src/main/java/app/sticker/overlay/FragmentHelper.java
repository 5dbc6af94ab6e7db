/*
 * Shows or looks up five fragment types in a FragmentActivity, each under a fixed tag. Each show
 * method first searches by tag; if nothing is there it creates and configures the fragment and
 * adds it into the container viewId, otherwise it only shows the existing one, so configuring
 * arguments apply only on first creation. The find methods reuse the same tag strings and must
 * stay in step with them. The gallery callback hides the gallery and starts CollageArtActivity
 * with request code 404.
 */
package app.sticker.overlay;

import android.content.Intent;

import com.drarerix.face.app.home.CollageArtActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.glitch.AssetItem;
import app.glitch.BuyPremiumDialog;
import app.brush.editor.DownloadedMaterialFragment;
import app.inject.activity.GalleryFragment;
import app.preview.PreviewThumbnailFragment;
import app.sticker.shop.StickerShopFragment;

import java.util.List;

public class FragmentHelper {
    public static BuyPremiumDialog showBuyPremiumDialog(FragmentActivity activity, int viewId, boolean isPremiumUser, BuyPremiumDialog.BuyPremiumListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BuyPremiumDialog dialog = (BuyPremiumDialog) fragmentManager.findFragmentByTag("BuyPremiumDialogFragment");
        // isPremiumUser and listener reach only a newly created dialog; an existing one is shown
        // with whatever it was given before.
        if (dialog == null) {
            dialog = BuyPremiumDialog.newInstance(isPremiumUser);
            dialog.setListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewId, dialog, "BuyPremiumDialogFragment");
            // commitAllowingStateLoss lets the transaction run even after the activity's state was
            // saved, but the change is then not part of that saved state.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(dialog);
            transaction.commitAllowingStateLoss();
        }
        return dialog;
    }

    public static GalleryFragment showGalleryFragment(FragmentActivity activity, int viewId, boolean fromCollage) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        GalleryFragment fragment = (GalleryFragment) fragmentManager.findFragmentByTag("GalleryFragmentTag");
        if (fragment == null) {
            fragment = new GalleryFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewId, fragment, "GalleryFragmentTag");
            transaction.commitAllowingStateLoss();
            // The commit is scheduled rather than run at once, so this listener is in place before
            // the fragment is attached.
            fragment.setGalleryListener(createGalleryCallback(activity, fragment, fromCollage));
        } else {
            // An existing gallery keeps the listener built on its first show, including that
            // call's fromCollage value.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public static DownloadedMaterialFragment showMaterialDownloadedFragment(FragmentActivity activity, int viewId, StickerShopFragment.OnBackListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        DownloadedMaterialFragment fragment = (DownloadedMaterialFragment) fragmentManager.findFragmentByTag("MaterialDownloadedFragment");
        if (fragment == null) {
            // Created with its default constructor and no setup before being added.
            fragment = new DownloadedMaterialFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewId, fragment, "MaterialDownloadedFragment");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public static PreviewThumbnailFragment showPreviewThumbnailFragment(FragmentActivity activity, int viewId, List<AssetItem> assetList, int position, boolean scrollingToRight) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PreviewThumbnailFragment fragment = (PreviewThumbnailFragment) fragmentManager.findFragmentByTag("PreviewThumbnailFragmentTag");
        if (fragment == null) {
            // position and scrollingToRight go into newInstance and the asset list is set
            // directly; an existing fragment that is shown again keeps its earlier list and
            // position.
            fragment = PreviewThumbnailFragment.newInstance(position, scrollingToRight);
            fragment.setAssetList(assetList);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewId, fragment, "PreviewThumbnailFragmentTag");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public static StickerShopFragment showShopFragment(FragmentActivity activity, int viewId, StickerShopFragment.OnBackListener listener, int categoryId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        StickerShopFragment fragment = (StickerShopFragment) fragmentManager.findFragmentByTag("ShopFragmentTag");
        if (fragment == null) {
            fragment = new StickerShopFragment();
            // Category and listener are set before the add, so they are in place when the fragment
            // is attached; for an existing fragment a new categoryId has no effect here.
            fragment.setCategory(categoryId);
            fragment.setListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(viewId, fragment, "ShopFragmentTag");
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }


    /**
     * Both callbacks hide the gallery instead of removing it, so a later showGalleryFragment finds
     * it by tag and shows it again with its state.
     */
    public static GalleryFragment.GalleryListener createGalleryCallback(FragmentActivity activity, GalleryFragment galleryFragment, boolean fromCollage) {
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onCancel() {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.hide(galleryFragment);
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onPhotosSelected(long[] idList, int[] orientationList, boolean fromScrapbook, boolean fromShapePIP, boolean isScrapbookCollage) {
                // idList and orientationList travel as parallel arrays, one orientation per photo
                // id; the result comes back to the activity's onActivityResult under request code
                // 404.
                Intent i = new Intent(activity, CollageArtActivity.class);
                i.putExtra("photo_id_list", idList);
                i.putExtra("photo_orientation_list", orientationList);
                i.putExtra("is_scrap_book", fromScrapbook);
                i.putExtra("is_shape", fromShapePIP);
                i.putExtra("is_square_collage", isScrapbookCollage);
                activity.startActivityForResult(i, 404);
                // The gallery is hidden right after the start request, so it is out of view when
                // the user returns.
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.hide(galleryFragment);
                transaction.commitAllowingStateLoss();
            }
        };
    }

    /**
     * Returns null when nothing has been added under this tag; the cast throws ClassCastException
     * if another type sits under it.
     */
    public static BuyPremiumDialog findBuyPremiumDialog(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (BuyPremiumDialog) fragmentManager.findFragmentByTag("BuyPremiumDialogFragment");
    }

    /**
     * Uses the same tag as showGalleryFragment, so a hidden gallery is still found here.
     */
    public static GalleryFragment findGalleryFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (GalleryFragment) fragmentManager.findFragmentByTag("GalleryFragmentTag");
    }

    public static DownloadedMaterialFragment findMaterialDownloadedFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (DownloadedMaterialFragment) fragmentManager.findFragmentByTag("MaterialDownloadedFragment");
    }

    public static PreviewThumbnailFragment findPreviewThumbnailFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (PreviewThumbnailFragment) fragmentManager.findFragmentByTag("PreviewThumbnailFragmentTag");
    }

    /**
     * Finds the shop fragment even while it is hidden; null before the first showShopFragment.
     */
    public static StickerShopFragment findShopFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return (StickerShopFragment) fragmentManager.findFragmentByTag("ShopFragmentTag");
    }
}
