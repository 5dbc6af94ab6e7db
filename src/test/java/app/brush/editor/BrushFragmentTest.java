/*
 * Drives BrushFragment as a user would: open puts it on a white 300 x 300 picture, choose selects
 * a mode tab, a colour and a size, and touch draws one stroke through the brush view. The applied
 * bitmap comes back through the BrushListener into result, so the save click must come before any
 * pixel checks. The fields fragment and result are shared by the helpers and the tests, and open
 * must run first.
 */
package app.brush.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushFragmentTest {

    BrushFragment fragment;
    Bitmap result;

    /** Picks the tab of a mode, the colour at a list position and a size, as the user does. */
    void choose(int mode, int colorPosition, int size) {
        // The tabs are matched by the fragment's own getTabPosition rather than by index, so the
        // tab order can differ from the mode numbers.
        for (int i = 0; i < fragment.tabLayout.getTabCount(); i++) {
            if (fragment.getTabPosition(fragment.tabLayout.getTabAt(i)) == mode) {
                fragment.tabLayout.getTabAt(i).select();
            }
        }
        // Selecting a tab posts the change of colour list; idling first makes the list's view
        // holders exist for the click below.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.brushRecycler.findViewHolderForAdapterPosition(colorPosition).itemView.performClick();
        SeekBar bar = fragment.sizeSeekBar;
        // The listener is called directly with fromUser true, as a drag of the bar would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, size, true);
    }

    /** Touches the brush view at these picture points, as one stroke. */
    void touch(float... points) {
        // mapPoints rewrites the array in place, from picture coordinates to brush view
        // coordinates.
        fragment.brushMatrix.mapPoints(points);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first point is DOWN and the rest MOVE; with a single pair the stroke is DOWN
            // then UP at one spot, which draws a dot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            fragment.brushView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i], points[i + 1], 0));
        }
        // UP is sent at the last mapped point, which closes the stroke.
        fragment.brushView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
    }

    /** Opens the brush panel on a white 300 x 300 picture. */
    FragmentActivity open() {
        // The stamp brushes' thumbnails load through Picasso, whose provider Robolectric does not start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        fragment = BrushFragment.newInstance();
        fragment.setBitmap(picture);
        fragment.setBrushListener(new BrushFragment.BrushListener() {
            @Override
            public void onApply(Bitmap bitmap) {
                result = bitmap;
            }

            @Override
            public void onCancel() {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs posted layout and list setup, so brushMatrix and the recycler are ready.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void lineAndDotDrawInTheChosenColourAndSize() {
        FragmentActivity activity = open();
        // The brush view may hold the picture at another size; scale maps the 300 px layout onto
        // it, for example 1.0 when the source keeps 300 px.
        float scale = fragment.brushView.sourceBitmap.getWidth() / 300f;

        // line, colour #FF0000 (position 3: the picker comes first), 20 wide
        choose(2, 3, 20);
        touch(50 * scale, 100 * scale, 250 * scale, 100 * scale);
        // dot, colour #2196F3, 40 across
        choose(3, 7, 40);
        touch(150 * scale, 220 * scale);
        activity.findViewById(R.id.btnSave_brush).performClick();

        int red = Color.parseColor("#FF0000"), blue = Color.parseColor("#2196F3");
        // A 20 wide line is 10 px either side of y = 100, so +8 is still red and +12 is white.
        assertEquals(red, result.getPixel(Math.round(150 * scale), Math.round(100 * scale)));
        assertEquals(red, result.getPixel(Math.round(150 * scale), Math.round(100 * scale) + 8));
        assertEquals(Color.WHITE, result.getPixel(Math.round(150 * scale), Math.round(100 * scale) + 12));
        // A 40 across dot has a radius of 20, so +18 is blue and +22 is white.
        assertEquals(blue, result.getPixel(Math.round(150 * scale), Math.round(220 * scale)));
        assertEquals(blue, result.getPixel(Math.round(150 * scale) + 18, Math.round(220 * scale)));
        assertEquals(Color.WHITE, result.getPixel(Math.round(150 * scale) + 22, Math.round(220 * scale)));
    }

    @Test
    public void firstColourOpensThePickerWhoseOkSetsTheColour() {
        open();
        // Picks the last tab, whose list starts with the picker item at position 0.
        fragment.tabLayout.getTabAt(fragment.tabLayout.getTabCount() - 1).select();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.brushRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPicker).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK without changing anything must set the brush colour; the test expects white.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, fragment.brushView.color);
    }
}
