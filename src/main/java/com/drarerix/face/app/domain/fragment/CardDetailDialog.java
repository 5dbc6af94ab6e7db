/*
 * Builds a fresh, read-only CardInfoView for the chosen card on each call and shows it in an alert
 * whose OK button only closes it; nothing is kept between calls.
 */
package com.drarerix.face.app.domain.fragment;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.drarerix.face.app.ui.collage.CardInfoView;

import app.eraser.ui.data.CardItem;

/**
 * Opens a card's detail: its avatar and name, not editable.
 */
public class CardDetailDialog {
    public final Activity activity;

    public CardDetailDialog(Activity activity) {
        this.activity = activity;
    }

    public void onCardSelected(CardItem card) {
        // Built from code with no attributes, so it takes the view's defaults.
        CardInfoView view = new CardInfoView(activity, null);
        view.setCard(card);
        view.disableEditing();
        new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).show();
    }
}
