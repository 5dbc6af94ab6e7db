/*
 * A single static list that every caller reads and changes directly.
 */
package app.inject.activity;

import java.util.ArrayList;
import java.util.List;

/** What the app has cached in this run; CacheUtils.clearCache empties it. */
public class CacheRegistry {
    public static List<Object> entries = new ArrayList<>();
}
