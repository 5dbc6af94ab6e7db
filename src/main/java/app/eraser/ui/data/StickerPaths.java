package app.eraser.ui.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.eraser.ui.CardUtils;
import app.glitch.AssetItem;
import app.inject.ui.ItemBinder;

/**
 * The sticker panel's pages: the stickers of one pack folder, from the app's assets or a
 * downloaded folder, in a grid. A tap hands the sticker to the host activity's ItemBinder.
 */
public class StickerPaths {

    public static Fragment createAssetFragment(String assetFolder) {
        return PackFragment.create(assetFolder, true);
    }

    public static Fragment createFileFragment(String folder) {
        return PackFragment.create(folder, false);
    }

    public static class PackFragment extends Fragment {
        public List<AssetItem> items = new ArrayList<>();

        public static PackFragment create(String folder, boolean asset) {
            PackFragment fragment = new PackFragment();
            Bundle args = new Bundle();
            args.putString("folder", folder);
            args.putBoolean("asset", asset);
            fragment.setArguments(args);
            return fragment;
        }

        /** An asset sticker is type 3 with its asset path; a downloaded one type 0 with its file. */
        public List<AssetItem> listStickers(Context context, String folder, boolean asset) throws IOException {
            List<AssetItem> list = new ArrayList<>();
            if (asset) {
                for (String name : context.getAssets().list(folder)) {
                    AssetItem item = new AssetItem(-1, folder + "/" + name);
                    item.setType(3);
                    list.add(item);
                }
            } else {
                File[] files = new File(folder).listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    if (CardUtils.isImageFile(files[i].getName())) list.add(new AssetItem("", files[i].getAbsolutePath(), "", "", 0));
                }
            }
            return list;
        }

        public Bitmap load(AssetItem item) {
            if (item.getType() == 0) return BitmapFactory.decodeFile(item.getPath());
            try (InputStream in = getContext().getAssets().open(item.getPath())) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            try {
                items = listStickers(getContext(), getArguments().getString("folder"), getArguments().getBoolean("asset"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new ArrayAdapter<AssetItem>(getContext(), 0, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                    int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 120;
                    view.setLayoutParams(new GridView.LayoutParams(size, size));
                    view.setImageBitmap(load(items.get(position)));
                    return view;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (getActivity() instanceof ItemBinder) ((ItemBinder) getActivity()).bind(items.get(position), position);
            });
            return grid;
        }
    }
}
