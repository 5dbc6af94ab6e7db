/*
 * Callback for reporting a chosen filter by its integer position.
 */
package app.glitch;

public interface FilterSelectListener {

    public void onFilterSelected(int position);
}
