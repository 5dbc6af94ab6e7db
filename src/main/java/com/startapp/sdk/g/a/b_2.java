/*
 * Reads, in order, the string under key a from each element of the source array. It returns a new
 * array holding a single element: the value e_2.l returns for that list.
 */
package com.startapp.sdk.g.a;

import com.startapp.sdk.adsbase.j.u;

import g.e.a.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集数组中每个对象指定字段的字符串，处理后作为单个元素放入新数组。
 */
public final class b_2 extends a {
    /**
     * Computed once when the class loads, from u.a and a fixed int array.
     */
    private static final  String a = u.a( new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    public final JSONArray a(JSONArray source) throws JSONException {
        JSONArray result = new JSONArray();
        List<String> values = new ArrayList<>(source.length());
        int length = source.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = source.getJSONObject(i);
            if (item != null) {
                // getString throws JSONException when the key is missing, which ends the whole
                // call.
                values.add(item.getString(a));
            }
        }
        // An empty source still yields a one-element array, built from an empty list.
        result.put(e_2.l(values));
        return result;
    }
}
