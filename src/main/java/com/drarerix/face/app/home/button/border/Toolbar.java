/*
 * An app-compat toolbar that inflates its own layout, which holds a title text and start and end
 * icon buttons, and binds them in the constructor. Setting an icon takes a drawable, a content
 * description resource and a click listener, and makes the icon visible. The hide calls remove an
 * icon from the layout. Both setTitle overloads write into the custom title view.
 */
package com.drarerix.face.app.home.button.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    @BindView(R.id.toolbar_title)
    public TextView title;
    @BindView(R.id.toolbar_icon_start)
    public ImageButton iconStart;
    @BindView(R.id.toolbar_icon_end)
    public ImageButton iconEnd;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because the bound views live in this layout.
        ViewGroup.inflate(context, R.layout.lux_view_toolbar, this);
        ButterKnife.bind(this);
    }

    public void hideEndIcon() {
        // GONE rather than INVISIBLE, so the empty slot takes no space.
        iconEnd.setVisibility(GONE);
    }

    public void hideStartIcon() {
        iconStart.setVisibility(GONE);
    }

    public void setEndIcon(@DrawableRes int res, @StringRes int contentDescription, View.OnClickListener listener) {
        String description = getResources().getString(contentDescription);
        iconEnd.setContentDescription(description);
        iconEnd.setImageResource(res);
        iconEnd.setOnClickListener(listener);
        iconEnd.setVisibility(VISIBLE);
    }

    public void setStartIcon(@DrawableRes int res, @StringRes int contentDescription, View.OnClickListener listener) {
        String description = getResources().getString(contentDescription);
        iconStart.setContentDescription(description);
        iconStart.setImageResource(res);
        iconStart.setOnClickListener(listener);
        iconStart.setVisibility(VISIBLE);
    }

    @Override public void setTitle(int resId) {
        // Resolves the string and delegates, so both overloads end up in the custom title view and
        // not in the base toolbar title.
        setTitle(getResources().getString(resId));
    }

    @Override public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
