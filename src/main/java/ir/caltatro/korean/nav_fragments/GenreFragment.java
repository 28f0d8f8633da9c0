/*
 * Shows the full genre list as a one-column card list inside an activity, loaded in a single
 * request with no paging. initViews sets up the toolbar and looks up the views, then binds
 * GenreCardAdapter to the genres list, loads once if online and lets swipe-to-refresh empty the
 * list and load it again. loadGenres maps each AllGenre to a CommonModels, appends it to the
 * shared list and notifies the adapter. A non-200 status and a network failure both stop the
 * spinners, show a fetch-error dialog and show the empty-state layout.
 */
package ir.caltatro.korean.nav_fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.GenreCardAdapter;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.home_content.AllGenre;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.GenreApi;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes with a slide-left/right animation whether it is left by the back button or by the toolbar
 * home arrow.
 */
public class GenreFragment extends AppCompatActivity {

    private RecyclerView recyclerView;

    RelativeLayout shimmerContainer;

    /**
     * The adapter's backing list; only a swipe refresh clears it, and each load appends to it.
     */
    private List<CommonModels> genres = new ArrayList<>();

    private GenreCardAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout coordinatorLayout;

    private TextView noItemText;
    private RelativeLayout adView;

    private int scrollPosition = 0;
    private boolean isFirstLoad = true;
    private LinearLayout searchRootLayout;
    private CardView searchBar;
    private ImageView menuButton;
    private TextView pageTitle;
    private ImageView searchIcon;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses the dark style.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.layout_country);
        initViews();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }
    private void initViews() {

        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("ژانر ها");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));

        adView = findViewById(R.id.adView);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recyclerView);
        noItemText = findViewById(R.id.tv_noitem);
        searchRootLayout=findViewById(R.id.search_root_layout);
        searchBar=findViewById(R.id.search_bar);
        menuButton=findViewById(R.id.bt_menu);
        pageTitle=findViewById(R.id.page_title_tv);
        searchIcon=findViewById(R.id.search_iv);


        // A grid with one column works as a vertical list; the spacing decoration is given the
        // same count of 1, with 0 px spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1,
                DimenUtils.toPx(this, 0), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter reads from the genres list directly, so every change to that list is
        // followed by notifyDataSetChanged.
        adapter = new GenreCardAdapter(this, genres, "genre", "");
        recyclerView.setAdapter(adapter);


        // First load; offline, the empty-state layout shows the no-internet text and no request is
        // made.
        if (new NetworkChecker(this).isConnected())
            loadGenres();
        else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }



        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty-state layout is hidden first, so that only the result of the new
                // request decides whether it shows again.
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                genres.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(GenreFragment.this).isConnected())
                    loadGenres();
                else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    // Offline there is no callback to stop the refresh spinner, so it is stopped
                    // here.
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });



    }

    private void loadGenres() {
        RetrofitClient.getRetrofitInstance()
                .create(GenreApi.class)
                .getGenre("YOUR_API_KEY").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // Only status 200 counts as success; any other code gets the same dialog and
                // empty-state handling as a network failure.
                if (response.code() == 200) {
                    shimmerContainer.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);

                    // An empty body shows the empty-state layout; the loop below then adds
                    // nothing.
                    if (((List<AllGenre>) response.body()).size() == 0) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < ((List<AllGenre>) response.body()).size(); i++) {
                        AllGenre genre = ((List<AllGenre>) response.body()).get(i);
                        CommonModels commonModels = new CommonModels();
                        commonModels.setId(genre.getGenreId());
                        commonModels.setTitle(genre.getName());
                        commonModels.setImageUrl(genre.getImageUrl());
                        commonModels.setBrief(genre.getDescription());
                        // The genre slug is stored in the quality field of CommonModels, so code
                        // reading quality from these items gets the slug.
                        commonModels.setQuality(genre.getSlug());
                        genres.add(commonModels);
                    }
                    // One notify call is made after all genres have been appended.
                    adapter.notifyDataSetChanged();
                } else {

                    swipeRefreshLayout.setRefreshing(false);
                    shimmerContainer.setVisibility(View.GONE);
                    MessageDialog messageDialog = new MessageDialog(GenreFragment.this);
                    messageDialog.show(getString(R.string.fetch_error));
                    coordinatorLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                // Network failures get the same cleanup as a non-200 response, and the list is
                // left as it was.
                swipeRefreshLayout.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                MessageDialog messageDialog = new MessageDialog(GenreFragment.this);
                messageDialog.show(getString(R.string.fetch_error));
                coordinatorLayout.setVisibility(View.VISIBLE);

            }
        });
    }


}
