/*
 * Shows a row of numbers, one per list entry and counting from 1, and keeps one of them
 * highlighted. selectedPosition starts at 0, so the first number is lit when bound. selectedHolder
 * remembers the last holder that was lit, so a tap can reset it. A tap passes the position,
 * together with the SeasonHolder and index given at construction, to the OnNumberClickListener.
 * Without a listener, taps do nothing at all, not even change the highlight.
 */
package app.home.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.R;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {

    List items;

    private OnNumberClickListener listener;


    /**
     * The season holder and index are not used for display. They are handed back unchanged to the
     * listener on every tap.
     */
    SeasonAdapter.SeasonHolder seasonHolder;
    int index;

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }

    public NumberAdapter(List items, SeasonAdapter.SeasonHolder seasonHolder, int index) {
        this.items = items;
        this.seasonHolder = seasonHolder;
        this.index = index;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        bindNumber(holder, position);
    }


    /**
     * One-element holder for the view holder that is currently lit, or null before any bind has
     * matched selectedPosition.
     */
    final NumberViewHolder[] selectedHolder = {null};
    int selectedPosition = 0;

    public static class NumberViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;

        public NumberViewHolder(View v) {
            super(v);

            this.numberView = v.findViewById(R.id.text_view_item_genre_title);

        }

    }

    public void bindNumber(NumberViewHolder holder, int i) {

        // Positions are 0-based but the labels are 1-based, so position 0 shows "1".
        int number = i + 1;
        View numberView = holder.numberView;


        Resources res = MyAppClass.getContext().getResources();
        // The selected position (at first 0) is highlighted when bound; other positions are reset
        // to unselected.
        if (i == selectedPosition) {
            numberView.setBackground(res.getDrawable(R.drawable.bg_genre_lite));
            // Binding the selected position records its holder, so the next tap can reset exactly
            // this view.
            selectedHolder[0] = holder;
        } else {
            numberView.setBackground(res.getDrawable(R.drawable.bg_genre));
        }


        holder.numberView.setText(String.valueOf(number));


        // The lambda captures the bind-time position i, so it must be rebound whenever the list
        // changes.
        holder.numberView.setOnClickListener(view -> onItemSelected(i, holder, view));

    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_number, parent, false);

        return new NumberViewHolder(view);
    }

    private void onItemSelected(int position, NumberViewHolder holder, View v) {
        if (listener != null) {
            // The listener is told before the highlight moves. Worked example: with 0 lit, tapping
            // position 2 resets holder 0, lights holder 2 and stores 2, so later binds keep 2 lit.
            listener.onItemClick(position, seasonHolder, index);
            clearSelection(selectedHolder[0]);
            selectedHolder[0] = holder;
            selectedPosition = position;
            holder.numberView.setBackground(MyAppClass.getContext().getResources().getDrawable(R.drawable.bg_genre_lite));
        }
    }


    /**
     * A null holder is skipped, which covers a tap made before any selected view has been bound.
     */
    private void clearSelection(NumberViewHolder holder) {
        if (holder != null) {
            holder.numberView.setBackground(MyAppClass.getContext().getResources().getDrawable(R.drawable.bg_genre));
        }
    }

    /**
     * Callback for number taps. It receives the tapped 0-based position along with the season
     * holder and index this adapter was built with.
     */
    public interface OnNumberClickListener {
        void onItemClick(int position, SeasonAdapter.SeasonHolder seasonHolder, int index);
    }
}
