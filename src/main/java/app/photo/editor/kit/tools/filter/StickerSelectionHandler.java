/*
 * Keeps a single selection among a container's DecorateView children: onSelected walks every child
 * and clears the selected flag on each one except the view passed in.
 */
package app.photo.editor.kit.tools.filter;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.face.app.home.button.border.DecorateView;

/** Keeps one layer of a container selected: selecting one deselects the others. */
public class StickerSelectionHandler {
    public final ViewGroup container;

    public StickerSelectionHandler(ViewGroup container) {
        this.container = container;
    }

    public static StickerSelectionHandler create(ViewGroup container) {
        return new StickerSelectionHandler(container);
    }

    public void onSelected(View selected) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Children that are not DecorateView are skipped. The passed view is never touched, so
            // marking it selected is the caller's job.
            if (child != selected && child instanceof DecorateView) ((DecorateView) child).setViewSelected(false);
        }
    }
}
