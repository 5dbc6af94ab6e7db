package app.editor.ui;

import app.border.ui.AvatarLoader;
import app.editor.Preferences;
import app.sticker.overlay.SnackbarHelper;

import com.drarerix.face.app.common.base.UserActivity;

/**
 * Each method assigns one UserActivity field directly, replacing any earlier value. Field names
 * differ from the parameter names, e.g. the AvatarLoader userService goes into avatarLoader and
 * the Preferences editorTool into presenter.
 */
public final class UserActivityInjector {

    public static void injectUserService(UserActivity userActivity, AvatarLoader userService) {
        userActivity.avatarLoader = userService;
    }

    public static void injectEditorTool(UserActivity userActivity, Preferences editorTool) {
        userActivity.presenter = editorTool;
    }

    public static void injectAvatarCropper(UserActivity userActivity, AvatarCropper avatarCropper) {
        userActivity.avatarPicker = avatarCropper;
    }

    public static void injectSecondaryHelper(UserActivity userActivity, SnackbarHelper secondaryHelper) {
        userActivity.messageHelper = secondaryHelper;
    }
}
