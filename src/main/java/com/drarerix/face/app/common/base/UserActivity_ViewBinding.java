/*
 * Binds UserActivity's root layout, card view and two floating buttons from the given view when
 * constructed, and routes taps on the edit and done buttons to the activity's handlers. Each
 * lookup throws an error naming the field when the id is missing or the view has another type.
 * unbind() removes both listeners and drops the target, after which this binding must not be used
 * again.
 */
package com.drarerix.face.app.common.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.face.app.ui.collage.CardInfoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class UserActivity_ViewBinding implements Unbinder {
  public UserActivity target;

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'cardView'", CardInfoView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'edit'", FloatingActionButton.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.user_done, "field 'done'", FloatingActionButton.class);
    // Debounced, so rapid repeated taps run the handler once.
    target.edit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEditClicked();
      }
    });
    target.done.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    target.edit.setOnClickListener(null);
    target.done.setOnClickListener(null);
    target = null;
  }
}
