package app.screen;

import app.brush.editor.CardListAdapter;
import app.ui.Player;

import com.drarerix.face.app.home.main.ExchangeActivity;

public final class ExchangeInjector {
    public static void injectSessionStore(ExchangeActivity activity, Player sessionStore) {
        activity.sessionStore = sessionStore;
    }

    public static void injectNotifier(ExchangeActivity activity, CardListAdapter notifier) {
        activity.notifier = notifier;
    }
}
