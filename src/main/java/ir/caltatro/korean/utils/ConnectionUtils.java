package ir.caltatro.korean.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ConnectionUtils {

    public static boolean isConnected(Context context) {
        return new NetworkChecker(context).isConnected();
    }

    public static void showConnectionError(Activity activity) {
        new MessageDialog(activity).showError("به اینترنت متصل نیستید");
    }

    /**
     * Reads the subscription status the splash screen stores from the server; only the exact
     * status "active" counts as subscribed.
     */
    public static boolean isSubscribed(Activity activity) {
        // The literal comes first, so a missing status (null) gives false rather than throwing.
        return "active".equals(new PrefsManager(activity).getString("SUBS_COLUMN_STATUS"));
    }

    /**
     * Clears the stored subscription, so that it does not outlive the user's session.
     */
    public static void onLogout(Activity activity) {
        PrefsManager prefs = new PrefsManager(activity);
        // These keys must match the ones the stored subscription uses. A key added there needs
        // removing here too.
        prefs.remove("SUBS_COLUMN_STATUS");
        prefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        prefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        prefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
    }

    /**
     * Lays the activity out right-to-left, as for the "fa" locale.
     */
    public static void setLocale(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        // Only the layout direction changes. Strings still follow the configuration's own locale.
        config.setLayoutDirection(new Locale("fa"));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }
}
