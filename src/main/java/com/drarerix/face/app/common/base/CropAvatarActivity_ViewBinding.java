/*
 * Binds a CropAvatarActivity to its views: it sets cropView from crop_avatar_view and makes taps
 * on crop_avatar_fab call crop(). unbind() detaches that click listener and drops the button
 * reference, but cropView is left set.
 */
package com.drarerix.face.app.common.base;

import android.view.View;

import butterknife.Unbinder;

import com.lyft.android.scissors.CropView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CropAvatarActivity_ViewBinding implements Unbinder {
  public View view;

  public CropAvatarActivity_ViewBinding(final CropAvatarActivity target, View source) {
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_avatar_view, "field 'cropView'", CropView.class);
    view = Utils.findRequiredView(source, R.id.crop_avatar_fab, "method 'crop'");
    // The debouncing listener drops a second tap that arrives before the main thread has finished
    // with the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.crop();
      }
    });
  }

  @Override
  public void unbind() {
    view.setOnClickListener(null);
    view = null;
  }
}
