/*
 * Stand-in for an internal of the StartApp SDK (not served). The SDK's u.a decodes strings it
 * hides; this stand-in decodes nothing: it returns the codes themselves as text.
 */
package com.startapp.sdk.adsbase.j;

import java.util.Arrays;

public class u {
    public static String a(int[] codes) {
        return Arrays.toString(codes);
    }
}
