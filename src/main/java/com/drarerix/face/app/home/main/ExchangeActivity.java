/*
 * Builds its list and save button, gets its adapter and presenter injected, and then registers
 * itself as the presenter's MediaListener; the callbacks redraw or replace the list, or close the
 * screen.
 */
package com.drarerix.face.app.home.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.component.ActivityComponentImpl;
import app.activity.component.BaseActivity;
import app.brush.editor.CardListAdapter;
import app.eraser.ui.data.CardItem;
import app.ui.MediaListener;
import app.ui.Player;

import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Card exchange: the user's card goes out as JSON; the cards received are listed and kept on save.
 */
public class ExchangeActivity extends BaseActivity implements MediaListener {
    public Player presenter;
    public CardListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_exchange);
        // Must run before the lines below, which use adapter and presenter.
        ActivityComponentImpl.builder().setAppComponent(getAppComponent())
                .setActivityModule(createActivityModule()).build().injectExchange(this);
        RecyclerView list = findViewById(R.id.exchange_cards);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.exchange_save).setOnClickListener(v -> presenter.pause());
        // Registered last, so callbacks through this listener arrive only once the list has its
        // adapter.
        presenter.setListener(this);
    }

    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onStarted() {
        // Redraws the items already in the adapter without changing them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void close() {
        closeScreen();
    }

    @Override
    public void onResults(List<CardItem> items) {
        // The received list replaces the adapter's items before the redraw.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
