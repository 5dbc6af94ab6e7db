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

    private final ItemSelector scheduler;
    private final ImageUploader uploader;
    private final FrameCapture router;
    private final StickerExporter mapper;
    private final CallbackGroup analytics;

    /**
     * setListener must run before play, pause or release, because it is what sets view and creates
     * pendingItems.
     */
    MediaListener view;
    List<CardItem> pendingItems;

    ExchangePresenter(ImageUploader uploader, StickerExporter mapper, FrameCapture router, ItemSelector scheduler,
                      CallbackGroup analytics) {
        this.uploader = uploader;
        this.mapper = mapper;
        this.router = router;
        this.scheduler = scheduler;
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
        scheduler.processItems(pendingItems, this::closeView);
    }

    /**
     * Every captured item is exported and uploaded straight away, with this presenter as the
     * upload callback.
     */
    @Override
    public void accept(CardItem item) {
        byte[] imageBytes = mapper.exportBytes(item);
        uploader.upload(imageBytes, this);
    }

    /**
     * Order matters: the new empty list must exist and reach the view before captureTo registers
     * this presenter as the frame consumer. A later call replaces the earlier list.
     */
    @Override
    public void setListener(MediaListener view) {
        this.view = view;
        view.onResults(pendingItems = new ArrayList<>());
        router.captureTo(this);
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
