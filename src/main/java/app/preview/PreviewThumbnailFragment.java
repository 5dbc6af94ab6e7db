/*
 * Call setAssetList before the view is created, because onCreateView builds the pager adapter from
 * assetList. A page tap goes to onAction. From there it either goes to the host activity, opens a
 * reward dialog, or starts download on a worker thread that posts onDownloaded back to the main
 * looper. The adapter's downloadEnabled flag allows one download at a time: it is cleared before
 * the thread starts and set again in onDownloaded.
 */
package app.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarerix.face.app.common.base.ShopActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.bitmap.util.ThumbnailPagerAdapter;
import app.eraser.ui.CardUtils;
import app.glitch.AssetItem;
import app.inject.ui.ItemBinder;
import app.sticker.overlay.FragmentHelper;
import g.j.a.j.MaterialList;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The pack preview over the shop: a page per pack with its pictures. The bottom bar downloads a
 * pack into its folder (/s/, /f/ or /bg/ with a sibling .dat file), uses a downloaded one (the
 * host's ItemBinder), or offers a premium one for a reward (BuyPremiumDialog).
 */
public class PreviewThumbnailFragment extends Fragment {
    public List<AssetItem> assetList;
    public ThumbnailPagerAdapter adapter;

    /**
     * onCreateView reads position back to choose the page the pager opens on.
     */
    public static PreviewThumbnailFragment newInstance(int position, boolean scrollingToRight) {
        PreviewThumbnailFragment fragment = new PreviewThumbnailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("scrolling_to_right", scrollingToRight);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAssetList(List<AssetItem> assetList) {
        this.assetList = assetList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lux_fragment_preview_thumb, container, false);
        adapter = new ThumbnailPagerAdapter(getActivity(), assetList, getString(R.string.downloading), true);
        adapter.setListener(new ThumbnailPagerAdapter.PreviewListener() {
            @Override
            public void onCloseClick(View view) {
                close();
            }

            @Override
            public void onFullScreenClick(View view, AssetItem item, int position) {
                onAction(item, position);
            }
        });
        ViewPager pager = view.findViewById(R.id.vpg_preview_thumb);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getArguments().getInt("position"));
        return view;
    }

    public void onAction(final AssetItem item, int position) {
        // unlockType 1 marks a pack that still has to be obtained. Any other value, such as the 0
        // that onDownloaded sets, means the pack is usable and is handed to the host, if the host
        // is an ItemBinder.
        if (item.getUnlockType() != 1) {
            if (getActivity() instanceof ItemBinder) {
                ((ItemBinder) getActivity()).bind(item, position);
            }
        } else if (!item.isDownloadable()) {
            // When the dialog's callback runs, it sets downloadable, so the next tap on this pack
            // takes the download branch; it then redraws the pages.
            FragmentHelper.showBuyPremiumDialog(getActivity(), R.id.fml_preview_thumb_fragment, false, () -> {
                item.downloadable = true;
                adapter.notifyDataSetChanged();
            });
        } else if (adapter.downloadEnabled) {
            adapter.setDownloadEnabled(false);
            adapter.notifyDataSetChanged();
            // The folder is resolved here on the main thread, so the worker thread never calls the
            // activity.
            final File folder = new File(MaterialList.getFolder(getActivity(), item));
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                final boolean done = download(item, folder);
                // The result goes back through the main looper because onDownloaded changes the
                // adapter and the views.
                handler.post(() -> onDownloaded(item, done));
            }).start();
        }
    }

    /** Fetches the pack's pictures; a failed download leaves no folder. */
    public static boolean download(AssetItem item, File folder) {
        try {
            folder.mkdirs();
            // Files are numbered from 1 to getCount. For example, a count of 3 with extension png
            // fetches prefix+1.png, prefix+2.png and prefix+3.png and saves them under the same
            // names.
            for (int i = 1; i <= item.getCount(); i++) {
                String name = i + "." + item.getExtension();
                try (InputStream in = new URL(item.getPrefix() + name).openStream();
                     OutputStream out = new FileOutputStream(new File(folder, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // The .dat file lies next to the folder, at the folder path plus .dat, and holds the
            // URL prefix. It is written only after every picture has been fetched.
            try (OutputStream out = new FileOutputStream(folder.getPath() + ".dat")) {
                out.write(item.getPrefix().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            // Any failure deletes the folder along with whatever was already fetched, and returns
            // false.
            CardUtils.deleteFolder(folder.getPath());
            return false;
        }
    }

    public void onDownloaded(AssetItem item, boolean done) {
        // Downloads are enabled again whether or not this one succeeded.
        adapter.setDownloadEnabled(true);
        if (done) {
            // With unlockType 0, the next tap on this pack goes to the ItemBinder branch of
            // onAction.
            item.unlockType = 0;
            if (getActivity() instanceof ShopActivity) {
                ((ShopActivity) getActivity()).downloadCompleted = true;
            }
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return isAdded() && !isHidden();
    }

    public void close() {
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
