package ir.caltatro.korean;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener for the fade-ins of the player's controls, which need nothing done when they end.
 */
class NoOpAnimatorEndListener extends AnimatorListenerAdapter {
    /**
     * Overrides no callback, so every animator event, the end included, is ignored.
     */
    final DetailsActivity activity;

    NoOpAnimatorEndListener(DetailsActivity activity) {
        this.activity = activity;
    }
}
