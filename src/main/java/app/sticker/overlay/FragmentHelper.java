package app.sticker.overlay;

import android.content.Intent;

import com.drarerix.face.app.home.CollageArtActivity;

import d.n.a.d_2;
import d.n.a.i_2;
import d.n.a.p_2;

import app.glitch.AssetItem;
import app.glitch.BuyPremiumDialog;
import app.brush.editor.DownloadedMaterialFragment;
import app.inject.activity.GalleryFragment;
import app.preview.PreviewThumbnailFragment;
import app.sticker.shop.StickerShopFragment;

import java.util.List;

/**
 * Every show method looks up its fragment by a fixed tag and creates and adds one only when none
 * is found, so each tag holds one instance. The find methods must use the same tag strings.
 */
public class FragmentHelper {
    public static BuyPremiumDialog showBuyPremiumDialog(d_2 activity, int viewId, boolean isPremiumUser, BuyPremiumDialog.BuyPremiumListener listener) {
        i_2 fragmentManager = activity.U();
        // isPremiumUser and listener apply only to a newly created dialog. A dialog found under
        // the tag keeps the values it was first given.
        BuyPremiumDialog dialog = (BuyPremiumDialog) fragmentManager.d("BuyPremiumDialogFragment");
        if (dialog == null) {
            dialog = BuyPremiumDialog.newInstance(isPremiumUser);
            dialog.setListener(listener);
            p_2 transactionA = fragmentManager.a();
            transactionA.c(viewId, dialog, "BuyPremiumDialogFragment");
            transactionA.h();
        } else {
            p_2 tranA = activity.U().a();
            tranA.r(dialog);
            tranA.h();
        }
        return dialog;
    }

    public static GalleryFragment showGalleryFragment(d_2 activity, int viewId, boolean flag) {
        i_2 fragmentManager = activity.U();
        GalleryFragment fragment = (GalleryFragment) fragmentManager.d("GalleryFragmentTag");
        if (fragment == null) {
            fragment = new GalleryFragment();
            p_2 transactionA = fragmentManager.a();
            transactionA.c(viewId, fragment, "GalleryFragmentTag");
            transactionA.h();
            // The listener is attached after the add is issued, and only on creation. A reused
            // fragment keeps its first callback and the flag it captured.
            fragment.setGalleryListener(createGalleryCallback(activity, fragment, flag));
        } else {
            p_2 tranA = activity.U().a();
            tranA.r(fragment);
            tranA.h();
        }
        return fragment;
    }

    public static DownloadedMaterialFragment showMaterialDownloadedFragment(d_2 activity, int viewId, StickerShopFragment.OnBackListener listener) {
        i_2 fragmentManager = activity.U();
        DownloadedMaterialFragment fragment = (DownloadedMaterialFragment) fragmentManager.d("MaterialDownloadedFragment");
        if (fragment == null) {
            fragment = new DownloadedMaterialFragment();
            p_2 transactionA = fragmentManager.a();
            transactionA.c(viewId, fragment, "MaterialDownloadedFragment");
            transactionA.h();
        } else {
            p_2 tranA = activity.U().a();
            tranA.r(fragment);
            tranA.h();
        }
        return fragment;
    }

    public static PreviewThumbnailFragment showPreviewThumbnailFragment(d_2 activity, int viewId, List<AssetItem> assetList, int position, boolean scrollingToRight) {
        i_2 fragmentManager = activity.U();
        PreviewThumbnailFragment fragment = (PreviewThumbnailFragment) fragmentManager.d("PreviewThumbnailFragmentTag");
        if (fragment == null) {
            // position, scrollingToRight and the asset list are fixed when the fragment is
            // created. A reused fragment ignores new values.
            fragment = PreviewThumbnailFragment.newInstance(position, scrollingToRight);
            fragment.setAssetList(assetList);
            p_2 transactionA = fragmentManager.a();
            transactionA.c(viewId, fragment, "PreviewThumbnailFragmentTag");
            transactionA.h();
        } else {
            p_2 tranA = activity.U().a();
            tranA.r(fragment);
            tranA.h();
        }
        return fragment;
    }

    public static StickerShopFragment showShopFragment(d_2 activity, int viewId, StickerShopFragment.OnBackListener listener, int categoryId) {
        i_2 fragmentManager = activity.U();
        StickerShopFragment fragment = (StickerShopFragment) fragmentManager.d("ShopFragmentTag");
        // categoryId and listener reach only a new fragment. Calling again with another category
        // returns the existing fragment unchanged.
        if (fragment == null) {
            fragment = new StickerShopFragment();
            fragment.setCategory(categoryId);
            fragment.setListener(listener);
            p_2 transactionA = fragmentManager.a();
            transactionA.c(viewId, fragment, "ShopFragmentTag");
            transactionA.h();
        } else {
            p_2 tranA = activity.U().a();
            tranA.r(fragment);
            tranA.h();
        }
        return fragment;
    }


    public static GalleryFragment.GalleryListener createGalleryCallback(d_2 activity, GalleryFragment galleryFragment, boolean fromCollage) {
        return new GalleryFragment.GalleryListener() {
            @Override
            public void onCancel() {
                // Cancel removes only this gallery fragment and starts nothing.
                p_2 tranA = activity.U().a();
                tranA.m(galleryFragment);
                tranA.h();
            }

            @Override
            public void onPhotosSelected(long[] idList, int[] orientationList, boolean fromScrapbook, boolean fromShapePIP, boolean isScrapbookCollage) {
                // The extra keys form the contract with CollageArtActivity. 404 is the request
                // code its result comes back with.
                Intent i = new Intent(activity, CollageArtActivity.class);
                i.putExtra("photo_id_list", idList);
                i.putExtra("photo_orientation_list", orientationList);
                i.putExtra("is_scrap_book", fromScrapbook);
                i.putExtra("is_shape", fromShapePIP);
                i.putExtra("is_square_collage", isScrapbookCollage);
                activity.startActivityForResult(i, 404);
                p_2 transactionA = activity.U().a();
                transactionA.m(galleryFragment);
                transactionA.h();
            }
        };
    }

    /**
     * Each find method returns null when no fragment carries the tag. A fragment of another type
     * under the tag fails the cast.
     */
    public static BuyPremiumDialog findBuyPremiumDialog(d_2 activity) {
        i_2 fragmentManager = activity.U();
        return (BuyPremiumDialog) fragmentManager.d("BuyPremiumDialogFragment");
    }

    public static GalleryFragment findGalleryFragment(d_2 activity) {
        i_2 fragmentManager = activity.U();
        return (GalleryFragment) fragmentManager.d("GalleryFragmentTag");
    }

    public static DownloadedMaterialFragment findMaterialDownloadedFragment(d_2 activity) {
        i_2 fragmentManager = activity.U();
        return (DownloadedMaterialFragment) fragmentManager.d("MaterialDownloadedFragment");
    }

    public static PreviewThumbnailFragment findPreviewThumbnailFragment(d_2 activity) {
        i_2 fragmentManager = activity.U();
        return (PreviewThumbnailFragment) fragmentManager.d("PreviewThumbnailFragmentTag");
    }

    public static StickerShopFragment findShopFragment(d_2 activity) {
        i_2 fragmentManager = activity.U();
        return (StickerShopFragment) fragmentManager.d("ShopFragmentTag");
    }
}
