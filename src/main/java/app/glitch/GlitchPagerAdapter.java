/*
 * Pages over a fragment list supplied later through setFragments. Until then getCount reports
 * zero, and getItem indexes the list directly, so positions must stay below the list's size.
 */
package app.glitch;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GlitchPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public GlitchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}
