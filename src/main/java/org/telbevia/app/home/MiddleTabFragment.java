/*
 * Puts two child fragments into one tab and passes the tab's visibility on to them. onCreateView
 * places them once, and setUserVisibleHint hands each change down to every child that the child
 * fragment manager holds.
 */
package org.telbevia.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.telbevia.app.R;

import app.screen.CountryFragment;
import app.screen.GenreFragment;

/**
 * The middle tab: the genre grid above the country grid. Like the other tabs, they load when the
 * tab is first shown.
 */
public class MiddleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_middle_tab, container, false);
        // This runs only on a fresh creation. After a recreate, the child fragment manager
        // restores both children itself, so adding them again would stack a second copy in each
        // container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.genre_container, new GenreFragment())
                    .add(R.id.country_container, new CountryFragment())
                    .commit();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before attachment, when asking for the child fragment manager would
        // throw. In that case nothing is forwarded.
        if (isAdded()) {
            for (Fragment page : getChildFragmentManager().getFragments()) {
                page.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
