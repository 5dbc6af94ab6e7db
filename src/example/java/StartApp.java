/*
 * Runs the app under Robolectric and walks through its screens. start() begins with the launcher
 * intent, then builds and shows each activity in turn. For each one, run() drives the paused main
 * looper until the activity starts another, the drawn window is saved as a PNG, and the walk moves
 * on to the intent that run() caught. The house-ad server must be running, with its base URL in
 * ads.base.url, before any activity asks AdApi for ads, which is why both are set up first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import houseads.HouseAdServer;

/**
 * The start command (README): starts the app as a launcher does, with the manifest's MAIN/LAUNCHER
 * activity, lets the main looper run, and follows each activity that starts, writing a PNG of each
 * screen to target/screens/ and printing its class name. It starts the house-ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HouseAdServer server = new HouseAdServer(new File("stubs/houseads/data"), 0);
        // AdApi.fetchAds reads this property on every call and reports a failure at once when it
        // is missing.
        System.setProperty("ads.base.url", server.getBaseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no MAIN/LAUNCHER activity, and then the loop never
        // runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // The walk ends when an activity starts nothing within both waits, or starts an intent
        // with no explicit component; n numbers the screenshots in the order they are taken.
        for (int n = 1; intent != null && intent.getComponent() != null; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window, so the decor view is laid out at the configured
            // 360x640 dp, which is 540x960 px at hdpi, before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            // The first wait is up to 20 steps, 500 ms, so loaded ads and images appear in the
            // screenshot; an activity that moves on sooner is captured at the moment it moved on.
            Intent next = run(activity, 20);
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws if the decor view has a zero width or height, so the view must
            // have been laid out by now.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(screens, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(type.getName() + "  " + png);
            // When nothing started during the first wait, up to 100 more steps (2.5 s) are allowed
            // after the screenshot; a null from both waits ends the loop.
            intent = next != null ? next : run(activity, 100);
        }
        server.stop();
    }

    /** Lets the main looper (and the network) run up to steps x 25 ms; the next activity started, if any. */
    static Intent run(Activity activity, int steps) throws InterruptedException {
        // Each step sleeps 25 ms of real time so network threads can answer, then advances the
        // paused looper clock by the same 25 ms and runs what came due. Only the first started
        // intent is returned; getNextStartedActivity removes it from the shadow's queue.
        for (int i = 0; i < steps; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
