/*
 * Finds the title text and the two icon buttons by id in the toolbar's inflated views and assigns
 * them to its fields. Each lookup throws if the view is missing or has the wrong type, naming the
 * field in the message.
 */
package com.drarerix.face.app.home.button.border;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class Toolbar_ViewBinding implements Unbinder {
  public Toolbar_ViewBinding(Toolbar view, View source) {
    view.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view.iconStart = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_start, "field 'iconStart'", 
        ImageButton.class);
    view.iconEnd = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_end, "field 'iconEnd'", 
        ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
