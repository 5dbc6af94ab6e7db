/*
 * Screen that lists downloaded materials as thumbnails in a three-column grid, with an empty-state
 * view and a back button that removes the fragment. onCreate keeps the host activity in a field,
 * and onCreateView and initRecyclerView depend on it. onCreateView sizes the empty-state view,
 * binds the views, hooks up the back button and builds the list last. Each name from
 * FileCacheUtils is looked up under the app's files directory in the /s/, /f/ and /bg/ folders.
 */
package app.brush.editor;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.eraser.ui.CardUtils;
import app.media.ui.LoadingDialog;
import app.glitch.AssetItem;
import app.screen.BaseCardAdapter;
import app.sticker.overlay.FileCacheUtils;
import app.sticker.overlay.FragmentHelper;
import app.sticker.shop.GlobalConfig;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

// Fragment hiển thị các Material đã tải về
public class DownloadedMaterialFragment extends Fragment {
    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public LinearLayout noneDataView;
    public LoadingDialog loader;
    public RelativeLayout adsLayout;

    public final void initRecyclerView(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rcvTopicMaterial);
        GlobalConfig.recyclerConfig.setup();
        // Each complete download, its first picture as the thumbnail (incomplete ones are dropped).
        List<AssetItem> items = new ArrayList<>();
        for (String name : FileCacheUtils.listCachedFiles()) {
            // The break stops at the first folder that has files. A name present in both /s/ and
            // /bg/ yields one item from /s/, and a name found in none of them adds nothing.
            for (String sub : new String[]{"/s/", "/f/", "/bg/"}) {
                // listFiles returns null when the path is not a readable directory, and its order
                // is unspecified, so files[0] is not guaranteed to be any particular file.
                File[] files = new File(activity.getFilesDir(), sub + name).listFiles();
                if (files != null && files.length > 0) {
                    items.add(new AssetItem(files[0].getPath(), "", name, ""));
                    break;
                }
            }
        }
        this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        this.recyclerView.setAdapter(new BaseCardAdapter(items, activity, R.layout.lux_item_thumb_preview));
        // The empty-state view shows only when no name produced an item.
        this.noneDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.lux_fragment_material_downloaded, viewGroup, false);

        this.loader = new LoadingDialog(activity);
        this.noneDataView = (LinearLayout) rootView.findViewById(R.id.viewNoneData);
        this.noneDataView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen height minus 230dp. For example, on a 2000px screen at density
        // 3.0, 230dp is 690px, which leaves 1310px.
        this.noneDataView.getLayoutParams().height = ((int) (((float) getResources().getDisplayMetrics().heightPixels) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230.0f, getResources().getDisplayMetrics())));
        this.noneDataView.requestLayout();
        CardUtils.hideKeyboard(activity);

        this.adsLayout = (RelativeLayout) rootView.findViewById(R.id.llMyAds);
        // Xử lý sự kiện bấm nút back
        rootView.findViewById(R.id.btn_back).setOnClickListener(view -> closeFragment(view));
        // This is called after noneDataView is assigned, because initRecyclerView sets that view's
        // visibility.
        initRecyclerView(rootView);
        return rootView;
    }

    /** Đóng fragment này lại**/
    private void closeFragment(View view) {
        // The fragment is found through FragmentHelper rather than taken as this, and if the
        // lookup returns null the button does nothing. commitAllowingStateLoss lets the removal go
        // through even after the activity has saved its state.
        DownloadedMaterialFragment fragment = FragmentHelper.findMaterialDownloadedFragment(activity);
        if (fragment != null) {
            CardUtils.hideKeyboard(activity);
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
