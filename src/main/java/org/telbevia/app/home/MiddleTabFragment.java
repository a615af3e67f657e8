package org.telbevia.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.telbevia.app.R;

import app.adapters.TabFragmentAdapter;
import app.screen.CountryFragment;
import app.screen.GenreFragment;

/** The middle tab: the genre and country grids, one page each. */
public class MiddleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_middle_tab, container, false);
        ViewPager pager = view.findViewById(R.id.middle_pager);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new GenreFragment());
        adapter.addFragment(new CountryFragment());
        pager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.middle_tabs);
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.genre);
        tabs.getTabAt(1).setText(R.string.country);
        return view;
    }
}
