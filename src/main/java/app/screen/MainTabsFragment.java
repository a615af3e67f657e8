/*
 * Hosts five tab fragments in a pager with paging disabled through setPagingEnabled(false), so
 * page changes come from a bottom navigation bar. It reads the dark-mode flag from the "push"
 * preferences to choose which of two navigation views to show. It attaches one shared listener to
 * both views, which maps navigation positions to pager pages in reverse order. The pager opens on
 * its last page.
 */
package app.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.volcaniccoder.bottomify.BottomifyNavigationView;

import com.volcaniccoder.bottomify.OnNavigationItemChangeListener;

import org.telbevia.app.CustomViewPager;
import org.telbevia.app.MainActivity;
import org.telbevia.app.R;
import app.adapters.TabFragmentAdapter;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import org.telbevia.app.home.MiddleTabFragment;
import app.home.MoviesFragment;

public class MainTabsFragment extends Fragment {

    private MainActivity activity;
    private CustomViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    private BottomifyNavigationView darkNav, lightNav;
    LinearLayout searchRootLayout;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        activity = (MainActivity) getActivity();
        return layoutInflater.inflate(R.layout.fragment_main_home, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.vp_horizontal_ntb);

        // A limit of 5 is at least the page count minus one, so the pager keeps all five tab pages
        // alive instead of destroying the ones off screen.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new TabFragmentAdapter(getFragmentManager());
        // The order of these calls fixes the page indices: 0 LiveTv, 1 Favourite, 2 MiddleTab, 3
        // Movies, 4 Home.
        pagerAdapter.addFragment(new LiveTvFragment());
        pagerAdapter.addFragment(new FavouriteFragment());
        pagerAdapter.addFragment(new MiddleTabFragment());
        pagerAdapter.addFragment(new MoviesFragment());
        pagerAdapter.addFragment(new HomeFragment());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);

        darkNav = view.findViewById(R.id.bottomify_nav);
        lightNav = view.findViewById(R.id.bottomify_nav_light);
        searchRootLayout = view.findViewById(R.id.search_root_layout);

        SharedPreferences prefs = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        // Defaults to light mode when the "dark" key has never been written.
        boolean darkMode = prefs.getBoolean("dark", false);

        // Only the chosen navigation view is made visible here, and the other keeps whatever
        // visibility the layout gives it.
        if (darkMode) {
            darkNav.setVisibility(View.VISIBLE);
            darkNav.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        } else {
            lightNav.setVisibility(View.VISIBLE);
            lightNav.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Reusable listener
        OnNavigationItemChangeListener navListener = item -> {
            switch (item.getPosition()) {
                case 0:
                    viewPager.setCurrentItem(4, true);
                    break;
                case 1:
                    viewPager.setCurrentItem(3, true);
                    break;
                case 2:
                    viewPager.setCurrentItem(2, true);
                    break;
                case 3:
                    viewPager.setCurrentItem(1, true);
                    break;
                case 4:
                    viewPager.setCurrentItem(0, true);
                    break;
            }
        };

        darkNav.setOnNavigationItemChangedListener(navListener);
        lightNav.setOnNavigationItemChangedListener(navListener);



        // Without the smooth-scroll flag, the pager jumps straight to page 4, HomeFragment, which
        // is the page nav item 0 selects.
        viewPager.setCurrentItem(4);




    }



}
