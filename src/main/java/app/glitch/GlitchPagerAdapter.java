package app.glitch;

import androidx.fragment.app.Fragment;

import d.n.a.i_2;
import d.n.a.m_2;

import java.util.List;

public class GlitchPagerAdapter extends m_2 {
    public List<Fragment> fragments;

    public GlitchPagerAdapter(i_2 fm) {
        super(fm);
    }

    @Override
    public int e() {
        // Reports zero items until setFragments supplies a list. The list is held as given, not
        // copied.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}
