/*
 * Runs BorderBitmapFragment on a grey 100 x 100 bitmap, picks a colour and confirms with clicks,
 * and checks the bitmap handed to its ResultListener. Native graphics mode gives real pixels to
 * read. The source and listener must be set before the fragment is committed, since the clicks
 * come after its views exist.
 */
package app.border.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderBitmapFragmentTest {

    @Test
    public void aPickedColourBordersTheImage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GRAY);
        Bitmap[] result = new Bitmap[1];
        BorderBitmapFragment fragment = BorderBitmapFragment.newInstance();
        fragment.setSourceBitmap(source);
        fragment.setResultListener(new BorderBitmapFragment.ResultListener() {
            @Override
            public void onResult(Bitmap output) {
                result[0] = output;
            }

            @Override
            public void onCancelled(boolean hasChanges) {
            }
        });
        // commitNow creates the view at once, so getView and its children can be used on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup root = (ViewGroup) fragment.getView();
        // Rows: preview, width, colours, buttons; the first colour is red, the width 5%.
        ((ViewGroup) root.getChildAt(2)).getChildAt(0).performClick();
        ((ViewGroup) root.getChildAt(3)).getChildAt(1).performClick();
        // A 5% border on a 100 px side is 5 px on each side, so the width is 100 + 2 * 5 = 110.
        assertEquals(110, result[0].getWidth());
        // (2, 2) lies inside the 5 px band, so it must have the picked colour; (5, 5) below is the
        // first pixel of the grey source.
        assertEquals(0xFFF44336, result[0].getPixel(2, 2));
        assertEquals(Color.GRAY, result[0].getPixel(5, 5));
    }
}
