package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the fade-out of the locked player's controls: the controls are hidden and the lock icon
 * shown in their place.
 */
class SwapViewsOnAnimationEnd extends AnimatorListenerAdapter {
    final DetailsActivity activity;

    SwapViewsOnAnimationEnd(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only once the fade-out has finished, so the controls disappear after fading, not
        // abruptly. GONE also frees their space.
        DetailsActivity.controllerLayout.setVisibility(View.GONE);
        activity.lockIcon.setVisibility(View.VISIBLE);
    }
}
