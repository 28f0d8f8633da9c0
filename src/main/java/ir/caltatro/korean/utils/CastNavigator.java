package ir.caltatro.korean.utils;

import android.content.Intent;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.R;

/**
 * Opens the titles of one cast member: the title list screen, whose type falls through to the
 * query by star id.
 */
public class CastNavigator {

    public static void open(String id, String name, String imageUrl, DetailsActivity activity) {
        Intent intent = new Intent(activity, ItemMovieActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        intent.putExtra("type", "star");
        activity.startActivity(intent);
        // Comes right after startActivity, because the animation applies to the transition just
        // started.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
