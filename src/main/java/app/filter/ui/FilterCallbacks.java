/*
 * Groups two listener interfaces: one told of a new page number, one with no methods.
 */
package app.filter.ui;

public class FilterCallbacks {

    public interface RenderListener {
        void onPageChanged(int page);
    }

    public interface FilterListener {
    }
}
