/*
 * Static fields that the shop and editor code read and write directly, with no locking and no
 * change notice, so a reader gets whatever was assigned last; callback is null by default and
 * recyclerConfig's default setup does nothing.
 */
package app.sticker.shop;

import app.card.render.CardSource;
import app.media.file.ConfigCallback;
import app.widget.color.preview.palette.PreviewColors;

/**
 * What the shop and the editor share: the material list loaded from the server (cardSource and
 * configCallback stay null until the list has loaded, and the shop then shows its no-connection
 * view), the measured preview grid width, and the editor's sticker colours.
 */
public class GlobalConfig {
    public static CardSource cardSource;
    public static ConfigCallback configCallback;
    /** A hook CardPreviewAdapter runs on each new preview grid; nothing in the app sets one. */
    public static Callback callback;
    /**
     * Stays 0 until something assigns the measured width, so a reader must allow for zero.
     */
    public static int previewWidth;
    /** A hook DownloadedMaterialFragment runs before listing the downloads. */
    public static RecyclerConfig recyclerConfig = new RecyclerConfig();
    /**
     * Holds the same array as PreviewColors.COLORS, not a copy, so writing one element changes
     * both.
     */
    public static int[] colors = PreviewColors.COLORS;

    public interface Callback {
        void apply();
    }

    public static class RecyclerConfig {
        public void setup() {
        }
    }
}
