/*
 * Binds CommonModels items to search-style poster cards with a title, Glide poster, Persian badge,
 * rating text and release date, and makes a tap open DetailsActivity for the item's type and id.
 * Each bind also reads the list of watched ids stored in Hawk under "poster_watch" and shows the
 * seen icon when the item's id is in it. The fields watchedIds and watched are shared by all binds
 * and rewritten on each one, so they carry no per-row state.
 */
package app.home.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter{
    /**
     * watchedIds starts empty and is only ever appended to; models is held by reference.
     */
    List models, watchedIds = new ArrayList<>();
    Boolean watched;
    final Context context;
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        public RelativeLayout itemLayout;
        public TextView descText, releaseDateText, qualityText, nameText;
        public ImageView  seenIcon, persianIcon, completedIcon, backdropImage, thumbImage;
        public PosterViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.image);
            backdropImage = itemView.findViewById(R.id.image2);
            thumbImage = itemView.findViewById(R.id.image3);
            seenIcon = itemView.findViewById(R.id.seen);
            completedIcon = itemView.findViewById(R.id.completedic);
            nameText = itemView.findViewById(R.id.name);
            // A TextView runs a marquee ellipsis only while it is selected.
            nameText.setSelected(true);
            itemLayout = itemView.findViewById(R.id.lyt_parent);
            descText = itemView.findViewById(R.id.desc);
            persianIcon = itemView.findViewById(R.id.is_persian);
            qualityText = itemView.findViewById(R.id.quality_tv);
            releaseDateText = itemView.findViewById(R.id.release_date_tv);
        }
    }

    public PosterAdapter(Context context, List list) {
        this.models = list;
        this.context = context;
    }

    private void openDetails(CommonModels commonModels, View view) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", commonModels.getVideoType());
        intent.putExtra("id", commonModels.getId());
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP finishes any activities
        // above an existing DetailsActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                R.anim.slide_out_right).toBundle();
        context.startActivity(intent, bndlanimation);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindPoster((PosterViewHolder) viewHolder, i);
    }

    public void bindPoster(PosterViewHolder posterViewHolder, int i) {
        CommonModels commonModels = (CommonModels) models.get(i);
        posterViewHolder.nameText.setText(commonModels.getTitle());
        Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl())
                .placeholder(R.drawable.poster_placeholder).into(posterViewHolder.posterImage);
        // Only series rows load the second and third images; for other types this bind leaves
        // those views untouched.
        if (commonModels.getVideoType().equals("tvseries")) {
            Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl()).into(posterViewHolder.backdropImage);
            Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl()).into(posterViewHolder.thumbImage);
        }
        // Both checks call methods on the returned strings, so the model must supply non-null
        // isPersian and imdb values. Only the exact text "true" shows the badge.
        if (commonModels.getisPersian().equals("true")){
            posterViewHolder.persianIcon.setVisibility(View.VISIBLE);
        }else {
            posterViewHolder.persianIcon.setVisibility(View.GONE);
        }
        posterViewHolder.qualityText.setText(commonModels.getimdb().trim());
        posterViewHolder.releaseDateText.setText(commonModels.getReleaseDate());
        posterViewHolder.itemLayout.setOnClickListener(view -> openDetails(commonModels, view));
        // Each bind appends another "0" to the shared list. That list is written to Hawk only in
        // the else branch below, when nothing is stored yet, so the first bind seeds the key.
        watchedIds.add("0");
        watched = false;
        List storedIds = Hawk.get("poster_watch");

        // The completed icon is hidden on every bind; nothing here shows it.
        posterViewHolder.completedIcon.setVisibility(View.GONE);
        if (storedIds != null) {
            for (int j = 0; j < storedIds.size(); j++) {
                // Compared with equals, so the stored element and getId must match in both type
                // and text: "42" matches "42" but not the integer 42.
                if (storedIds.get(j).equals(commonModels.getId())) {
                    watched = true;
                }
            }
        }else {
            // After this put, later binds find the stored list and skip the write.
            Hawk.put("poster_watch", watchedIds);
        }

        // watched was reset to false above, so the icon shows only when this bind found a match.
        if (watched) {
            posterViewHolder.seenIcon.setVisibility(View.VISIBLE);
        } else {
            posterViewHolder.seenIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_search_view, viewGroup, false);
        return new PosterViewHolder(inflate);
    }
}
