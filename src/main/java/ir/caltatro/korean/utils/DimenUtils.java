package ir.caltatro.korean.utils;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

public class DimenUtils {

    /**
     * Converts dp to whole pixels for the screen's density.
     */
    public static int toPx(Context context, int dp) {
        // Example: 16 dp at density 1.5 is 24 px. At the same density, 3 dp is 4.5, which rounds
        // to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Offers the text to the apps that accept shared plain text.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The context should be an Activity. No FLAG_ACTIVITY_NEW_TASK is added, and a start from
        // any other context needs it.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
