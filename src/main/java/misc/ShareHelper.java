package misc;

import android.app.Activity;
import android.content.Intent;

import org.telbevia.app.R;

public class ShareHelper {

    /** Offers the app's share text and its store link, followed by extra, to the apps that can send text. */
    public static void shareApp(Activity activity, String extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_body)
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + extra);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
