/*
 * Shares FrameRepository's list object, so its in-place changes show here, but reassigning either
 * field splits the two.
 */
package photo.studio.app.feature.items.cache;

import app.glitch.AssetItem;

import java.util.List;

import photo.editor.app.core.data.repository.FrameRepository;

/**
 * The overlay list as the editor reads it by position: the same list as FrameRepository.frames.
 */
public class AssetCache {
    public static List<AssetItem> items = FrameRepository.frames;
}
