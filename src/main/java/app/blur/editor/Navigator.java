/*
 * Decides what the home screen shows once attached. It logs the screen view through the
 * CallbackGroup, then asks the FrameCapture for the user's card. Inside that callback it either
 * opens the welcome screen or shows the card list.
 */
package app.blur.editor;

import app.common.Analytics;
import app.editor.ui.CallbackGroup;
import app.eraser.ui.data.CardItem;
import app.screen.ApiService;
import app.ui.FrameCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the user's own card first, then the others'; with no user card yet, the welcome screen.
 */
public class Navigator implements Analytics {
    public final FrameCapture userRepository;
    public final ApiService apiService;
    public final CallbackGroup analytics;

    public Navigator(FrameCapture userRepository, ApiService apiService, CallbackGroup analytics) {
        this.userRepository = userRepository;
        this.apiService = apiService;
        this.analytics = analytics;
    }

    @Override
    public void attach(Screen screen) {
        analytics.dispatch("Home Screen");
        userRepository.captureTo(user -> {
            if (user == null) {
                screen.openWelcome();
                return;
            }
            // The user's card is added before the cards from ApiService, so it always comes first.
            List<CardItem> cards = new ArrayList<>();
            cards.add(user);
            cards.addAll(apiService.getCards());
            screen.showCards(cards);
        });
    }
}
