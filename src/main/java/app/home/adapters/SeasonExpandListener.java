/*
 * Hides a season's episode panel when the animation it is attached to ends; SeasonAdapter attaches
 * it to the closing animation started from the expand icon.
 */
package app.home.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SeasonExpandListener extends AnimatorListenerAdapter {
    final SeasonAdapter adapter;
    final SeasonAdapter.SeasonHolder holder;

    SeasonExpandListener(SeasonAdapter adapter, SeasonAdapter.SeasonHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.episodesContainer.setVisibility(View.GONE);

    }
}
