package app.ui;

/**
 * Empty interface; implementing it adds no methods or behaviour.
 */
public interface Marker {
}
