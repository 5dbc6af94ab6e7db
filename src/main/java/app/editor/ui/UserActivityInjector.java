/*
 * Wires four dependencies into a UserActivity: the avatar loader, the Preferences instance kept in
 * its presenter field, the AvatarCropper kept in avatarPicker, and the SnackbarHelper kept in
 * messageHelper.
 */
package app.editor.ui;

import app.border.ui.AvatarLoader;
import app.editor.Preferences;
import app.sticker.overlay.SnackbarHelper;

import com.drarerix.face.app.common.base.UserActivity;

/**
 * Each method assigns one UserActivity field directly, replacing any earlier value.
 */
public final class UserActivityInjector {

    public static void injectAvatarLoader(UserActivity userActivity, AvatarLoader avatarLoader) {
        userActivity.avatarLoader = avatarLoader;
    }

    public static void injectPresenter(UserActivity userActivity, Preferences presenter) {
        userActivity.presenter = presenter;
    }

    /**
     * Takes the same AvatarCropper type that CropAvatarInjector gives to the crop screen.
     */
    public static void injectAvatarPicker(UserActivity userActivity, AvatarCropper avatarPicker) {
        userActivity.avatarPicker = avatarPicker;
    }

    public static void injectMessageHelper(UserActivity userActivity, SnackbarHelper messageHelper) {
        userActivity.messageHelper = messageHelper;
    }
}
