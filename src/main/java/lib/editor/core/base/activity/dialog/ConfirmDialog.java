/*
 * Builds and shows an AlertDialog in one call and returns it, so the caller can dismiss it later.
 */
package lib.editor.core.base.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A yes/no question; only the positive button runs the listener. */
public class ConfirmDialog {

    public static AlertDialog show(Context context, String title, String message, String positive,
                                   boolean cancelable, boolean showCancel,
                                   DialogInterface.OnClickListener listener) {
        // With cancelable false, back presses and outside taps no longer close the dialog, which
        // leaves only its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, listener);
        if (showCancel) {
            // With a null listener, Cancel only dismisses the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.show();
    }
}
