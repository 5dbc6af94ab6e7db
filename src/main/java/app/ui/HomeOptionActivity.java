/*
 * Drives a home screen on another StartHomeActivity instance: it sets that activity's layout,
 * wires its buttons to navigation calls, and fills a paged banner strip. All views, intents and
 * fragment work go through the activity field rather than this object. onRestoreExtras must run
 * first, since it sets viewPager, which onClick reads. Results with request code 404 carry an
 * image path into the editor.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.nativead.AdsFragment;
import app.card.render.RoundedImageFragment;
import app.glitch.GlitchPagerAdapter;
import app.screen.HomeNavigator;

import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.home.main.StartHomeActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class HomeOptionActivity extends StartHomeActivity implements RoundedImageFragment.OnImageClickListener {
    /**
     * Null when the no-argument constructor is used, so the view and navigation methods here need
     * the other constructor.
     */
    public StartHomeActivity activity;
    public ViewPager viewPager;
    public WormDotsIndicator dotsIndicator;

    public HomeOptionActivity() {
    }

    public HomeOptionActivity(StartHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreExtras(Bundle extras) {
        // The layout must be set before any findViewById call below, or those lookups return null.
        activity.setContentView(R.layout.lux_home_option6_activity);
        activity.findViewById(R.id.btnCamera).setOnClickListener(v -> onCameraClick(v));
        activity.findViewById(R.id.btnPolicy).setOnClickListener(v -> onPolicyClick(v));
        activity.findViewById(R.id.btnAlbum).setOnClickListener(v -> onAlbumClick(v));
        activity.findViewById(R.id.btnCollage).setOnClickListener(v -> onCollageClick(v));
        activity.findViewById(R.id.imvMore).setOnClickListener(v -> onMoreClick(v));
        activity.findViewById(R.id.txtStickerButton).setOnClickListener(v -> onStickerClick(v));

        // Runs after the buttons are wired, on the layout just set, and fills viewPager and
        // dotsIndicator.
        setupBanners();
    }

    private void onStickerClick(View view) {
        openSticker(activity);
    }

    private void onMoreClick(View view) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    private void onCollageClick(View view) {
        openCollage(activity);
    }

    private void onAlbumClick(View view) {
        openAlbum(activity);
    }

    private void onPolicyClick(View view) {
        HomeNavigator.openPolicy(activity);
    }

    private void onCameraClick(View view) {
        openCamera(activity);
    }

    @Override
    public void onActivityResultExtra(int requestCode, int resultCode, Intent data) {
        // The collage that CollageArtActivity saved (404) opens in the editor, as a picked picture.
        if (requestCode == 404 && resultCode == RESULT_OK) {
            launchEditor(activity, data.getStringExtra("selectedImagePath"), 0, false, false);
        }
    }

    @Override
    public void onClick() {
        // The current page index is passed on, but openBanner ignores it, so every banner opens
        // the same feature.
        openBanner(activity, viewPager.getCurrentItem());
    }

    /**
     * With ads shown there are five pages: ad, banner_01, ad, banner_02, banner_03. Without ads
     * there are three. AdPolicy.shouldShowAds is asked once for each ad slot, so each slot is
     * decided on its own.
     */
    public final void setupBanners() {
        viewPager = activity.findViewById(R.id.viewPager);
        dotsIndicator = activity.findViewById(R.id.wdi_slider);
        List<Fragment> fragments = new ArrayList();
        if (AdPolicy.shouldShowAds()) {
            AdsFragment banner = AdsFragment.newInstance(R.layout.lux_ads_home_matchparent_fragment, "ads.json", -1);
            banner.setPreferSecondAd(true);
            fragments.add(banner);
        }
        RoundedImageFragment item1 = RoundedImageFragment.newInstance(0);
        // Each image page reports taps back to this object's onClick, which opens a banner from
        // the current pager page.
        item1.setListener(this);
        item1.setImageRes(R.drawable.banner_01);
        fragments.add(item1);

        if (AdPolicy.shouldShowAds()) {
            AdsFragment banner = AdsFragment.newInstance(R.layout.lux_ads_home_matchparent_fragment, "ads.json", -1);
            banner.setSkipFetch();
            fragments.add(banner);
        }
        RoundedImageFragment item2 = RoundedImageFragment.newInstance(0);
        item2.setListener(this);
        item2.setImageRes(R.drawable.banner_02);
        fragments.add(item2);
        RoundedImageFragment item3 = RoundedImageFragment.newInstance(0);
        item3.setListener(this);
        item3.setImageRes(R.drawable.banner_03);
        fragments.add(item3);
        // Pages appear in the order of the list, and the adapter uses the activity's fragment
        // manager, not one owned by this object.
        GlitchPagerAdapter adapter = new GlitchPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it draws one dot per page in the
        // list.
        dotsIndicator.setViewPager(viewPager);
    }

    /**
     * Passes the fixed code 100 and the navigator to openFeature; position does not affect the
     * call.
     */
    public void openBanner(HomeNavigator home, int position) {
        openFeature(100, home);
    }
}
