package app.home.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.ItemMovieActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

/**
 * Lists Genre names as tappable text items. Tapping a name opens ItemMovieActivity with that
 * genre's id and name and type "genre". The launch goes through the application context from
 * MyAppClass, with a new-task flag and a slide animation.
 */
public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreItemViewHolder> {

    private List genres;
    private Activity activity;


    public GenreListAdapter(List genres, Activity activity) {
        this.genres = genres;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GenreListAdapter.GenreItemViewHolder holder, int position) {
        bindGenre(holder, position);
    }

    public void bindGenre(GenreListAdapter.GenreItemViewHolder holder, final int i) {


        // The genres list must hold Genre objects, because each access casts the entry.
        holder.nameView.setText(((Genre) genres.get(i)).getName());

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
                // The click handler reads genres.get(i) when tapped, using the position captured
                // at bind time.
                intent.putExtra("id", ((Genre) genres.get(i)).getGenreId());
                intent.putExtra("title", ((Genre) genres.get(i)).getName());
                intent.putExtra("type", "genre");
                // Starting an activity from a non-Activity context such as the application context
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();

                MyAppClass.getContext().startActivity(intent, options);
            }
        });
    }

    @NonNull
    @Override
    public GenreItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with a null parent, so the layout_ attributes on the item layout's
        // root are not applied. The RecyclerView's layout manager supplies default layout params
        // instead.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_genre, (ViewGroup) null);
        return new GenreItemViewHolder(inflate);
    }

    public class GenreItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public GenreItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.text_view_item_genre_title);
        }
    }

}
