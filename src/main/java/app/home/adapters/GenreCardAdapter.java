/*
 * Binds a list of CommonModels into genre cards, choosing one of two layouts from the source
 * string: "home" or any other value. The same choice is made when each view is inflated and again
 * when it is bound. Each non-null item takes the next background from a seven-color cycle held in
 * colorIndex, so colors follow the order of binds rather than list positions. The title is set,
 * the brief is shown only when non-empty, and the image is loaded with Glide. Tapping the
 * background opens ItemMovieActivity with the item's id and title and the adapter's type. On
 * "home" cards the icon shows the image; on other cards the icon is hidden and the image goes into
 * the long cover view.
 */
package app.home.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

public class GenreCardAdapter extends RecyclerView.Adapter<GenreCardAdapter.GenreCardViewHolder> {
    private Context context;
    private List items;
    private String type;
    private String source;
    /**
     * Position in the color array for the next bind. It is shared by every bind, so rebinding the
     * same position after scrolling can give that card a different color.
     */
    private int colorIndex = 0;
    private int selectedPosition = -1;
    private boolean animateItems = true;
    private int spanCount = 2;

    /**
     * The items list is expected to hold CommonModels, because bindGenre casts each entry. Source
     * must be non-null, because both inflation and binding call equals on it.
     */
    public GenreCardAdapter(final Context context, List items, String type, String source) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.source = source;

    }


    @Override
    public GenreCardViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View v = null;
        // Any source other than exactly "home" (case-sensitive) selects the second layout.
        if (source.equals("home"))
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_genre_item, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_genre_item_2, parent, false);


        return new GenreCardViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int nextColor() {

        // These are color resource ids, not color values, which is why bindGenre passes the result
        // to setBackgroundResource.
        int[] colors = {R.color.colorg1, R.color.colorg2, R.color.colorg3, R.color.colorg4, R.color.colorg5, R.color.colorg6, R.color.colorg7};

        // The reset happens past the last color, so the sequence runs 1,2,3,4,5,6,7,1,...
        if (colorIndex >= colors.length) {
            colorIndex = 0;
        }
        int selectedColor = colors[colorIndex];

        colorIndex++;

        return selectedColor;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The first change of scroll state sets animateItems to false. Nothing in this adapter
        // sets it back to true.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // disable animations here
                        animateItems = false;

                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }
        );
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull GenreCardViewHolder holder, final int position) {
        bindGenre(holder, position);
    }

    public void bindGenre(GenreCardViewHolder holder, final int position) {
        // A null entry skips the title, brief, color, image and click setup. It still gets the
        // source-dependent icon visibility further down.
        final CommonModels model = (CommonModels) items.get(position);
        if (model != null) {
            holder.backgroundView.setBackgroundResource(nextColor());

            holder.titleView.setText(model.getTitle());
            // The brief is hidden before it is checked, so a recycled view that showed a brief
            // hides it when the new item's brief is null or empty.
            holder.briefView.setVisibility(View.GONE);
            if (model.getBrief() != null) {
                if (model.getBrief().equals("")) {
                    holder.briefView.setVisibility(View.GONE);
                } else {
                    holder.briefView.setVisibility(View.VISIBLE);
                    holder.briefView.setText(model.getBrief());
                }

            }


            // Images load through the application-wide context from MyAppClass, not through the
            // adapter's context.
            Glide.with(MyAppClass.getContext()).load(model.getImageUrl()).into(holder.iconView);

            holder.backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("title", model.getTitle());
                    intent.putExtra("type", type);

                    // The adapter's context must be an Activity, or this cast throws when the card
                    // is tapped.
                    Bundle options = ActivityOptions.makeCustomAnimation((Activity) context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                    context.startActivity(intent, options);

                }
            });
        }
        if (source.equals("home"))
            holder.iconView.setVisibility(View.VISIBLE);
        else {
            holder.iconView.setVisibility(View.GONE);
            // A null item has no cover to load, as above.
            if (model != null)
                Glide.with(MyAppClass.getContext()).load(model.getImageUrl()).into(holder.longCoverView);
        }
    }

    public class GenreCardViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView titleView;
        TextView briefView;
        ImageView iconView;
        LinearLayout itemLayout;
        ImageView longCoverView;
        RelativeLayout backgroundView;

        public GenreCardViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.genre_name_tv);
            briefView = (TextView) itemView.findViewById(R.id.genre_name_tv2);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            longCoverView = (ImageView) itemView.findViewById(R.id.longcover);
            backgroundView = itemView.findViewById(R.id.backcolors);

        }
    }

}
