/*
 * Holds only the NavigationMode enum, which BaseActivity.onCreate compares against NAVI to decide
 * on the toolbar's up arrow.
 */
package lib.editor.core.base.view;

/** How a BaseActivity screen offers its way back. */
public class Navigation {

    public enum NavigationMode {
        /** The toolbar shows an up arrow that goes back. */
        NAVI,
        /** No toolbar navigation; the layout brings its own back button if any. */
        NONE
    }
}
