/*
 * Contract of the app-level dependency graph. Getters hand out shared services, and two inject
 * methods fill dependencies into existing CardInfoView and CardViewHolder instances.
 */
package app.inject.ui;

import app.border.ui.AvatarLoader;
import app.editor.ui.AvatarCropper;
import app.editor.ui.CallbackGroup;
import app.media.ui.ItemSelector;
import app.screen.ApiService;
import app.sticker.StickerExporter;
import app.sticker.overlay.SnackbarHelper;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;

import com.drarerix.face.app.ui.collage.CardInfoView;
import com.drarerix.face.app.ui.widgets.CardViewHolder;

public interface MainComponent {
    ApiService getApiService();
    /**
     * Injection methods take an object that already exists, set its dependencies and return
     * nothing.
     */
    void injectCardInfoView(CardInfoView view);
    AvatarCropper getAvatarCropper();
    FrameCapture getFrameCapture();
    StickerRemover getStickerRemover();
    void injectCardViewHolder(CardViewHolder holder);
    CallbackGroup getAnalytics();
    ItemSelector getItemSelector();
    AvatarLoader getAvatarLoader();
    SnackbarHelper getSnackbarHelper();
    StickerExporter getStickerExporter();
}
