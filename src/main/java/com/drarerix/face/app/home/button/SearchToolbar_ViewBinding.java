/*
 * Looks up the search field and the close button by id, assigns the field to the toolbar and sends
 * close clicks to onCloseClicked. The findRequired helpers throw when a view is missing, naming
 * the field or method.
 */
package com.drarerix.face.app.home.button;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class SearchToolbar_ViewBinding implements Unbinder {
  public View closeView;

  public SearchToolbar_ViewBinding(final SearchToolbar view, View source) {
    view.field = Utils.findRequiredViewAsType(source, R.id.toolbar_search_field, "field 'field'", EditText.class);
    closeView = Utils.findRequiredView(source, R.id.toolbar_search_close, "method 'onCloseClicked'");
    // DebouncingOnClickListener drops a click that follows right after another.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            view.onCloseClicked();
          }
        });
  }

  @Override
  public void unbind() {
  }
}
