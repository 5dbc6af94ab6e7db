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

/**
 * Getter names do not match their return types: for example, getDialogs returns ApiService and
 * getExchangeView returns FrameCapture. Pick a getter by its type, not its name.
 */
public interface MainComponent {
    ApiService getDialogs();
    void injectCardInfoView(CardInfoView view);
    AvatarCropper getImageLoader();
    FrameCapture getExchangeView();
    StickerRemover getResourceLoader();
    void injectCardViewHolder(CardViewHolder holder);
    CallbackGroup getAnalytics();
    ItemSelector getColorRepository();
    AvatarLoader getPreferences();
    SnackbarHelper getConnectionState();
    StickerExporter getExchangeStore();
}
