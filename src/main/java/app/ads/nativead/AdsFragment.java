/*
 * Inflates the card layout chosen in the arguments, then fills it either through AdLoader and
 * NativeAdBinder or, when skipFetch is set, straight from the fetched ad list. NativeAdBinder
 * writes to the view fields found in onCreateView and falls back to loadAds on failure, so those
 * views must be found before any load starts. loadAds picks one item from the fetched list and
 * bindAd shows it, with clicks that open a store page or a URL. A host activity that implements
 * AdsListener is told whether the SDK ad loaded or failed.
 */
package app.ads.nativead;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import ads.wrapper.AdLoader;
import app.api.AdApi;
import app.model.AdItem;
import app.model.AdResponse;
import app.utils.AdUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one ad card. It uses the AdLoader native ad, or the ad list at adsLink when that fails
 * or skipFetch is set.
 */
public class AdsFragment extends Fragment {
    /**
     * URL of the ad list; when it is null or empty, loadAds hides the native area.
     */
    public String adsLink;
    /**
     * Layout resource inflated for the card; -1 or missing arguments fall back to the match-parent
     * home layout.
     */
    public int layoutId;
    /**
     * Card background colour; 0 keeps the layout's own colour.
     */
    public int layoutBackground;
    /**
     * With a two-item list, the second item is shown whatever package the first one names.
     */
    public boolean preferSecondAd;
    /**
     * Corner radius in dp, read only in onCreateView, so it must be set before the view is
     * created; 0 or less keeps the layout's radius.
     */
    public int cornerRadius = 0;
    /**
     * Passed doubled to AdUtils.resizeView, so 8 becomes 16.
     */
    public int imagePadding;


    public CardView rootCard;
    public FragmentActivity hostActivity;
    /**
     * The host activity when it implements AdsListener, otherwise null; NativeAdBinder reports
     * through it.
     */
    public AdsListener listener;
    /**
     * When true, onCreateView goes straight to loadAds and never asks AdLoader; it only works if
     * set before the view is created.
     */
    public boolean skipFetch = false;
    /**
     * The keys must match the ones onCreate reads back.
     */
    public static Bundle createArgs(int layoutId, String adsLink, int backgroundColor) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        bundle.putInt("layoutBg", backgroundColor);
        bundle.putString("adsLink", adsLink);
        return bundle;
    }

    public static AdsFragment newInstance(int layoutId, String adsLink, int backgroundColor) {
        AdsFragment adsFragment = new AdsFragment();
        adsFragment.setArguments(createArgs(layoutId, adsLink, backgroundColor));
        return adsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the fragment is attached here; the same activity later goes to
        // AdLoader and gives the package name in loadAds.
        hostActivity = getActivity();
        if (hostActivity instanceof AdsListener) {
            listener = (AdsListener) hostActivity;
        }
        if (getArguments() != null) {
            // -1 means no layout was given.
            layoutId = getArguments().getInt("layoutId", -1);
            if (layoutId == -1) {
                layoutId = R.layout.lux_ads_home_matchparent_fragment;
            }
            layoutBackground = getArguments().getInt("layoutBg", 0);
            adsLink = getArguments().getString("adsLink");
        } else {
            // Without arguments adsLink stays null, so a fallback to loadAds just hides the native
            // area.
            layoutId = R.layout.lux_ads_home_matchparent_fragment;
        }
    }

    /**
     * These views are found in onCreateView and switched on and off by NativeAdBinder and bindAd.
     */
    public View nativeAdsView;
    public FrameLayout bannerContainer;
    public UnifiedNativeAdView unifiedAdView;
    public MediaView mediaView;
    public ImageView coverImage;
    public com.facebook.ads.MediaView nativeMediaView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here; the fragment manager adds the returned view to the container.
        View mainView = inflater.inflate(layoutId, container, false);

        nativeAdsView = mainView.findViewById(R.id.fmlNativeAds);
        bannerContainer = mainView.findViewById(R.id.bannerAds);
        rootCard = mainView.findViewById(R.id.rootView);
        unifiedAdView = mainView.findViewById(R.id.tnaRoot);
        mediaView = mainView.findViewById(R.id.ad_media);
        coverImage = mainView.findViewById(R.id.imvCover);
        nativeMediaView = mainView.findViewById(R.id.native_ad_media);

        // A colour of 0 keeps the layout's own background.
        if (layoutBackground != 0) {
            rootCard.setCardBackgroundColor(layoutBackground);
        }
        if (cornerRadius > 0) {
            rootCard.setRadius(AdUtils.dpToPx(cornerRadius, mainView.getContext()));
        }

        // Loading starts only after every view above is found, because both NativeAdBinder and
        // loadAds write to them.
        if (skipFetch) {
            loadAds();
        } else {
            AdLoader.loadNativeAd(hostActivity, new NativeAdBinder(this));
        }

        // Resize if needed
        View rltAds = mainView.findViewById(R.id.rlt_ads_image);
        // The resize view is optional; layouts without it skip this step.
        if(rltAds != null) {
            AdUtils.resizeView(hostActivity, rltAds, imagePadding * 2);
        }
        return mainView;
    }

    /**
     * Has an effect only when called before onCreateView.
     */
    public void setSkipFetch() {
        this.skipFetch = true;
    }


    public void loadAds()
    {
        // Fetches the ads listed at adsLink.
        if(adsLink == null || AdUtils.isEmpty(adsLink)) {
            // With no list URL the native area is hidden and nothing is fetched.
            nativeAdsView.setVisibility(View.GONE);

        } else {
            // AdApi.fetchAds sends the request for adsLink; the result arrives in the callbacks
            // below.
            AdApi.fetchAds(new Callback<AdResponse>() {
                @Override
                public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                    AdResponse value = response.body();
                    // A missing body or missing list leaves the card as it is, without hiding it.
                    if (value == null) {
                        return;
                    }
                    ArrayList<AdItem> adItems = value.getAds();
                    if(adItems == null) {
                        return;
                    }
                    // Used to avoid showing this app's own entry.
                    String packageName = hostActivity.getPackageName();
                    // Only lists of one or two items are shown; an empty list or three or more
                    // items bind nothing.
                    if(adItems.size() == 1) {
                        bindAd(adItems.get(0));
                    }
                    else if(adItems.size() == 2)
                    {
                        // Example: for [this app, other app] the second item is shown; for [other
                        // app, this app] the first is, unless preferSecondAd forces the second.
                        if(preferSecondAd)
                            bindAd(adItems.get(1));
                        else if (packageName.equalsIgnoreCase(adItems.get(0).getPackageName())) {
                            bindAd(adItems.get(1));
                        } else {
                            bindAd(adItems.get(0));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdResponse> call, Throwable t) {
                    // A failed request hides the native area.
                    nativeAdsView.setVisibility(View.GONE);
                }
            }, adsLink);
        }
    }

    /**
     * Takes effect the next time loadAds receives a list.
     */
    public void setPreferSecondAd(boolean value) {
        preferSecondAd = value;
    }

    public void bindAd(final AdItem item) {
        // Switches the card to house-ad mode: the SDK media view is hidden and the cover image is
        // shown in its place.
        nativeAdsView.setVisibility(View.VISIBLE);
        ImageView icon = rootCard.findViewById(R.id.ad_app_icon);
        TextView headline = rootCard.findViewById(R.id.ad_headline);
        TextView body = rootCard.findViewById(R.id.ad_body);
        mediaView.setVisibility(View.GONE);
        TextView sponsor = rootCard.findViewById(R.id.ad_sponsor);
        LinearLayout advertiser = rootCard.findViewById(R.id.advertiserView);
        final Button actionBtn = rootCard.findViewById(R.id.ad_call_to_action);

        View adsLabel = rootCard.findViewById(R.id.rlt_ads_label);
        // The ad label is optional; layouts without it skip this step.
        if(adsLabel != null) {
            adsLabel.setVisibility(View.VISIBLE);
        }

        // Picasso loads both images in the background and sets them when they arrive.
        Picasso.get().load(item.getIconUrl()).into(icon);
        Picasso.get().load(item.getCoverUrl()).into(coverImage);
        headline.setText(item.getTitle());
        body.setText(item.getDescription());
        coverImage.setVisibility(View.VISIBLE);
        sponsor.setVisibility(View.VISIBLE);
        // The advertiser row is hidden because the item has no advertiser field to show.
        advertiser.setVisibility(View.GONE);
        // The card and the button act alike: an item with no package opens its URL, one with a
        // package goes through openStore.
        rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getPackageName() == null || item.getPackageName().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(item.getUrl()));
                    AdsFragment.this.startActivity(intent);
                } else {
                    openStore(AdsFragment.this, item.getPackageName());
                }
            }
        });
        // Layouts without a call-to-action button rely on the card click alone.
        if (actionBtn != null) {
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getPackageName() == null || item.getPackageName().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.getUrl()));
                        AdsFragment.this.startActivity(intent);
                    } else {
                        openStore(AdsFragment.this, item.getPackageName());
                    }

                }
            });
        }
    }


    /**
     * Implemented by the host activity; onAdsLoaded follows NativeAdBinder.onSuccess and
     * onAdsFailed follows its onFailed.
     */
    public interface AdsListener {
        void onAdsLoaded();
        void onAdsFailed();
    }

    public static void openStore(AdsFragment adsFragment, String appPackage) {
        // The market link is tried first; if no app handles it, ActivityNotFoundException leads to
        // the web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + appPackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adsFragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            adsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }
}
