/*
 * Hosts the sticker shop fragment and reports the chosen item back to the caller. onCreate shows
 * the fragment with the "request" extra and a close callback. Choosing an item through bind()
 * records its title and type. Closing, picking or backing out all run returnResult() before the
 * activity ends. returnResult() sets RESULT_OK with the sticker name, download flag and type only
 * when there is something to report; otherwise the caller gets the default cancelled result.
 */
package com.drarerix.face.app.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.border.ui.DialogUtils;
import app.sticker.overlay.FileCacheUtils;
import app.sticker.overlay.FragmentHelper;
import app.sticker.shop.StickerShopFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.glitch.AssetItem;

import app.inject.ui.ItemBinder;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ShopActivity extends AppCompatActivity implements ItemBinder {
    /**
     * Title of the chosen item. It is null until bind() runs, and a non-empty value is enough to
     * produce a result.
     */
    public String stickerName ;
    public String type = "";
    public int requestCode;
    public boolean downloadCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_shop);
        DialogUtils.setupWindow(this);
        requestCode = this.getIntent().getExtras().getInt("request", 0);
        FragmentHelper.showShopFragment(this, R.id.fml_shop_fragment_container,() ->{ removeFragmentAndFinish();}, requestCode);
    }

    public final void removeFragmentAndFinish() {
        StickerShopFragment stickerShopFragment = FragmentHelper.findShopFragment(this);
        if(stickerShopFragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(stickerShopFragment);
            // commitAllowingStateLoss avoids the exception that a normal commit throws once the
            // activity's state has been saved.
            transaction.commitAllowingStateLoss();
        }
        // setResult must come before finish() for the caller to receive the intent.
        returnResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        StickerShopFragment stickerShopFragment = FragmentHelper.findShopFragment(this);
        // With no fragment, or when isVisible() is false, back exits at once. Otherwise the fragment's
        // onBackPressed decides, and exit happens only if it returns true.
        if(stickerShopFragment == null || (stickerShopFragment !=null && !stickerShopFragment.isVisible())){
            returnResult();
            super.onBackPressed();
        } else {
            if(stickerShopFragment.onBackPressed()){
                returnResult();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void bind(AssetItem item, int position) {
        // If the title is "Hearts" and getType() gives 3, the result carries is_use_sticker
        // "Hearts" and is_type "3".
        stickerName = item.getTitle();
        type = String.valueOf(item.getType());
        removeFragmentAndFinish();
    }

    public final void returnResult() {
        if(downloadCompleted || (stickerName != null && !stickerName.equals(""))) {
            FileCacheUtils.listCachedFiles();
            Intent intent = new Intent();
            intent.putExtra("is_use_sticker", stickerName );
            intent.putExtra("is_download_completed", downloadCompleted);
            intent.putExtra("is_type", type);
            setResult(Activity.RESULT_OK, intent);
        }
    }
}
