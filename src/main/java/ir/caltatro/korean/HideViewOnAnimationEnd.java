/*
 * An animator listener that sets controlsLayout of the held DetailsActivity to GONE when an
 * animation it is attached to finishes; a cancelled animation also reaches onAnimationEnd.
 */
package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the playback speed controls once their fade-out ends.
 */
class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
    final DetailsActivity activity;

    HideViewOnAnimationEnd(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.controlsLayout.setVisibility(View.GONE);
    }
}
