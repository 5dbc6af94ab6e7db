/*
 * Static helper that stores the given AvatarLoader in the view's avatarLoader field.
 */
package app.card.render;

import com.drarerix.face.app.ui.collage.CardInfoView;

import app.border.ui.AvatarLoader;

public final class CardInfoBinder {
    public static void bindInfo(CardInfoView bindee, AvatarLoader info) {
        bindee.avatarLoader = info;
    }
}
