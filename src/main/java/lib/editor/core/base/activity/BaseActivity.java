/*
 * Gives subclasses a fixed creation order. The layout is set before findViewById looks for the
 * toolbar, and the init hooks run only after the action bar exists, so initTitle may call
 * setToolbarTitle. The up arrow is enabled only for NavigationMode.NAVI, and pressing it is routed
 * to onBackPressed.
 */
package lib.editor.core.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lib.editor.core.base.view.Navigation.NavigationMode;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Base of the editor's simple screens: sets the layout, the toolbar (when the layout has one) and
 * then runs initView, initTitle and initListeners in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initListeners();

    public abstract NavigationMode getNavigationMode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutResId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so the action bar is present here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getNavigationMode() == NavigationMode.NAVI);
        }
        initView();
        initTitle();
        initListeners();
    }

    public void setToolbarTitle(String title) {
        // The action bar is null when the layout had no toolbar, and the title is then dropped
        // without error.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true reports the up press as handled once the back behaviour has run.
        return true;
    }
}
