package perf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import logging.PerfLogger;
import okhttp3.HttpUrl;

/** Small helpers for argument checks, the logcat setting and URL handling. */
public class PerfUtils {
    /**
     * Throws IllegalArgumentException carrying the given message when the expression is false.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) throw new IllegalArgumentException(errorMessage);
    }

    /** Cached value of the logcat meta data flag. */
    private static Boolean logcatEnabled;

    /**
     * Reads the flag from the application meta data once and caches it; failed lookups are not
     * cached, so later calls try again.
     */
    public static boolean isLogcatEnabled(final Context context) {
        // Reuse the value from an earlier successful lookup.
        if (logcatEnabled != null) {
            return logcatEnabled;
        }
        try {
            final Bundle metaData =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
            // A missing key gives false; a null metaData bundle throws NullPointerException,
            // caught below.
            logcatEnabled = metaData.getBoolean("firebase_performance_logcat_enabled", false);
        } catch (PackageManager.NameNotFoundException
                | NullPointerException e) {
            // Meta data not found.
            PerfLogger.getInstance().log("No perf logcat meta data found " + e.getMessage());
            // Returns without filling the cache, so the next call repeats the lookup.
            return false;
        }
        return logcatEnabled;
    }

    /**
     * Returns the closest value to the given {@code long} {@code value} that fits into an {@code int}
     * instance.
     *
     * @param value the {@code long} value to clamp into an {@code int}
     * @return the same value if it is in int range, Integer.MAX_VALUE for values larger than an int
     *     and Integer.MIN_VALUE for values smaller than an int
     */
    public static int clampToInt(long value) {
        // Example: 3_000_000_000L returns Integer.MAX_VALUE.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static String stripQuery(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        // Input that cannot be parsed is returned unchanged.
        if (parsed == null) return url;

        return parsed.newBuilder()
                .username("")
                .password("")
                .query(null)
                .fragment(null)
                .toString();
    }

    /** Cuts the URL to at most {@code maxPathLength} characters, at a '/' where possible. */
    public static String truncatePath(String url, int maxPathLength) {
        // Short enough already, or the cut falls right before a '/': "a/bc/d" with 4 gives "a/bc".
        if (url.length() <= maxPathLength)
            return url;
        else if (url.charAt(maxPathLength) == '/')
            return url.substring(0, maxPathLength);

        HttpUrl parsed = HttpUrl.parse(url);
        // Unparseable URLs get a plain cut at maxPathLength.
        if (parsed == null) return url.substring(0, maxPathLength);

        int lastSubPathOrQueriesIndex = parsed.encodedPath().lastIndexOf('/');
        if (lastSubPathOrQueriesIndex >= 0) {
            // Only the first maxPathLength characters are searched, so the result stays within the
            // limit; the slash itself is dropped.
            int lastSubPathOrQueriesIndexInUrl = url.lastIndexOf('/', maxPathLength - 1);

            if (lastSubPathOrQueriesIndexInUrl >= 0) {
                return url.substring(0, lastSubPathOrQueriesIndexInUrl);
            }
        }

        // No usable '/' found: hard cut at maxPathLength.
        return url.substring(0, maxPathLength);
    }
}
