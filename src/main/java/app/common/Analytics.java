/*
 * Contract between the home screen and its presenter: attach hands over the Screen, which the
 * presenter drives to show cards or open the welcome.
 */
package app.common;

import app.eraser.ui.data.CardItem;

import java.util.List;

/**
 * The home screen's presenter.
 */
public interface Analytics {
    void attach(Screen screen);

    interface Screen {
        void showCards(List<CardItem> cards);

        void openWelcome();
    }
}
