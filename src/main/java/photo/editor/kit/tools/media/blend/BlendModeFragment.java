/*
 * Removes this fragment with commit when notifyCancel is called, and does nothing once the
 * fragment has no fragment manager, such as after it was detached.
 */
package photo.editor.kit.tools.media.blend;

import androidx.fragment.app.Fragment;

/**
 * The blend tool as the editor's back press names it. The editor never opens one (its blend page
 * is the two seek bars of the flipper), so this only closes itself when asked.
 */
public class BlendModeFragment extends Fragment {

    public void notifyCancel() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
