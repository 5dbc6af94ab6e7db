/*
 * Drives FilterFragment through its panels and checks the bitmap it reports to its listener. setUp
 * gives each test a 20 x 20 source, a fresh fragment and a listener that keeps whichever preview
 * or final bitmap came last in shown. Renders run on the calling thread, and idling the main
 * looper delivers their results. Most tests attach the fragment with show, pick from a panel's
 * list and then read pixel (5, 5) of shown. The editor case skips show and drives the fragment
 * through its editing setters instead.
 */
package app.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterFragmentTest {
    /**
     * The source is filled with one colour in setUp. Tests that need grey repaint it before show,
     * so the fragment already sees the grey when it first renders.
     */
    private final Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    private final FilterFragment fragment = FilterFragment.newInstance();
    /**
     * A one-element array lets the anonymous listener write the result that the assertions read.
     */
    private final Bitmap[] shown = new Bitmap[1];
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Renders run at once; their results arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        source.eraseColor(Color.rgb(200, 100, 50));
        // The source and the listener are set before the fragment is attached, so its first render
        // already has both.
        fragment.setSourceBitmapInternal(source);
        fragment.setBitmapListener(new FilterFragment.OnBitmapUpdateListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                shown[0] = bitmap;
            }

            @Override
            public void onPreviewReady(Bitmap bitmap) {
                shown[0] = bitmap;
            }
        });
    }

    private void show() {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling runs posted work such as list binding and render results, so the views and shown
        // are ready when show returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int list, int position) {
        RecyclerView recyclerView = fragment.getView().findViewById(list);
        // The first idle lets the list bind, so the view holder at the requested position exists.
        // The second idle delivers the render started by the click.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFilterChangesThePixelsAndNoneLeavesThem() {
        show();
        RecyclerView beauty = fragment.getView().findViewById(R.id.beauty_RecyclerView);
        // "None" first, then each catalogue filter.
        assertEquals(8, beauty.getAdapter().getItemCount());
        beauty.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnaill).performClick();
        // Position 1 is the first real filter, and the test expects it to change the source
        // colour. shown is read straight after the click, with no idle in between.
        assertNotEquals(source.getPixel(5, 5), shown[0].getPixel(5, 5));
        beauty.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnaill).performClick();
        // Picking position 0 again gives back the source pixel exactly.
        assertEquals(source.getPixel(5, 5), shown[0].getPixel(5, 5));
    }

    @Test
    public void aTextureAtHalfOpacityBlendsHalf() {
        source.eraseColor(Color.rgb(100, 100, 100));
        show();
        ((SeekBar) fragment.getView().findViewById(R.id.texture_filter_transparent)).setProgress(128);
        // The opacity is set and delivered before the texture tab is opened, so the texture pick
        // renders with it already in place.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.onControlClicked(R.id.button_texture);
        // Texture 1 is white, screened over the image: fully it gives 255, half of it 177.
        tap(R.id.texture_RecyclerView, 1);
        int red = Color.red(shown[0].getPixel(5, 5));
        // Worked: screening white at full strength gives 255. Blending half of that over 100 gives
        // about 100 + (255 − 100) × 128 / 255 ≈ 178, which is inside the 170 to 185 window.
        assertTrue("red " + red, red > 170 && red < 185);
    }

    @Test
    public void cancelTakesBackTheTexturePickedSinceTheTab() {
        source.eraseColor(Color.rgb(100, 100, 100));
        show();
        fragment.onControlClicked(R.id.button_texture);
        tap(R.id.texture_RecyclerView, 1);
        // The seek bar is never moved here, so the texture applies at full strength and turns the
        // grey 100 into 255.
        assertEquals(255, Color.red(shown[0].getPixel(5, 5)));
        fragment.getView().findViewById(R.id.button_lib_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel returns the selection to position 0 and the image to the untouched grey.
        assertEquals(0, fragment.textureAdapter.getSelected());
        assertEquals(Color.rgb(100, 100, 100), shown[0].getPixel(5, 5));
    }

    @Test
    public void aPageWithoutATabShowsTheSharedPanelAndKeepsTheLabel() {
        show();
        fragment.showPage(3);
        String label = fragment.currentLabel.getText().toString();
        fragment.showPage(4);
        assertEquals(4, fragment.controlFlipper.getDisplayedChild());
        // Switching to page 4 changes the flipper's displayed child but keeps the label text that
        // page 3 set.
        assertEquals(label, fragment.currentLabel.getText().toString());
    }

    @Test
    public void theEditorsOverlayAtHalfOpacityBlendsHalf() {
        source.eraseColor(Color.rgb(100, 100, 100));
        // The editor keeps the panel headless and picks a pattern drawable.
        fragment.setEditing(true);
        fragment.setActivity(activity);
        // The fragment is never attached here. The activity is handed over directly, and the
        // overlay result still reaches shown after the idle.
        fragment.setEffectEnabledAndType(true, R.drawable.lux_texture_01);
        fragment.setBeautyAlpha(128);
        shadowOf(Looper.getMainLooper()).idle();
        int red = Color.red(shown[0].getPixel(5, 5));
        // This is the same ≈178 window as the texture case at half opacity.
        assertTrue("red " + red, red > 170 && red < 185);
        // The source itself stays grey, so the blend is written to a separate bitmap.
        assertEquals(Color.rgb(100, 100, 100), source.getPixel(5, 5));
    }
}
