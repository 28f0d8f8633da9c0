package ir.caltatro.korean.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user. Some callers build it with the application context, so it shows a
 * toast rather than a dialog that needs an Activity.
 */
public class MessageDialog {
    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        // Toast needs a thread with a Looper, so call these from the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccess(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Errors stay on screen longer than plain and success messages.
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
