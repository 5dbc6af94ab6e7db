/*
 * Caches the screen size in static fields and derives layout sizes from the height alone.
 * initScreenSize must run first; until then both fields are 0 and every getter returns 0.
 */
package app.screen;

import android.app.Activity;

import app.border.ui.DialogUtils;

public class ScreenSizes {

    public static int screenWidth;
    public static int screenHeight;

    /**
     * Division comes before the multiply: height 1920 gives base 872, large 872/4*3 = 654,
     * remainder 218.
     */
    public static int getLargeSize() {
        return getBaseSize() / 4 * 3;
    }

    public static int getBaseSize() {
        return (int) (screenHeight / 2.2d);
    }

    public static int getRemainder() {
        return getBaseSize() - getLargeSize();
    }

    public static int getFifteenth() {
        return screenHeight / 15;
    }

    public static int getTwentieth() {
        return screenHeight / 20;
    }

    public static int getInnerHeight() {
        return screenHeight - getFifteenth() * 2;
    }

    public static void initScreenSize(Activity activity) {
        screenWidth = DialogUtils.getScreenWidth(activity);
        screenHeight = DialogUtils.getScreenHeight(activity);
    }
}
