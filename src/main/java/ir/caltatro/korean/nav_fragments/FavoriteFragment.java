/*
 * Shows the signed-in user's favourite videos as a paged poster grid inside an activity. initViews
 * reads the stored user id, sizes the grid by screen orientation and wires a scroll listener and a
 * swipe-to-refresh listener, both of which call loadFavorites. Each successful response turns its
 * Video objects into CommonModels and appends them to the items list that PosterAdapter displays.
 * The page and isLoading fields are shared between the listeners and the Retrofit callbacks: the
 * listeners move page forward or back to 1 before a request, and onFailure takes it back after a
 * failed one.
 */
package ir.caltatro.korean.nav_fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.PosterAdapter;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.home_content.Video;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An AppCompatActivity despite its name; the system back button and the toolbar home arrow both
 * close it with the same slide-left/right animation.
 */
public class FavoriteFragment extends AppCompatActivity {


    private RecyclerView recyclerView;

    private RelativeLayout shimmerContainer;

    /**
     * The adapter's backing list; pages are appended to it, and only a swipe refresh empties it.
     */
    private List<CommonModels> items = new ArrayList<>();

    private PosterAdapter adapter;

    /**
     * Stops the scroll listener from starting a second page request while one is still running;
     * the listener sets it and both Retrofit callbacks clear it.
     */
    private boolean isLoading = false;

    /**
     * One-based page number sent to the API; it is raised before a scroll-triggered request and
     * reset to 1 by a swipe refresh.
     */
    private int page = 1;
    private int totalCount = 0;
    private int pendingCount = 0;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout coordinatorLayout;

    private TextView noItemText;


    private boolean autoRefresh = true;
    private RelativeLayout adView;
    /**
     * Filled from PrefsManager in initViews; a null value is treated as "not logged in" both
     * before loading and in the failure dialog.
     */
    private String userId = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.apply(this);
        // The theme has to be set before setContentView so that the inflated views use the dark
        // style.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.fragment_movies);
        initViews();
        // The shared fragment_movies layout has a clear button that does not apply here, so it is
        // hidden.
        Button clearButton = findViewById(R.id.continue_watching_clear_btn);
        clearButton.setVisibility(View.GONE);

    }

    private void initViews() {


        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        noItemText = findViewById(R.id.tv_noitem);
        adView = findViewById(R.id.adView);
        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("مورد علاقه ها");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));

        userId = new PrefsManager(getApplicationContext()).getString("USER_COLUMN_USER_ID");

        recyclerView = findViewById(R.id.recyclerView);

        // Landscape uses 6 columns and portrait uses 3; each spacing decoration is given the same
        // column count as its GridLayoutManager, with 0 px spacing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            recyclerView.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.toPx(this,
                    0), true));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.toPx(this,
                    0), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PosterAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    page++;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);

                    loadFavorites(userId, page);
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh starts over at page 1 with an empty list, and the adapter is
                // notified at once so it holds no positions from the old data.
                recyclerView.removeAllViews();
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(FavoriteFragment.this).isConnected()) {
                    loadFavorites(userId, page);
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // First load at page 1; with no connection, or with a null user id, no request is made and
        // the empty-state layout shows a message instead.
        if (new NetworkChecker(this).isConnected()) {
            if (userId != null) {
                loadFavorites(userId, page);
            } else {
                noItemText.setText(getString(R.string.please_login_first_to_see_favorite_list));
                shimmerContainer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
            }

        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }


    }


    private void loadFavorites(String user_id, int pageNumber) {
        RetrofitClient.getRetrofitInstance()
                .create(FavouriteApi.class)
                .getFavoriteList("YOUR_API_KEY", user_id, pageNumber)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Any status other than 200 is handled as a failure (onFailure below).
                        if (response.code() == 200) {
                            isLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            shimmerContainer.setVisibility(View.GONE);
                            // An empty first page shows the "nothing found" empty state; an empty
                            // later page only hides the empty-state layout and leaves the existing
                            // items in place.
                            if (((List<Video>) response.body()).size() == 0 && page == 1) {
                                coordinatorLayout.setVisibility(View.VISIBLE);
                                noItemText.setText(" چیزی پیدا نشد");
                                page = 1;
                            } else {
                                coordinatorLayout.setVisibility(View.GONE);
                            }
                            // Each Video becomes one CommonModels; an isTvseries value of "0" maps
                            // to "movie", and any other value maps to "tvseries".
                            for (int i = 0; i < ((List<Video>) response.body()).size(); i++) {
                                CommonModels commonModels = new CommonModels();
                                commonModels.setImageUrl(((List<Video>) response.body()).get(i).getThumbnailUrl());
                                commonModels.setTitle(((List<Video>) response.body()).get(i).getTitle());
                                commonModels.setQuality(((List<Video>) response.body()).get(i).getVideoQuality());
                                commonModels.setimdb(((List<Video>) response.body()).get(i).getimdbrating());
                                commonModels.setReleaseDate(((List<Video>) response.body()).get(i).getRelease());
                                commonModels.setVideoType(((List<Video>) response.body()).get(i).getIsTvseries().equals("0") ? "movie" : "tvseries");
                                commonModels.setId(((List<Video>) response.body()).get(i).getVideosId());
                                commonModels.setisPersian(((List<Video>) response.body()).get(i).getisPersian());
                                items.add(commonModels);
                            }

                            // One notify call is made after the whole page has been appended, not
                            // one per item.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Sending a non-200 status through onFailure gives it the same
                            // cleanup, dialog and page rollback as a network error.
                            onFailure(call, new Throwable("HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Cleared before anything else, so a failed page can be retried by
                        // scrolling again. The page counter is taken back below, so the retry
                        // asks for the same page.
                        isLoading = false;

                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        shimmerContainer.setVisibility(View.GONE);


                        // The dialog asks the user to log in when there is no user id, and shows
                        // the generic fetch error otherwise.
                        if (userId == null) {
                            new MessageDialog(FavoriteFragment.this).show(getString(R.string.please_login_first_to_see_favorite_list));
                        } else {
                            new MessageDialog(FavoriteFragment.this).show(getString(R.string.fetch_error));
                        }

                        // The empty-state layout is shown only when the first page fails; after a
                        // later page fails, the items already loaded stay visible.
                        if (page == 1) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }
                        // The page number never drops below 1. For example, a failed request for
                        // page 3 sets page back to 2, so the next scroll to the bottom asks for
                        // page 3 again.
                        if (page > 1) page--;

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the activity with the same animation as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

}
