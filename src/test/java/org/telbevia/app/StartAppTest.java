package org.telbevia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telbevia.app.fragments.LiveTvFragment2;

import support.Screens;
import support.StandIn;
import support.StandInTest;

/**
 * Starts the app as its users do: the launcher activity of the manifest, then every screen the app opens by
 * itself, each printed and pictured under target/screens/. -Dcountry=XX is what the location lookup answers
 * (IR by default: the main screen; another country: the live-TV screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends StandInTest {

    @Test
    public void startsFromTheLauncherToItsScreen() throws Exception {
        String country = System.getProperty("country", "IR");
        StandIn.set("country?code=" + country);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.telbevia.app");
        List<String> reached = new ArrayList<>();
        while (intent != null) {
            Activity screen = Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            intent = Screens.started(screen);
            if (intent == null) {
                // the last screen: let its content load before the picture
                long until = System.currentTimeMillis() + 3000;
                StandIn.idleMainUntil(() -> System.currentTimeMillis() > until);
            }
            reached.add(screen.getClass().getSimpleName());
            System.out.println("SCREEN " + reached.size() + ": " + screen.getClass().getName());
            picture(screen, reached.size() + "-" + screen.getClass().getSimpleName());
        }
        Class<?> last = country.equals("IR") ? MainActivity.class : LiveTvFragment2.class;
        assertEquals(last.getSimpleName(), reached.get(reached.size() - 1));
    }

    private static void picture(Activity screen, String name) throws Exception {
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
