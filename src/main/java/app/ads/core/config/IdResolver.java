/*
 * Checks whether an id is the name of a string resource in this app's package and, if so, returns
 * that string instead; getInstance hands out one lazily created instance.
 */
package app.ads.core.config;

import android.content.Context;

/**
 * Turns a configured ad id into the id to use: an id that names a string resource stands for that
 * string; any other id is used as it is.
 */
public class IdResolver {
    public static IdResolver instance;

    public static IdResolver getInstance() {
        if (instance == null) {
            instance = new IdResolver();
        }
        return instance;
    }

    public String resolve(Context context, String id) {
        // getIdentifier returns 0 when no string of that name exists, so a plain ad unit id passes
        // through unchanged.
        int resId = context.getResources().getIdentifier(id, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : id;
    }
}
