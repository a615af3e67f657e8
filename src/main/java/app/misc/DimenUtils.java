/*
 * Static helpers for dp-to-pixel conversion, readable file sizes and dates, and a plain-text share
 * chooser.
 */
package app.misc;

import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        // Scaled by display density and rounded, e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** 1536 gives "1.5 KB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The index of the highest set bit divided by 10 picks the unit. For example, 5,000,000
        // has bit 22, giving unit 2, 'M', and "4.8 MB". Negative values take the branch above.
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", bytes / (double) (1L << (unit * 10)), "KMGTPE".charAt(unit - 1));
    }

    public static String formatDate(long lastModified) {
        // Formatted in the device's default time zone, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(lastModified));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
