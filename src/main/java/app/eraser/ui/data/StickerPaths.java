/*
 * Builds one sticker pack page as a four-column grid fragment. A factory stores the folder and
 * whether it is an assets folder in the fragment's arguments, and onCreateView reads them back. It
 * lists the folder's pictures into AssetItems and hands them to a BaseCardAdapter. A tap reaches
 * the host activity only when it implements ItemBinder, as a new AssetItem built from the tapped
 * path.
 */
package app.eraser.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.eraser.ui.CardUtils;
import app.glitch.AssetItem;
import app.inject.ui.ItemBinder;
import app.screen.BaseCardAdapter;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The sticker picker's page for one pack: a grid of the pack's pictures, from an assets folder
 * or a downloaded folder. A tap hands the sticker to the host's ItemBinder: type 0 with its asset
 * path, or type 2 with its file path.
 */
public class StickerPaths {
    public static Fragment createAssetFragment(String assetFolder) {
        return PackFragment.of(assetFolder, true);
    }

    public static Fragment createFileFragment(String folder) {
        return PackFragment.of(folder, false);
    }

    public static class PackFragment extends Fragment {
        /**
         * The folder and flag go into the arguments bundle rather than fields, so a fragment the
         * system recreates still finds them. onCreateView expects them to be set, so pages should
         * come from this method.
         */
        public static PackFragment of(String folder, boolean asset) {
            PackFragment fragment = new PackFragment();
            Bundle args = new Bundle();
            args.putString("folder", folder);
            args.putBoolean("asset", asset);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final String folder = getArguments().getString("folder");
            final boolean asset = getArguments().getBoolean("asset");
            List<AssetItem> items = new ArrayList<>();
            try {
                if (asset) {
                    // Asset names come back without the folder, so the path is rebuilt as
                    // folder/name; "packs/hearts" and "h1.png" give "packs/hearts/h1.png".
                    for (String name : getActivity().getAssets().list(folder)) {
                        items.add(new AssetItem("", folder + "/" + name, "", "", 3));
                    }
                } else {
                    // listFiles gives null for a missing or unreadable folder, and the loop
                    // condition turns that into an empty grid. Only names that
                    // CardUtils.isImageFile accepts are kept.
                    File[] files = new File(folder).listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        if (CardUtils.isImageFile(files[i].getName())) {
                            items.add(new AssetItem("", files[i].getPath(), "", "", 2));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            BaseCardAdapter adapter = new BaseCardAdapter(items, getActivity(), R.layout.lux_item_thumb_preview);
            adapter.setShowTitle(false);
            adapter.setSelectable(false);
            // The tap builds a fresh item from the tapped path instead of passing the grid item
            // on. The binder sees type 0 for asset pictures (the grid used 3) and 2 for files.
            // When the host is not an ItemBinder the tap is ignored.
            adapter.setItemPickListener((item, position) -> {
                if (getActivity() instanceof ItemBinder) {
                    ((ItemBinder) getActivity()).bind(new AssetItem("", item.getPath(), "", "", asset ? 0 : 2), position);
                }
            });
            RecyclerView grid = new RecyclerView(getActivity());
            grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            grid.setAdapter(adapter);
            return grid;
        }
    }
}
