/*
 * Holds one shared, mutable static list. AssetCache.items points at this same list object, so the
 * list must be filled in place, not reassigned.
 */
package photo.editor.app.core.data.repository;

import app.glitch.AssetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's overlay patterns, each a drawable resource; BackgroundLoader.prepare fills it.
 */
public class FrameRepository {
    public static List<AssetItem> frames = new ArrayList<>();
}
