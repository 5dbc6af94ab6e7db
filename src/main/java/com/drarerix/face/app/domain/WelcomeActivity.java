/*
 * A welcome screen that gets its analytics dependency injected, logs a screen event and, when the
 * start button is pressed, opens onboarding and closes itself. Launcher builds the explicit intent
 * for opening this screen.
 */
package com.drarerix.face.app.domain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.activity.component.BaseActivity;
import app.activity.component.ActivityComponentImpl;
import app.editor.ui.CallbackGroup;

import com.drarerix.face.app.common.base.UserActivity;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class WelcomeActivity extends BaseActivity {
  public CallbackGroup analytics;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lux_activity_welcome);

    // Injection has to happen before the dispatch below, because the analytics field is only
    // filled by the component.
    setupComponent();
    ButterKnife.bind(this);

    analytics.dispatch("Welcome Screen");
  }

  public final void setupComponent() {
    ActivityComponentImpl.builder()
        .setAppComponent(getAppComponent())
        .setActivityModule(createActivityModule())
        .build()
        .injectWelcome(this);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.welcome_start) public void onClickStart() {
    startActivity(UserActivity.Navigator.createOnboardingIntent(this));
    // The welcome screen is closed here, so going back from onboarding does not return to it.
    finishScreen();
  }

  public static class Launcher {
    public static Intent createIntent(Context context) {
      return new Intent(context, WelcomeActivity.class);
    }
  }
}
