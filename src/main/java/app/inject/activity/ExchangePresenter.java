/*
 * Runs an exchange screen as a Player. setListener attaches the view, gives it a fresh list that
 * pendingItems shares, registers the presenter as the FrameCapture consumer and logs an analytics
 * event. Each CardItem passed to accept is serialized by StickerExporter and sent through
 * ImageUploader. play, pause and release then act on the attached view and that shared list.
 */
package app.inject.activity;

import app.editor.ui.CallbackGroup;
import app.inject.ui.ImageUploader;
import app.media.ui.ItemSelector;
import app.eraser.ui.data.CardItem;
import app.sticker.StickerExporter;
import app.ui.FrameCapture;
import app.ui.MediaListener;
import app.ui.Player;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresenter implements Player, ImageUploader.UploadCallback, FrameCapture.FrameConsumer {

    private final ItemSelector itemSelector;
    private final ImageUploader uploader;
    private final FrameCapture frameCapture;
    private final StickerExporter exporter;
    private final CallbackGroup analytics;

    /**
     * view and pendingItems stay null until setListener runs, so play, pause and release depend on
     * it having been called first.
     */
    MediaListener view;
    List<CardItem> pendingItems;

    ExchangePresenter(ImageUploader uploader, StickerExporter exporter, FrameCapture frameCapture, ItemSelector itemSelector,
                      CallbackGroup analytics) {
        this.uploader = uploader;
        this.exporter = exporter;
        this.frameCapture = frameCapture;
        this.itemSelector = itemSelector;
        this.analytics = analytics;
    }

    private void closeView(List<CardItem> items) {
        view.close();
    }

    @Override
    public void play() {
        if (pendingItems.isEmpty()) {
            view.close();
        } else {
            view.onStarted();
        }
    }

    @Override
    public void pause() {
        // ItemSelector gets the shared list and closeView as its callback; closeView ignores the
        // list it receives and just closes the view.
        itemSelector.processItems(pendingItems, this::closeView);
    }

    @Override
    public void accept(CardItem item) {
        byte[] imageBytes = exporter.exportBytes(item);
        uploader.upload(imageBytes, this);
    }

    @Override
    public void setListener(MediaListener view) {
        this.view = view;
        // The view and the presenter hold the same list object, so a change made through either
        // side is seen by the other when play checks for emptiness.
        view.onResults(pendingItems = new ArrayList<>());
        frameCapture.captureTo(this);
        analytics.dispatch("Exchange Screen");
    }

    @Override
    public void release() {
        analytics.dispatch("Exchange Invite Open");
        view.onComplete();
    }

    @Override
    public void stop() {
        uploader.cancel();
    }
}
