/*
 * Base for fragments that inflate their layout in onCreateView and then run three abstract hooks
 * in a fixed order.
 */
package app.media.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment that names its layout and sets it up in three steps: views, listeners, data.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    public abstract void setupListeners();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here, so context is already set when onCreateView runs and the hooks can use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Views are found first because setupListeners and initData attach to them and fill them.
        initViews(rootView);
        setupListeners();
        initData();
        return rootView;
    }
}
