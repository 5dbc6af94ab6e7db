package app.activity.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarerix.face.app.home.button.border.Toolbar;

import app.base.ComponentHolder;

import app.inject.activity.ActivityModule;
import app.inject.ui.MainComponent;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends d.b.k.b_2 {
    public Toolbar toolbar;

    @Override
    public void attachBaseContext(Context baseContext) {
        // Every subclass gets its base context wrapped by CalligraphyContextWrapper here, without
        // overriding attachBaseContext itself.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(baseContext));
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
    }

    public void finishAffinityCompat() {
        d.i.d.a.j(this);
    }

    public ActivityModule createActivityModule() {
        // Each call builds a new ActivityModule bound to this activity instance.
        return new ActivityModule(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public MainComponent getAppComponent() {
        // Throws ClassCastException unless the app's Application class implements ComponentHolder.
        return ((ComponentHolder) getApplication()).getMainComponent();
    }

    public void startActivityCompat(Intent target) {
        d.i.e.a.h(this, target, d.i.d.b_2.a(this).b());
    }
}
