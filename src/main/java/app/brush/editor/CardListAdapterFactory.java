package app.brush.editor;

import com.drarerix.face.app.domain.fragment.CardDetailDialog;

import k.a.a;

public final class CardListAdapterFactory implements a {

    public final a<CardDetailDialog> dialogProvider;

    public CardListAdapterFactory(a<CardDetailDialog> dialogProvider) {
        this.dialogProvider = dialogProvider;
    }

    public static CardListAdapterFactory create(a<CardDetailDialog> dialogProvider) {
        return new CardListAdapterFactory(dialogProvider);
    }

    @Override
    public CardListAdapter get() {
        return new CardListAdapter(dialogProvider.get());
    }
}
