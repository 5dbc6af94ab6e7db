/*
 * Drives the user card screen for a UserView. attach loads the saved card through userRepository
 * and shows it read-only, or in edit mode for a new card or during onboarding. The card field
 * holds the latest card from the view, and it is what done saves. The view's buttons are toggled
 * in pairs: edit against done, back against close.
 */
package app.glitch;

import app.editor.Preferences;
import app.editor.ui.CallbackGroup;
import app.eraser.ui.data.CardItem;
import app.photo.editor.feature.user.UserView;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;

import java.util.UUID;

/**
 * The user card screen: shows the saved card, or a new one to fill in; done saves a card that has
 * a name and an avatar, asking for the avatar first when it is missing.
 */
public class GlitchPresenter implements Preferences {
    public final FrameCapture userRepository;
    public final StickerRemover remover;
    public final CallbackGroup analytics;
    public UserView view;
    public boolean onboarding;
    public CardItem card;

    public GlitchPresenter(FrameCapture userRepository, StickerRemover remover, CallbackGroup analytics) {
        this.userRepository = userRepository;
        this.remover = remover;
        this.analytics = analytics;
    }

    @Override
    public void attach(UserView view, boolean onboarding) {
        this.view = view;
        this.onboarding = onboarding;
        analytics.dispatch("User Screen");
        userRepository.captureTo(saved -> {
            card = saved;
            // With nothing saved, a new card gets a random UUID as its id and is marked as the
            // user's own.
            if (card == null) {
                card = new CardItem();
                card.id = UUID.randomUUID().toString();
                card.isUser = true;
            }
            view.showCard(card);
            if (saved == null || onboarding) onEditClicked();
            else showSaved();
        });
    }

    public final void showSaved() {
        view.disableEditing();
        view.hideDoneButton();
        view.showEditButton();
        view.hideCloseButton();
        view.showBackButton();
    }

    @Override
    public void updateCard(CardItem card) {
        this.card = card;
    }

    @Override
    public void onDoneClicked(CardItem card) {
        this.card = card;
        // A blank or whitespace-only name ends the call here with no message, leaving the screen
        // in edit mode.
        if (card.getName() == null || card.getName().trim().isEmpty()) return;
        if (!card.hasAvatar()) {
            // A missing avatar opens the picker instead of saving; done must be pressed again
            // afterwards.
            view.pickAvatar();
            return;
        }
        userRepository.source.saveSticker(card);
        analytics.dispatch("User Card Saved");
        // During onboarding the home screen opens and this one closes; otherwise the card stays on
        // screen read-only.
        if (onboarding) {
            view.openHome();
            view.close();
        } else {
            showSaved();
        }
    }

    @Override
    public void onEditClicked() {
        view.enableEditing();
        view.hideEditButton();
        view.showDoneButton();
        view.hideBackButton();
        view.showCloseButton();
    }

    @Override
    public void onCloseClicked() {
        view.close();
    }

    @Override
    public void onBackClicked() {
        view.close();
    }
}
