/*
 * Builds the materials shop screen. It shows a row of topic chips from the shared card source's
 * tag names, a vertical list of all card items with native ads mixed in, a search box that filters
 * that list, and a button to the downloaded-materials screen. onCreate must run first because it
 * stores the activity that onCreateView and the ad requests use. setCategory must come before the
 * view is built for its category to take effect. The list needs AdPolicy enabled, and search and
 * the first page also need GlobalConfig.configCallback. The outer scroll view does all scrolling,
 * and reaching its bottom loads the next page.
 */
package app.sticker.shop;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.face.app.data.other.NestedScrollViewClickFixed;
import com.drarerix.face.app.ui.sticker.TextViewProximaRegular;

import ads.wrapper.AdLoader;
import ads.wrapper.NativeAdListener;

import app.ad.AdContent;
import app.ad.NativeAdItem;
import app.adapter.StickerAdapter;
import app.glitch.AssetItem;
import app.media.file.ConfigCallback;
import app.sticker.overlay.FragmentHelper;
import app.media.ui.LoadingDialog;
import app.preview.PreviewThumbnailFragment;
import app.preview.TopicAdapter;
import app.inject.ui.ItemBinder;
import app.inject.activity.SpacingDecoration;
import app.brush.editor.DownloadedMaterialFragment;
import app.card.render.CardSource;
import app.border.ui.DialogUtils;
import app.util.LogUtils;
import app.eraser.ui.CardUtils;
import app.util.policy.AdPolicy;
import app.screen.ScreenSizes;

import lib.image.loader.ImageLoader;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class StickerShopFragment extends Fragment {

    /**
     * Count of native ads added to the list so far, passed to the adapter with the ad items; it is
     * not reset, so it carries over if createStickerAdapter runs again.
     */
    public int pageOffset;
    /**
     * Empty means no category; otherwise it holds a name set by setCategory, which hides the
     * download button and locks the matching topic chip.
     */
    public String category = "";
    /**
     * List indices where ads are placed, one per ad request, in request order.
     */
    public List<Integer> positions;
    /**
     * One-based counter of ads that loaded with content; createStickerAdapter resets it to 1.
     */
    public int nextAdNumber;
    public StickerAdapter stickerAdapter;
    public FragmentActivity activity;
    public OnBackListener listener;
    public ItemBinder callback;
    public EditText searchEdit;
    public RecyclerView topicList;
    public RecyclerView downloadedList;
    public RecyclerView shopList;
    public NestedScrollViewClickFixed scrollView;
    public ArrayList<String> topicNames;
    public TopicAdapter topicAdapter;
    public LinearLayout emptyView;
    public LinearLayout noConnectionView;
    public ProgressBar loadingBar;
    public View downloadButton;
    /**
     * Ad content that bindNativeAd shows; while it is null, binding only records the view.
     */
    public AdContent nativeAd;
    public View adView;
    /**
     * Set once the ad view is filled so later binds skip it; clearing the topic filter resets it
     * so the next bind fills the view again.
     */
    public boolean adShown = false;
    /**
     * Ad requests answered, by success or failure, versus requests sent; the ads go to the adapter
     * in one batch once the first count reaches the second.
     */
    public int completedCount = 0;
    public int totalRequests = 0;
    /**
     * Static, so shared by every instance; onCreate sets it true and highlightCategory with a
     * category sets it false, after which ad successes are logged and dropped without being
     * counted.
     */
    public static boolean shouldLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lux_fragment_shop, container, false);

        noConnectionView = root.findViewById(R.id.viewNoConnected);
        scrollView = root.findViewById(R.id.nestedScrollView);
        loadingBar = root.findViewById(R.id.progressLoading);
        emptyView = root.findViewById(R.id.viewNoneData);
        // Height for the empty and no-connection views: the large screen size minus 156 dp. It
        // uses activity, so onCreate must already have set it.
        int sizeLayout = ScreenSizes.getLargeSize() - CardUtils.dpToPx(activity, 156);
        emptyView.getLayoutParams().width = ScreenSizes.getBaseSize();
        emptyView.getLayoutParams().height = sizeLayout;
        emptyView.requestLayout();
        noConnectionView.getLayoutParams().width = ScreenSizes.getBaseSize();
        noConnectionView.getLayoutParams().height = sizeLayout;
        noConnectionView.requestLayout();
        searchEdit = root.findViewById(R.id.edt_sticker_shop_search);
        topicList = root.findViewById(R.id.rcvTopicMaterial);
        downloadedList = root.findViewById(R.id.rcv_shop_downloaded_list);
        shopList = root.findViewById(R.id.rcvShopMaterial);
        TextView title = root.findViewById(R.id.tv_title);
        RecyclerView rcv_shop_premium_list = root.findViewById(R.id.rcv_shop_premium_list);
        title.setText("Materials Shop");
        // Nested scrolling is off for all four lists so scroll gestures go to the outer scroll
        // view.
        ViewCompat.setNestedScrollingEnabled(root.findViewById(R.id.rcvTopicMaterial), false);
        ViewCompat.setNestedScrollingEnabled(shopList, false);
        ViewCompat.setNestedScrollingEnabled(rcv_shop_premium_list, false);
        ViewCompat.setNestedScrollingEnabled(downloadedList, false);
        downloadButton = root.findViewById(R.id.buttonDownload);
        // A preset category hides the button to the downloaded-materials screen.
        if (!category.equals("")) {
            downloadButton.setVisibility(View.INVISIBLE);
        }
        downloadButton.setOnClickListener(view -> onDownloadClick(view));

        // The LinkedHashSet drops repeated tag names while keeping their first order, so each
        // topic chip appears once.
        LinkedHashSet<String> tagNames = new LinkedHashSet<>();
        CardSource cardSource = GlobalConfig.cardSource;
        if (cardSource != null) {
            tagNames.addAll(cardSource.getTagNames());
        }
        topicNames = new ArrayList<>(tagNames);
        // Selecting topics filters the list; clearing them removes the filter and lets the ad view
        // be bound again.
        topicAdapter = new TopicAdapter(activity, topicNames, new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onTopicsChanged(ArrayList<String> selectedTopics, int totalCount) {
                if (stickerAdapter != null) {
                    stickerAdapter.filterByTopics(selectedTopics);
                }
            }

            @Override
            public void onTopicsCleared() {
                if (stickerAdapter != null) {
                    adShown = false;
                    stickerAdapter.clearFilter();
                }
            }
        });
        topicList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topicList.addItemDecoration(new SpacingDecoration(CardUtils.dpToPx(activity, 8.0F), 1));
        // With AdPolicy off, no adapter is created and only the no-connection view shows;
        // setupSearch is skipped too, which matters since it needs stickerAdapter.
        if (AdPolicy.isEnabled()) {
            topicList.setAdapter(topicAdapter);
            stickerAdapter = createStickerAdapter(shopList, activity, getDownloadedList());
            shopList.setAdapter(stickerAdapter);
            // loadFirstPage does nothing when configCallback is null, the same case that shows the
            // no-connection view below.
            loadFirstPage();
            // highlightCategory runs after createStickerAdapter, so the ad requests are already
            // sent when it sets shouldLoad false.
            highlightCategory(category);
            if (GlobalConfig.configCallback == null) {
                noConnectionView.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.INVISIBLE);
            } else {
                noConnectionView.setVisibility(View.GONE);
                setupSearch();
            }
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
        root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the back button does nothing.
                if (listener != null) {
                    DialogUtils.dismissDialogs(activity);
                    listener.onBack();
                }
            }
        });
        // The downloaded row is hidden when no card item is premium, including when there is no
        // card source.
        if (getPremiumList().size() <= 0) {
            downloadedList.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Opens the downloaded-materials screen only if the activity is known; otherwise it fetches
     * the activity again and only shows a toast.
     */
    private void onDownloadClick(View view) {
        if (activity != null) {
            showDownloadedFragment();
        } else {
            activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, getString(R.string.cannot_open_my_materials), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showDownloadedFragment() {
        FragmentHelper.showMaterialDownloadedFragment(this.activity, R.id.fml_main_sticker_shop_fragment,
                this::removeDownloadedFragment);
    }

    /**
     * Passed as the close callback of that screen; it removes the screen if it is still attached
     * and does nothing otherwise.
     */
    private void removeDownloadedFragment() {
        DownloadedMaterialFragment downloadedFragment = FragmentHelper.findMaterialDownloadedFragment(this.activity);
        if (downloadedFragment != null) {
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(downloadedFragment);
            transaction.commit();
        }
    }

    /**
     * The three ad click handlers open the ad URL only when CardUtils.isEmptyUrl returns false
     * for it.
     */
    private void onAdImageClick(View view) {
        if (!CardUtils.isEmptyUrl(nativeAd.getUrl())) {
            CardUtils.openUrl(nativeAd.getUrl(), activity);
        }
    }

    private void onAdCardClick(View view) {
        if (!CardUtils.isEmptyUrl(nativeAd.getUrl())) {
            CardUtils.openUrl(nativeAd.getUrl(), activity);
        }
    }

    private void onAdButtonClick(View view) {
        if (!CardUtils.isEmptyUrl(nativeAd.getUrl())) {
            CardUtils.openUrl(nativeAd.getUrl(), activity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Must run after stickerAdapter is created, since each text change hands the whole current
     * text to the adapter's filter.
     */
    public final void setupSearch() {
        this.searchEdit.clearFocus();
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                stickerAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The search key only hides the keyboard and consumes the action; other actions return
        // false so the default handling runs.
        this.searchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            CardUtils.hideKeyboard(activity);
            return true;
        });
    }

    /**
     * Returns false when it only closed an open preview, leaving this fragment in place, and true
     * when it removed this fragment.
     */
    public boolean onBackPressed() {
        CardUtils.hideKeyboard(this.activity);
        PreviewThumbnailFragment previewFragment = FragmentHelper
                .findPreviewThumbnailFragment(getActivity());
        if (previewFragment != null && previewFragment.isShowing()) {
            previewFragment.close();
            return false;
        }
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
        return true;
    }

    public final void openPreviewFragment(List<AssetItem> list, int position, boolean scrollingToRight) {
        FragmentHelper.showPreviewThumbnailFragment(this.activity, R.id.fml_preview_thumb_fragment, list, position,
                scrollingToRight);
    }

    /**
     * With an empty or null category it does nothing. Otherwise it stops further ad loading and,
     * after the next layout of the topic row, marks the chip whose index matches the category.
     */
    public final void highlightCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            shouldLoad = false;
            if (topicAdapter != null) {
                final int index = topicAdapter.indexOf(category);
                // Waits for a layout pass because the chip view holders exist only once the row is
                // laid out; the listener removes itself so it runs once.
                topicList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older versions only
                        // have the older method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            topicList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            topicList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (topicNames != null) {
                            for (int i = 0; i < topicNames.size(); i++) {
                                // The matching chip becomes not clickable and every other chip
                                // gets its overlay shown; chips without a laid-out holder are
                                // skipped.
                                if (i == index) {
                                    TopicAdapter.ViewHolder holder = (TopicAdapter.ViewHolder) topicList
                                            .findViewHolderForAdapterPosition(i);
                                    if (holder != null) {
                                        holder.itemView.setClickable(false);
                                    }
                                } else {
                                    TopicAdapter.ViewHolder holder = (TopicAdapter.ViewHolder) topicList
                                            .findViewHolderForAdapterPosition(i);
                                    if (holder != null) {
                                        holder.overlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public void setListener(OnBackListener onBackListener) {
        this.listener = onBackListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ItemBinder, callback stays null and clicks on non-preview
        // items are ignored.
        try {
            this.callback = (ItemBinder) context;
        } catch (ClassCastException unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        // Keeps the soft keyboard hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Resets the shared flag so ads load again for this new instance.
        shouldLoad = true;
        new LoadingDialog(activity);
    }

    /**
     * Ids other than 0, 2311, 2312 and 2313 leave category as it was.
     */
    public void setCategory(int categoryId) {
        if (categoryId == 0) {
            category = "";
        } else if (categoryId == 2311) {
            category = "sticker";
        } else if (categoryId == 2312) {
            category = "frame";
        } else if (categoryId == 2313) {
            category = "background";
        }
    }

    public final void bindNativeAd(View view) {
        this.adView = view;
        // Fills the ad view only once; later binds just record the view until adShown is cleared.
        if (nativeAd != null && !adShown) {
            adShown = true;

            UnifiedNativeAdView tnaRoot = view.findViewById(R.id.tnaRoot);
            RoundedImageView adAppIcon = tnaRoot.findViewById(R.id.ad_app_icon);
            CardView cvAdChoice = tnaRoot.findViewById(R.id.backgroundTransparent);
            TextView tvAppName = tnaRoot.findViewById(R.id.ad_headline);
            TextView tvAppDesc = tnaRoot.findViewById(R.id.ad_body);
            ImageView imvCover = tnaRoot.findViewById(R.id.imvCover);
            Button btnAction = tnaRoot.findViewById(R.id.ad_call_to_action);

            ((TextViewProximaRegular) tnaRoot.findViewById(R.id.advertiserView)).setText(nativeAd.getBody());

            adAppIcon.postInvalidate();

            ImageLoader.getInstance().load(nativeAd.getIconUrl()).into(adAppIcon);
            ImageLoader.getInstance().load(nativeAd.getCoverUrl()).into(imvCover);

            tvAppName.setText(nativeAd.getHeadline());

            tvAppDesc.setText(nativeAd.getBody());
            btnAction.setText(nativeAd.getCallToAction());

            int deviceWidth = getResources().getDisplayMetrics().widthPixels;
            int paddingCover = (int) getResources().getDimension(R.dimen.dimen_5x);
            // The cover keeps a 16:9 ratio across the screen width minus padding: 1080 px wide
            // with 40 px padding gives 1040 * 9 / 16 = 585 px. The AdChoices card gets the same
            // height.
            int coverHeight = (int) ((deviceWidth - paddingCover) * 9f / 16f);

            imvCover.getLayoutParams().height = coverHeight;
            imvCover.requestLayout();
            imvCover.setOnClickListener(this::onAdImageClick);

            cvAdChoice.getLayoutParams().height = coverHeight;
            cvAdChoice.requestLayout();
            cvAdChoice.setOnClickListener(this::onAdCardClick);

            btnAction.setOnClickListener(this::onAdButtonClick);
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Initializes the config and asks the adapter for the first pageSize items; with no
     * configCallback nothing loads.
     */
    public void loadFirstPage() {
        ConfigCallback configCallback = GlobalConfig.configCallback;
        if (configCallback != null) {
            configCallback.init();
            stickerAdapter.loadPage(ConfigCallback.getPageSize());
        }
    }

    /**
     * Returns a new list each call, empty when there is no card source.
     */
    public final List<AssetItem> getPremiumList() {
        ArrayList<AssetItem> items = new ArrayList<>();
        CardSource cardSource = GlobalConfig.cardSource;
        if (cardSource != null) {
            // The premium packs: those a reward or purchase must unlock.
            for (AssetItem item : cardSource.getCardItems()) {
                if (!item.isDownloadable()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Copies every card item, downloadable or not, into a new list; it is empty when there is no
     * card source.
     */
    public final List<AssetItem> getDownloadedList() {
        ArrayList<AssetItem> items = new ArrayList<>();
        CardSource cardSource = GlobalConfig.cardSource;
        if (cardSource != null) {
            items.addAll(cardSource.getCardItems());
        }
        return items;
    }

    public final StickerAdapter createStickerAdapter(RecyclerView recyclerView, Context context, List<AssetItem> list) {
        // Vertical scrolling is off so the list lays out all its rows and the outer scroll view
        // scrolls them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // allItems is a separate copy, so changes made to it leave list untouched.
        final List<AssetItem> allItems = new ArrayList<>();
        allItems.addAll(list);
        // Resets the ad bookkeeping for this adapter; the ad callbacks below share these fields.
        completedCount = 0;
        totalRequests = 0;
        positions = new ArrayList<>();
        nextAdNumber = 1;
        final ArrayList<AssetItem> adItems = new ArrayList<>();
        final ArrayList<Integer> adPositions = new ArrayList<>();
        int size = list.size();
        // Ads are placed only within the first three pages.
        if (size > ConfigCallback.getPageSize() * 3) {
            size = ConfigCallback.getPageSize() * 3;
        }
        // One request per page, at firstIndex plus a multiple of pageSize. With pageSize 10,
        // firstIndex 3 and 45 items, size is capped to 30 and requests go to positions 3, 13 and
        // 23. With no more items than firstIndex, no request is made and no ads are added.
        for (int i = ConfigCallback.getFirstIndex(); i < size; i += ConfigCallback
                .getPageSize()) {
            positions.add(i);
            totalRequests++;
            // The callbacks check stickerAdapter for null because a request can answer before the
            // adapter is assigned below.
            AdLoader.loadNativeAd(activity, new NativeAdListener() {
                @Override
                public void onSuccess(Object object) {
                    if (shouldLoad) {
                        completedCount++;
                        if (object != null) {
                            AssetItem nativeAdItem = new NativeAdItem(object);
                            // Only the second ad that loads gets view type 32. The first and any
                            // later ones get 4. nextAdNumber moves only when a success carries an
                            // ad.
                            if (nextAdNumber == 2) {
                                nativeAdItem.setViewType(32);
                            } else {
                                nativeAdItem.setViewType(4);
                            }
                            adItems.add(nativeAdItem);
                            // The position follows completion order, not request order, and
                            // failures also use up a slot. If the first answer fails and the
                            // second succeeds, that ad goes to position 13 in the example above.
                            int position = positions.get(completedCount - 1);
                            adPositions.add(position);
                            nextAdNumber++;
                            pageOffset++;
                        }
                        // All ads are handed over together once every request has answered.
                        if (completedCount >= totalRequests && stickerAdapter != null) {
                            stickerAdapter.setPageOffset(pageOffset);
                            stickerAdapter.addItems(adItems, adPositions);
                        }
                    } else {
                        LogUtils.log("testerhhhh", "onLoaded Fail: ");
                    }
                }

                @Override
                public void onFailed() {
                    completedCount++;
                    if (completedCount >= totalRequests && stickerAdapter != null) {
                        // Ads that loaded before this last failure still go to the adapter.
                        stickerAdapter.setPageOffset(pageOffset);
                        stickerAdapter.addItems(adItems, adPositions);
                        stickerAdapter.notifyLoadFailed();
                    }
                }
            });
        }

        stickerAdapter = new StickerAdapter(loadingBar, layoutManager, null, this.getActivity(), allItems, list, getContext(),
                new StickerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(AssetItem item, List<AssetItem> assetItems, int position) {
                        if (activity != null) {
                            CardUtils.hideKeyboard(activity);
                        }
                        // Items of view type 1 open the preview with the whole list; any other
                        // type goes to the host's ItemBinder.
                        if (item.getViewType() == 1) {
                            openPreviewFragment(assetItems, position, false);
                        } else if (callback != null) {
                            callback.bind(item, position);
                        }
                    }

                });
        // While the adapter loads, the empty view shows and the outer scroll is locked.
        stickerAdapter.setLoadingListener(new StickerAdapter.OnLoadingListener() {
            @Override
            public void onLoadingShown() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (scrollView != null) {
                    scrollView.setScrollingEnabled(false);
                }
            }

            @Override
            public void onLoadingHidden() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (scrollView != null) {
                    scrollView.setScrollingEnabled(true);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollViewClickFixed.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollViewClickFixed nestedScrollViewClickFixed,
                                       int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY equals the maximum scroll, child height minus viewport
                // height: a 3000 px child in an 1800 px view fires at exactly 1200.
                if (scrollY == nestedScrollViewClickFixed.getChildAt(0).getMeasuredHeight() - nestedScrollViewClickFixed.getMeasuredHeight() &&
                        stickerAdapter != null && stickerAdapter.hasMore()) {
                    Log.d("tester", "onScrollChange: ");

                    stickerAdapter.showLoadingMore();
                    Handler handler = new Handler(Looper.getMainLooper());

                    // After one second, asks for pageSize more items than the adapter currently
                    // shows.
                    handler.postDelayed(() -> {
                        int count = stickerAdapter.getCurrentCount();
                        stickerAdapter.loadPage(count + stickerAdapter.getPageSize());
                    }, 1000);
                }
            }

        });
        // Each time the adapter binds its ad row, bindNativeAd fills it.
        stickerAdapter.setAdBindListener(new StickerAdapter.OnAdBindListener() {
            @Override
            public void onBind(View view) {
                bindNativeAd(view);
            }
        });
        return stickerAdapter;
    }

}
