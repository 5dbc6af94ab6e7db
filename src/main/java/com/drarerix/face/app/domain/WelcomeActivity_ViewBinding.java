/*
 * Binds the welcome start button from a view hierarchy to the activity's onClickStart through a
 * debouncing click listener; unbind removes that link.
 */
package com.drarerix.face.app.domain;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public View startButton;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    // Throws if the layout has no view with this id, so a missing button fails as soon as binding
    // happens.
    startButton = Utils.findRequiredView(source, R.id.welcome_start, "method 'onClickStart'");
    startButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickStart();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener drops the listener's reference to the activity, and nulling the field
    // releases the button view.
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
