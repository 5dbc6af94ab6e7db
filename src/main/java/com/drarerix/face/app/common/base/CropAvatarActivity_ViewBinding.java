package com.drarerix.face.app.common.base;

import android.view.View;

import butterknife.Unbinder;

import com.lyft.android.scissors.CropView;

import f.b.b_2;
import f.b.c_2;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CropAvatarActivity_ViewBinding implements Unbinder {
  public View view;

  /**
   * Binds cropView first, then wires the click.
   */
  public CropAvatarActivity_ViewBinding(final CropAvatarActivity target, View source) {
    target.cropView = c_2.c(source, R.id.crop_avatar_view, "field 'cropView'", CropView.class);
    view = c_2.b(source, R.id.crop_avatar_fab, "method 'crop'");
    // A click on R.id.crop_avatar_fab calls target.crop(); the view stays in the view field.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.crop();
      }
    });
  }

}
