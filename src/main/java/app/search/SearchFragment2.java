/*
 * Search screen fragment: onCreateView keeps the hosting MainActivity, and onViewCreated sets the
 * layout direction, wires the filter widgets in initViews and builds a grid of results. Typing in
 * the query box or pressing search sends page 1 through loadSearchPage, which replaces the shown
 * items. Scrolling to the bottom sends the next page through loadMorePages, which appends. Each
 * request reads the query, both range texts and the tvCategoryId, genreId and countryId fields;
 * the last two are written by the genre and country dialog listeners. searchCall marks the newest
 * first-page request so that late replies from older queries are ignored.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.SearchApi;
import ir.caltatro.korean.network.model.CommonModel;
import ir.caltatro.korean.network.model.SearchModel;
import ir.caltatro.korean.network.model.TvCategory;
import ir.caltatro.korean.utils.CategoryCache;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.widget.RangeSeekBar;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import app.home.adapters.MovieAdapter;

/**
 * Registered with MovieAdapter as its click listener, so tapping a result lands in onItemClick.
 */
public class SearchFragment2 extends Fragment implements MovieAdapter.ItemClickListener {

    CardView filtersCard;
    ImageView filtersButton,goUpButton;
    private RecyclerView movieList;
    /**
     * Set in onCreateView; the dialog listeners build their dialogs on it, and it backs the
     * network checks and message dialogs.
     */
    MainActivity activity;
    private EditText genreSpinner, searchText,countrySpinner;
    private Button searchButton;
    private RangeSeekBar yearRangeSeekBar, secondYearRangeSeekBar;
    private TextView yearMinText, yearMaxText, secondYearMinText, secondYearMaxText;
    TextView noResultText;
    private RelativeLayout tvCategoryLayout,countryLayout, genreLayout;
    RelativeLayout noSearchLayout;
    private LinearLayout rangePickerLayout;
    /**
     * Type flags in the order movie, tvseries, live, as read by performSearch; initViews sets all
     * three to true.
     */
    private boolean[] selectedTypes = new boolean[3];
    /**
     * Sent with every request and never reassigned in this class, so it stays 0.
     */
    private int tvCategoryId = 0;
    /**
     * Package-private so CountryDialogClickListener can write it; 0 means no country filter.
     */
    int countryId = 0;
    /**
     * Package-private so GenreDialogClickListener can write it; 0 means no genre filter.
     */
    int genreId = 0;
    /**
     * One-based number of the last page requested for the current query; each new search resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Backing list handed to MovieAdapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List items = new ArrayList();
    private MovieAdapter adapter;
    private ProgressBar progressBar;
    /**
     * True while a next-page request is in flight, which stops the scroll listener from sending
     * another.
     */
    private boolean loading = false;
    /**
     * Set once a next page comes back empty, which stops further paging until loadSearchPage
     * resets it.
     */
    boolean endReached  = false;
    // The latest first-page request; replies to older ones and to their next pages are dropped.
    private Call<SearchModel> searchCall;



    /**
     * Looks up the filter widgets, fills the genre and country dialogs from lists stored in Hawk,
     * sets up both range bars and hooks the search button and query box. movieList is assigned
     * only after this returns, and the text watcher reads it only when the text changes.
     */
    private void initViews(View view) {

        searchButton = view.findViewById(R.id.search_btn);
        genreLayout = view.findViewById(R.id.genre_layout);
        genreSpinner = view.findViewById(R.id.genre_spinner);
        tvCategoryLayout = view.findViewById(R.id.tv_category_layout);
        filtersCard = view.findViewById(R.id.myfilters);
        noResultText = view.findViewById(R.id.text_nofind);
        noSearchLayout = view.findViewById(R.id.nosearch);
        filtersButton = view.findViewById(R.id.filters);
        goUpButton = view.findViewById(R.id.goup);
        progressBar = view.findViewById(R.id.item_progress_bar);

        countryLayout = view.findViewById(R.id.country_layout);
        countrySpinner = view.findViewById(R.id.country_spinner);
        selectedTypes[0] = true;
        selectedTypes[1] = true;
        selectedTypes[2] = true;

        // When this is null, the names array is empty and the dialog offers no rows, not even the
        // all-genres entry.
        List<Genre> genres = Hawk.get("GENRE_LIST");
        List<String> genre_names = new ArrayList<>();
        if (genres!= null){
            // Index 0 is the all-genres row, so genre i sits at index i+1;
            // GenreDialogClickListener undoes this offset with which-1.
            genre_names.add(0,"همه ژانر ها");
            for (int i = 0 ; i < genres.size() ; i++) {
                genre_names.add(i+1, genres.get(i).getName());
            }

        }

        // Copied into an array because setSingleChoiceItems takes a CharSequence array.
        String[] genres_name = new String[genre_names.size()];

        for (int i =0; i<genre_names.size();i++){
            genres_name[i] = genre_names.get(i);
        }
        genreSpinner.setOnClickListener(new GenreClickListener(this, genres_name,genres));

        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the card is visible, it slides up by its own height and is set GONE only
                // when the animation ends, so it stays laid out while moving.
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    // Slide-up animation

                    filtersCard.animate()
                            .translationY(-filtersCard.getHeight())
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // Slide-down animation

                    filtersCard.animate()
                            .translationY(0)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.VISIBLE);
                                }
                            });
                    // The card is shown at once so the slide back to translationY 0 and the
                    // downfast animation can be seen; the end listener then sets VISIBLE again.
                    filtersCard.setVisibility(View.VISIBLE);
                    filtersCard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.downfast));
                }
            }
        });

        // Only hides the filter card with the same slide-up; if the card is already hidden, a tap
        // does nothing.
        goUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    filtersCard.animate()
                            .translationY(-filtersCard.getHeight())
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });


        List<String> tvCategories = new ArrayList<>();
        if (CategoryCache.categories!= null){
            tvCategories.add(0,"All Categories");
            for (int i = 0 ; i < CategoryCache.categories.size() ; i++) {
                tvCategories.add(i+1, ((TvCategory) CategoryCache.categories.get(i)).getLiveTvCategory());
            }

        }
        String[] tvCategories_name = new String[tvCategories.size()];

        for (int i =0; i<tvCategories.size();i++){
            tvCategories_name[i] = tvCategories.get(i);
        }

        // Built like the genre names: row 0 is all countries and country i sits at i+1. A null
        // list gives an empty dialog.
        List<Country> countries = Hawk.get("COUNTRY_LIST");
        List<String> country_names = new ArrayList<>();
        if (countries!= null){
            country_names.add(0,"همه کشور ها");
            for (int i = 0 ; i < countries.size() ; i++) {
                country_names.add(i+1, countries.get(i).getName());
            }

        }

        String[] countries_name = new String[country_names.size()];

        for (int i =0; i<country_names.size();i++){
            countries_name[i] = country_names.get(i);
        }


        rangePickerLayout = view.findViewById(R.id.range_picker_layout);
        yearRangeSeekBar = view.findViewById(R.id.range_seek_bar);
        yearMinText = view.findViewById(R.id.year_min);
        yearMaxText = view.findViewById(R.id.year_max);

        secondYearRangeSeekBar = view.findViewById(R.id.range_seek_bar1);
        secondYearMinText = view.findViewById(R.id.year_min1);
        secondYearMaxText = view.findViewById(R.id.year_max1);

        searchText = view.findViewById(R.id.search_text);

        countrySpinner.setOnClickListener(new CountryClickListener(this, countries_name,countries));

        // The year bounds come from string resources parsed as floats; the requests later parse
        // the min and max text views with Integer.parseInt.
        yearRangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        yearRangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));

        yearRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // The requests read these text views, not the bar itself, so they must hold whole
                // numbers.
                yearMinText.setText(String.valueOf(minValue));
                yearMaxText.setText(String.valueOf(maxValue));
            }
        });


        // The second bar spans 1 to 10; its min and max texts are sent after countryId in each
        // request.
        secondYearRangeSeekBar.setMaxValue(10f);
        secondYearRangeSeekBar.setMinValue(1f);

        secondYearRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                secondYearMinText.setText(String.valueOf(minValue));
                secondYearMaxText.setText(String.valueOf(maxValue));
            }
        });



        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty query shows the placeholder and hides the list without sending
                // anything.
                if (String.valueOf(searchText.getText()).equals("")){
                    noSearchLayout.setVisibility(View.VISIBLE);
                    movieList.setVisibility(View.GONE);
                }else {
                    // Each non-empty text change sends a fresh page-1 request while online, and
                    // the searchCall check lets only the newest reply fill the list. Offline, the
                    // change is ignored with no message.
                    if (new NetworkChecker(activity).isConnected()) {
                        page = 1;
                        movieList.setVisibility(View.VISIBLE);
                        noSearchLayout.setVisibility(View.GONE);
                        loadSearchPage(page);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Search-button path: checks the input and connectivity, hides the filter card, empties the
     * list and loads page 1 of the current query.
     */
    private void performSearch() {

        String search = searchText.getText().toString();
        // With all three flags set, types becomes "movietvserieslive"; the error below appears
        // only when both the query and this string are empty.
        String types = "";
        if (selectedTypes[0])
            types = types+"movie";
        if (selectedTypes[1])
            types = types+"tvseries";
        if (selectedTypes[2])
            types = types+"live";

        if (TextUtils.isEmpty(search) && TextUtils.isEmpty(types)) {
            new MessageDialog(activity).show(getResources().getString(R.string.searcHError_message));
            return;
        }

        // Checked before any view changes, so an offline tap keeps the current results on screen.
        if (!new NetworkChecker(activity).isConnected()) {
            new MessageDialog(activity).show(getResources().getString(R.string.no_internet));
            return;
        }

        if (filtersCard.getVisibility() == View.VISIBLE) {
            // Slide-up animation

            filtersCard.animate()
                    .translationY(-filtersCard.getHeight())
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            filtersCard.setVisibility(View.GONE);
                        }
                    });
        }
        // Clearing and notifying before the request keeps old rows off screen while page 1 loads;
        // resetting page makes later scrolling start at page 2.
        noSearchLayout.setVisibility(View.GONE);
        movieList.removeAllViews();
        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadSearchPage(page);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Updates the resource configuration with the layout direction of a Persian locale before
        // the views are wired.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        super.onCreate(savedInstanceState);

        initViews(view);

        movieList= view.findViewById(R.id.movie_rv);


        // Six columns in landscape and three in portrait; the spacing given to the decoration is
        // toPx of 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            movieList.setLayoutManager(new GridLayoutManager(getContext(),6));
            movieList.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.toPx(getContext(), 0), true));
        } else {
            movieList.setLayoutManager(new GridLayoutManager(getContext(),3));
            movieList.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.toPx(getContext(), 0), true));
        }
        movieList.setHasFixedSize(true);

        // The adapter shares items with this class, and clicks come back to onItemClick.
        adapter = new MovieAdapter(items,getContext());
        adapter.setItemClickListener(this);
        movieList.setAdapter(adapter);

        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1)&& !loading){
                    if (!endReached){
                        // page is advanced before the request; a failed request sets it back.
                        page += 1;
                        // loading is set before the call, so another scroll-state change cannot
                        // send a second request for the same page.
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadMorePages(page);

                    }
                }
            }

        });


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item is consumed here without any action.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(CommonModel common) {

        // Only "1" selects tvseries; any other value opens the details as a movie.
        String vType = common.getIsTvseries().equals("1") ? "tvseries" : "movie";

        // The type and the video id reach the details screen as the extras vType and id.
        Intent intent2 = new Intent(getContext(), DetailsActivity.class);
        intent2.putExtra("vType", vType);
        intent2.putExtra("id", common.getVideosId());
        intent2.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityOptions options2 = ActivityOptions.makeCustomAnimation(
                getContext(),
                R.anim.slide_in_left,
                R.anim.slide_out_right
        );
        startActivity(intent2, options2.toBundle());
    }


    /**
     * Sends the given page of the current query and, on reply, replaces items instead of
     * appending. It resets endReached so paging can resume for the new query. Both pairs of range
     * texts are parsed with Integer.parseInt before the call is built.
     */
    public void loadSearchPage(int page) {
        endReached = false;
        progressBar.setVisibility(View.VISIBLE);
        SearchApi searchApi = RetrofitClient.getRetrofitInstance().create(SearchApi.class);

        Call<SearchModel> call = searchApi.getSearchData("YOUR_API_KEY",
                searchText.getText().toString(), page, "movie",
                Integer.parseInt(yearMaxText.getText().toString()),
                Integer.parseInt(yearMinText.getText().toString()),
                tvCategoryId, genreId, countryId, Integer.parseInt(secondYearMaxText.getText().toString()),
                Integer.parseInt(secondYearMinText.getText().toString()),
                Hawk.get("AGE"));
        // Stored before enqueue so both callbacks can compare against it; each later call to this
        // method replaces it.
        searchCall = call;
        call.enqueue(new Callback<SearchModel>() {

            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // A stale reply returns before touching any state, so a slow earlier query cannot
                // overwrite the newest results.
                if (call != searchCall)
                    return;
                progressBar.setVisibility(View.GONE);
                // Items are cleared for every reply code, so a non-200 reply leaves the list
                // empty.
                movieList.removeAllViews();
                items.clear();
                if (response.code() == 200) {
                    loading = false;
                    SearchModel searchModel = response.body();
                    // A null body counts as no results, so the no-result text is shown.
                    if (searchModel != null) {
                        items.addAll(searchModel.getMovie());
                    }

                    adapter.notifyDataSetChanged();

                    if (items.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                    } else
                        noResultText.setVisibility(View.GONE);
                } else {
                    loading = false;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                if (call != searchCall)
                    return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                // As for an error response, the earlier query's results are not left showing.
                movieList.removeAllViews();
                items.clear();
                adapter.notifyDataSetChanged();
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the given page with the same filters and appends its rows. The scroll listener calls
     * it after advancing page and setting loading.
     */
    public void loadMorePages(int page){
        progressBar.setVisibility(View.VISIBLE);
        SearchApi searchApi = RetrofitClient.getRetrofitInstance().create(SearchApi.class);

        Call<SearchModel> call = searchApi.getSearchData("YOUR_API_KEY",
                searchText.getText().toString(), page, "movie",
                Integer.parseInt(yearMaxText.getText().toString()),
                Integer.parseInt(yearMinText.getText().toString()),
                tvCategoryId, genreId, countryId, Integer.parseInt(secondYearMaxText.getText().toString()),
                Integer.parseInt(secondYearMinText.getText().toString()),
                Hawk.get("AGE"));
        // Captures which first-page request this page belongs to. If a new search starts before
        // the reply, searchCall changes and the reply is discarded instead of being appended to
        // the new query's list.
        final Call<SearchModel> search = searchCall;
        call.enqueue(new Callback<SearchModel>() {

            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                if (search != searchCall)
                    return;
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    loading = false;
                    SearchModel searchModel = response.body();
                    // An empty page marks the end, so further bottom scrolls send nothing.
                    if (response.body().getMovie().size() == 0){
                        endReached = true;
                    }
                    if (searchModel != null) {
                        items.addAll(searchModel.getMovie());
                    }

                    adapter.notifyDataSetChanged();

                    // The check covers the whole list, so the no-result text appears only if page
                    // 1 was empty as well.
                    if (items.size() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                    } else
                        noResultText.setVisibility(View.GONE);
                } else {
                    loading = false;
                    // Example: a failed request for page 3 puts page back to 2, so the next bottom
                    // scroll asks for page 3 again.
                    SearchFragment2.this.page--;
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                if (search != searchCall)
                    return;
                loading = false;
                SearchFragment2.this.page--;
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept here because the dialogs, network checks and message dialogs all need a
        // MainActivity; the cast throws if the host is any other activity.
        activity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_search, null);
    }
}
