/*
 * Renders CommonModel items as poster cards and reports taps through an optional
 * ItemClickListener. Each bind fills the title, the imdb text, the release date and the poster. It
 * then switches between a series look (two extra poster images and one label) and a movie look,
 * and shows a badge from a string flag. The seen badge appears when the item's video ID is found
 * in the "poster_watch" list kept in Hawk. If no list is stored yet, binding stores watchedIds
 * under that key. The click listener is read at tap time, so setItemClickListener works before or
 * after holders exist.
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

import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.R;
import ir.caltatro.korean.network.model.CommonModel;
import ir.caltatro.korean.utils.MyAppClass;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to CommonModel both in bindMovie and in the tap handler.
     */
    List items;
    Boolean defaultWatched;
    Boolean watchedFlag;
    Context context;
    /**
     * Written to Hawk as "poster_watch" when no list is stored yet. bindMovie appends "0" to it on
     * each bind.
     */
    List watchedIds = new ArrayList<String>();
    private int selectedPosition = -1;
    private boolean firstLoad = true;
    private int columns = 2;
    /**
     * While null, taps on a card are ignored.
     */
    private ItemClickListener itemClickListener;




    public MovieAdapter(List items,Context context) {

        this.items = items;
        this.context = context;



    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public MovieViewHolder(View view) {
            super(view);
            posterImage = view.findViewById(R.id.image);
            seriesImageA = view.findViewById(R.id.image2);
            seriesImageB = view.findViewById(R.id.image3);
            qualityView3 = view.findViewById(R.id.quality_tv3);
            qualityView4 = view.findViewById(R.id.quality_tv4);
            titleView = view.findViewById(R.id.name);
            seenBadge = (ImageView) view.findViewById(R.id.seen);
            completedIcon = (ImageView) view.findViewById(R.id.completedic);

            // A TextView with marquee ellipsizing scrolls only while selected, so this lets long
            // titles move.
            titleView.setSelected(true);
            parentLayout = (RelativeLayout) view.findViewById(R.id.lyt_parent);
            qualityView = view.findViewById(R.id.quality_tv);
            releaseDateView = view.findViewById(R.id.release_date_tv);
            persianBadge = view.findViewById(R.id.is_persian);



            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Uses getAdapterPosition at tap time rather than a captured bind
                        // position, so the reported item follows inserts or moves made after
                        // binding.
                        itemClickListener.onItemClick((CommonModel) items.get(getAdapterPosition()));
                    }
                }
            });



        }

        public TextView titleView;
        public TextView qualityView;
        public TextView qualityView3;
        public TextView qualityView4;
        public TextView releaseDateView;
        public ImageView posterImage;
        public ImageView seriesImageA;
        public ImageView seriesImageB;
        public ImageView seenBadge;
        public ImageView completedIcon;
        public ImageView persianBadge;
        public RelativeLayout parentLayout;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change ends the first load
                firstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder h = (MovieViewHolder) holder;
        bindMovie(h, position);
    }



    public void bindMovie(final MovieViewHolder h,final int position) {

        CommonModel model = (CommonModel) items.get(position);


        // All binding, including the visibility switches and the seen check below, sits inside
        // this check. A null item leaves the holder showing whatever it showed before.
        if (model != null) {
            h.titleView.setText(model.getTitle());


            // Surrounding whitespace is trimmed before display.
            h.qualityView.setText(model.getimdb().trim());



            h.releaseDateView.setText(model.getRelease());

            com.bumptech.glide.Glide.with(MyAppClass.getContext()).load(model.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(h.posterImage);


        // Both labels get their text on every bind. Only their visibility below decides which one
        // appears.
        h.qualityView4.setText("سریال");
        h.qualityView3.setText("سینمایی");

        // Compared with the string "true", not a boolean, so any other value hides the badge.
        if(model.getisPersian().equals("true")){
            h.persianBadge.setVisibility(View.VISIBLE);
        }else{
            h.persianBadge.setVisibility(View.GONE);
        }


        // Only "1" marks a series. Both extra images load the same thumbnail URL as the main
        // poster.
        if(model.getIsTvseries().equals("1")) {

            com.bumptech.glide.Glide.with(MyAppClass.getContext()).load(model.getThumbnailUrl()).into(h.seriesImageA);
            com.bumptech.glide.Glide.with(MyAppClass.getContext()).load(model.getThumbnailUrl()).into(h.seriesImageB);

            h.qualityView4.setVisibility(View.VISIBLE);
            h.qualityView3.setVisibility(View.GONE);
            h.seriesImageA.setVisibility(View.VISIBLE);
            h.seriesImageB.setVisibility(View.VISIBLE);
        }else{

            // Movies must hide the series views explicitly, because a recycled holder may still
            // show them from a series row.
            h.seriesImageA.setVisibility(View.GONE);
            h.seriesImageB.setVisibility(View.GONE);
            h.qualityView4.setVisibility(View.GONE);
            h.qualityView3.setVisibility(View.VISIBLE);
        }


        watchedIds.add("0");
        defaultWatched = false;
        // Reset on each bind so that the loop below decides the badge for this item alone.
        watchedFlag = false;
        // Hawk returns null when nothing has been stored under the key, which selects the else
        // branch.
        List poster_watch = Hawk.get("poster_watch");
        h.completedIcon.setVisibility(View.GONE);
        if(poster_watch != null) {


            // A linear scan where one match is enough. For example, with the stored list
            // ["0","12","40"] and video ID "40", the match at i = 2 sets the flag and the badge
            // shows.
            for (int i = 0; i < poster_watch.size(); i++) {

                if (poster_watch.get(i).equals(model.getVideosId())) {
                    watchedFlag = true;

                }

            }
        }else{
            // After this write, later binds find a stored list and take the scan branch instead.
            Hawk.put("poster_watch", watchedIds);
        }
        if (watchedFlag){
            h.seenBadge.setVisibility(View.VISIBLE);
        }else{
            h.seenBadge.setVisibility(View.GONE);
        }
        }


    }



    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every item. The series and movie differences are only visibility
        // changes made in bindMovie.
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_home_view, parent, false);

        return new MovieViewHolder(itemView);
    }


    /**
     * Receives the tapped item itself, not its position.
     */
    public interface ItemClickListener {
        void onItemClick(CommonModel item);
    }


    /**
     * Passing null turns tap reporting off again.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }







}
