/*
 * Shows the saved cards in a vertical list and has a button to the exchange screen. The adapter
 * and the analytics object come from injection; after setup the activity attaches itself to
 * analytics as an Analytics.Screen, whose callbacks are showCards, which replaces the whole list,
 * and openWelcome, which starts the welcome screen and leaves this one.
 */
package com.drarerix.face.app.data.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.face.app.domain.WelcomeActivity;
import com.drarerix.face.app.home.main.ExchangeActivity;

import app.activity.component.ActivityComponentImpl;
import app.activity.component.BaseActivity;
import app.brush.editor.CardListAdapter;
import app.common.Analytics;
import app.eraser.ui.data.CardItem;

import java.util.List;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The saved cards; a card opens its detail. Without a user card yet, the welcome screen opens.
 */
public class HomeActivity extends BaseActivity implements Analytics.Screen {
    public Analytics analytics;
    public CardListAdapter adapter;

    public static class Navigator {
        public static Intent createIntent(Context context) {
            return new Intent(context, HomeActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lux_activity_home);
        ActivityComponentImpl.builder().setAppComponent(getAppComponent())
                .setActivityModule(createActivityModule()).build().injectHome(this);
        RecyclerView list = findViewById(R.id.home_cards);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter comes from injection, so this must follow the injection step or the list
        // would get null.
        list.setAdapter(adapter);
        findViewById(R.id.home_exchange).setOnClickListener(v -> startActivity(new Intent(this, ExchangeActivity.class)));
        // Attached last, once the list and adapter are ready for any cards that arrive.
        analytics.attach(this);
    }

    @Override
    public void showCards(List<CardItem> cards) {
        adapter.setItems(cards);
        // A full refresh, because the whole item list is replaced rather than edited.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openWelcome() {
        startActivity(WelcomeActivity.Launcher.createIntent(this));
        finishScreen();
    }
}
