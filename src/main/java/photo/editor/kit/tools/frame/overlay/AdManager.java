/*
 * Manages text layers on an overlay. edit adds a TextEditFragment under TAG to the container, and
 * the callback it gets either updates the layer held in editing or adds a new TextStickerView,
 * then removes the fragment. For recreation, saveTextLayers stores each layer's TaskResult, and
 * restoreTextLayers rebuilds the layers and gives the restored editor, a new instance, its
 * callback again.
 */
package photo.editor.kit.tools.frame.overlay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.eraser.ui.TextEditFragment;
import app.inject.core.TaskResult;
import app.inject.core.TextStickerView;

/**
 * The editor's text layers: opens the text editor in the fragment container, puts what it gives
 * on the overlay as a TextStickerView (or back into the layer that was tapped), and keeps the
 * layers over a recreation of the activity.
 */
public class AdManager {
    public static final String TAG = "textEditFragment";
    public static final String KEY = "text_layers";

    /**
     * The overlay from the last edit, show or restore; addText and deselectTextLayers use it, so
     * one of those must run first.
     */
    public ViewGroup overlay;
    /**
     * The layer being edited, or null when the editor was opened for a new text.
     */
    public TextStickerView editing;

    /** Opens the editor for a new text. */
    public void show(FragmentActivity activity, ViewGroup overlay, int containerId) {
        edit(activity, overlay, containerId, null);
    }

    public void edit(FragmentActivity activity, ViewGroup overlay, int containerId, TextStickerView layer) {
        this.overlay = overlay;
        editing = layer;
        TextEditFragment fragment = new TextEditFragment();
        Bundle args = new Bundle();
        // For a new text, the key is still present, with a null value.
        args.putSerializable("text_data", layer == null ? null : layer.getTextData());
        fragment.setArguments(args);
        fragment.setTextEditCallback(callback(activity, containerId));
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add can then
        // be lost from the saved state.
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, TAG).commitAllowingStateLoss();
    }

    public TextEditFragment.TextEditCallback callback(FragmentActivity activity, int containerId) {
        return result -> {
            // Editing an existing layer replaces its text data in place rather than adding a
            // second layer.
            if (editing != null) {
                editing.setTextData(result);
            } else {
                addText(activity, containerId, result);
            }
            // Cleared before closing, so the next result is not written into this layer.
            editing = null;
            close(activity);
        };
    }

    public TextStickerView addText(FragmentActivity activity, int containerId, TaskResult data) {
        TextStickerView layer = new TextStickerView(activity, data);
        // Each new layer reopens the editor on itself when tapped, using the overlay field as it
        // is at tap time.
        layer.setOnClickListener(v -> edit(activity, overlay, containerId, layer));
        overlay.addView(layer);
        return layer;
    }

    public boolean close(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // False tells the caller that nothing was open, so a back press can fall through to other
        // handling.
        if (fragment == null) return false;
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        return true;
    }

    /** Back closes the text editor when it is open. */
    public boolean closeTextEditor(FragmentActivity activity) {
        // Dropping editing abandons the pending edit, and the layer keeps its old text.
        editing = null;
        return close(activity);
    }

    /** Back on the editor's main page first deselects a selected text layer. */
    public boolean deselectTextLayers(FragmentActivity activity) {
        // Returns false without touching anything when nothing is selected, so the back press goes
        // on to its next step.
        if (overlay == null || !hasSelectedTextLayer(overlay)) return false;
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof TextStickerView) ((TextStickerView) child).setViewSelected(false);
        }
        return true;
    }

    /** Whether a text layer of the overlay is selected. */
    public static boolean hasSelectedTextLayer(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).selected) return true;
        }
        return false;
    }

    /** Keeps the overlay's text layers in the state, under key (KEY when null). */
    public void saveTextLayers(Bundle state, ViewGroup overlay, String key) {
        ArrayList<TaskResult> texts = new ArrayList<>();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof TextStickerView) texts.add(((TextStickerView) child).getTextData());
        }
        // Only TextStickerView children are kept, in child order, so a restore re-adds them in the
        // same stacking order.
        state.putSerializable(key == null ? KEY : key, texts);
    }

    /** Puts back the text layers kept by saveTextLayers, and rejoins an open editor. */
    @SuppressWarnings("unchecked")
    public void restoreTextLayers(FragmentActivity activity, Bundle state, ViewGroup overlay, int containerId, String key) {
        // Runs first, so overlay is set before addText adds to it.
        reattachTextEditor(activity, overlay, containerId);
        // A null state, as on a first launch, or no saved list adds nothing.
        ArrayList<TaskResult> texts = state == null ? null : (ArrayList<TaskResult>) state.getSerializable(key == null ? KEY : key);
        if (texts != null) {
            for (TaskResult text : texts) addText(activity, containerId, text);
        }
    }

    /** After a recreation, hands the restored text editor its callback again. */
    public void reattachTextEditor(FragmentActivity activity, ViewGroup overlay, int containerId) {
        this.overlay = overlay;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof TextEditFragment) {
            ((TextEditFragment) fragment).setTextEditCallback(callback(activity, containerId));
        }
    }
}
