package app.ui;

import app.eraser.ui.data.CardItem;

import java.util.List;

/**
 * Four callbacks: start, completion, close, and delivery of a CardItem list.
 */
public interface MediaListener {

    void onStarted();

    void onComplete();

    void close();

    void onResults(List<CardItem> items);
}
