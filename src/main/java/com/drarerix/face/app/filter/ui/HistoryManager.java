/*
 * handleBack always returning false tells the caller that back was not consumed, and restoreState
 * leaves the activity and the overlay untouched.
 */
package com.drarerix.face.app.filter.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * The editor's back-press history. The editor records no steps (nothing in it calls for one), so
 * back finds no step to take and goes on to the discard question, and a recreation has nothing
 * to put back.
 */
public class HistoryManager {

    public boolean handleBack() {
        return false;
    }

    public void restoreState(FragmentActivity activity, ViewGroup overlay) {
    }
}
