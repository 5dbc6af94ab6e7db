/*
 * Stores the given AvatarCropper in the activity's cropper field, replacing any earlier value.
 */
package app.editor.ui;

import com.drarerix.face.app.common.base.CropAvatarActivity;

public final class CropAvatarInjector {
    public static void injectCropper(CropAvatarActivity cropAvatarActivity, AvatarCropper cropper) {
        cropAvatarActivity.cropper = cropper;
    }
}
