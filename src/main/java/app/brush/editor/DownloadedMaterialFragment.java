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

import d.n.a.d_2;
import d.n.a.p_2;

import app.eraser.ui.CardUtils;
import app.media.ui.LoadingDialog;
import app.sticker.overlay.FragmentHelper;
import app.sticker.shop.GlobalConfig;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

// Fragment hiển thị các Material đã tải về
public class DownloadedMaterialFragment extends Fragment {
    public d_2 activity;
    public RecyclerView recyclerView;
    public LinearLayout noneDataView;
    public LoadingDialog loader;
    public RelativeLayout adsLayout;

    public final void initRecyclerView(View rootView) {
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rcvTopicMaterial);
        GlobalConfig.recyclerConfig.setup();
        throw null;
    }

    @Override
    public void p0(Bundle bundle) {
        super.p0(bundle);
        this.activity = l();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.lux_fragment_material_downloaded, viewGroup, false);

        // Uses the activity field, so it must be set before the view is created.
        this.loader = new LoadingDialog(activity);
        this.noneDataView = (LinearLayout) inflate.findViewById(R.id.viewNoneData);
        // Full screen width, whatever the parent measures.
        this.noneDataView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        // The empty view is screen height minus 230dp. For example, 1920px at density 3 gives 1920
        // - 690 = 1230px.
        this.noneDataView.getLayoutParams().height = ((int) (((float) getResources().getDisplayMetrics().heightPixels) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230.0f, getResources().getDisplayMetrics())));
        // Needed because the layout params were changed in place after inflation.
        this.noneDataView.requestLayout();
        CardUtils.hideKeyboard(activity);

        this.adsLayout = (RelativeLayout) inflate.findViewById(R.id.llMyAds);
        // Xử lý sự kiện bấm nút back
        inflate.findViewById(R.id.btn_back).setOnClickListener(view -> closeFragment(view));
        initRecyclerView(inflate);
        throw null;
    }

    /** Đóng fragment này lại**/
    private void closeFragment(View it) {
        // Removes only the fragment found through the activity. If none is found, the back click
        // does nothing.
        DownloadedMaterialFragment f = FragmentHelper.findMaterialDownloadedFragment(activity);
        if (f != null) {
            CardUtils.hideKeyboard(activity);
            p_2 transaction = this.activity.U().a();
            transaction.n(f);
            transaction.h();
        }
    }
}
