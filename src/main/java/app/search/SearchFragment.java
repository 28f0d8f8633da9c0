/*
 * Search screen with a paged grid of results and a filters card holding genre and country pickers,
 * built from lists kept in Hawk, and two range seek bars whose values are mirrored in text views.
 * Typing in the search field, tapping search and pull-to-refresh all restart at page 1 through
 * loadSearchPage, which replaces the shared results list. Scrolling to the bottom calls
 * loadNextPage, which appends to that list. These paths and the picker handlers share genreId,
 * countryId, pageNumber, loading, lastPageReached and searchCall, and each request reads its
 * filter values from the text views at the moment it is built. onViewCreated calls bindViews first
 * and then assigns movieList and adapter, which the listeners installed there use only once the
 * user acts.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.MovieAdapter;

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
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.widget.RangeSeekBar;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.hawk.Hawk;

/**
 * Acts as the adapter's click listener, so tapping a result opens the details screen.
 */
public class SearchFragment extends Fragment implements MovieAdapter.ItemClickListener {

    private MovieAdapter adapter;
    private RecyclerView movieList;
    private EditText countryInput;
    MainActivity mainActivity;
    private RelativeLayout tvCategoryLayout;
    private EditText genreInput;
    private RelativeLayout genreLayout;
    private RelativeLayout countryLayout;
    /**
     * Switches for movie, tvseries and live, in that order. bindViews turns all three on, and
     * performSearch reads them only to build its type string.
     */
    private boolean[] typeFlags = new boolean[3];
    /**
     * Written by GenreItemClick, with 0 for the catch-all row, and sent as-is with every request.
     */
    int genreId = 0;
    /**
     * Private and never reassigned in this class, so every request sends 0.
     */
    private int tvCategoryId = 0;
    /**
     * Written by CountryItemClick, with 0 for the catch-all row, and sent with every request.
     */
    int countryId = 0;
    private ProgressBar progressBar;
    CardView filtersCard;
    TextView noResultText;
    ImageView filtersButton;
    ImageView goUpButton;
    /**
     * Page last requested. A new search resets it to 1, and the scroll listener raises it before a
     * next-page request. A failed next page lowers it again, so the following scroll asks for the
     * same page.
     */
    private int pageNumber = 1;
    /**
     * Handed to the adapter at construction. The loaders clear or fill this list and then call
     * notifyDataSetChanged so the grid redraws.
     */
    private List results = new ArrayList<>();
    /**
     * Set by the scroll listener before a next-page request and cleared by every response or
     * failure of the current search, so only one next-page request is in flight at a time.
     */
    private boolean loading = false;
    /**
     * Set when a next page comes back empty, which stops the scroll listener from asking again
     * until a first-page load clears it.
     */
    boolean lastPageReached = false;
    /**
     * The latest first-page request; a reply to an older one, or to a next page of an older one,
     * is dropped, so a stale query does not replace or join the newer results.
     */
    private Call<SearchModel> searchCall;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Looks up the views, builds the picker items and the seek bar bounds, and installs the click,
     * range and text listeners. It does not touch movieList or adapter itself, but performSearch
     * and the text listener use both later, so onViewCreated must assign them before any user
     * action.
     */
    private void bindViews(View root) {
        searchButton = root.findViewById(R.id.search_btn);
        genreLayout = root.findViewById(R.id.genre_layout);
        genreInput = root.findViewById(R.id.genre_spinner);
        tvCategoryLayout = root.findViewById(R.id.tv_category_layout);
        filtersCard = root.findViewById(R.id.myfilters);
        noResultText = root.findViewById(R.id.text_nofind);
        noSearchLayout = root.findViewById(R.id.nosearch);
        filtersButton = root.findViewById(R.id.filters);
        goUpButton = root.findViewById(R.id.goup);
        swipeLayout = root.findViewById(R.id.swipe_layout);

        progressBar = root.findViewById(R.id.item_progress_bar);

        countryLayout = root.findViewById(R.id.country_layout);
        countryInput = root.findViewById(R.id.country_spinner);


        // All three content types start enabled.
        typeFlags[0] = true;
        typeFlags[1] = true;
        typeFlags[2] = true;
        String[] finalGenres;
        // Genre list cached in Hawk. When it is absent, the picker gets an empty item array and a
        // null list, so no row can be picked and the list is never read.
        List<Genre> genreList = Hawk.get("GENRE_LIST");
        List<String> genres = new ArrayList<>();

        if (genreList != null) {
            // The catch-all label takes index 0, so genre i lands at i + 1, and the click handler
            // undoes that offset. For three genres the array holds four labels.
            genres.add(0, "همه ژانر ها");
            for (int i = 0; i < genreList.size(); i++) {
                genres.add(i + 1, genreList.get(i).getName());
            }
        }
        // Copied into an array because the dialog takes its items as String[].
        finalGenres = new String[genres.size()];
        for (int k = 0; k < genres.size(); k++) {
            finalGenres[k] = genres.get(k);
        }
        final String[] finalItems = finalGenres;
        genreInput.setOnClickListener(new GenrePicker(this, finalItems, genreList));
        // Toggles the filters card. A visible card slides up by its own height and is hidden when
        // that animation ends. A hidden card is made visible and slid back to 0 while the downfast
        // animation also plays.
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    filtersCard.animate().translationY(-filtersCard.getHeight()).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.GONE);
                                }
                            });


                } else {
                    filtersCard.animate().translationY(0).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    filtersCard.setVisibility(View.VISIBLE);
                                }
                            });
                    // Made visible right away so both animations can be seen; the end listener
                    // only repeats this.
                    filtersCard.setVisibility(View.VISIBLE);
                    filtersCard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.downfast));
                }
            }
        });
        // Only hides the filters card, with the same slide-up as the toggle, and does nothing when
        // the card is already gone.
        goUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filtersCard.getVisibility() == View.VISIBLE) {
                    filtersCard.animate().translationY(-filtersCard.getHeight()).setDuration(300)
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

        if (CategoryCache.categories != null) {
            tvCategories.add(0, "All Categories");
            for (int i = 0; i < CategoryCache.categories.size(); i++) {
                tvCategories.add(i + 1, ((TvCategory) CategoryCache.categories.get(i)).getLiveTvCategory());
            }
        }
        String[] finaliveCategories = new String[tvCategories.size()];
        for (int k = 0; k < tvCategories.size(); k++) {
            finaliveCategories[k] = tvCategories.get(k);
        }

        // Built like the genre items: a catch-all label at index 0 and country i at i + 1, an
        // offset that CountryItemClick undoes by subtracting one.
        List countryList = Hawk.get("COUNTRY_LIST");
        List<String> countries = new ArrayList<>();

        if (countryList != null) {
            countries.add(0, "همه کشور ها");
            for (int i = 0; i < countryList.size(); i++) {
                countries.add(i + 1, ((Country) countryList.get(i)).getName());
            }
        }
        String[] finalCountries = new String[countries.size()];
        for (int k = 0; k < countries.size(); k++) {
            finalCountries[k] = countries.get(k);
        }
        final String[] itemsCountry = finalCountries;
        countryInput.setOnClickListener(new CountryPicker(this, itemsCountry, countryList));

        rangePickerLayout = root.findViewById(R.id.range_picker_layout);
        yearRangeSeekBar = root.findViewById(R.id.range_seek_bar);
        yearMinText = root.findViewById(R.id.year_min);
        yearMaxText = root.findViewById(R.id.year_max);
        secondRangeSeekBar = root.findViewById(R.id.range_seek_bar1);
        secondYearMinText = root.findViewById(R.id.year_min1);
        secondYearMaxText = root.findViewById(R.id.year_max1);
        searchText = root.findViewById(R.id.search_text);

        // Year bounds come from string resources and must parse as floats, otherwise binding
        // throws here.
        yearRangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        yearRangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));
        // Each change writes the new bounds into the two text views. Requests read the range back
        // from these texts with Integer.parseInt, not from the seek bar.
        yearRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number MinValue, Number MaxValue) {
                yearMinText.setText(String.valueOf(MinValue));
                yearMaxText.setText(String.valueOf(MaxValue));
            }
        });

        // The second range runs from 1 to 10, and its texts are sent as a separate max/min pair
        // after the ids.
        secondRangeSeekBar.setMaxValue(10f);
        secondRangeSeekBar.setMinValue(1f);
        secondRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number MinValue, Number MaxValue) {
                secondYearMinText.setText(String.valueOf(MinValue));
                secondYearMaxText.setText(String.valueOf(MaxValue));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();

            }
        });
        // With a connection, each text change restarts the search at page 1. Clearing the field
        // shows the placeholder layout and sends nothing. Without a connection a non-empty change
        // does nothing at all.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(searchText.getText()).equals("")) {
                    noSearchLayout.setVisibility(View.VISIBLE);
                    movieList.setVisibility(View.GONE);
                } else {
                    if (new NetworkChecker(mainActivity).isConnected()) {
                        pageNumber = 1;
                        movieList.setVisibility(View.VISIBLE);
                        noSearchLayout.setVisibility(View.GONE);
                        loadSearchPage(pageNumber);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks the query, closes the filters card, empties the grid and loads page 1. The type
     * string joins the enabled names with no separator, so all three flags give movietvserieslive.
     * It is only tested for emptiness, so with any flag on, a blank search key still goes out.
     */
    private void performSearch() {
        String searchKey = searchText.getText().toString();
        String type = "";
        if (typeFlags[0])
            type += "" + "movie";
        if (typeFlags[1])
            type += "tvseries";
        if (typeFlags[2])
            type += "live";
        // The error dialog appears only when both the key and the type string are empty.
        if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(type)) {
            MessageDialog messageDialog = new MessageDialog(mainActivity);
            messageDialog.show(getResources().getString(R.string.searcHError_message));
            return;
        } else {
            // Offline, a dialog is shown and the current results stay in place.
            if (!new NetworkChecker(mainActivity).isConnected()){
                MessageDialog messageDialog = new MessageDialog(mainActivity);
                messageDialog.show(getResources().getString(R.string.no_internet));
                return;
            }
            if (filtersCard.getVisibility() == View.VISIBLE) {
                filtersCard.animate().translationY(-filtersCard.getHeight()).setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                filtersCard.setVisibility(View.GONE);
                            }
                        });
            }
            noSearchLayout.setVisibility(View.GONE);
            movieList.setVisibility(View.VISIBLE);
            // The views, the list and the adapter are cleared together, so old rows vanish before
            // the new request answers.
            movieList.removeAllViews();
            results.clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            loadSearchPage(pageNumber);
        }

    }

    private RangeSeekBar yearRangeSeekBar;
    private RangeSeekBar secondRangeSeekBar;

    private TextView yearMinText;
    private TextView yearMaxText;
    private TextView secondYearMinText;
    private TextView secondYearMaxText;
    private Button searchButton;
    private EditText searchText;
    private LinearLayout rangePickerLayout;
    RelativeLayout noSearchLayout;
    /**
     * Consumes the Up item without any action; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Configuration configuration = getResources().getConfiguration();
        // The fa locale sets the layout direction in the resources' configuration before the views
        // are bound.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
        super.onActivityCreated(savedInstanceState);
        bindViews(view);
        movieList = view.findViewById(R.id.movie_rv);
        // Landscape gets six columns and portrait three, both with zero spacing from
        // GridSpacingDecoration.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            movieList.setLayoutManager(new GridLayoutManager(getContext(), 6));
            movieList.addItemDecoration(new GridSpacingDecoration(6, DimenUtils.toPx(getContext(), 0), true));
        } else {
            movieList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            movieList.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.toPx(getContext(), 0), true));
        }


        movieList.setHasFixedSize(true);
        adapter = new MovieAdapter(results, getContext());
        adapter.setItemClickListener(this);
        movieList.setAdapter(adapter);
        // When the list cannot scroll further down and neither loading nor lastPageReached blocks
        // it, the next page number is claimed and loading is set before loadNextPage runs. Further
        // scroll events then send no duplicate until a callback clears loading.
        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPageReached) {
                    pageNumber++;
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadNextPage(pageNumber);
                }
            }
        });
        // The first load uses the current field text and the default filters. Offline, only the
        // no-connection text is shown.
        if (new NetworkChecker(getContext()).isConnected()) {
            lastPageReached = false;
            loadSearchPage(pageNumber);
        } else {
            noResultText.setText("به اینترنت متصل نیستید");
            noResultText.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh clears the grid and reloads page 1. Offline, it shows the no-connection
        // text and leaves the list empty.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noResultText.setVisibility(View.GONE);
                pageNumber = 1;
                movieList.removeAllViews();
                movieList.clearAnimation();
                results.clear();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(getContext()).isConnected()) {
                    lastPageReached = false;
                    loadSearchPage(pageNumber);
                } else {
                    noResultText.setText("به اینترنت متصل نیستید");
                    noResultText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onItemClick(CommonModel item) {
        String type = "movie";
        if (item.getIsTvseries().equals("1"))
            type = "tvseries";
        else
            type = "movie";
        Intent in = new Intent(getContext(),DetailsActivity.class);
        in.putExtra("vType",type);
        in.putExtra("id",item.getVideosId());
        in.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(in, ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
    }

    /**
     * Sends a first-page request built from the current text, ids, range texts and the AGE value
     * in Hawk. It records the call in searchCall and, on reply, replaces the results.
     */
    public void loadSearchPage(int pageNumber) {
        swipeLayout.setRefreshing(false);
        // A new search may have further pages, so the end flag is cleared before sending.
        lastPageReached = false;
        progressBar.setVisibility(View.VISIBLE);
         String type = "movie";

        SearchApi apiInterface = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        // The range texts are parsed here, so a non-integer text throws before anything is sent.
        // For both ranges the max goes before the min.
        Call<SearchModel> call = apiInterface.getSearchData("YOUR_API_KEY",
                searchText.getText().toString(),
                pageNumber,
                type,
                Integer.parseInt(yearMaxText.getText().toString()),
                Integer.parseInt(yearMinText.getText().toString()),
                tvCategoryId, genreId, countryId,
                Integer.parseInt(secondYearMaxText.getText().toString()),
                Integer.parseInt(secondYearMinText.getText().toString()),
                Hawk.get("AGE"));
        // Stored before enqueue so both callbacks can compare against it; a later search that
        // overwrites it makes this reply stale.
        searchCall = call;
        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // Only the latest first-page call may change the list; onFailure below applies the
                // same check.
                if (call != searchCall)
                    return;
                // The list is cleared before the status code is checked, so any current reply
                // drops the previous query's rows.
                progressBar.setVisibility(View.GONE);
                movieList.removeAllViews();
                results.clear();
                // Only HTTP 200 fills the list; other codes and failures leave it empty without any
                // message.
                if (response.code() == 200) {
                    // Also releases a next-page claim made by the scroll listener while this
                    // search was pending.
                    loading = false;
                    SearchModel searchResult = response.body();
                    if (searchResult != null)
                        results.addAll(searchResult.getMovie());
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the nothing-found text; otherwise that text is
                    // hidden.
                    if (results.size() == 0) {
                        noResultText.setText("چیزی پیدا نشد");
                        noResultText.setVisibility(View.VISIBLE);
                    } else {
                        noResultText.setVisibility(View.GONE);
                    }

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
                results.clear();
                adapter.notifyDataSetChanged();
                t.printStackTrace();
            }
        });

    }

    /**
     * Requests the given page with the same parameters as loadSearchPage and appends to results.
     * It reads searchCall without replacing it, so a first-page search started meanwhile makes
     * this reply stale.
     */
    public void loadNextPage(int pageNumber) {
        swipeLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        String type = "movie";

        SearchApi apiInterface = RetrofitClient.getRetrofitInstance().create(SearchApi.class);
        Call<SearchModel> call = apiInterface.getSearchData("YOUR_API_KEY",
                searchText.getText().toString(),
                pageNumber,
                type,
                Integer.parseInt(yearMaxText.getText().toString()),
                Integer.parseInt(yearMinText.getText().toString()),
                tvCategoryId, genreId, countryId,
                Integer.parseInt(secondYearMaxText.getText().toString()),
                Integer.parseInt(secondYearMinText.getText().toString()),
                Hawk.get("AGE"));
        // Captures the search this page belongs to. The callbacks compare it with the current
        // searchCall, and a newer search's callbacks then reset loading.
        final Call<SearchModel> search = searchCall;
        call.enqueue(new Callback<SearchModel>() {
            @Override
            public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                // Stale replies leave pageNumber and loading to the newer search, which resets
                // both.
                if (search != searchCall)
                    return;
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    loading = false;
                    SearchModel searchResult = response.body();
                    // an empty page means there is nothing more to load
                    if (searchResult != null && searchResult.getMovie().size() == 0)
                        lastPageReached = true;
                    // For a non-empty page the rows are appended after the earlier pages, so page
                    // 2's items follow page 1's.
                    if (searchResult != null)
                        results.addAll(searchResult.getMovie());
                    adapter.notifyDataSetChanged();

                } else {
                    // pageNumber and loading are set back together, so the next scroll can request
                    // this same page.
                    loading = false;
                    // the page is asked for again on the next scroll
                    SearchFragment.this.pageNumber--;
                }
            }

            @Override
            public void onFailure(Call<SearchModel> call, Throwable t) {
                if (search != searchCall)
                    return;
                loading = false;
                // Undoes the scroll listener's increment: a failed page 4 leaves pageNumber at 3,
                // so the next scroll asks for 4 again.
                SearchFragment.this.pageNumber--;
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Stored before inflating because the pickers, dialogs and network checks use it as their
        // context; a host of any other type makes this cast throw.
        mainActivity = (MainActivity) getActivity();
        // Inflated with a null parent, so the returned view is not attached here.
        return inflater.inflate(R.layout.fragmentturk, null);
    }
}
