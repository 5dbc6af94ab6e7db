/*
 * Drives the text layer as the editor opens it: AdManager.show puts a TextEditFragment in a
 * container, and confirming it adds a TextStickerView to an overlay. Before each test this sets up
 * a root with the overlay and the container, then finds the editor by AdManager.TAG. The tests
 * check that empty text is refused and that red text draws only inside its bounds. The last test
 * checks that layers saved to a Bundle, passed through a Parcel and restored keep their text,
 * colour, size and position.
 */
package app.eraser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.inject.core.TaskResult;
import app.inject.core.TextDrawer;
import app.inject.core.TextStickerView;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;
import photo.editor.kit.tools.frame.overlay.AdManager;

/** The text layer as the editor's text button opens it: the text editor, then the layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerTest {

    private FragmentActivity activity;
    private FrameLayout overlay;
    private TextEditFragment editor;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        overlay = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because show adds the fragment to it by that id.
        container.setId(View.generateViewId());
        root.addView(overlay);
        root.addView(container);
        activity.setContentView(root);
        new AdManager().show(activity, overlay, container.getId());
        // Runs the posted fragment transaction, so findFragmentByTag finds the editor.
        shadowOf(Looper.getMainLooper()).idle();
        editor = (TextEditFragment) activity.getSupportFragmentManager().findFragmentByTag(AdManager.TAG);
    }

    @Test
    public void emptyTextIsRefused() {
        // OK with no text shows the toast and adds no layer, so the overlay stays empty.
        editor.okButton.performClick();
        assertEquals(activity.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void helloInRedDrawsRedPixelsWhereTheTextIs() {
        editor.editText.setText("Hello");
        int red = 3; // the given first colour, then list_colors: white, black, red, ...
        // Clicks the list item at position 3; the null view and the id equal to the position are
        // enough for this listener.
        editor.colorGrid.performItemClick(null, red, red);
        editor.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once confirmed, the editor fragment is removed, so the tag finds nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AdManager.TAG));

        TextStickerView layer = (TextStickerView) overlay.getChildAt(0);
        assertEquals("Hello", layer.getTextData().text);
        Bitmap out = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(out));
        // The bounds come from the text data and the layer's width, so they follow the same layout
        // as the drawing.
        RectF box = TextDrawer.getBounds(layer.getTextData(), layer.getWidth());
        int inside = 0;
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                // Every red pixel must lie inside the text's bounds; no other red pixel may
                // appear.
                if (out.getPixel(x, y) == Color.RED) {
                    assertTrue(box.contains(x, y));
                    inside++;
                }
            }
        }
        // More than 50 red pixels shows that text was drawn, and not one stray pixel.
        assertTrue(inside > 50);
    }

    @Test
    public void textLayersOutliveARecreation() {
        editor.editText.setText("Hello");
        editor.colorGrid.performItemClick(null, 3, 3);
        editor.okButton.performClick();
        ((TextStickerView) overlay.getChildAt(0)).matrix.setTranslate(7, 9);

        AdManager manager = new AdManager();
        Bundle state = new Bundle();
        manager.saveTextLayers(state, overlay, null);
        Parcel parcel = Parcel.obtain();
        // Passing the Bundle through a Parcel keeps only what survives parcelling, as in a real
        // recreation.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        overlay.removeAllViews();
        // View.NO_ID and null are passed here; the layer is added to the emptied overlay.
        manager.restoreTextLayers(activity, restored, overlay, View.NO_ID, null);

        TaskResult text = ((TextStickerView) overlay.getChildAt(0)).getTextData();
        assertEquals("Hello", text.text);
        assertEquals(Color.RED, text.paint.getColor());
        // Text size and colour come from the restored paint; 40 is the size this test expects
        // after the round trip.
        assertEquals(40f, text.paint.getTextSize(), 0.01f);
        float[] values = new float[9];
        text.getMatrix().getValues(values);
        assertEquals(7f, values[Matrix.MTRANS_X], 0.01f);
    }
}
