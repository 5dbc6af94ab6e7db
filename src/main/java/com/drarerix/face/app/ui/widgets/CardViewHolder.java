/*
 * Holds the views of one RecyclerView row that shows a CardItem. The constructor makes the holder
 * the row's click listener, has the application's main component inject the time formatter and
 * avatar loader, then binds the three views by ID. bind fills in the name, relative time and
 * avatar for a card and keeps that card, and a click passes the kept card to the dialog given at
 * construction.
 */
package com.drarerix.face.app.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.face.app.domain.fragment.CardDetailDialog;

import app.base.ComponentHolder;
import app.eraser.ui.data.CardItem;
import app.border.ui.AvatarLoader;
import app.bitmap.util.RelativeTimeFormatter;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CardDetailDialog dialog;
    public RelativeTimeFormatter timeFormatter;
    public AvatarLoader imageLoader;

    public CardItem card;
    @BindView(R.id.card_avatar)
    public ImageView avatar;
    @BindView(R.id.card_name)
    public TextView name;
    @BindView(R.id.card_time)
    public TextView time;

    /**
     * The application context must implement ComponentHolder or the cast in this constructor
     * throws ClassCastException, and itemView must contain all three bound IDs.
     */
    public CardViewHolder(View itemView, CardDetailDialog dialog) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.dialog = dialog;
        // Inject dependencies from the application-wide component
        ((ComponentHolder) itemView.getContext().getApplicationContext()).getMainComponent().injectCardViewHolder(this);
        ButterKnife.bind(this, itemView);
    }

    public void bind(CardItem card) {
        this.card = card;

        name.setText(card.getName());

        // timeFormatter is set by the injection in the constructor, so it is ready before bind can
        // be called.
        String timeText = timeFormatter.formatRelative(card.getTime());
        time.setText(timeText);

        // When the card has no avatar, nothing is loaded and the ImageView is cleared, so a
        // recycled row shows no other card's avatar.
        if (card.hasAvatar()) {
            imageLoader.loadAvatar(avatar, card.getAvatar());
        } else {
            avatar.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that comes before bind has run passes a null card to the dialog.
        dialog.onCardSelected(card);
    }
}
