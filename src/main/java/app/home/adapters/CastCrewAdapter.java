/*
 * Fills layout_cast_crew_item rows from a list of cast and crew entries, each showing a trimmed
 * name and a photo that Glide loads with an account placeholder. When rows are created, the host
 * context is cast to DetailsActivity. A row tap passes that activity to CastNavigator.open, along
 * with the entry's id, name and image URL, so the adapter works only when built inside that
 * activity.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CastCrew;
import ir.caltatro.korean.utils.CastNavigator;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.List;

public class CastCrewAdapter extends RecyclerView.Adapter<CastCrewAdapter.CastCrewViewHolder> {

    private final Context context;
    /**
     * Untyped list: each element is cast to CastCrew when bound, so an element of any other type
     * throws ClassCastException.
     */
    private final List crewList;
    private int selectedIndex = -1;
    DetailsActivity activity;

    public CastCrewAdapter(Context context, List crewList) {
        this.context = context;
        this.crewList = crewList;
    }

    public static class CastCrewViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        ImageView image;
        TextView name;

        public CastCrewViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.cast_iv);
            name = (TextView) view.findViewById(R.id.crew_name_tv);
            layout = (RelativeLayout) view.findViewById(R.id.cast_crew_layout);
        }
    }

    @Override
    public int getItemCount() {
        return crewList.size();
    }

    @Override
    public CastCrewAdapter.CastCrewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Throws ClassCastException unless the adapter was built with a DetailsActivity; the cast
        // runs for each new holder but always yields the same final context object.
        activity = (DetailsActivity) context;
        View cardView = LayoutInflater.from(context)
                .inflate(R.layout.layout_cast_crew_item, parent, false);
        return new CastCrewViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(CastCrewViewHolder holder, int position) {
        bindCrew(holder, position);
    }

    public void bindCrew(CastCrewAdapter.CastCrewViewHolder holder, int position) {
        CastCrew model = (CastCrew) crewList.get(position);
        // Null entries bind nothing; getName() must not return null, because its result is
        // trimmed.
        if (model != null) {
            holder.name.setText(model.getName().trim());
            Glide.with(MyAppClass.getContext()).load(model.getImageUrl()).placeholder(R.drawable.ic_account_circle_black).into(holder.image);
            // Each bind replaces the row's listener, so a recycled row opens the entry it
            // currently shows.
            holder.layout.setOnClickListener(view -> onCrewClicked(model, view));
        }
    }

    private void onCrewClicked(CastCrew model, View view) {
        CastNavigator.open(model.getId(), model.getName(), model.getImageUrl(), activity);
    }
}
