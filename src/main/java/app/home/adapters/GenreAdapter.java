/*
 * Binds a list of Country objects to single-line text rows. Tapping a name starts
 * ItemMovieActivity with the country's id, its name as the title and the type "country", using
 * slide animations. The launch goes through the application context from MyAppClass, not through
 * the Activity passed in.
 */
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
import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

/**
 * Flat list of a title's country names, drawn like its genres. A tap opens that country's movie
 * list.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.CountryViewHolder> {

    private List countries;
    private Activity activity;

    public GenreAdapter(List countries, Activity activity) {
        this.countries = countries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GenreAdapter.CountryViewHolder holder, int position) {
        // The list is raw; each element is cast to Country, so other element types fail here.
        Country country = (Country) countries.get(position);
        holder.nameView.setText(country.getName());
        holder.nameView.setOnClickListener(view -> {
            Intent intent = new Intent(MyAppClass.getContext(), ItemMovieActivity.class);
            intent.putExtra("id", country.getCountryId());
            intent.putExtra("title", country.getName());
            intent.putExtra("type", "country");
            // Started from the application context, so NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The enter and exit animations travel as launch options because the application
            // context is not an Activity and has no overridePendingTransition.
            Bundle options = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, options);
        });
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_genre, viewGroup, false);
        return new CountryViewHolder(inflate);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public CountryViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.text_view_item_genre_title);
        }
    }
}
