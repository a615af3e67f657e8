/*
 * Boots the app under Robolectric from the launch intent that the package manager resolves, then
 * opens each listed screen with the extras its opener sends, using the Screens helper. The splash
 * screen is followed to the screen it starts next. Every other screen must come up without
 * finishing itself.
 */
package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telbevia.app.fragments.LiveTvFragment2;
import org.telbevia.app.utils.MyAppClass;

import support.Screens;
import support.StandIn;
import support.StandInTest;

/** The app starts from its launcher, and every screen of the manifest opens from the intent its opener sends. */
@RunWith(RobolectricTestRunner.class)
public class AppStartsTest extends StandInTest {

    /**
     * Extras come as alternating name and value strings; an odd count makes extras[i + 1] read
     * past the end of the array and throw.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void launcherStartsTheAppAndEveryScreenOpens() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.telbevia.app");
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        // The application class named in the manifest is the one Robolectric creates.
        assertSame(MyAppClass.class, RuntimeEnvironment.getApplication().getClass());
        Activity splash = Screens.open(SplashScreenActivity.class, launcher);
        // Screens.follow returns the screen the splash starts, and that must be MainActivity.
        assertSame(MainActivity.class, Screens.follow(splash).getClass());

        // Each Intent names its screen, and its extras mirror what that screen reads, such as the
        // vType and id that DetailsActivity takes for a movie, a series or a channel.
        Intent[] openers = {
                intent(LoginActivity.class),
                intent(DetailsActivity.class, "vType", "movie", "id", "1"),
                intent(DetailsActivity.class, "vType", "tvseries", "id", "13"),
                intent(DetailsActivity.class, "vType", "tv", "id", "1"),
                intent(ItemMovieActivity.class, "id", "1", "title", "Drama", "type", "genre"),
                intent(ItemSeriesActivity.class, "title", "Series"),
                intent(ProfileActivity.class),
                intent(SettingsActivity.class),
                intent(SubscriptionActivity.class),
                intent(PurchasePlanActivity.class),
                intent(ZarinpalPay.class, "usrid", "1", "price", "50000"),
                intent(ReplyActivity.class, "commentId", "1", "videoId", "1"),
                intent(ReportsActivity.class),
                intent(DownloadActivity.class),
                intent(SupportActivity.class, "url", "https://backend.example/", "title", "Support"),
                intent(TermsActivity.class, "url", "https://backend.example/", "title", "Terms"),
                intent(WebViewActivity.class, "url", "https://backend.example/"),
                intent(LiveTvFragment2.class),
        };
        for (Intent opener : openers) {
            // The class is loaded back from the intent's component name; asSubclass throws
            // ClassCastException for any listed class that is not an Activity.
            Activity screen = Screens.open(Class.forName(opener.getComponent().getClassName()).asSubclass(Activity.class), opener);
            // The short class name is the failure message, so a screen that closes itself on start
            // is named in the report.
            assertFalse(opener.getComponent().getShortClassName(), screen.isFinishing());
        }
    }
}
