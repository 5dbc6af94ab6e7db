/*
 * Shows sticker packs as a horizontal thumbnail strip kept in step with a ViewPager that has one
 * page per pack. onCreateView inflates the layout and runs initViews, which lists the bundled
 * sticker folders, sizes the views and creates both adapters. It then calls loadStickers, which
 * fills them with downloaded pack folders first and bundled asset folders after. The strip items
 * and pager pages are appended side by side, and a shared index links them: tapping a thumbnail
 * sets the page, and swiping a page highlights the thumbnail. Arguments may carry selectedSticker
 * and loadDefault.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.editor.ui.FragmentTabAdapter;
import app.screen.ScreenSizes;
import app.eraser.ui.CardUtils;
import app.eraser.ui.data.StickerPaths;
import app.glitch.AssetItem;
import app.inject.core.ColorPickListener;
import app.inject.core.StickerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class StickerFragment extends Fragment implements ColorPickListener {
    /**
     * Static accessor that the anonymous page-change listener in initViews uses to reach the
     * adapter field.
     */
    public static StickerAdapter getAdapter(StickerFragment stickerFragment) {
        return stickerFragment.adapter;
    }
    public String[] stickerFolders;
    public RecyclerView recyclerView;
    public StickerAdapter adapter;
    public List<AssetItem> stickers;
    public FragmentTabAdapter pagerAdapter;
    public ViewPager vgPager;
    /**
     * When true, loadStickers adds only stickerDefault assets after the downloaded packs and skips
     * the stickers folder; initViews reads it from the arguments.
     */
    public boolean loadDefault;

    /**
     * A non-null args Bundle is reused, so the loadDefault flag is written into the caller's own
     * object; a null args gets a fresh Bundle.
     */
    public static StickerFragment newInstance(Bundle args, boolean loadDefault) {
        Bundle bundle;
        if (args != null) {
            bundle = args;
        } else {
            bundle = new Bundle();
        }
        bundle.putBoolean("loadDefault", loadDefault);

        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onColorPicked(int index) {
        // The strip reports the tapped position, and the same index selects the pager page so the
        // two views agree.
        adapter.setSelectedPosition(index);
        vgPager.setCurrentItem(index);
    }

    /**
     * For each name in asset_stickers, appends a thumbnail AssetItem and a pager page built from
     * path plus the name, e.g. path stickers/ and name 3 give the page folder stickers/3. A null
     * or empty array adds nothing.
     */
    public final void addStickers(String[] asset_stickers, String path, boolean hasThumbs) {
        if (asset_stickers != null && asset_stickers.length > 0) {
            if (hasThumbs) {
                for (int i = 0; i < asset_stickers.length; i++) {
                    // The thumbnail is taken from the stickerThumb asset folder under the same
                    // name, e.g. name 3 gives stickerThumb/3.png.
                    AssetItem stickerItem = new AssetItem(-1, "stickerThumb/" + asset_stickers[i] + ".png");
                    stickers.add(stickerItem);
                    pagerAdapter.addFragment(StickerPaths.createAssetFragment(path + asset_stickers[i]));
                }
            } else {
                for (int i = 0; i < asset_stickers.length; i++) {

                    try {
                        // Without thumbs, the first entry listed inside the folder becomes the
                        // thumbnail. On IOException neither the item nor the fragment is added, so
                        // alignment holds.
                        // An empty folder or a plain file lists nothing and is skipped the same way.
                        String stickerNames[] = getActivity().getAssets().list(path + asset_stickers[i]);
                        if (stickerNames.length == 0) {
                            continue;
                        }
                        AssetItem stickerItem = new AssetItem(-1, path + asset_stickers[i] + "/" + stickerNames[0]);
                        stickers.add(stickerItem);
                        pagerAdapter.addFragment(StickerPaths.createAssetFragment(path + asset_stickers[i]));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void initViews(View root) {
        try {
            // On IOException stickerFolders stays null; both the check below and addStickers treat
            // null as nothing to add.
            stickerFolders = getActivity().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (this.stickerFolders != null && this.stickerFolders.length > 0) {
            // Sorts the folder names by number, so folder 2 comes before folder 10, which plain
            // string order would reverse.
            this.sortByNumber(this.stickerFolders);
        }

        String selectedSticker = null;

        Bundle args = this.getArguments();
        if (args != null) {
            // selectedSticker is matched against downloaded pack folder names; loadDefault reads
            // as false when the key is absent.
            selectedSticker = this.getArguments().getString("selectedSticker", null);
            this.loadDefault = this.getArguments().getBoolean("loadDefault", false);
        }

        this.vgPager = root.findViewById(R.id.vpg_fragment_sticker_frame);
        ViewGroup.LayoutParams params = this.vgPager.getLayoutParams();
        // The pager gets ScreenSizes.getLargeSize and the header gets getRemainder; both change
        // the existing params objects in place before the root view is returned.
        params.height = ScreenSizes.getLargeSize();

        ViewGroup.LayoutParams headerParams = ((LinearLayout) root.findViewById(R.id.ll_sticker_header)).getLayoutParams();
        headerParams.height = ScreenSizes.getRemainder();

        // On the first call stickers is still null here; loadStickers builds the real list and
        // passes it in through setItems.
        this.adapter = new StickerAdapter(this.stickers, this.getActivity(), this);
        this.pagerAdapter = new FragmentTabAdapter(this.getFragmentManager());

        // loadStickers must run after both adapters exist, because it clears pagerAdapter and
        // hands the new list to adapter. Its result is the page to show first.
        int index = this.loadStickers(selectedSticker);

        this.vgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping the pager highlights the thumbnail at the same position.
                StickerFragment.getAdapter(StickerFragment.this).setSelectedPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        this.recyclerView = root.findViewById(R.id.rcv_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);

        // Runs only after the RecyclerView has its adapter, so the highlight and the scroll act on
        // a populated strip.
        this.setSelectedIndex(index);
    }

    /**
     * Turns %20 in the folder name into spaces before comparing, so a folder named My%20Pack
     * matches the selection My Pack; a null selection never matches.
     */
    public final boolean matchesSelected(String selected, String name) {
        String s = name.replaceAll("%20", " ");
        return selected != null && selected.equals(s);
    }

    public int loadStickers(String selectedSticker) {
        // Rebuilds from scratch: a new item list, cleared pages and a detached pager adapter, so
        // calling it again does not duplicate entries.
        this.stickers = new ArrayList();
        this.pagerAdapter.clearFragments();
        this.vgPager.setAdapter(null);
        File stickerDir = CardUtils.getDirectory(this.getActivity(), "/s/", "");
        File[] stickerFiles = stickerDir.listFiles();
        int index = 0;

        for (int i = 0; i < stickerFiles.length; i++) {
            // A folder counts only if it is a directory with a valid name and more than one entry.
            // Complete folders become titled pages, and incomplete ones are deleted below.
            if (stickerFiles[i].isDirectory()
                    && CardUtils.isValidName(stickerFiles[i].getName())
                    && stickerFiles[i].listFiles().length > 1) {
                if (CardUtils.isComplete(stickerFiles[i])) {
                    this.pagerAdapter.addFragmentWithTitle(StickerPaths.createFileFragment(stickerFiles[i].getAbsolutePath()), stickerFiles[i].getName());

                    boolean selected = this.matchesSelected(selectedSticker, stickerFiles[i].getName());
                    if (selected) {
                        // The index is the page just added. If several folders match, the last one
                        // wins; with no match the first page, 0, is shown.
                        index = this.pagerAdapter.getCount() - 1;
                    }

                    if (stickerFiles[i].getAbsolutePath() != null && !stickerFiles[i].getAbsolutePath().equals("") && stickerFiles[i].isDirectory()) {
                        File[] downloaded_stickers = stickerFiles[i].listFiles();
                        if (downloaded_stickers != null && downloaded_stickers.length > 0) {
                            // Only the first image file in listing order becomes the pack's
                            // thumbnail, and the loop stops there.
                            for (int j = 0; j < downloaded_stickers.length; j++) {
                                if (CardUtils.isImageFile(downloaded_stickers[j].getName())) {
                                    AssetItem stickerItem = new AssetItem(downloaded_stickers[j].getAbsolutePath(), "", "", "");
                                    this.stickers.add(stickerItem);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Incomplete folder: remove it together with its .dat file
                    CardUtils.deleteFolder(stickerFiles[i].getAbsolutePath());
                    // The key file sits beside the folder with .dat appended, e.g. pack1 pairs
                    // with pack1.dat.
                    File key = new File(stickerFiles[i].getAbsolutePath() + ".dat");

                    if (key.exists()) {
                        key.delete();
                    }
                }
            }
        }

        String[] default_stickers = null;

        try {
            // If this listing fails, default_stickers stays null and addStickers adds nothing for
            // it.
            default_stickers = this.getActivity().getAssets().list("stickerDefault");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (default_stickers != null && default_stickers.length > 0) {
            this.sortByNumber(default_stickers);
        }

        boolean hasThumb = false;

        try {
            // Asset thumbnails are used only when the asset root contains a stickerThumb folder; a
            // failed listing leaves hasThumb false.
            List assetRoots = Arrays.asList(this.getResources().getAssets().list(""));
            hasThumb = assetRoots.contains("stickerThumb");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Pages end up in this order: downloaded packs, then the stickers assets unless
        // loadDefault is set, then stickerDefault.
        if (this.loadDefault) {
            this.addStickers(default_stickers, "stickerDefault/", false);
        } else {
            if (hasThumb) {
                this.addStickers(this.stickerFolders, "stickers/", true);
            } else {
                this.addStickers(this.stickerFolders, "stickers/", false);
            }

            this.addStickers(default_stickers, "stickerDefault/", false);
        }

        // The pager gets its adapter back only after every page has been added.
        this.adapter.setItems(this.stickers);
        this.vgPager.setAdapter(this.pagerAdapter);
        return index;
    }

    public void reset() {
    }

    public void notifyAdaptersChanged() {
        // The null checks allow this call before initViews has created the adapters.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedIndex(int index) {
        // Each view is checked for null, so an early call before the views exist does nothing for
        // that view.
        if (this.vgPager != null) {
            this.vgPager.setCurrentItem(index);
        }

        if (this.adapter != null) {
            this.adapter.setSelectedPosition(index);
        }

        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(index);
        }
    }

    public void selectSticker(String selectedSticker) {
        if (this.pagerAdapter != null) {
            // Looks the page up by title, which only downloaded packs have: their folder name. A
            // negative result leaves the current selection unchanged.
            int index = this.pagerAdapter.indexOfTitle(selectedSticker);
            if (index >= 0) {
                this.setSelectedIndex(index);
            }
        }
    }

    /**
     * initViews runs here on the calling thread, so the asset listing and folder scan happen while
     * the view is being created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lux_fragment_sticker_frame, container, false);
        initViews(root);
        return root;
    }

    // Sorts by the digits in each name, falling back to plain text order
    public final void sortByNumber(String[] paths) {
        // Only the digits count, joined together: a1b2 compares as 12, and pack_12 and 12b compare
        // as equal. A name with no digits, or with digits beyond int range, throws in
        // Integer.valueOf, and that pair is compared with String.compareTo instead.
        Arrays.sort(paths, (o1, o2) -> {
            try {
                int o1Number = Integer.valueOf(o1.replaceAll("\\D+", ""));
                int o2Number = Integer.valueOf(o2.replaceAll("\\D+", ""));
                return Integer.valueOf(o1Number).compareTo(Integer.valueOf(o2Number));
            } catch (Exception e) {
                return o1.compareTo(o2);
            }
        });
    }

    /** The editor's call: reload the packs and show the one named (by folder name) when asked. */
    public void selectSticker(boolean reload, String name) {
        // Without reload the name is ignored and page 0 is selected. With reload, the page of the
        // named folder is selected, or 0 if none matches.
        int index = reload ? loadStickers(name) : 0;
        setSelectedIndex(index);
    }

    /** The editor's call after a pack changed: the lists show the new data. */
    public void refresh() {
        // Only notifies the adapters and does not reread folders; new packs appear after
        // selectSticker with reload set to true.
        notifyAdaptersChanged();
    }
}
