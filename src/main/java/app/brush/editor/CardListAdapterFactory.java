/*
 * Injection provider that builds a new CardListAdapter on every get call, taking the
 * CardDetailDialog from the wrapped provider at that moment; create is a static shortcut for the
 * constructor.
 */
package app.brush.editor;

import com.drarerix.face.app.domain.fragment.CardDetailDialog;

import javax.inject.Provider;

public final class CardListAdapterFactory implements Provider {

    public final Provider<CardDetailDialog> dialogProvider;

    public CardListAdapterFactory(Provider<CardDetailDialog> dialogProvider) {
        this.dialogProvider = dialogProvider;
    }

    public static CardListAdapterFactory create(Provider<CardDetailDialog> dialogProvider) {
        return new CardListAdapterFactory(dialogProvider);
    }

    @Override
    public CardListAdapter get() {
        return new CardListAdapter(dialogProvider.get());
    }
}
