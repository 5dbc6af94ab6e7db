/* Stand-in for an internal of the StartApp SDK (not served): the abstract JSON step that b_2 extends. */
package com.startapp.sdk.g.a;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class a {
    public abstract JSONArray a(JSONArray source) throws JSONException;
}
