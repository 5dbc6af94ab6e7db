/*
 * The request codes 100, 105 and 509 tie each launch to the branch of the home's onActivityResult
 * that handles its result. Every editor launch builds on editorIntent, which carries the image
 * path and rotation, and then adds extras that set the editor's starting state. handleIntent
 * reuses the gallery-pick path by passing an incoming intent to onActivityResult as if code 100
 * had returned OK.
 */
package app.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import app.eraser.ui.CardUtils;
import app.sticker.overlay.FragmentHelper;


import com.drarerix.face.app.data.other.FrameEditorActivity;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The home screen's ways out: a gallery pick or a camera capture that comes back in the home's
 * onActivityResult, the collage gallery, the policy page and the editor launches. Each acts on the
 * activity it is given, not on this instance, which may be a delegate that was never started.
 */
public class HomeNavigator extends AppCompatActivity {

    /** A gallery pick whose result comes back with requestCode (100–199 open the editor). */
    public void openFeature(int requestCode, HomeNavigator home) {
        // ACTION_PICK on the external images collection lets the user choose one picture, whose
        // content URI comes back as the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        home.startActivityForResult(intent, requestCode);
    }

    public void openAlbum(HomeNavigator home) {
        openFeature(100, home);
    }

    /** 105 opens the editor on its overlay (sticker) panel. */
    public void openSticker(HomeNavigator home) {
        openFeature(105, home);
    }

    /** The camera writes into the temp file that the 509 result reads back. */
    public void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp file is given to the camera as EXTRA_OUTPUT, and the write-grant flag lets the
        // camera app write to that URI.
        Uri output = CardUtils.getShareUri(activity, CardUtils.getTempFile("tmppic141218.jpg", activity, "", ""), false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Because EXTRA_OUTPUT is set, the picture comes back in the temp file rather than in the
        // result intent.
        activity.startActivityForResult(intent, 509);
    }

    /** A multi-pick gallery over the screen; the picked photos go to CollageArtActivity (404). */
    public void openCollage(AppCompatActivity activity) {
        FragmentHelper.showGalleryFragment(activity, android.R.id.content, true);
    }

    public static void openPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
    }

    /** An image handed to the home (a VIEW or EDIT of its URI) is taken as a gallery pick. */
    public void handleIntent(Intent intent, HomeNavigator home) {
        if (intent != null && intent.getData() != null) {
            // Calls the home's onActivityResult directly with code 100, so a handed-over image
            // takes the same path as a gallery pick. Intents without data are ignored.
            home.onActivityResult(100, RESULT_OK, intent);
        }
    }

    public static Intent editorIntent(Activity activity, String path, int rotation) {
        Intent intent = new Intent(activity, FrameEditorActivity.class);
        // Every editor launch carries these two extras; the launch methods below add their own on
        // top.
        intent.putExtra("selectedImagePath", path);
        intent.putExtra("orientationImage", rotation);
        return intent;
    }

    public void launchEditor(Activity activity, String path, int rotation, boolean hideFrame, boolean openOverlay) {
        activity.startActivity(editorIntent(activity, path, rotation)
                .putExtra("hideFrame", hideFrame).putExtra("openOverlay", openOverlay));
    }

    /** mode is the editor's starting tool (fromFrame): -3 picture-in-picture, -6 its other mode. */
    public void launchEditorWithMode(Activity activity, String path, int rotation, int mode) {
        activity.startActivity(editorIntent(activity, path, rotation).putExtra("fromFrame", mode));
    }

    /** The editor without its effect, blur and glitch tools. */
    public void launchBasicEditor(Activity activity, String path, int rotation) {
        activity.startActivity(editorIntent(activity, path, rotation)
                .putExtra("hideEffect", true).putExtra("hideBlur", true).putExtra("hideGlitch", true));
    }
}
