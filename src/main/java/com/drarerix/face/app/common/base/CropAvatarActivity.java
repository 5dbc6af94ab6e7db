/*
 * Started with an image path in the "file_path" extra, it decodes that image into the crop view
 * once injection and view binding have run. crop() writes the cropped bitmap as JPEG to a new file
 * from the cropper's storage, lets the cropper scale and compress that file, and finishes with
 * either that file's path or the failure code.
 */
package com.drarerix.face.app.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lyft.android.scissors.CropView;

import app.activity.component.ActivityComponentImpl;
import app.activity.component.BaseActivity;
import app.editor.ui.AvatarCropper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Crops the picked image to a square avatar; returns its path as "file_path", or result 999 when
 * the crop fails.
 */
public class CropAvatarActivity extends BaseActivity {
    public CropView cropView;
    public AvatarCropper cropper;

    public static class Companion {
        /**
         * The same "file_path" key carries the input path here and the output path in the result.
         */
        public static Intent getIntent(Context context, String path) {
            return new Intent(context, CropAvatarActivity.class).putExtra("file_path", path);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_crop_avatar);
        // Follows setContentView so the layout exists; the fields these steps fill are used by the
        // decode below and by crop().
        ActivityComponentImpl.builder().setAppComponent(getAppComponent())
                .setActivityModule(createActivityModule()).build().injectCropAvatar(this);
        ButterKnife.bind(this);
        // decodeFile returns null when the path cannot be decoded, and that null is what the crop
        // view is given.
        cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file_path")));
    }

    public void crop() {
        File file = cropper.fileStorage.newOutputFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Runs only after the JPEG stream is closed, so the cropper works on a fully written
            // file.
            cropper.scaleAndCompress(file);
            setResult(RESULT_OK, new Intent().putExtra("file_path", file.getAbsolutePath()));
        } catch (IOException | RuntimeException | AvatarCropper.CropFailedException e) {
            // Any failure, including one from scaleAndCompress, leaves no path in the result; the
            // output file is not deleted here.
            setResult(999);
        }
        finish();
    }
}
