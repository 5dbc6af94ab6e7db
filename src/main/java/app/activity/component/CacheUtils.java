/*
 * Clears in-app sticker state, deletes the resolved cache directory, and holds a dialog that sends
 * the user to a store page for whichever of two messaging app packages is enabled. clearCache
 * first resets the registry list and the stored sticker book, then deletes the directory tree
 * depth-first through deleteRecursively. The dialog's negative button calls openWhatsAppPlayPage,
 * which checks both packages through WhatsAppPackages and picks one of three store links.
 */
package app.activity.component;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.editor.ui.StickerBookPrefs;
import app.inject.activity.CacheRegistry;

import app.common.FileUtils;
import app.common.PathResolver;

import java.io.File;
import java.util.ArrayList;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Utils class for clearing cache.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        try {
            // The in-memory list is replaced before any disk work, so it ends up empty even if a
            // later step throws. Every exception is swallowed, so the caller gets no signal either
            // way.
            CacheRegistry.entries = new ArrayList<>();
            StickerBookPrefs.clearStickerBook(context);

            String cacheDir = PathResolver.resolveCacheDir(context);
            // A null or empty path skips deletion entirely.
            if(cacheDir != null && !cacheDir.equals("")) {
                File dir = new File(FileUtils.resolvePath(context, cacheDir));
                if (dir.exists()) {
                    deleteRecursively(dir);
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Children are deleted before their parent because delete() on a directory succeeds only once
     * it is empty. The boolean results are ignored, so files that cannot be deleted are left in
     * place without notice.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }

        fileOrDirectory.delete();
    }

    public static final class WhatsAppUpdateDialog extends androidx.fragment.app.DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            // The positive button only dismisses the dialog; the negative button opens the store
            // page.
            builder.setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> onUpdateClicked(dialog, id))
                    .setNegativeButton(R.string.add_pack_fail_prompt_update_play_link, (dialog, id) -> onPlayStoreClicked(dialog, id));

            return builder.create();
        }

        private void onUpdateClicked(DialogInterface dialog, int id) {
            dismiss();
        }

        private void onPlayStoreClicked(DialogInterface dialog, int id) {
            openWhatsAppPlayPage();
        }

        public final void openStoreLink(String webUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webUrl));
            // Because the intent is limited to this package, a device without it throws
            // ActivityNotFoundException, which is shown as a long toast.
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.cannot_find_play_store, Toast.LENGTH_LONG).show();
            }
        }

        public final void openWhatsAppPlayPage() {
            // If getActivity() returns null, no page opens.
            if (getActivity() != null) {
                PackageManager packageManager = getActivity().getPackageManager();

                boolean isWhatsAppEnabled = WhatsAppPackages.isPackageEnabled(WhatsAppPackages.whatsAppPackage, packageManager);
                boolean isBusinessEnabled = WhatsAppPackages.isPackageEnabled(WhatsAppPackages.whatsAppBusinessPackage, packageManager);

                // When neither package is enabled, no branch matches and nothing opens.
                if (isWhatsAppEnabled && isBusinessEnabled) {
                    // Both programs are present, open developers page
                    openStoreLink("https://play.google.com/store/apps/developer?id=WhatsApp+Inc.");
                } else if (isWhatsAppEnabled) {
                    // Only regular whatsapp is present
                    openStoreLink("http://play.google.com/store/apps/details?id=" + WhatsAppPackages.whatsAppPackage);
                } else if (isBusinessEnabled) {
                    // Only business whatsapp is present
                    openStoreLink("http://play.google.com/store/apps/details?id=" + WhatsAppPackages.whatsAppBusinessPackage);
                }
            }
        }
    }
}
