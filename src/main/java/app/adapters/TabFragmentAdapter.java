package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over fragments kept in insertion order. getCount() returns their count and getItem(i) returns
 * the fragment at index i.
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList();

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The order of calls sets the page order; fragments are never removed.
     */
    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
