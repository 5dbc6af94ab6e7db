package app.sticker.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.drarerix.face.app.common.SlimBodyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorHelperTest {

    @Test
    public void colourSplashGreysTheImageButWhereItIsErased() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap[] applied = new Bitmap[1];
        EditorHelper helper = EditorHelper.create("colorSplash");
        helper.setSourceBitmap(source);
        helper.setEditCallback(new EditorHelper.EditCallback() {
            public void onApplied(Bitmap bitmap) {
                applied[0] = bitmap;
            }

            public void onClosed(boolean hasChanges) {
            }
        });
        SlimBodyActivity activity = Robolectric.buildActivity(SlimBodyActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, helper).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = activity.findViewById(R.id.imvEffect);
        float[] centre = {50, 50};
        image.getImageMatrix().mapPoints(centre);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals(Color.RED, applied[0].getPixel(50, 50));
        int corner = applied[0].getPixel(2, 2);
        assertEquals(Color.red(corner), Color.green(corner));
        assertEquals(Color.green(corner), Color.blue(corner));
    }
}
