package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Opens the app's screens as the device would: from an intent, the next one from what a screen started. */
public final class Screens {
    private Screens() {
    }

    /** Creates, starts and resumes the activity for the intent, then lets the main looper run. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIn.idleMainUntil(() -> true);
        return activity;
    }

    /** Waits until the screen starts another activity, and returns that intent (null if none within 20 s). */
    public static Intent started(Activity from) throws Exception {
        StandIn.idleMainUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the screen to start another activity and opens it. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = started(from);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
