/*
 * Contract between the user card screen and its presenter: attached with its view and an
 * onboarding flag, then driven by card edits and button clicks.
 */
package app.editor;

import app.eraser.ui.data.CardItem;
import app.photo.editor.feature.user.UserView;

/**
 * The user card screen's presenter.
 */
public interface Preferences {
    void attach(UserView view, boolean onboarding);

    void updateCard(CardItem card);

    void onDoneClicked(CardItem card);

    void onEditClicked();

    void onCloseClicked();

    void onBackClicked();
}
