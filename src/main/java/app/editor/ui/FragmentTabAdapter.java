/*
 * Backs a FragmentStatePagerAdapter with two parallel lists: fragments gives the page count and
 * pages, and titles gives the tab labels. Pages added through addFragment get no title, so titles
 * can be shorter than fragments.
 */
package app.editor.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public ArrayList<String> titles = new ArrayList();
    public ArrayList<Fragment> fragments = new ArrayList();

    public FragmentTabAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are only looked up once at least one exists, so a pager built only with
        // addFragment shows empty labels.
        return this.titles.size() > 0 ? this.titles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
    
    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged. After
        // clearFragments and re-adding, all pages are therefore rebuilt.
        return POSITION_NONE;
    }

    public void clearFragments() {
        this.titles.clear();
        this.fragments.clear();
    }

    /**
     * Returns the first matching index, or -1. The index lines up with a fragment only if every
     * fragment was added with a title.
     */
    public int indexOfTitle(String title) {
        for (int i = 0; i < this.titles.size(); i++) {
            if (this.titles.get(i).equals(title)) {
                return i;
            }
        }
        return -1;
    }
}
