/*
 * Builds the home screen: it inflates the layout, wires buttons and lists, then fetches home
 * content over Retrofit and turns the reply into models for the slider, country cards, live TV
 * channels and genre rows. onCreateView caches the hosting MainActivity, and onViewCreated then
 * runs initViews before loadHomeContent. That order matters because the network callbacks write
 * into views and adapters that initViews creates. The adapters receive the fragment's list fields
 * once, so later updates clear and refill those same list objects and then notify the adapters.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.GenreCardAdapter;
import app.home.adapters.GenreRowAdapter;
import app.home.adapters.HomeSlideAdapter;
import app.home.adapters.LiveChannelAdapter;

import com.orhanobut.hawk.Hawk;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import dialogs.PaymentDialog;

import ir.caltatro.korean.LiveTvActivity;
import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.GenreModel;
import ir.caltatro.korean.models.home_content.AllCountry;
import ir.caltatro.korean.models.home_content.AllGenre;
import ir.caltatro.korean.models.home_content.FeaturedTvChannel;
import ir.caltatro.korean.models.home_content.FeaturesGenreAndMovie;
import ir.caltatro.korean.models.home_content.HomeContent;
import ir.caltatro.korean.models.home_content.Slide;
import ir.caltatro.korean.models.home_content.Slider;
import ir.caltatro.korean.models.home_content.Video;
import ir.caltatro.korean.nav_fragments.CountryFragment;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.HomeContentApi;
import ir.caltatro.korean.network.model.Channel;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    private RelativeLayout errorLayout, shimmerContainer, countryLayout, liveTvLayout;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scrollView;
    private View sliderLayout;
    private RecyclerView genreRecycler, countryRecycler, liveTvRecycler;
    private GenreCardAdapter countryAdapter;
    private LiveChannelAdapter liveTvAdapter;
    private GenreRowAdapter genreAdapter;
    RelativeLayout shimmerView;
    /**
     * These lists are shared with the adapters built in initViews; they must be changed in place,
     * since reassigning a field would leave its adapter showing the old list.
     */
    private ArrayList featuredList = new ArrayList();
    private List channelList = new ArrayList();
    private List videoList = new ArrayList();
    private List countryModels = new ArrayList();
    private List liveTvChannels = new ArrayList();
    private List genreModels = new ArrayList();
    /**
     * Last successful response; it stays null until the first 200 reply and is read by
     * bindHomeContent.
     */
    private HomeContent homeContent = null;
    private TextView noItemText;
    LinearLayout updateLayout;
    private Button moreCountriesButton, moreLiveTvButton;
    private MainActivity mainActivity;
    private ImageView notifButton, updateButton;
    SliderView imageSlider;
    /**
     * Set to true when the first notification slide's id is found among the ids stored under
     * notofocation_watch; nothing in this class sets it back to false.
     */
    boolean notifWatched = false;
    ArrayList notifSlides = new ArrayList();

    /**
     * Shows the shimmer and requests home content asynchronously; whichever callback runs decides
     * whether content or the error layout becomes visible.
     */
    private void loadHomeContent() {
        // Alpha is reset because an earlier fade-out leaves it at 0, which would keep the shimmer
        // invisible even when VISIBLE.
        shimmerView.setAlpha(1.0f);
        shimmerView.setVisibility(View.VISIBLE);

        String apiKey = "YOUR_API_KEY";
        // Age filter read from Hawk storage and sent with the request as stored.
        String ageFilter = Hawk.get("AGE");

        HomeContentApi api = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        Call<HomeContent> call = api.getHomeContent(apiKey, ageFilter);
        call.enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                // Only status 200 counts as success, and any other code, including other 2xx
                // codes, goes to the error branch. The body is dereferenced without a null check,
                // so a 200 reply must carry a body.
                if (response.code() == 200) {
                    homeContent = response.body();
                    homeContent.setHomeContentId(1);
                    // bindHomeContent appends to the shared lists; on a refresh the swipe listener
                    // has already cleared them, so rows are not doubled.
                    bindHomeContent();
                    errorLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                } else {
                    // The shimmer fades over 600 ms and is set GONE only in onAnimationEnd, so it
                    // keeps its space in the layout until the fade finishes.
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    shimmerView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator als) {
                            shimmerView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // Network or parsing failures land here; unlike the non-200 branch, this one leaves
            // the swipe layout's visibility as it is.
            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                shimmerView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator als) {
                        shimmerView.setVisibility(View.GONE);
                    }
                });
                scrollView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up every view, applies visibility flags from Hawk, installs click and refresh
     * listeners, attaches adapters to the shared lists and fires the notification request.
     * mainActivity must already be set by onCreateView, since the layout managers and notification
     * callbacks use it.
     */
    private void initViews(View v) {

        notifButton = v.findViewById(R.id.notif_btn);
        updateButton = v.findViewById(R.id.update_btn);
        updateLayout = v.findViewById(R.id.update_layout);
        moreCountriesButton =  v.findViewById(R.id.more_countrys);
        moreLiveTvButton = v.findViewById(R.id.more_livetv);
        shimmerContainer = v.findViewById(R.id.shimmer_view_container);
        shimmerView = v.findViewById(R.id.shimmer);
        noItemText = v.findViewById(R.id.tv_noitem);
        errorLayout = v.findViewById(R.id.coordinator_lyt);
        swipeRefresh = v.findViewById(R.id.swipe_layout);
        scrollView = v.findViewById(R.id.scrollView);
        sliderLayout = v.findViewById(R.id.slider_layout);
        countryRecycler = v.findViewById(R.id.country_rv);
        liveTvRecycler = v.findViewById(R.id.livetv_text_rv);
        countryLayout = v.findViewById(R.id.country_layout);
        liveTvLayout = v.findViewById(R.id.livetv_layout);
        imageSlider = v.findViewById(R.id.imageSlider);

        // Show the live tv and country sections when enabled
        if (Hawk.get("COUNTRY_VISIBLE").equals("true")) {
            countryLayout.setVisibility(View.VISIBLE);
        }
        // As with the country flag, only the exact string "true" shows the live TV section; any
        // other value keeps the layout's own visibility.
        if (Hawk.get("LIVETV_VISIBLE").equals("true")) {
            liveTvLayout.setVisibility(View.VISIBLE);
        }

        // Opening the payment dialog also resets the bell to its plain white icon, undoing the red
        // highlight set by the notification request below.
        notifButton.setOnClickListener(clickedView -> {
            PaymentDialog paymentDialog = new PaymentDialog();
            paymentDialog.show(getChildFragmentManager(), "PaymentBottomShitDialog");
            notifButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_baseline_notifications_none_24));
            notifButton.setColorFilter(mainActivity.getResources().getColor(R.color.white));
        });

        // Opens the live TV list screen with an empty title extra and a slide transition.
        moreLiveTvButton.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getContext(), LiveTvActivity.class);
            intent.putExtra("title", "");
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        PrefsManager usersPrefsManager = new PrefsManager(getContext());
        // Stored latest version code; isUpdateAvailable parses it with Integer.parseInt, so it
        // must hold digits.
        String version_code = usersPrefsManager.getString("VERSION_CODE");

        if (isUpdateAvailable(version_code)) {
            updateLayout.setVisibility(View.VISIBLE);
        }
        // The link stored in Hawk is opened with ACTION_VIEW, so the system chooses which app
        // handles the URI.
        updateButton.setOnClickListener(clickedView -> {
            String updateLink = Hawk.get("UPDATE_LINK");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
            startActivity(intent);
        });


        moreCountriesButton.setOnClickListener(clickedView -> {
            Intent intent = new Intent(getContext(), CountryFragment.class);
            intent.putExtra("title", "");
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        // Rows scroll horizontally, and nested scrolling is off so the outer NestedScrollView
        // handles vertical scrolling.
        liveTvRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        liveTvRecycler.setHasFixedSize(true);
        liveTvRecycler.setNestedScrollingEnabled(false);
        liveTvAdapter = new LiveChannelAdapter(getActivity(), liveTvChannels, "home");
        liveTvRecycler.setAdapter(liveTvAdapter);

        countryRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setNestedScrollingEnabled(false);
        countryAdapter = new GenreCardAdapter(getActivity(), countryModels, "country", "home");
        countryRecycler.setAdapter(countryAdapter);

        genreRecycler = v.findViewById(R.id.recyclerView_by_genre);
        // Genre rows stack vertically, and each row carries its own video list.
        genreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        genreRecycler.setHasFixedSize(true);
        genreRecycler.setNestedScrollingEnabled(false);
        genreAdapter = new GenreRowAdapter(getContext(), genreModels);
        genreRecycler.setAdapter(genreAdapter);

        // Empties every list and notifies the adapters before reloading, so the screen clears at
        // once and the reload appends to empty lists instead of doubling the content.
        swipeRefresh.setOnRefreshListener(() -> {
            genreRecycler.removeAllViews();
            countryRecycler.removeAllViews();
            countryModels.clear();
            liveTvChannels.clear();
            channelList.clear();
            videoList.clear();
            featuredList.clear();
            genreModels.clear();
            countryAdapter.notifyDataSetChanged();
            liveTvAdapter.notifyDataSetChanged();
            genreAdapter.notifyDataSetChanged();

            // Without a connection no request is made; instead the error layout shows the
            // no-internet text and the refresh spinner stops.
            NetworkChecker networkChecker = new NetworkChecker(getContext());
            if (networkChecker.isConnected())
                loadHomeContent();
            else {
                noItemText.setText(getString(R.string.no_internet));
                swipeRefresh.setRefreshing(false);
                errorLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                shimmerView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator als) {
                        shimmerView.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Separate request for notifications that reuses the HomeContent type, reading only its
        // slider slides. Failures are ignored, which leaves the bell in its default look.
        HomeContentApi api = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        Call<HomeContent> call = api.getnotifContent("YOUR_API_KEY");
        call.enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(Call<HomeContent> call, Response<HomeContent> response) {
                if (response.code() == 200) {
                    // An empty slide list leaves the bell unchanged; otherwise the first slide's
                    // id is the one checked against the stored ids.
                    if (response.body().getSlider().getSlideArrayList().size() > 0) {
                        notifSlides = response.body().getSlider().getSlideArrayList();
                        // Highlight the bell unless the newest notification was already seen
                        List watchedIds = Hawk.get("notofocation_watch");
                        // With no stored id list, nothing counts as seen, so the bell is
                        // highlighted directly in the else branch.
                        if (watchedIds != null) {
                            // Every stored id is compared with the first slide's id, and one match
                            // is enough: if the stored list holds the ids of slides 3 and 7 and
                            // the first slide is slide 7, notifWatched becomes true and the bell
                            // keeps its current look.
                            for (int i = 0; i < watchedIds.size(); i++) {
                                if (watchedIds.get(i).equals(((Slide) notifSlides.get(0)).getId())) {
                                    notifWatched = true;
                                }
                            }
                            if (!notifWatched) {
                                notifButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_baseline_notifications_active_24));
                                notifButton.setColorFilter(mainActivity.getResources().getColor(R.color.red_top));
                            }
                        } else {
                            notifButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_baseline_notifications_active_24));
                            notifButton.setColorFilter(mainActivity.getResources().getColor(R.color.red_top));

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<HomeContent> call, Throwable t) {
            }
        });

    }

    /**
     * Returns true only when the stored version code is greater than the installed versionCode.
     * For example, stored "42" against installed 41 gives true, while "41" or "40" gives false. If
     * the package lookup fails, the installed code is taken as 1. Integer.parseInt throws
     * NumberFormatException on a null or non-numeric string.
     */
    private boolean isUpdateAvailable(String version_code) {
        boolean flag = false;
        int currentVersionCode;
        try {
            currentVersionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersionCode = 1;
        }
        if (Integer.parseInt(version_code) <= currentVersionCode) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Copies the cached response into the shared list models, notifies each adapter, and then
     * fades out the shimmer. With no response yet, it hides the refresh area and keeps the shimmer
     * up.
     */
    private void bindHomeContent() {
        if (homeContent == null) {
            swipeRefresh.setVisibility(View.GONE);
            shimmerView.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setRefreshing(false);
            scrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            //Bind Slider
            Slider listSlider = homeContent.getSlider();
            // A slider type of "disable", in any letter case, hides the slider section, yet the
            // adapter below is still built and attached.
            if (listSlider.getSliderType().equalsIgnoreCase("disable")) {
                sliderLayout.setVisibility(View.GONE);
            }
            HomeSlideAdapter sliderAdapter = new HomeSlideAdapter(listSlider.getSlideArrayList());
            imageSlider.setSliderAdapter(sliderAdapter);
            // Slides advance every 10 seconds, with a worm-style indicator and a simple transform
            // between pages.
            imageSlider.setScrollTimeInSec(10);
            imageSlider.startAutoCycle();
            imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderAdapter.notifyDataSetChanged();

            //Second slider
            Slider sliderSecond = homeContent.getslidersecond();
            if (sliderSecond.getSliderType().equalsIgnoreCase("disable")) {
                sliderLayout.setVisibility(View.GONE);
            }

            //Bind Genre
            for (int i = 0; i < homeContent.getAllGenre().size(); i++) {
                AllGenre genre = homeContent.getAllGenre().get(i);
                CommonModels commonModels = new CommonModels();
                commonModels.setId(genre.getGenreId());
                commonModels.setTitle(genre.getName());
                commonModels.setImageUrl(genre.getImageUrl());
                commonModels.setBrief(genre.getDescription());
            }

            //Bind Countries Slider
            for (int i = 0; i < homeContent.getAllCountry().size(); i++) {
                AllCountry country = homeContent.getAllCountry().get(i);
                CommonModels commonModels = new CommonModels();
                commonModels.setId(country.getCountryId());
                commonModels.setTitle(country.getName());
                commonModels.setImageUrl(country.getImageUrl());
                // Country cards carry only id, name and image.
                countryModels.add(commonModels);
            }
            // One notify after the loop refreshes the whole country list at once instead of item
            // by item.
            countryAdapter.notifyDataSetChanged();

            //Bind Live TV
            for (int i = 0; i < homeContent.getFeaturedTvChannel().size(); i++) {
                // Each featured channel is copied field by field into the Channel model that the
                // live TV adapter holds.
                FeaturedTvChannel tvChannels = homeContent.getFeaturedTvChannel().get(i);
                Channel channel = new Channel();
                channel.setLiveTvId(tvChannels.getLiveTvId());
                channel.setTvName(tvChannels.getTvName());
                channel.setThumbnailUrl(tvChannels.getThumbnailUrl());
                channel.setStreamFrom(tvChannels.getStreamFrom());
                channel.setStreamUrl(tvChannels.getStreamUrl());
                liveTvChannels.add(channel);
            }
            liveTvAdapter.notifyDataSetChanged();

            //Bind genre videos
            for (int i = 0; i < homeContent.getFeaturesGenreAndMovie().size(); i++) {
                // Each featured genre becomes one row with its own nested list of videos.
                FeaturesGenreAndMovie genre = homeContent.getFeaturesGenreAndMovie().get(i);
                GenreModel genreMoviesModel = new GenreModel();
                genreMoviesModel.setName(genre.getName());
                genreMoviesModel.setId(genre.getGenreId());
                genreMoviesModel.setimage(genre.getimage_url());
                genreMoviesModel.setdescription(genre.getDescription());
                // A fresh list for each genre; this local name shadows the videoList field, which
                // this method leaves untouched.
                List<CommonModels> videoList = new ArrayList<>();
                for (int w = 0; w < genre.getVideos().size(); w++) {
                    Video video = genre.getVideos().get(w);
                    CommonModels commonModels = new CommonModels();
                    commonModels.setId(video.getVideosId());
                    commonModels.setTitle(video.getTitle());
                    commonModels.setIsPaid(video.getIsPaid());
                    // An IsTvseries value of "0" maps to "movie", and every other value, including
                    // "1", maps to "tvseries"; a null value would throw here.
                    commonModels.setVideoType(video.getIsTvseries().equals("0") ? "movie" : "tvseries");
                    commonModels.setReleaseDate(video.getRelease());
                    commonModels.setimdb(video.getimdbrating());
                    commonModels.setslug(video.getSlug());
                    commonModels.setQuality(video.getVideoQuality());
                    commonModels.setImageUrl(video.getThumbnailUrl());
                    commonModels.setPosterUrl(video.getPosterUrl());
                    commonModels.setruntime(video.getRuntime());
                    commonModels.settotal_view(video.gettotal_view());
                    commonModels.setisPersian(video.getisPersian());
                    commonModels.setdescription(video.getDescription());
                    videoList.add(commonModels);
                }
                genreMoviesModel.setList(videoList);
                // Genres with no videos are dropped, so every row shown has at least one item.
                if (!genre.getVideos().isEmpty())
                    genreModels.add(genreMoviesModel);

            }
            genreAdapter.notifyDataSetChanged();

            // Content is made visible before the 600 ms shimmer fade starts, so it appears as the
            // overlay fades away.
            swipeRefresh.setVisibility(View.VISIBLE);
            shimmerView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator als) {
                    shimmerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs after onCreateView, so mainActivity is set; views and adapters are then ready before
     * the first load's callbacks arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadHomeContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached first because initViews and the notification callback read mainActivity; the cast
        // requires the host activity to be a MainActivity.
        mainActivity = (MainActivity) getActivity();
        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_home, null);
    }

}
