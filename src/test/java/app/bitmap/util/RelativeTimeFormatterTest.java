/*
 * Checks RelativeTimeFormatter's output for dates 20 seconds, 5 minutes and 3 hours in the past,
 * using the app's resources for the strings.
 */
package app.bitmap.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** A card's time as the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {

    @Test
    public void justNowThenMinutesThenHours() {
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(
                RuntimeEnvironment.getApplication().getResources());
        // The formatter reads the clock again, a little after this, so each sample sits well
        // inside its band: 20 s stays "just now" and 300 000 ms reads as "5 min ago".
        long now = System.currentTimeMillis();
        assertEquals("just now", formatter.formatRelative(new Date(now - 20_000)));
        assertEquals("5 min ago", formatter.formatRelative(new Date(now - 5 * 60_000)));
        assertEquals("3 h ago", formatter.formatRelative(new Date(now - 3 * 3_600_000)));
    }
}
