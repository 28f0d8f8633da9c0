/*
 * Shows a paged, pull-to-refresh grid of live TV channels for the category id passed in the
 * intent's "id" extra. onCreate sets a dark theme and right-to-left layout, builds a grid with 3
 * columns in landscape and 2 in portrait, and asks for page 1. A scroll listener asks for the next
 * page at the bottom of the list, and a pull gesture calls reload to start again from page 1.
 * loadChannels appends each reply body, unconverted, to the raw items list rendered by
 * LiveChannelAdapter. The fields page, loading and endReached are shared by the listener, the
 * callbacks and reload, and they decide when another page may be requested.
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

import app.home.adapters.LiveChannelAdapter;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.LiveTvApi;
import ir.caltatro.korean.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ItemTVActivity extends AppCompatActivity {
    LiveChannelAdapter adapter;
    /**
     * A raw list: reply elements are added as they come back, with no element type checked here.
     * It is the same list instance the adapter reads.
     */
    List items = new ArrayList<>();
    ProgressBar progressBar;
    GridLayoutManager layoutManager;
    /**
     * Set true just before a scroll-triggered request and cleared in every callback path.
     */
    boolean loading = false;
    /**
     * One-based page number. It goes up before each scroll request and back down when that request
     * fails.
     */
    int page = 1;
    String id = "";
    String type = "";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a successful reply is empty, and cleared only by reload.
     */
    boolean endReached = false;
    RelativeLayout coordinatorLayout , shimmerContainer;
    TextView noItemText;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        // The theme and the "fa" layout direction are set before super.onCreate so that the
        // inflated layout uses them.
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

        // The toolbar was just installed as the action bar, so requireNonNull passes. The title is
        // taken from the "title" extra.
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

        // The column count is chosen once, from the orientation at creation time.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        }

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is given the shared items list together with the "page" string.
        adapter = new LiveChannelAdapter(this, items, "page");
        recyclerView.setAdapter(adapter);


        //load more
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reaching the bottom with no request in flight advances page, then loads it. A
                // failed reply takes page back, so that page is asked for again.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading && !endReached){
                        page += 1;
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);

                        loadChannels(page, type);
                    }
                }
            }
        });



        //load channels
        if (new NetworkChecker(ItemTVActivity.this).isConnected()) {
            loadChannels(page, type);
        } else {
            noItemText.setText("به اینترنت متصل نیستید");
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // Pulling down calls reload, which restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(this::reload);
    }


    // load channels by category
    private void loadChannels(int loadPage, String loadType) {
        LiveTvApi api = RetrofitClient.getRetrofitInstance().create(LiveTvApi.class);
        // The request carries the category id and the requested page. Its raw Call means the body
        // is cast to List in the callbacks below.
        Call call = api.getTvChannelByCategory("YOUR_API_KEY", id, loadPage);
        call.enqueue(new Callback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Any status other than 200 takes the else branch, which is handled as a failure.
                if (response.code() == 200) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    //this to detect that we reached the end of list
                    if (((List) response.body()).size() == 0) {
                        endReached = true;
                    }

                    // For example, an empty page 1 shows the empty-state view, while an empty
                    // later page leaves the loaded channels on screen.
                    if (((List) response.body()).size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    // Appends the whole body in one step, only when it has elements.
                    if (((List) response.body()).size() > 0) {
                        items.addAll((Collection) response.body());
                    }
                    adapter.notifyDataSetChanged();
                    // The first page re-shows the grid that reload hid and replays its layout
                    // animation.
                    if (page == 1) {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.startLayoutAnimation();
                    }

                } else {
                    // Non-200 replies reset the loading indicators and take page back. The
                    // empty-state view appears only when nothing has been loaded yet.
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                    if (page > 1) page--;
                }

                // After any reply, the refresh layout is shown and a visible shimmer placeholder
                // fades out over 600 ms, then is set to GONE.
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
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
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

        if (new NetworkChecker(ItemTVActivity.this).isConnected()) {
            loadChannels(page, type);
        } else {
            noItemText.setText("به اینترنت متصل نیستید");
            // This path sends no request, so the pull spinner is stopped here because no callback
            // will stop it.
            swipeRefreshLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }
    //animation
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide transition after the default back handling finishes the activity.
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
