/*
 * Holds a mutable shared default text size of 40. Loading the class needs
 * AppController.getInstance() ready, because its static block reads assets and resources.
 */
package app.editor.ui;

import android.graphics.Typeface;

import com.drarerix.face.app.home.AppController;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class TextDefaults {
    public static float textSize = 40;

    static {
        Typeface.createFromAsset(AppController.getInstance().getAssets(), "font_text/ahundredmiles.ttf");
        AppController.getInstance().getResources().getColor(R.color.white);
    }
}
