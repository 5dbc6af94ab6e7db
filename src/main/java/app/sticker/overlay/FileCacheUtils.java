/*
 * Gathers entries from three directories returned by CardUtils.getDirectory and keeps the names of
 * subfolders that hold at least two entries and pass CardUtils.isComplete. Any other subfolder is
 * deleted together with a sibling file named by its path plus ".dat"; plain files are skipped.
 * Only bare names are returned, so equal names from different directories appear more than once.
 */
package app.sticker.overlay;

import app.eraser.ui.CardUtils;

import com.drarerix.face.app.home.AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileCacheUtils {

    public static List<String> listCachedFiles() {
        File stickerDir = CardUtils.getDirectory(AppController.a(), "/s/", "");
        File frameDir = CardUtils.getDirectory(AppController.a(), "/f/", "");
        File backgroundDir = CardUtils.getDirectory(AppController.a(), "/bg/", "");

        List<File> files = new ArrayList<>();
        // listFiles gives null for a missing or unreadable directory, and such a directory adds
        // nothing.
        File[] stickerFiles = stickerDir.listFiles();
        if (stickerFiles != null && stickerFiles.length > 0) {
            files.addAll(Arrays.asList(stickerFiles));
        }
        File[] frameFiles = frameDir.listFiles();
        if (frameFiles != null && frameFiles.length > 0) {
            files.addAll(Arrays.asList(frameFiles));
        }
        File[] backgroundFiles = backgroundDir.listFiles();
        if (backgroundFiles != null && backgroundFiles.length > 0) {
            files.addAll(Arrays.asList(backgroundFiles));
        }
        return filterValidFolderNames(files);
    }

    public static List<String> filterValidFolderNames(List<File> files) {
        // A null list gives null; an empty list gives an empty list.
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isDirectory()) {
                File[] allFiles = files.get(i).listFiles();
                // A folder whose listing fails is left out of the result but not deleted.
                if (allFiles != null) {
                    // A folder with one entry is deleted without the isComplete check; one with
                    // three entries is kept only if isComplete accepts it.
                    if (allFiles.length >= 2) {
                        if (CardUtils.isComplete(files.get(i))) {
                            names.add(files.get(i).getName());
                        } else {
                            // Deletes the folder, then its companion file: for a folder path
                            // ending in abc, that is the same path ending in abc.dat.
                            CardUtils.deleteFolder(files.get(i).getAbsolutePath());
                            //Also delete dat file
                            File f = new File(files.get(i).getAbsolutePath() + ".dat" );
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    } else {
                        CardUtils.deleteFolder(files.get(i).getAbsolutePath());
                        //Also delete dat file
                        File f = new File(files.get(i).getAbsolutePath() + ".dat" );
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
            }
        }
        return names;
    }
}
