/*
 * Serves as a shared base for screens. It wraps the base context with the Calligraphy wrapper so
 * inflated text goes through that library's font handling. It also offers small helpers to find
 * the toolbar, close the screen in three different ways, start another activity with a scene
 * transition, and reach the MainComponent and a new ActivityModule for building the activity
 * component.
 */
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void attachBaseContext(Context baseContext) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(baseContext));
    }

    public void initToolbar() {
        // Call this after setContentView; otherwise findViewById finds no view and toolbar stays
        // null.
        toolbar = findViewById(R.id.toolbar);
    }

    public void closeScreen() {
        // Unlike finishScreen, this runs the exit shared-element transition before finishing.
        supportFinishAfterTransition();
    }

    public void finishScreen() {
        finish();
    }

    public void finishAffinityCompat() {
        ActivityCompat.finishAffinity(this);
    }

    public ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public MainComponent getAppComponent() {
        // The cast throws ClassCastException unless the Application class implements
        // ComponentHolder.
        return ((ComponentHolder) getApplication()).getMainComponent();
    }

    public void startActivityCompat(Intent target) {
        // The options bundle lets shared elements animate between this screen and the one being
        // started.
        ContextCompat.startActivity(this, target, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }
}
