package logging;

import android.util.Log;

/** The performance helpers' logger: one shared instance writing to logcat. */
public class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    public static PerfLogger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.i("PerfLogger", msg);
    }
}
