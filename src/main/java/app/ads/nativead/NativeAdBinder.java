/*
 * Receives the result of AdLoader.loadNativeAd and fills the fragment's card according to the
 * result's runtime type. A Google AdView goes into the banner container, a Google UnifiedNativeAd
 * is bound through the fragment's UnifiedNativeAdView, and an Audience Network NativeAd is written
 * into the card's views and registered for clicks. Each branch decides which of the banner
 * container, the native area and the Audience Network media view is visible. It uses views that
 * AdsFragment finds in onCreateView, and on failure it falls back to the fragment's own list
 * through loadAds; either way the fragment's AdsListener is notified.
 */
package app.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ads.wrapper.NativeAdListener;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.util.ArrayList;

public class NativeAdBinder implements NativeAdListener {

    /**
     * Fragment whose views this binder fills and whose listener it notifies.
     */
    public final AdsFragment adsFragment;

    public NativeAdBinder(AdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void onSuccess(Object adResult) {
        // A null or unknown result changes no view but still ends in onAdsLoaded.
        if (adResult != null) {
            if (adResult instanceof AdView) {
                AdView ad = (AdView) adResult;
                // A view can have only one parent, so the banner is detached from any earlier
                // container before it is added here.
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                adsFragment.bannerContainer.addView(ad);
                AdRequest.Builder builder = new AdRequest.Builder();
                // A fresh request is loaded every time this branch runs, and the banner replaces
                // the native area.
                ad.loadAd(builder.build());
                adsFragment.bannerContainer.setVisibility(View.VISIBLE);
                adsFragment.nativeAdsView.setVisibility(View.GONE);
                adsFragment.nativeMediaView.setVisibility(View.GONE);
            } else if (adResult instanceof UnifiedNativeAd) {
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) adResult;
                UnifiedNativeAdView unifiedAdView = adsFragment.unifiedAdView;
                View rootCard = adsFragment.rootCard;
                // Video events of this ad go to an AdVideoCallback.
                unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallback(adsFragment));
                // The media view must be set before setNativeAd so the SDK can place media in it.
                unifiedAdView.setMediaView(adsFragment.mediaView);
                // Images the SDK adds to the media view get center-crop scaling.
                adsFragment.mediaView.setOnHierarchyChangeListener(new ImageScaleListener(adsFragment));
                adsFragment.coverImage.setVisibility(View.GONE);
                unifiedAdView.setHeadlineView(rootCard.findViewById(R.id.ad_headline));
                unifiedAdView.setBodyView(rootCard.findViewById(R.id.ad_body));
                // In a layout without a button, the whole ad view becomes the call-to-action, so
                // its text is set only when a real button exists.
                View actionView = rootCard.findViewById(R.id.ad_call_to_action);
                if (actionView != null) {
                    unifiedAdView.setCallToActionView(actionView);
                } else {
                    unifiedAdView.setCallToActionView(unifiedAdView);
                }
                unifiedAdView.setIconView(rootCard.findViewById(R.id.ad_app_icon));
                unifiedAdView.setPriceView(rootCard.findViewById(R.id.ad_price));
                unifiedAdView.setStarRatingView(rootCard.findViewById(R.id.ad_stars));
                unifiedAdView.setStoreView(rootCard.findViewById(R.id.ad_store));
                unifiedAdView.setAdvertiserView(rootCard.findViewById(R.id.ad_advertiser));

                ((TextView) unifiedAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) unifiedAdView.getBodyView()).setText(unifiedNativeAd.getBody());
                if (actionView != null) {
                    ((Button) unifiedAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }

                // Each optional asset follows the same rule: null hides its view, otherwise the
                // view is filled and shown.
                if (unifiedNativeAd.getIcon() == null) {
                    unifiedAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    unifiedAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    unifiedAdView.getPriceView().setVisibility(View.GONE);
                } else {
                    unifiedAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    unifiedAdView.getStoreView().setVisibility(View.GONE);
                } else {
                    unifiedAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                if (unifiedNativeAd.getStarRating() == null) {
                    unifiedAdView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) unifiedAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    unifiedAdView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) unifiedAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                try {
                    // setNativeAd runs after every asset view is assigned and filled; if it
                    // throws, the exception is dropped and the visibility changes below still run.
                    unifiedAdView.setNativeAd(unifiedNativeAd);
                } catch (Exception ex) {
                }
                // Only the native area stays visible for this kind of ad.
                adsFragment.bannerContainer.setVisibility(View.GONE);
                adsFragment.nativeAdsView.setVisibility(View.VISIBLE);
                adsFragment.nativeMediaView.setVisibility(View.GONE);
            } else if (adResult instanceof NativeAd) {
                // Audience Network branch: its own media view is shown, while the Google media
                // view and the cover image are hidden below.
                adsFragment.bannerContainer.setVisibility(View.GONE);
                adsFragment.nativeMediaView.setVisibility(View.VISIBLE);
                adsFragment.nativeAdsView.setVisibility(View.VISIBLE);

                NativeAd nativeAd = (NativeAd) adResult;
                NativeAdLayout adLayout = adsFragment.rootCard.findViewById(R.id.native_ad_container);
                LinearLayout adChoicesContainer = adsFragment.rootCard.findViewById(R.id.ad_choices_container);
                // The AdChoices view is built anew each time; removeAllViews first keeps exactly
                // one in its container.
                AdOptionsView adOptionsView = new AdOptionsView(adsFragment.hostActivity, nativeAd, adLayout);
                adChoicesContainer.setVisibility(View.VISIBLE);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                ImageView icon = adsFragment.rootCard.findViewById(R.id.ad_app_icon);
                TextView headline = adsFragment.rootCard.findViewById(R.id.ad_headline);
                TextView advertiser = adsFragment.rootCard.findViewById(R.id.ad_advertiser);
                TextView body = adsFragment.rootCard.findViewById(R.id.ad_body);
                TextView sponsor = adsFragment.rootCard.findViewById(R.id.ad_sponsor);
                Button actionButton = adsFragment.rootCard.findViewById(R.id.ad_call_to_action);
                View stars = adsFragment.rootCard.findViewById(R.id.ad_stars);
                icon.setVisibility(View.VISIBLE);
                // The headline view shows the advertiser name, and the advertiser view shows the
                // social context.
                headline.setText(nativeAd.getAdvertiserName());
                body.setText(nativeAd.getAdBodyText());
                advertiser.setText(nativeAd.getAdSocialContext());
                sponsor.setText(nativeAd.getSponsoredTranslation());
                // The headline, media view and icon are always clickable, and the button is added
                // when the layout has one.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(headline);
                clickableViews.add(adsFragment.nativeMediaView);
                clickableViews.add(icon);
                if (actionButton != null) {
                    // Without a call to action the button keeps its space but is invisible.
                    actionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    actionButton.setText(nativeAd.getAdCallToAction());
                    clickableViews.add(actionButton);
                }
                adsFragment.coverImage.setVisibility(View.GONE);
                adsFragment.mediaView.setVisibility(View.GONE);
                sponsor.setVisibility(View.VISIBLE);
                stars.setVisibility(View.GONE);
                // Registers the whole native area with the media view and icon; NativeAdLoader
                // cleared earlier registrations before delivering the ad.
                nativeAd.registerViewForInteraction(adsFragment.nativeAdsView, adsFragment.nativeMediaView, icon, clickableViews);
            }
        }
        // Sent after every onSuccess, whichever branch ran.
        if (adsFragment.listener != null) {
            adsFragment.listener.onAdsLoaded();
        }
    }

  
    @Override
    public void onFailed() {
        // Falls back to the fragment's own ad list before telling the host that the SDK load
        // failed; with no list URL, loadAds just hides the native area.
        adsFragment.loadAds();
        if (adsFragment.listener != null) {
            adsFragment.listener.onAdsFailed();
        }
    }
}
