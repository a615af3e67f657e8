/*
 * Builds the main screen. It picks the light or dark theme from stored preferences and fills the
 * drawer with navigation items that each start another activity. It also puts MainTabsFragment
 * into the main container on first creation. openDrawer and openSearch are public entry points for
 * other code. search fetches results from the server with Volley, maps them to CommonModels and
 * shows them in a dialog grid.
 */
package org.telbevia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.telbevia.app.models.CommonModels;
import org.telbevia.app.models.NavigationModel;
import org.telbevia.app.models.home_content.Video;

import app.adapters.NavigationAdapter;
import app.adapters.PosterGridAdapter;
import app.misc.MessageHelper;
import app.misc.ServerUrls;
import app.misc.SubscriptionUtils;
import app.screen.MainTabsFragment;

/**
 * The main screen: the tabs of MainTabsFragment, a drawer that opens the other screens, and search.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public so other code can read which theme was applied; set once in onCreate.
     */
    public boolean isDark;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dark-theme flag is read from the "push" preferences file under key "dark",
        // defaulting to light.
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        isDark = prefs.getBoolean("dark", false);
        // setTheme must come before super.onCreate and setContentView so the inflated views take
        // the chosen theme.
        setTheme(isDark ? R.style.AppThemeDark : R.style.AppThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);

        final List<NavigationModel> items = new ArrayList<>();
        // Parallel to items: addItem appends to both, so a clicked position in items indexes the
        // matching activity in screens.
        final List<Class<?>> screens = new ArrayList<>();
        // The LoginActivity entry is added only when SubscriptionUtils.isLoggedIn returns false,
        // which shifts every later position by one. The parallel lists keep clicks correct either
        // way.
        if (!SubscriptionUtils.isLoggedIn(this)) {
            addItem(items, screens, "ورود", "nav_login", LoginActivity.class);
        }
        addItem(items, screens, "پروفایل", "nav_profile", ProfileActivity.class);
        addItem(items, screens, "اشتراک", "nav_subscription", SubscriptionActivity.class);
        addItem(items, screens, "دانلودها", "nav_downloads", DownloadActivity.class);
        addItem(items, screens, "گزارش ها", "nav_reports", ReportsActivity.class);
        addItem(items, screens, "تنظیمات", "nav_settings", SettingsActivity.class);
        addItem(items, screens, "پشتیبانی", "nav_support", SupportActivity.class);
        addItem(items, screens, "قوانین", "nav_terms", TermsActivity.class);

        RecyclerView navigation = findViewById(R.id.navigation_rv);
        navigation.setLayoutManager(new LinearLayoutManager(this));
        NavigationAdapter adapter = new NavigationAdapter(this, items, "list");
        adapter.setOnNavigationClickListener(new NavigationAdapter.OnNavigationClickListener() {
            @Override
            public void onItemClick(View view, NavigationModel item, int position, NavigationAdapter.NavigationViewHolder holder) {
                // The drawer is closed first, so it is shut when the user comes back to this
                // screen.
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, screens.get(position)));
            }
        });
        navigation.setAdapter(adapter);

        // Added only on first creation. After a configuration change the FragmentManager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MainTabsFragment()).commit();
        }
    }

    private static void addItem(List<NavigationModel> items, List<Class<?>> screens, String title, String img, Class<?> screen) {
        items.add(new NavigationModel(title, img));
        screens.add(screen);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Asks for a text and shows the titles that the server's search finds for it. */
    public void openSearch() {
        final EditText input = new EditText(this);
        // The text is read when the button is pressed; an empty text is still searched as an empty
        // query.
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton("جستجو", (dialog, which) -> search(input.getText().toString()))
                .show();
    }

    private void search(final String query) {
        // Uri.encode escapes the query, e.g. "star wars" becomes "star%20wars".
        String url = new ServerUrls().getSearchUrl() + "?q=" + Uri.encode(query);
        // A new Volley queue is made for each search. Volley delivers the response and error
        // callbacks on the main thread, so views can be built inside them; a failure shows a toast
        // instead.
        Volley.newRequestQueue(this).add(new StringRequest(url, response -> {
            // The body is parsed as a JSON array of Video objects.
            List<Video> videos = new Gson().fromJson(response, new TypeToken<List<Video>>() {}.getType());
            List<CommonModels> results = new ArrayList<>();
            for (Video video : videos) {
                CommonModels m = new CommonModels();
                m.setId(video.getVideosId());
                m.setTitle(video.getTitle());
                m.setImageUrl(video.getThumbnailUrl());
                // The imdb value is stored in the quality field.
                m.setQuality(video.getimdb());
                m.setReleaseDate(video.getRelease());
                // Only "1" marks a series; any other value is treated as a movie.
                m.setVideoType(video.getIsTvseries().equals("1") ? "tvseries" : "movie");
                results.add(m);
            }
            // Results are shown in a three-column grid inside a dialog titled with the query.
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new GridLayoutManager(this, 3));
            list.setAdapter(new PosterGridAdapter(this, results));
            new AlertDialog.Builder(this).setTitle(query).setView(list).show();
        }, error -> new MessageHelper(this).showError(getString(R.string.something_went_wrong))));
    }
}
