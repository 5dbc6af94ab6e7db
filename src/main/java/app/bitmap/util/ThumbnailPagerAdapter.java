/*
 * Serves ViewPager pages, each previewing one asset pack with a three-column thumbnail grid, a
 * title, a close control and an action label chosen from the item's unlock settings.
 * instantiateItem inflates the page, builds a CardPreviewAdapter over an empty list, and starts a
 * ThumbnailLoadTask that generates the thumbnail items off the main thread and hands them to that
 * adapter. Thumbnail size is fixed in the constructor from GlobalConfig.previewWidth. When that
 * width is still 0, the first laid-out grid writes it back, so only adapters built afterwards use
 * the measured width. Clicks go to the PreviewListener given to setListener.
 */
package app.bitmap.util;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.glitch.GridSpacingDecoration;
import app.glitch.AssetItem;
import app.eraser.ui.CardUtils;
import app.screen.BaseCardAdapter;
import app.card.render.CardPreviewAdapter;
import app.sticker.shop.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class ThumbnailPagerAdapter extends PagerAdapter {
  /**
   * Read at click time; while it is null, taps on close and full-screen do nothing.
   */
  public PreviewListener listener;
  public final Context context;
  public List<AssetItem> items;
  /**
   * Shown instead of the download string for downloadable unlock-type-1 items when downloadEnabled
   * is false.
   */
  public String downloadLabel;
  public boolean downloadEnabled;
  /**
   * Cell side in pixels for non-frame grids, set once in the constructor; thumbHeight copies it so
   * cells are square.
   */
  public float thumbSize;
  public float thumbHeight;

  public ThumbnailPagerAdapter(Context context, List<AssetItem> items,
    String downloadLabel, boolean downloadEnabled) {
    this.context = context;
    this.items = items;
    this.downloadLabel = downloadLabel;
    this.downloadEnabled = downloadEnabled;
    // Usable row width. With no measured width, it is the smaller of the screen width minus four
    // paddings and the thumbnail-width dimension minus two paddings. Otherwise it is the measured
    // width minus two paddings: previewWidth 1000 and padding 10 give 980.
    float width = GlobalConfig.previewWidth == 0 ? Math.min(
      context.getResources().getDisplayMetrics().widthPixels
        - (4 * context.getResources()
        .getDimension(R.dimen.preview_thumbnail_padding_recycler_view)),
      (context.getResources().getDimension(R.dimen.preview_thumbnail_width)
        - (2 * context.getResources()
        .getDimension(R.dimen.preview_thumbnail_padding_recycler_view))))
      : GlobalConfig.previewWidth -
      (2 * context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view));
    // Four dividers come off before splitting into three columns; continuing the example with
    // divider 5, 980 - 20 = 960, so thumbSize is 320.
    width = width - (4 * context.getResources().getDimension(R.dimen.preview_thumbnail_divider_item));
    thumbSize = width / 3;//Calculate by 3 spans
    thumbHeight = thumbSize;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((RelativeLayout) object);
  }

  @Override public int getItemPosition(Object object){
    // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged, so
    // new items, labels or downloadEnabled show up on refresh.
    return POSITION_NONE;
  }



  @Override public int getCount() {
    // A null list counts as empty.
    if (items == null) return 0;
    return items.size();
  }

  @Override public Object instantiateItem(ViewGroup container, final int position) {
    LayoutInflater inflater =
      (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View itemView = inflater.inflate(R.layout.lux_layout_thumb_preview, container, false);
    // The tag, such as "preview2" for page 2, makes the page findable with findViewWithTag.
    itemView.setTag("preview" + position);

    // If position is past the list, the bare inflated view is returned without being added to the
    // container.
    if (items != null && position < items.size()) {
      final AssetItem item = items.get(position);
      final List<AssetItem> thumbItems = new ArrayList<>();
      BaseCardAdapter cardAdapter;
      RecyclerView recyclerView;
      // Kind 2 picks the frame layout; every other kind uses the standard thumbnail layout.
      boolean isFrameItem = item.getKind() == 2;
      int layoutRes =
        isFrameItem ? R.layout.lux_item_thumb_frame_preview : R.layout.lux_item_thumb_preview;
      // thumbItems starts empty, so the grid stays blank until ThumbnailLoadTask delivers its
      // list.
      cardAdapter = new CardPreviewAdapter(thumbItems, context, layoutRes);
      cardAdapter.setSelectable(false);
      cardAdapter.setShowTitle(false);
      cardAdapter.setCircular(true);
      // Notified every time a page is built, if a callback is set.
      if (GlobalConfig.configCallback != null) {
        GlobalConfig.configCallback.onReady();
      }
      cardAdapter.setClickable(true);
      // Frame grids keep their layout's own cell size; others get square cells of thumbSize.
      if (!isFrameItem) {
        cardAdapter.setItemWidth((int) thumbSize);
        cardAdapter.setItemHeight((int) thumbHeight);
      }
      // The shared thread pool lets several pages build their lists at once instead of queueing on
      // AsyncTask's serial executor.
      new ThumbnailLoadTask(item, isFrameItem, context, cardAdapter).executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR);
      recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_preview_sticker_thumb);
      recyclerView.setHasFixedSize(true);
      recyclerView.addItemDecoration(
        new GridSpacingDecoration(3, CardUtils.dpToPx(context, 10), true));
      recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
      recyclerView.setAdapter(cardAdapter);
      // Only values starting with "#" reach Color.parseColor, so null, empty and "0" keep the
      // default background; a "#" value that is not a valid color makes parseColor throw
      // IllegalArgumentException.
      if (item.getBackground() != null
        && !item.getBackground().equals("")
        && !item.getBackground().equals("0")
        && item.getBackground().startsWith("#")) {
        recyclerView.setBackgroundColor(Color.parseColor(item.getBackground()));
      }
      // While no width is known, the first layout of this grid stores its measured width in
      // GlobalConfig.previewWidth; pages built after that see a nonzero value and skip this.
      if (GlobalConfig.previewWidth == 0) {
        final RecyclerView finalRecyclerView = recyclerView;
        recyclerView.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override public void onGlobalLayout() {
              // removeOnGlobalLayoutListener exists from API 16 on, older releases only have
              // removeGlobalOnLayoutListener; removing first makes the listener fire once.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finalRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              } else {
                finalRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              }
              GlobalConfig.previewWidth = finalRecyclerView.getWidth();
            }
          });
      }
      ((TextView) itemView.findViewById(R.id.txt_preview_sticker_title)).setText(item.getTitle());
      final TextView downloadView = (TextView) itemView.findViewById(R.id.txt_preview_download);
      // Unlock type 1 shows download or downloadLabel for downloadable items, depending on
      // downloadEnabled, and the watch-video text otherwise; any other unlock type shows use.
      if (item.getUnlockType() == 1) {
        if (item.isDownloadable()) {
          if (downloadEnabled) {
            downloadView.setText(context.getString(R.string.download));
          } else {
            downloadView.setText(downloadLabel);
          }
        } else {
          downloadView.setText(context.getString(R.string.download_watch_video));
        }
      } else {
        downloadView.setText(context.getString(R.string.use));
      }
      // listener is read at click time, so one set after the page was built still receives the
      // event.
      itemView.findViewById(R.id.rtl_preview_sticker_close).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (listener != null) {
            listener.onCloseClick(view);
          }
        }
      });
      itemView.findViewById(R.id.ll_full_screen_navigation_bar)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (listener != null) {
              // item and position are the values captured when this page was built.
              listener.onFullScreenClick(view, item, position);
            }
          }
        });
      // Only pages with an item are attached; destroyItem removes them again.
      container.addView(itemView);
    }
    return itemView;
  }

  /**
   * Builds count items whose URL is prefix, 1-based index, ".", extend: count 3, prefix "s_" and
   * extend "png" give s_1.png, s_2.png and s_3.png. Each gets the given title, kind and subImages,
   * and a count of 0 or less returns an empty list.
   */
  public final List<AssetItem> createItemsOf(int count, String title, String prefix, String extend,
    int kind, List<String> subImages) {
    List<AssetItem> items = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      int loopIndex = i + 1;
      String url = prefix + loopIndex + "." + extend;
      AssetItem item = new AssetItem(url, "", title, "", 0);
      item.setKind(kind);
      item.setTags(subImages);
      items.add(item);
    }
    return items;
  }

  public void setDownloadEnabled(boolean downloadEnabled) {
    this.downloadEnabled = downloadEnabled;
  }

  public void setListener(PreviewListener listener) {
    this.listener = listener;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself as the key, so an identity comparison matches a
    // page to its key.
    return view == (RelativeLayout) object;
  }

  /**
   * Receives taps on the close control and on the full-screen bar; the latter also gets the page's
   * item and position.
   */
  public interface PreviewListener {
    void onCloseClick(View view);

    void onFullScreenClick(View view, AssetItem item, int position);
  }

  /**
   * An inner class, so doInBackground can call the outer createItemsOf; it keeps the source pack
   * and the grid adapter to fill.
   */
  public class ThumbnailLoadTask extends AsyncTask<String, Void, List<AssetItem>> {
    public AssetItem sticker;
    public BaseCardAdapter adapter;

    public ThumbnailLoadTask(AssetItem sticker, boolean isFrameItem, Context context,
      BaseCardAdapter adapter) {
      this.sticker = sticker;
      this.adapter = adapter;
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * params are ignored because the task is started with none; the list is built from the pack's
     * count, title, prefix, extension, kind and tags.
     */
    @Override public List<AssetItem> doInBackground(String... params) {
      return ThumbnailPagerAdapter.this.createItemsOf(sticker.getCount(), sticker.getTitle(), sticker.getPrefix(),
        sticker.getExtension(), sticker.getKind(), sticker.getTags());
    }

    /**
     * Runs on the main thread, so the adapter's list can be replaced and the grid redrawn here.
     */
    @Override public void onPostExecute(List<AssetItem> backgroundThumbs) {
      adapter.setItems(backgroundThumbs);
      adapter.notifyDataSetChanged();
    }
  }
}
