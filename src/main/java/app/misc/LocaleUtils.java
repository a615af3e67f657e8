/*
 * Sets the layout direction on the current resources configuration. It is English (left-to-right)
 * unless RTL is enabled in AppConfig and the default locale is right-to-left.
 */
package app.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import org.telbevia.app.AppConfig;

public class LocaleUtils {
    public static void applyLayoutDirection(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String lang = configuration.locale.getLanguage();
        // Layout is forced left-to-right unless AppConfig.rtlEnabled is set. When it is set,
        // layout follows the default locale's direction.
        if (AppConfig.rtlEnabled) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                // The direction here comes from the configuration locale's language, not from the
                // Locale.getDefault() value that the test above used.
                configuration.setLayoutDirection(new Locale(lang));
            } else {
                configuration.setLayoutDirection(new Locale("en"));
            }
        } else {
            configuration.setLayoutDirection(new Locale("en"));
        }
    }
}
