/*
 * Assigns the holder's avatar, name and time fields by looking up each ID in the given view, and
 * each lookup must find a view of the stated type.
 */
package com.drarerix.face.app.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CardViewHolder_ViewBinding implements Unbinder {
    public CardViewHolder_ViewBinding(CardViewHolder holder, View view) {
        holder.avatar = Utils.findRequiredViewAsType(view, R.id.card_avatar, "field 'avatar'", ImageView.class);
        holder.name = Utils.findRequiredViewAsType(view, R.id.card_name, "field 'name'", TextView.class);
        holder.time = Utils.findRequiredViewAsType(view, R.id.card_time, "field 'time'", TextView.class);
    }

    /**
     * unbind is empty, so the holder keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
