/*
 * Inflates its layout, takes its dependencies from the app graph, and keeps one CardItem whose
 * name is read back from the text field by getCard. Text changes reach the edit listener only
 * while a card is set, a listener exists and the field is enabled.
 */
package com.drarerix.face.app.ui.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.ComponentHolder;
import app.border.ui.AvatarLoader;
import app.eraser.ui.data.CardItem;
import app.filter.ui.TextWatcherAdapter;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * A card's avatar and name; the name is editable while editing is enabled.
 */
public class CardInfoView extends LinearLayout {
    public interface EditListener {
        void onCardEdited(CardItem card);
    }

    public AvatarLoader avatarLoader;
    public final ImageView avatar;
    public final EditText name;
    public CardItem card;
    public EditListener editListener;

    public CardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lux_view_card_info, this);
        ((ComponentHolder) context.getApplicationContext()).getMainComponent().injectCardInfoView(this);
        avatar = findViewById(R.id.card_info_avatar);
        name = findViewById(R.id.card_info_name);
        name.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(String text) {
                if (card != null && editListener != null && name.isEnabled()) editListener.onCardEdited(getCard());
            }
        });
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setCard(CardItem card) {
        this.card = card;
        name.setText(card.getName());
        // Without an avatar, the image view keeps whatever it showed before.
        if (card.hasAvatar()) avatarLoader.loadAvatar(avatar, card.getAvatar());
    }

    public CardItem getCard() {
        // Writes the field's text into the card held, so the caller gets that same object with its
        // name updated; setCard must have run first.
        card.name = name.getText().toString();
        return card;
    }

    public void setAvatar(String path) {
        // Also needs a card to be set first.
        card.avatar = path;
        avatarLoader.loadAvatar(avatar, path);
    }

    public void enableEditing() {
        name.setEnabled(true);
    }

    public void disableEditing() {
        name.setEnabled(false);
    }
}
