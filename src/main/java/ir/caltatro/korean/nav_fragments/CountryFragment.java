/*
 * Activity that loads the list of countries from CountryApi through Retrofit and shows it as a
 * grid of cards. Each AllCountry in the response becomes a CommonModels entry appended to one
 * shared list, which the GenreCardAdapter reads with the "country" type. A shimmer placeholder
 * shows until the first response. Swipe-to-refresh clears the list and fetches again, and both
 * entry points check connectivity first. Errors end in a message dialog plus the empty layout.
 */
package ir.caltatro.korean.nav_fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.home_content.AllCountry;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.CountryApi;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.home.adapters.GenreCardAdapter;

public class CountryFragment extends AppCompatActivity {

    private RecyclerView recyclerView;
    private GenreCardAdapter adapter;
    /**
     * The adapter holds this same list object. fetchCountries appends to it and refresh clears it,
     * and each change must be followed by notifyDataSetChanged for the grid to redraw.
     */
    private List<CommonModels> countries  = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    private int offset = 0;
    private boolean hasMore = true;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    RelativeLayout shimmerContainer;
    boolean isFirstLoad = false;
    private RelativeLayout adContainer;
    private LinearLayout searchLayout;

    /**
     * Asynchronous: enqueue returns at once, and on Android Retrofit runs the callbacks on the
     * main thread, so they may touch views directly. The method only appends, so the caller must
     * clear the list before fetching again.
     */
    private void fetchCountries() {
        CountryApi api = RetrofitClient.getRetrofitInstance().create(CountryApi.class);
        Call<List<AllCountry>> call = api.getAllCountry("YOUR_API_KEY");
        call.enqueue(new Callback<List<AllCountry>>() {
            @Override
            public void onResponse(Call<List<AllCountry>> call, Response<List<AllCountry>> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes
                // such as 204, goes to the error branch.
                if (response.code() == 200) {
                    // The first successful response replaces the shimmer with the grid and stops
                    // the refresh spinner.
                    shimmerContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    // An empty body shows the empty layout. A non-empty one hides it, in case an
                    // earlier failure left it visible.
                    if (response.body().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Maps each country to a card model: the country id becomes the id, the name
                    // becomes the title, and the image URL is kept.
                    for (int i = 0; i < response.body().size(); i++) {
                        AllCountry country = response.body().get(i);
                        CommonModels newModel = new CommonModels();
                        newModel.setId(country.getCountryId());
                        newModel.setTitle(country.getName());
                        newModel.setImageUrl(country.getImageUrl());
                        countries.add(newModel);
                    }
                    // One notification after the loop, so the grid redraws once for the whole
                    // batch.
                    adapter.notifyDataSetChanged();
                }
                else {
                    // A non-200 reply stops the spinner and hides the shimmer, shows an error
                    // dialog and reveals the empty layout. The list keeps whatever it held before.
                    swipeRefresh.setRefreshing(false);
                    shimmerContainer.setVisibility(View.GONE);
                    new MessageDialog(CountryFragment.this).show(getString(R.string.fetch_error));
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<AllCountry>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                shimmerContainer.setVisibility(View.GONE);
                new MessageDialog(CountryFragment.this).show(getString(R.string.fetch_error));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.layout_country);

        Toolbar bar = findViewById(R.id.appBar);
        bar.setVisibility(View.VISIBLE);
        setSupportActionBar(bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("کشور ها");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        adContainer = findViewById(R.id.adView);
        emptyLayout = findViewById(R.id.coordinator_lyt);
        swipeRefresh = findViewById(R.id.swipe_layout);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        emptyText = findViewById(R.id.tv_noitem);
        searchLayout = findViewById(R.id.search_root_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // The grid stays hidden until the first successful response, while the shimmer placeholder
        // fills the screen.
        recyclerView.setVisibility(View.GONE);
        // Landscape gets three columns and portrait two, each with 2 dp spacing converted to
        // pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.toPx(this, 2), true));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, DimenUtils.toPx(this, 2), true));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on the still-empty shared list, so entries added later appear once
        // it is notified.
        adapter = new GenreCardAdapter(this, countries, "country", "");
        recyclerView.setAdapter(adapter);

        // When offline, no request is made: the no-internet text replaces the shimmer inside the
        // empty layout.
        if (new NetworkChecker(this).isConnected()) {
            fetchCountries();
        } else {
            emptyText.setText(getString(R.string.no_internet));
            shimmerContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Clearing the list before fetching matters because fetchCountries appends. With 5
        // countries shown, a refresh ends with 5 entries, not 10.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                countries.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(CountryFragment.this).isConnected()) {
                    fetchCountries();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerContainer.setVisibility(View.GONE);
                    // In the offline case no callback will run, so the spinner must be stopped
                    // here.
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen with the same slide animation as the back
            // button, and then defers to super for the return value.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }
}
