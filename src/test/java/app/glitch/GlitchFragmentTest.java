/*
 * Attaches GlitchFragment to a SlimBodyActivity with a one-colour 60 x 60 source and checks two
 * things. First, each list row shows a preview bitmap. Second, after effect 4 is chosen, the save
 * button sends the processed bitmap to the EditCallback. onApplied stores that bitmap in a
 * one-element array, and onClosed is ignored.
 */
package app.glitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.media.ui.MotionEditFragment;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlitchFragmentTest {

    @Test
    public void listShowsPreviewsAndSaveHandsOnTheChosenEffect() {
        Bitmap source = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 100, 50));
        Bitmap[] applied = new Bitmap[1];
        GlitchFragment fragment = new GlitchFragment();
        fragment.setSourceBitmap(source);
        // The callback is registered before the fragment is attached, so the save click can reach
        // it.
        fragment.setResultCallback(new MotionEditFragment.EditCallback() {
            public void onApplied(Bitmap bitmap) {
                applied[0] = bitmap;
            }

            public void onClosed(boolean hasChanges) {
            }
        });
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rcyGlitch);
        View firstRow = list.findViewHolderForAdapterPosition(0).itemView;
        // The row's thumbnail must be a BitmapDrawable that holds a bitmap, not an empty image
        // view.
        assertNotNull(((BitmapDrawable) ((ImageView) firstRow.findViewById(R.id.imvFilter)).getDrawable()).getBitmap());
        // The adapter listener is called directly instead of clicking a row, so index 4 is chosen
        // without laying out that row.
        fragment.adapterListener.onItemClick(4);
        // Choosing effect 4 hides the strength seek bar.
        assertEquals(View.GONE, activity.findViewById(R.id.seekbarGlitch).getVisibility());
        activity.findViewById(R.id.btnSave_glitch).performClick();

        // Worked: 255 − 200 = 55, 255 − 100 = 155 and 255 − 50 = 205. This is the same per-channel
        // inversion that mode 4 gives in PhotoFilterViewTest.
        assertEquals(Color.rgb(55, 155, 205), applied[0].getPixel(30, 30));
    }
}
