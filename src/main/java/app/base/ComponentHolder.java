/*
 * Implemented by the Application to hand out the single MainComponent.
 */
package app.base;

import app.inject.ui.MainComponent;

/**
 * The Application holds the app-wide graph; activities and views reach it through this.
 */
public interface ComponentHolder {
    MainComponent getMainComponent();
}
