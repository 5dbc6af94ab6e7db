package app.ui;

/**
 * Two boolean setters: one for muted state and one for visibility.
 */
public interface ToggleListener {
    void setMuted(boolean muted);

    public void setVisible(boolean visible);
}
