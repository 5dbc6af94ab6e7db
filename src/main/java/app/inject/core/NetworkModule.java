/*
 * Creates a new CardDetailDialog on every get. The activity is taken from the wrapped provider at
 * that moment, not at construction, so that provider must be able to supply an activity whenever
 * get runs. create is a factory equal to the constructor.
 */
package app.inject.core;

import android.app.Activity;

import com.drarerix.face.app.domain.fragment.CardDetailDialog;

import javax.inject.Provider;

/**
 * Builds the card detail dialog for the activity the provider gives.
 */
public final class NetworkModule implements Provider<CardDetailDialog> {
    public final Provider<Activity> activityProvider;

    public NetworkModule(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static NetworkModule create(Provider<Activity> activityProvider) {
        return new NetworkModule(activityProvider);
    }

    @Override
    public CardDetailDialog get() {
        return new CardDetailDialog(activityProvider.get());
    }
}
