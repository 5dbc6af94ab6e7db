/*
 * Rebuilds the shared frame list from scratch, so repeated calls leave no duplicates.
 */
package editor.photo.app.feature.motion.background;

import app.glitch.AssetItem;
import app.photo.editor.core.effects.EffectConfig;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import photo.editor.app.core.data.repository.FrameRepository;

/**
 * Fills FrameRepository.frames with the overlay patterns: first "no pattern", then each light
 * pattern of the filter panel.
 */
public class BackgroundLoader {

    public static void prepare() {
        FrameRepository.frames.clear();
        FrameRepository.frames.add(new AssetItem(R.drawable.lux_no_pattern_frame));
        // Index 0 of overlayDrawables is skipped and the no-pattern frame takes its place, so each
        // position in frames matches the same index there.
        for (int i = 1; i < EffectConfig.overlayDrawables.length; i++) {
            FrameRepository.frames.add(new AssetItem(EffectConfig.overlayDrawables[i]));
        }
    }
}
