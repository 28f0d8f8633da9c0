/*
 * Shows the seasons of a series as collapsible rows, each holding a horizontal list of episodes
 * built by a fresh EpisodeAdapter. Opening a row runs populateSeason, which fills the episode list
 * and, for seasons longer than itemsPerPage, a page strip whose clicks come back through
 * onItemClick to swap in one page. A ValueAnimator grows the episode panel to heightDp, and
 * expandedHolder with expandedIndex remembers the open row so opening another one collapses it.
 * Only row 0 starts open on bind.
 */
package app.home.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.models.SesonModel;
import ir.caltatro.korean.models.single_details.Genre;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> implements NumberAdapter.OnNumberClickListener {

    /** Each adapter keeps its own list, so a second details screen does not replace it. */
    private List seasons;
    /**
     * Page size shared by every SeasonAdapter, since the field is static; seasons with more
     * episodes than this get a page strip.
     */
    static int itemsPerPage = 50;
    /**
     * Index of the season the user last closed by hand; 100 is the starting value and is restored
     * after each automatic collapse.
     */
    int expandedIndex = 100;
    float expandedHeightPx;
    /**
     * Opening animator from 0 to expandedHeightPx; bindSeason and populateSeason rebuild it so its
     * end height matches the current heightDp.
     */
    ValueAnimator heightAnimator;
    /**
     * Page entries for the strip, one per page; cleared and refilled each time a paged season is
     * populated.
     */
    List pageGenres = new ArrayList<Genre>();
    /**
     * Holder of the season row currently open, or null; read when another row opens so the old one
     * can be collapsed.
     */
    final SeasonHolder[] expandedHolder = {null};
    /**
     * Open height of the episode panel in dp; populateSeason sets it to 205 when a season needs a
     * page strip and back to 155 when it does not.
     */
    float heightDp = 155;
    Context context;
    String mode;

    public SeasonAdapter(Context context, List list, String str) {
        this.context = context;
        seasons = list;
        this.mode = str;
    }

    /**
     * Animates a previously open row from its measured height to 0 and hides it at the end. It
     * skips the row when i equals expandedIndex: after the user closes season 2 by hand,
     * expandedIndex is 2 and expandedHolder still points at it, so reopening season 2 does not
     * collapse itself straight away.
     */
    private void collapseSeason(SeasonHolder seasonHolder, int i) {
        if (seasonHolder != null && expandedIndex != i) {
            seasonHolder.expandIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.plus_box_outline));
            ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{seasonHolder.episodesContainer.getMeasuredHeight(), 0});
            ofInt.setDuration(400);
            ofInt.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = seasonHolder.episodesContainer.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                seasonHolder.episodesContainer.requestLayout();
            });
            ofInt.addListener(new SeasonCollapseListener(this, seasonHolder));
            ofInt.start();
            // Clears the record so the next open does not skip.
            expandedIndex = 100;
        }
    }

    /**
     * Handles the row's expand button. A visible panel is animated shut and its index recorded; a
     * hidden one is repopulated, grown from 0 to the open height, and replaces the previously open
     * row.
     */
    private void toggleSeasonArrow(SeasonHolder holder, int index, View v) {


        if (holder.episodesContainer.getVisibility() == View.VISIBLE) {
            // Recording the index lets collapseSeason skip this holder if it is reopened while
            // still stored in expandedHolder.
            expandedIndex = index;
            holder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.plus_box_outline));
            ValueAnimator animator = ValueAnimator.ofInt(holder.episodesContainer.getMeasuredHeight(), 0);
            animator.setDuration(400);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = holder.episodesContainer.getLayoutParams();
                lp.height = value;
                holder.episodesContainer.requestLayout();
            });
            animator.addListener(new SeasonCollapseListener(SeasonAdapter.this, holder));
            animator.start();
        } else {
            populateSeason(holder, index);
            holder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.minus_box_outline));
            // populateSeason has just made a fresh heightAnimator for this season.
            heightAnimator.setDuration(400);

            heightAnimator.addUpdateListener(animation -> {

                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = holder.episodesContainer.getLayoutParams();
                lp.height = value;
                holder.episodesContainer.requestLayout();


            });
            heightAnimator.start();
            holder.episodesContainer.setVisibility(View.VISIBLE);
            // Closes the row that was open before, then records this one as the open row.
            collapseSeason(expandedHolder[0], index);
            expandedHolder[0] = holder;
        }


    }

    /**
     * Same open and close logic as toggleSeasonArrow, for clicks on the expand icon; the closing
     * animation uses SeasonExpandListener, which also hides the panel when it ends.
     */
    private void toggleSeasonButton(SeasonHolder holder, int index, View v) {

        if (holder.episodesContainer.getVisibility() == View.VISIBLE) {
            expandedIndex = index;
            holder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.plus_box_outline));
            ValueAnimator animator = ValueAnimator.ofInt(holder.episodesContainer.getMeasuredHeight(), 0);
            animator.setDuration(400);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = holder.episodesContainer.getLayoutParams();
                lp.height = value;
                holder.episodesContainer.requestLayout();
            });
            animator.addListener(new SeasonExpandListener(SeasonAdapter.this, holder));
            animator.start();
        } else {
            populateSeason(holder, index);

            heightAnimator.setDuration(400);

            heightAnimator.addUpdateListener(animation -> {

                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = holder.episodesContainer.getLayoutParams();
                lp.height = value;
                holder.episodesContainer.requestLayout();


            });
            heightAnimator.start();
            holder.episodesContainer.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.minus_box_outline));
            collapseSeason(expandedHolder[0], index);
            expandedHolder[0] = holder;
        }


    }

    /**
     * Binds a row's title, opens row 0 by populating it, and closes the rest. The click handlers
     * capture i, the position at bind time.
     */
    public void bindSeason(SeasonHolder seasonHolder, int i) {
        SesonModel sesonModel = (SesonModel) seasons.get(i);
        seasonHolder.titleView.setText(sesonModel.getName());
        if (i == 0) {
            populateSeason(seasonHolder, i);
            seasonHolder.episodesContainer.setVisibility(View.VISIBLE);
            seasonHolder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.minus_box_outline));
            expandedHolder[0] = seasonHolder;
        } else {
            seasonHolder.episodesContainer.setVisibility(View.GONE);
            seasonHolder.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.plus_box_outline));
        }
        // Measured in dp, so 155 dp becomes 465 px on a screen with density
        // 3.0.
        this.expandedHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.heightDp, context.getResources().getDisplayMetrics());
        // Rebuilt from the current heightDp, which is whatever the last populateSeason call left.
        heightAnimator = ValueAnimator.ofInt(0, (int) this.expandedHeightPx);

        seasonHolder.expandButton.setOnClickListener(view -> {

            toggleSeasonArrow(seasonHolder, i, view);
        });

        seasonHolder.expandIcon.setOnClickListener(view -> {

            toggleSeasonButton(seasonHolder, i, view);
        });

    }

    @NonNull
    @Override
    public SeasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_seson, parent, false);
        return new SeasonHolder(v);
    }

    /**
     * Builds the episode list of season i and, for long seasons, its page strip, then sets the
     * open height to match: 205 dp with a strip, 155 without. Every call creates a new
     * EpisodeAdapter, so its playing-row highlight starts empty.
     */
    public void populateSeason(SeasonHolder holder, int i) {
        SesonModel sesonModel = (SesonModel) seasons.get(i);
        EpisodeAdapter adapter;

        if (((SesonModel) seasons.get(i)).getList().size() > itemsPerPage) {
            heightDp = 205;
            // 205 dp becomes 615 px at density 3.0.
            this.expandedHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.heightDp, context.getResources().getDisplayMetrics());
            heightAnimator = ValueAnimator.ofInt(0, (int) this.expandedHeightPx);

            holder.pagesRecycler.setVisibility(View.VISIBLE);
            pageGenres.clear();
            double d = (double) itemsPerPage;
            SesonModel pagedSeason = (SesonModel) seasons.get(i);
            double size = (double) ((SesonModel) seasons.get(i)).getList().size();
            // The page count rounds up, so 120 episodes at 50 per page gives ceil(2.4) = 3 pages.
            pagedSeason.setpages((int) Math.ceil(size / d));
            int i2 = 0;
            while (i2 < ((SesonModel) seasons.get(i)).getpages()) {
                Genre genre = new Genre();
                // Each page entry carries its zero-based page number as its id; name and url stay
                // empty.
                genre.setGenreId(String.valueOf(i2));
                genre.setName("");
                genre.setUrl("");
                pageGenres.add(genre);
                i2++;
            }
            NumberAdapter pagesAdapter = new NumberAdapter(pageGenres, holder, i);
            holder.pagesRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            holder.pagesRecycler.setAdapter(pagesAdapter);
            // Page clicks come back to onItemClick on this adapter.
            pagesAdapter.setOnNumberClickListener(this);
            holder.pagesRecycler.setItemViewCacheSize(25);


            // The first page copies exactly itemsPerPage episodes; this branch runs only when the
            // season is longer than that, so the indexes exist.
            List list = new ArrayList();
            for (int i4 = 0; i4 < itemsPerPage; i4++) {
                list.add((EpiModel) ((SesonModel) seasons.get(i)).getList().get(i4));
            }
            adapter = new EpisodeAdapter(this.context, list, this.mode);
            holder.episodesRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            heightDp = 155;
            this.expandedHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.heightDp, context.getResources().getDisplayMetrics());
            heightAnimator = ValueAnimator.ofInt(0, (int) this.expandedHeightPx);
            holder.pagesRecycler.setVisibility(View.GONE);
            adapter = new EpisodeAdapter(this.context, sesonModel.getList(), this.mode);
            holder.episodesRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        }
        holder.episodesRecycler.setAdapter(adapter);
        // Up to 50 off-screen episode rows, one full page, stay cached without rebinding.
        holder.episodesRecycler.setItemViewCacheSize(50);
        // The host context must implement EpisodeClickListener, or this cast throws.
        adapter.setListener((EpisodeAdapter.EpisodeClickListener) this.context);
        ((SesonModel) seasons.get(i)).setloaded(1);
    }

    /**
     * Replaces the episode list of the given row with page p, counted from 0. p2 is the index of
     * the page's first episode; with 120 episodes, p = 1 copies indexes 50 to 99 and p = 2 copies
     * 100 to 119, because the last page is cut off at the list size.
     */
    @Override
    public void onItemClick(int p, SeasonHolder holder, int seasonIndex) {
        int p2 = p * itemsPerPage;
        List list = new ArrayList();
        if (itemsPerPage + p2 > ((SesonModel) seasons.get(seasonIndex)).getList().size()) {
            for (int i2 = p2; i2 < ((SesonModel) seasons.get(seasonIndex)).getList().size(); i2++) {
                list.add((EpiModel) ((SesonModel) seasons.get(seasonIndex)).getList().get(i2));
            }
        } else {

            for (int i3 = p2; i3 < itemsPerPage + p2; i3++) {
                list.add((EpiModel) ((SesonModel) seasons.get(seasonIndex)).getList().get(i3));
            }

        }

        // A new EpisodeAdapter per page means the previous page's playing highlight is not carried
        // over.
        EpisodeAdapter adapter = new EpisodeAdapter(this.context, list, this.mode);
        holder.episodesRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        holder.episodesRecycler.setAdapter(adapter);
        adapter.setListener((EpisodeAdapter.EpisodeClickListener) this.context);


    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public void onBindViewHolder(SeasonHolder seasonHolder, int i) {


        bindSeason(seasonHolder, i);
    }

    /**
     * Holds the views of one season row, looked up once when the row is inflated.
     */
    public static class SeasonHolder extends RecyclerView.ViewHolder {
        RecyclerView episodesRecycler;
        ImageView expandIcon;
        LinearLayout expandButton;
        ImageView downloadAllIcon;
        RelativeLayout genreBackground;
        RecyclerView pagesRecycler;
        public TextView titleView;
        RelativeLayout episodesContainer;

        public SeasonHolder(View v) {

            super(v);
            this.titleView = v.findViewById(R.id.tv_name);
            this.episodesRecycler = v.findViewById(R.id.recyclerView);
            this.expandIcon = v.findViewById(R.id.btn_more);
            this.expandButton = v.findViewById(R.id.more);
            this.downloadAllIcon = v.findViewById(R.id.download_all);
            this.genreBackground = v.findViewById(R.id.backgenre);
            this.pagesRecycler = v.findViewById(R.id.recyclerViewpages);
            this.episodesContainer = v.findViewById(R.id.sesonepisodes);
        }


    }


}
