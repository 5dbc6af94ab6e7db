/*
 * Member injector that writes a presenter and a card list adapter into an ExchangeActivity's
 * public fields, one field per call.
 */
package app.screen;

import app.brush.editor.CardListAdapter;
import app.ui.Player;

import com.drarerix.face.app.home.main.ExchangeActivity;

public final class ExchangeInjector {
    public static void injectPresenter(ExchangeActivity activity, Player presenter) {
        activity.presenter = presenter;
    }

    public static void injectAdapter(ExchangeActivity activity, CardListAdapter adapter) {
        activity.adapter = adapter;
    }
}
