/*
 * Builds the collage bitmap once in onCreate from the intent's ids and orientations, shows it
 * above a save button, and save writes that same bitmap out. makeCollage picks a near-square grid,
 * derives cell sizes from the fixed output width, and draws each loaded photo into its cell
 * through a matrix that rotates, scales and centres it.
 */
package com.drarerix.face.app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.eraser.ui.CardUtils;
import app.inject.activity.GalleryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Lays the photos that the gallery picked (extras photo_id_list, photo_orientation_list) out as
 * one collage image: a grid of equal cells, each photo turned by its orientation and cropped to
 * its cell, square when is_square_collage is set, else in 3:4 cells. Save writes it as a JPEG and
 * returns its path (selectedImagePath) with RESULT_OK.
 */
public class CollageArtActivity extends AppCompatActivity {
    /**
     * Output width in pixels; the height follows from the row count.
     */
    public static final int SIZE = 1080;
    /**
     * Pixels between cells and around the outer edge.
     */
    public static final int GAP = 8;
    public Bitmap collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long[] ids = getIntent().getLongArrayExtra("photo_id_list");
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        // A missing id list becomes an empty one, which gives a single blank cell.
        collage = makeCollage(ids == null ? new long[0] : ids, orientations,
                getIntent().getBooleanExtra("is_square_collage", false));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(collage);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText(R.string.collage_save);
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
    }

    public Bitmap makeCollage(long[] ids, int[] orientations, boolean square) {
        // Example with 5 photos: columns = ceil(√5) = 3 and rows = ceil(5/3) = 2; cellWidth =
        // (1080 − 8·4)/3 = 349 by integer division, and cellHeight is 349 when square or 349·4/3 =
        // 465 otherwise. The square bitmap is then 8 + 2·(349 + 8) = 722 high. With no photos,
        // both counts are held at 1.
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(ids.length)));
        int rows = Math.max(1, (ids.length + columns - 1) / columns);
        int cellWidth = (SIZE - GAP * (columns + 1)) / columns;
        int cellHeight = square ? cellWidth : cellWidth * 4 / 3;
        Bitmap result = Bitmap.createBitmap(SIZE, GAP + rows * (cellHeight + GAP), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < ids.length; i++) {
            Bitmap photo = GalleryFragment.loadPhoto(this, ids[i], Math.max(cellWidth, cellHeight));
            // A photo that fails to load leaves its cell white.
            if (photo == null) {
                continue;
            }
            // A missing or too short orientation list counts as 0 degrees.
            int rotation = orientations != null && i < orientations.length ? orientations[i] : 0;
            boolean turned = rotation % 180 != 0;
            float width = turned ? photo.getHeight() : photo.getWidth();
            float height = turned ? photo.getWidth() : photo.getHeight();
            // The larger ratio makes the turned photo cover the whole cell, and the overflow is
            // cropped. A 400×300 photo at 90° counts as 300×400; into a 349×465 cell, scale =
            // max(1.163, 1.1625) ≈ 1.163.
            float scale = Math.max(cellWidth / width, cellHeight / height);
            float left = GAP + (i % columns) * (cellWidth + GAP);
            float top = GAP + (i / columns) * (cellHeight + GAP);
            Matrix matrix = new Matrix();
            // Centring on the origin first makes the rotation and scale act about the photo's
            // middle; the last step moves that middle to the cell's centre.
            matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            matrix.postTranslate(left + cellWidth / 2f, top + cellHeight / 2f);
            // The clip is restored after each photo, so it bounds only this cell.
            canvas.save();
            canvas.clipRect(left, top, left + cellWidth, top + cellHeight);
            canvas.drawBitmap(photo, matrix, paint);
            canvas.restore();
        }
        return result;
    }

    public void save() {
        // The millisecond timestamp gives each save its own file name.
        File file = new File(CardUtils.getDirectory(this, "", "collage"), "collage_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            collage.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.collage_saved, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("selectedImagePath", file.getAbsolutePath()));
        finish();
    }
}
