/*
 * A home activity that turns camera captures and gallery picks into the launch of an editor
 * screen. A HomeOptionActivity delegate receives the restore, intent, result, menu and new-intent
 * calls through the Extra hooks. Results in 500–599 read a temporary camera file and launch at
 * once. Results in 100–199 are stored in pendingRequestCode and passed to the picker, whose
 * onImageReady callback picks the editor from that code.
 */
package com.drarerix.face.app.home.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import app.eraser.ui.CardUtils;
import app.screen.HomeNavigator;
import app.screen.ScreenSizes;
import app.ui.HomeOptionActivity;
import app.media.file.FilePathResolver;
import app.media.ui.LoadingDialog;
import app.picker.ImagePicker;

import java.io.File;
import java.io.IOException;

public class StartHomeActivity extends HomeNavigator {

    public ImagePicker picker;
    /**
     * Rotation of the last gallery pick, read by onImageReady; camera results use a local value
     * instead.
     */
    public int rotation = 0;
    /**
     * Request code of the last gallery result, -1 until one arrives; onImageReady chooses the
     * editor from it.
     */
    public int pendingRequestCode = -1;
    public LoadingDialog loadingDialog;
    /**
     * Can be assigned a HomeOptionActivity only because that class extends this one. In this class
     * the Extra hooks do nothing or return false.
     */
    public StartHomeActivity delegate;

    public void onRestoreExtras(Bundle savedInstanceState) {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSizes.initScreenSize(this);
        loadingDialog = new LoadingDialog(this);
        initPicker();
        delegate = new HomeOptionActivity(this);
        delegate.onRestoreExtras(savedInstanceState);
        delegate.handleIntent(getIntent(),this);
    }

    public void initPicker() {
        picker = new ImagePicker(this);
        picker.setListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onImageReady() {
                // 103 and 106 go to launchEditorWithMode with -3 and -6. 101 and 105 each set one
                // of launchEditor's two flags. 104 opens the basic editor. Any other code, -1
                // included, calls launchEditor with both flags false.
                if (pendingRequestCode == 103) {
                    launchEditorWithMode(StartHomeActivity.this, picker.path, rotation, -3);
                } else if (pendingRequestCode == 106) {
                    launchEditorWithMode(StartHomeActivity.this, picker.path, rotation, -6);
                } else if (pendingRequestCode == 101) {
                    launchEditor(StartHomeActivity.this, picker.path, rotation, true, false);
                } else if (pendingRequestCode == 104) {
                    launchBasicEditor(StartHomeActivity.this, picker.path, rotation);
                } else if (pendingRequestCode == 105) {
                    launchEditor(StartHomeActivity.this, picker.path, rotation, false, true);
                } else {
                    launchEditor(StartHomeActivity.this, picker.path, rotation, false, false);
                }
            }

            @Override
            public void onLoadingFinished() {
                loadingDialog.dismiss();
            }

            @Override
            public void onLoadingStarted() {
                loadingDialog.show();
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate sees every result, cancelled ones included, before the RESULT_OK check.
        delegate.onActivityResultExtra(requestCode,resultCode,data);
        if (resultCode == RESULT_OK) {
            if (picker == null) initPicker();
            // Camera capture into the temporary picture file
            if (requestCode>= 500 && requestCode< 600) {
                File file;
                int rotation = 0;
                // From Android N on, the file comes from CardUtils.getTempFile; on earlier
                // versions it sits in the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    file = CardUtils.getTempFile("tmppic141218.jpg", this, "", "");
                } else {
                    file = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
                }
                Uri uri = CardUtils.getShareUri(this, file, true);
                // If reading the rotation fails, it stays 0 and the editor still launches.
                try {
                    rotation = CardUtils.getRotation(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only 509, 510 and 511 launch an editor; other codes in this range do nothing
                // here.
                if (requestCode==509) {
                    launchEditor(this, uri.getPath(), rotation, false, false);
                } else if (requestCode==510) {
                    launchEditorWithMode(this, uri.getPath(), rotation, -3);
                } else if (requestCode==511) {
                    launchEditorWithMode(this, uri.getPath(), rotation, -6);
                }
            // Image picked from storage, handed to the picker
            } else if (requestCode>= 100 && requestCode< 200){
                // The rotation field is updated only when the result carries a URI; otherwise the
                // earlier value is kept.
                if (data != null && data.getData() != null) {
                    String selectedImagePath = FilePathResolver.getFilePath(this, data.getData());
                    try {
                        rotation = CardUtils.getRotation(selectedImagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Stored before handleResult because the picker's onImageReady reads it to choose
                // the editor.
                pendingRequestCode = requestCode;
                picker.handleResult(data, 0);
            }

        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
         return delegate.onOptionsItemExtra(item);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.onNewIntentExtra(intent);
    }

    public void onNewIntentExtra(Intent intent) {}

    public boolean onOptionsItemExtra(MenuItem item) {
        return false;
    }

    public void onActivityResultExtra(int requestCode, int resultCode, Intent data) {}
}
