/*
 * Hides a season's episode panel once its closing height animation ends, so that after the height
 * reaches 0 the row shows only its header.
 */
package app.home.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SeasonCollapseListener extends AnimatorListenerAdapter {
    final SeasonAdapter adapter;
    final SeasonAdapter.SeasonHolder holder;

    SeasonCollapseListener(SeasonAdapter adapter, SeasonAdapter.SeasonHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.episodesContainer.setVisibility(View.GONE);

    }
}
