/*
 * Adds a FullFragment over a solid 10 x 10 bitmap to a bare activity, then clicks, by position in
 * the view tree, the second filter and the second button. It checks that the listener heard index
 * 1 and got a bitmap whose centre pixel differs from the source. commitNow attaches the fragment
 * and builds its view at once, so getView is ready on the next line.
 */
package editor.photo.app.feature.edit.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.imaging.core.model.params.EffectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullFragmentTest {

    @Test
    public void aPickedFilterIsReportedAndApplied() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bitmap source = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 100, 50));
        // Anonymous listeners capture only effectively final locals, so results go into this
        // array: slot 0 the applied bitmap, slot 1 the picked index.
        Object[] seen = new Object[2];
        FullFragment fragment = new FullFragment();
        fragment.setSourceBitmap(source);
        fragment.setListener(new FullFragment.FullFragmentListener() {
            @Override
            public void onFilterApplied(Bitmap result, EffectParams state) {
                seen[0] = result;
            }

            @Override
            public void onFilterClosed() {
            }

            @Override
            public void onFilterPicked(int filterIndex) {
                seen[1] = filterIndex;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Any change to the nesting or order of the fragment's layout breaks the index paths
        // below.
        ViewGroup root = (ViewGroup) fragment.getView();
        // Rows: preview, the filter list, buttons.
        ((ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        assertEquals(1, seen[1]);
        assertNotEquals(source.getPixel(5, 5), ((Bitmap) seen[0]).getPixel(5, 5));
    }
}
