package app.ui;

/**
 * Control methods for release, pause, play and stop, plus one MediaListener registration.
 */
public interface Player {
    void release();

    void pause();

    void play();

    void stop();

    void setListener(MediaListener listener);
}
