package app.sticker.overlay;

import app.eraser.ui.CardUtils;

import com.drarerix.face.app.home.AppController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileCacheUtils {

    /**
     * Gathers the entries of the /s/, /f/ and /bg/ directories. A directory that cannot be listed
     * adds nothing, so the result is never null.
     */
    public static List<String> listCachedFiles() {
        File f = CardUtils.getDirectory(AppController.a(), "/s/", "");
        File f2 = CardUtils.getDirectory(AppController.a(), "/f/", "");
        File f3 = CardUtils.getDirectory(AppController.a(), "/bg/", "");

        List<File> files = new ArrayList<>();
        File[] fl1 = f.listFiles();
        if (fl1 != null && fl1.length > 0) {
            files.addAll(Arrays.asList(fl1));
        }
        File[] fl2 = f2.listFiles();
        if (fl2 != null && fl2.length > 0) {
            files.addAll(Arrays.asList(fl2));
        }
        File[] fl3 = f3.listFiles();
        if (fl3 != null && fl3.length > 0) {
            files.addAll(Arrays.asList(fl3));
        }
        return filterValidFolderNames(files);
    }

    /**
     * Keeps names only, so equal names under two roots both appear. Plain files and directories
     * that cannot be listed are left untouched.
     */
    public static List<String> filterValidFolderNames(List<File> files) {
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isDirectory()) {
                File[] allFiles = files.get(i).listFiles();
                if (allFiles != null) {
                    // A folder with fewer than two entries, or one failing isValidFolder, is
                    // deleted along with its sibling .dat file, e.g. s/abc and s/abc.dat.
                    if (allFiles.length >= 2) {
                        if (CardUtils.isComplete(files.get(i))) {
                            names.add(files.get(i).getName());
                        } else {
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
