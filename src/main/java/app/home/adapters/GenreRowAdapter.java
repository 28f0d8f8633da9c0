/*
 * Builds home-screen rows, each from a GenreModel with a name, a cover image and a list shown in a
 * nested horizontal RecyclerView through PosterAdapter. Every bind creates a new PosterAdapter and
 * layout manager for its row, resets the cover, and installs a single scroll listener that fades
 * the cover out. The model's description string also acts as a control value. "nomore" hides the
 * more button, while "movies" and "series" make openGenre open fixed lists instead of the row's
 * own genre.
 */
package app.home.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.GenreModel;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

public class GenreRowAdapter extends RecyclerView.Adapter<GenreRowAdapter.GenreRowViewHolder> {

    List rows;
    Context context;


    public GenreRowAdapter(Context c, List v) {
        this.rows = v;
        this.context = c;

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GenreRowViewHolder holder, int position) {
        bindRow(holder, position);
    }

    public void bindRow(GenreRowViewHolder holder, int position) {
        // The rows list must hold GenreModel objects, because each entry is cast.
        final GenreModel model = (GenreModel) rows.get(position);
        holder.nameView.setText(model.getName());
        Glide.with(MyAppClass.getContext()).load(model.getimage()).into(holder.coverImage);
        // A recycled row may have faded its cover out; it starts again as the layout sets it.
        holder.coverImage.setAlpha(0.3f);
        holder.coverImage.setVisibility(View.VISIBLE);

        // A new layout manager is created on every bind, so a recycled row starts again at its
        // first poster instead of keeping the previous row's scroll offset.
        PosterAdapter moviesAdapter = new PosterAdapter(context, model.getList());
        holder.moviesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.moviesList.setAdapter(moviesAdapter);
        // Up to 50 off-screen posters per row are kept ready without rebinding. This uses more
        // memory to make scrolling back smoother.
        holder.moviesList.setItemViewCacheSize(50);


        // The previous bind's listener is removed first, so recycled rows do not pile up listeners.
        holder.moviesList.clearOnScrollListeners();
        holder.moviesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The row uses a horizontal layout manager and so reports no vertical scroll
                // range. This check therefore holds on every scroll state change, and the cover
                // fades after the first drag or fling.
                if (!recyclerView.canScrollVertically(1)) {

                    // The cover fades to alpha 0 over 500 ms and is then removed from layout. The
                    // reset at the top of bindRow brings it back when the holder is reused.
                    holder.coverImage.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            holder.coverImage.setVisibility(View.GONE);
                        }
                    });

                }

            }
        });
        // The description must be non-null, because equals is called on it here and again in
        // openGenre.
        if (model.getdescription().equals("nomore"))
            holder.moreButton.setVisibility(View.GONE);
        else
            holder.moreButton.setVisibility(View.VISIBLE);

        // The lambda captures this bind's model, so a recycled button opens the row it is
        // currently showing.
        holder.moreButton.setOnClickListener(view -> openGenre(model, view));


        // The button text color and row background are set on every bind, so any color left on a
        // reused holder is overwritten.
        holder.moreButton.setTextColor(context.getResources().getColor(android.R.color.white));
        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.vulcan_blue));

    }

    /**
     * Worked cases: description "movies" sends a fixed title and type "movie" with no id. "series"
     * sends a fixed title, type "series" and id "1". Any other value sends the model's own id and
     * name with type "genre".
     */
    private void openGenre(GenreModel model, View view) {
        Intent i = new Intent(context, ItemMovieActivity.class);
        if (model.getdescription().equals("movies")) {
            i.putExtra("title", "جدید ترین سینمایی ها");
            i.putExtra("type", "movie");
        } else if (model.getdescription().equals("series")) {
            i.putExtra("title", "سریال های بروز شده");
            i.putExtra("type", "series");
            i.putExtra("id", "1");
        } else {
            i.putExtra("id", model.getId());
            i.putExtra("title", model.getName());


            i.putExtra("type", "genre");
        }
        Bundle options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

        // Unlike the slide and genre-list adapters, this launch has no new-task flag and uses the
        // adapter's own context.
        context.startActivity(i, options);
    }

    @NonNull
    @Override
    public GenreRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genre_home, parent, false);


        return new GenreRowViewHolder(v);
    }

    public static class GenreRowViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        RecyclerView moviesList;
        Button moreButton;

        LinearLayout backgroundLayout;
        ImageView coverImage;

        public GenreRowViewHolder(View v) {
            super(v);

            this.nameView = v.findViewById(R.id.tv_name);
            this.moviesList = v.findViewById(R.id.recyclerView);
            this.moreButton = v.findViewById(R.id.btn_more);

            this.backgroundLayout = v.findViewById(R.id.backgenre);
            this.coverImage = v.findViewById(R.id.image);

        }
    }

}
