/*
 * Shows a paged, pull-to-refresh grid of video posters whose Retrofit MovieApi request is chosen
 * from the intent's "id" and "type" extras. onCreate sets a dark theme and right-to-left layout,
 * builds the grid, and asks for page 1. After that, a scroll listener asks for the next page
 * whenever the list can no longer scroll down, and a pull gesture calls reload to start again from
 * page 1. loadMovies turns each returned Video into a CommonModels row and appends it to the items
 * list that PosterAdapter renders. The fields page, loading and endReached are shared by the
 * listener, the request callbacks and reload, and they gate when another page may be requested.
 */
package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;

import app.home.adapters.PosterAdapter;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.home_content.Video;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.MovieApi;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ItemMovieActivity extends AppCompatActivity {
    PosterAdapter adapter;
    /**
     * Handed to PosterAdapter once and then changed in place, so each add or clear must be
     * followed by a notify call for the grid to match.
     */
    List<CommonModels> items = new ArrayList<>();
    ProgressBar progressBar;
    GridLayoutManager layoutManager;
    /**
     * Set true by the scroll listener before it sends a request, and cleared on every reply and
     * failure, so the listener does not fire a second page request while one is pending.
     */
    boolean loading = false;
    /**
     * One-based page number. The scroll listener increments it before requesting, and the
     * callbacks compare it to 1 to tell a first load from a later page.
     */
    int page = 1;
    /**
     * Stays null when the intent has no "id" extra, and that null selects the unfiltered getMovies
     * request in loadMovies.
     */
    String id = "";
    String type = "";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a successful reply returns an empty list, which stops further scroll loads. Only
     * reload clears it.
     */
    boolean endReached = false;
    RelativeLayout coordinatorLayout , shimmerContainer;
    TextView noItemText;
    RecyclerView recyclerView;
    String typeLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        // The theme and the "fa" layout direction are applied before super.onCreate and
        // setContentView, so the inflated views pick up the dark style and right-to-left
        // direction.
        ThemeHelper.apply(this);
        setTheme(R.style.AppThemeDark);
        Configuration config = getResources().getConfiguration();
        Locale locale = new Locale("fa");
        config.setLayoutDirection(locale);
        getResources().updateConfiguration(config,getResources().getDisplayMetrics());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        setSupportActionBar(toolbar);

        // setSupportActionBar just above installs the action bar, so requireNonNull does not throw
        // here. The title comes from the "title" extra.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getIntent().getStringExtra("title"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmerContainer = findViewById(R.id.shimmer_view_container);

        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        noItemText = findViewById(R.id.tv_noitem);
        recyclerView = findViewById(R.id.recyclerView);

        //get values from intents
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        typeLoad = getIntent().getStringExtra("type_load");

        // The column count is fixed when the activity is created: 6 posters per row in landscape
        // and 3 in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getApplicationContext(), 6, GridLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        }

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new PosterAdapter(this,items);
        recyclerView.setAdapter(adapter);


        //load more
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the last row is fully shown, so this check
                // runs on each scroll-state change at the bottom. Loading and endReached keep it
                // from requesting twice or past the end.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading && !endReached){
                        // For example, the first bottom scroll moves page from 1 to 2 and requests
                        // page 2. If that request fails, the callback returns page to 1.
                        page += 1;
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);

                        loadMovies(page, type);
                    }
                }
            }
        });



        //load movies
        if (new NetworkChecker(ItemMovieActivity.this).isConnected()) {
            loadMovies(page, type);
        } else {
            noItemText.setText("به اینترنت متصل نیستید");
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(this::reload);
    }


    // load movies by type
    private void loadMovies(int loadPage, String loadType) {
        MovieApi api = RetrofitClient.getRetrofitInstance().create(MovieApi.class);
        // With id null, getMovies is used whatever the type. Otherwise "country" (exact match)
        // filters by country, "genre" or "series" (case-insensitive) pick those calls, and any
        // other type filters by star id. Every call also passes the "AGE" value stored in Hawk,
        // cast to String.
        Call<List<Video>> call = id == null ? api.getMovies( "YOUR_API_KEY", loadPage , (String) Hawk.get("AGE")) :
                loadType.equals("country") ? api.getMovieByCountryId("YOUR_API_KEY", id , loadPage, (String) Hawk.get("AGE")) :
                loadType.equalsIgnoreCase("genre") ? api.getMovieByGenreId("YOUR_API_KEY", id, page, (String) Hawk.get("AGE")) :
                loadType.equalsIgnoreCase("series") ? api.getTvSerieslast("YOUR_API_KEY", page , (String) Hawk.get("AGE")) :
                api.getMovieByStarId("YOUR_API_KEY", id , loadPage, (String) Hawk.get("AGE"));
        call.enqueue(new Callback<>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                // Only status 200 counts as success. Any other code goes to the else branch below.
                if (response.code() == 200) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    //this to detect that we reached the end of list
                    if (response.body().size() == 0) {
                        endReached = true;
                    }

                    // For example, an empty page 1 shows the empty-state view, while an empty page
                    // 3 keeps the already loaded grid visible.
                    if (response.body().size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < response.body().size(); i++) {
                        Video item = response.body().get(i);
                        CommonModels it = new CommonModels();
                        it.setImageUrl(item.getThumbnailUrl());
                        it.setTitle(item.getTitle());
                        it.setimdb(item.getimdbrating());
                        it.setQuality(item.getimdbrating());
                        it.setReleaseDate(item.getRelease());
                        it.setisPersian(item.getisPersian());
                        // A row is labelled "tvseries" when an id was given and the type is
                        // "series", or when the video's own series flag is "1". Otherwise it is
                        // labelled "movie".
                        if ((id != null && loadType.equalsIgnoreCase("series"))|| item.getIsTvseries().equals("1")){
                            it.setVideoType("tvseries");
                        } else {
                            it.setVideoType("movie");
                        }
                        it.setId(item.getVideosId());

                        items.add(it);
                    }
                    // New rows are appended, so the whole adapter is refreshed rather than just
                    // the inserted range.
                    adapter.notifyDataSetChanged();
                    // reload hides the grid, so it is shown again and its layout animation
                    // replayed only when the first page arrives.
                    if (page == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.startLayoutAnimation();
                    }

                } else {
                    // A non-200 reply clears loading and undoes the page increment, so the next
                    // bottom scroll asks for the page that failed again.
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                    if (page > 1) page--;
                }

                // Whatever the status, once a reply arrives the refresh layout is shown and the
                // shimmer placeholder fades out over 600 ms. It is set to GONE only when the fade
                // ends, so it is hidden just once.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (shimmerContainer.getVisibility() == View.VISIBLE) {
                    shimmerContainer
                            .animate()
                            .alpha(0f)
                            .setDuration(600)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    shimmerContainer.setVisibility(View.GONE);
                                }
                            });
                }
            }
            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                // A network failure likewise undoes the page increment, and shows the empty-state
                // view only if nothing has been loaded yet.
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                if (page > 1) page--;
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void reload() {
        recyclerView.setVisibility(View.GONE);
        recyclerView.clearAnimation();
        coordinatorLayout.setVisibility(View.GONE);
        endReached = false;
        page = 1;
        items.clear();
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();

        if (new NetworkChecker(ItemMovieActivity.this).isConnected()) {
            loadMovies(page, type);
        } else {
            noItemText.setText("به اینترنت متصل نیستید");
            // No request is sent on this path, so no callback will stop the pull spinner, and it
            // is stopped here instead.
            swipeRefreshLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }
    //animation
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-in and slide-out pair after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //back arrow in toolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity with the same slide transition as the back
        // button.
        if (item.getItemId()==android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
