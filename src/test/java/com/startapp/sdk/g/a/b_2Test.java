/*
 * Reads b_2's private static field a by reflection and uses it as the JSON key, then checks that
 * b_2.a turns two objects holding x and y under that key into a one-element array with "x,y".
 */
package com.startapp.sdk.g.a;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    /** One field of each object, folded into the single element of the result. */
    @Test
    public void foldsOneFieldOfEachObject() throws Exception {
        Field field = b_2.class.getDeclaredField("a");
        field.setAccessible(true);
        String key = (String) field.get(null);
        JSONArray source = new JSONArray().put(new JSONObject().put(key, "x")).put(new JSONObject().put(key, "y"));
        JSONArray result = new b_2().a(source);
        assertEquals(1, result.length());
        assertEquals("x,y", result.getString(0));
    }
}
