/*
 * Builds the card feed's address by appending materials.json straight onto a base URL, so the
 * base, from the property or the resource, must end with a slash.
 */
package g.j.a.j;

import android.content.Context;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Where the card feed is: the material list under the materials server's base URL, which the
 * system property materials.base.url sets (else the materials_base_url resource).
 */
public class MaterialFeedUrl {
    public static String get(Context context) {
        return System.getProperty("materials.base.url", context.getString(R.string.materials_base_url))
                + "materials.json";
    }
}
