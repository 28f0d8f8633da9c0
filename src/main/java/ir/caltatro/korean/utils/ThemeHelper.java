/*
 * Sets the dark theme; call it before the activity inflates any view.
 */
package ir.caltatro.korean.utils;

import android.app.Activity;

import ir.caltatro.korean.R;

public class ThemeHelper {

    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppThemeDark);
    }
}
