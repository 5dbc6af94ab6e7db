/*
 * The contract the presenter drives. Buttons and editing are switched through paired show/hide and
 * enable/disable calls; the rest show a card, pick an avatar, or leave through close or openHome.
 */
package app.photo.editor.feature.user;

import app.eraser.ui.data.CardItem;

/**
 * What the user card presenter asks of its screen.
 */
public interface UserView {
    void showCloseButton();

    void showBackButton();

    void hideBackButton();

    void hideCloseButton();

    void pickAvatar();

    void showCard(CardItem card);

    void enableEditing();

    void disableEditing();

    void close();

    void openHome();

    void showDoneButton();

    void hideDoneButton();

    void hideEditButton();

    void showEditButton();
}
