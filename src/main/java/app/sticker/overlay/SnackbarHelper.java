/*
 * Shows long-duration snackbars on an anchor view, from either a string resource or plain text,
 * with the message text recolored white before display.
 */
package app.sticker.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class SnackbarHelper {

    public final Context context;
    public final Resources resources;

    public SnackbarHelper(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    public final void styleSnackbar(Snackbar snackbar) {
        // Looks up the snackbar's own text view by id; if it were missing, setTextColor would
        // throw a NullPointerException.
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextColor(ContextCompat.getColor(context,android.R.color.white));
    }

    public void showMessage(View anchorView, int stringId) {
        String message = resources.getString(stringId);
        showSnackbar(anchorView, message);
    }

    public final void showSnackbar(View anchorView, String message) {
        // Snackbar.make walks up from anchorView to find a parent to show in, and throws if it
        // finds none.
        Snackbar sb = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
        styleSnackbar(sb);
        sb.show();
    }
}
