/*
 * Robolectric shadow for AssetManager that replaces its native list call. It trims each listed
 * path to its first segment, so callers see only an asset folder's direct children.
 */
package com.drarerix.face.app.home;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A host correction for every run under Robolectric (robolectric.properties): Robolectric 4.18.1
 * lists every file under an asset folder with its relative path, a device lists its direct children.
 */
@Implements(AssetManager.class)
public class DirectChildren extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        // Example: a/x.png, a/y.png and b.png become a and b.png; the LinkedHashSet drops the
        // repeated a and keeps first-seen order.
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) names.add(name.split("/")[0]);
        return names.toArray(new String[0]);
    }
}
