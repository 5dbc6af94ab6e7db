/*
 * Launches SplashActivity with Robolectric's paused main looper and steps the clock to check the
 * timing. After 1900 ms nothing has started and the splash is still open. After another 100 ms
 * StartHomeActivity has started and the splash is finishing, so the delay falls between 1900 and
 * 2000 ms.
 */
package com.drarerix.face.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.drarerix.face.app.home.main.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The logo and copyright show for two seconds, then the splash gives way to the home. */
    @Test
    public void showsTheLogoThenOpensTheHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("© Photo Editor", ((TextView) splash.findViewById(R.id.txt_splash_copy_right)).getText().toString());
        // The main looper runs posted work only when the test advances it, so idleFor takes the
        // place of real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
