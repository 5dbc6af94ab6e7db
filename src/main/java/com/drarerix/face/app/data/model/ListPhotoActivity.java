/*
 * Shows a three-column grid of photos and handles a tapped position in one of two ways, chosen by
 * the KEY_CHOOSE mode extra. In mode 3 it loads the device gallery images and sends the picked
 * path to SaveAndShareActivity. In any other mode it opens FrameEditorActivity with the incoming
 * image path and the tapped position as the frame. initTitle and onColorPicked both read the mode
 * stored by initView.
 */
package com.drarerix.face.app.data.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.data.SaveAndShareActivity;
import com.drarerix.face.app.data.other.FrameEditorActivity;

import lib.ads.core.wrapper.AdsWrapper;
import lib.editor.core.base.activity.BaseActivity;
import app.border.ui.DialogUtils;
import app.inject.core.ColorPickListener;
import lib.editor.core.base.model.GalleryImage;
import lib.editor.core.base.ui.adapter.PhotoAdapter;
import app.eraser.ui.CardUtils;
import lib.editor.core.base.view.Navigation.NavigationMode;
import app.media.ui.BitmapUtils;

import java.util.ArrayList;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ListPhotoActivity extends BaseActivity implements ColorPickListener, View.OnClickListener {

    public RecyclerView recyclerView;

    public PhotoAdapter adapter;

    /**
     * Filled only in mode 3; in other modes it is still null when handed to the adapter.
     */
    public ArrayList<GalleryImage> photos;
    public int maxCount, chooseMode;
    public String imagePath;

    public View btnBack;

    public TextView tvCount;

    public TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.lux_layout_list;
    }

    @Override
    public void initView() {
        DialogUtils.setupWindow(this);
        AdsWrapper.loadSponsoredAd(this, findViewById(R.id.fml_list_photo_sponsored), 1);
        // getExtras() must return a bundle, so the activity has to be launched with extras;
        // missing int keys read as 0.
        maxCount = getIntent().getExtras().getInt("KEY_MAX_COUNT");
        chooseMode = getIntent().getExtras().getInt("KEY_CHOOSE");
        imagePath = getIntent().getExtras().getString("IMAGE_PATH");
        tvCount = findViewById(R.id.tv_count);
        tvTitle = findViewById(R.id.tv_title);
        btnBack = findViewById(R.id.btn_back);
        // mode 3: browse the device gallery
        if (chooseMode == 3) {
            photos = BitmapUtils.loadGalleryImages(this);
        }
        adapter = new PhotoAdapter(photos, context, maxCount, this);
        recyclerView = findViewById(R.id.rcv_data);
        // A GridLayoutManager with span 3, held through its LinearLayoutManager supertype;
        // vertical orientation gives three columns that scroll downward.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        btnBack.setOnClickListener(this);
        tvCount.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        if (chooseMode == 3) {
            tvTitle.setText(getString(R.string.gallery));
        } else {
            tvTitle.setText(getString(R.string.choose_photo));
        }
    }

    @Override
    public void initListeners() {
    }

    /**
     * Called by the adapter with the tapped index. Mode 3 indexes into photos, opens the save
     * screen and finishes this one. Other modes keep this screen open behind the editor and pass a
     * maximum size from CardUtils.getMaxSize with 1500, plus frame type 0.
     */
    @Override
    public void onColorPicked(int position) {
        if (chooseMode == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", photos.get(position).getPath());
            DialogUtils.openActivity(context, SaveAndShareActivity.class, bundle);
            finish();
        } else {
            int maxSize = CardUtils.getMaxSize(this, 1, 1500.0F);
            Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
            intent.putExtra("selectedImagePath", imagePath);
            intent.putExtra("MAX_SIZE", maxSize);
            intent.putExtra("selectedFrameRes", position);
            intent.putExtra("selectedFrameType", 0);
            CardUtils.prepareTransition(this);
            this.startActivity(intent);
        }
    }

    @Override
    public NavigationMode getNavigationMode() {
        return NavigationMode.NONE;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Only the back button is acted on; tvCount is registered with this listener too, but its
     * clicks fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            onBackPressed();
        }
    }
}
