package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapters.CastCrewAdapter;
import app.home.adapters.EpisodeAdapter;
import app.home.adapters.GenreAdapter;
import app.home.adapters.GenreListAdapter;
import app.home.adapters.ServerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.hawk.Hawk;

import h3.g1_2;

import ir.caltatro.korean.models.CastCrew;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.SubtitleModel;
import ir.caltatro.korean.models.single_details.Cast;
import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.models.single_details.RelatedMovie;
import ir.caltatro.korean.models.single_details.SingleDetails;
import ir.caltatro.korean.models.single_details.Subtitle;
import ir.caltatro.korean.models.single_details.Video;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.apis.SingleDetailsApi;
import ir.caltatro.korean.network.model.RatingModel;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener {
    static String defaultFlag = "false";
    public static ImageView backButton;
    public static LinearLayout bottomBar2;
    public static ProgressBar favoriteProgress;
    public static ProgressBar actionProgress;
    public static g1_2 exoPlayer;
    public static PlayerView playerView;
    static String trailerUrl = "";
    LinearLayout bottomLayout;
    String thumbnailUrl;
    RecyclerView relatedRecycler;
    private TextView descriptionMoreToggle;
    private TextView descriptionFull;
    private ImageView backButton2;
    private LinearLayout ratingLayout;
    private TextView titleText;
    private String userId;
    private TextView descriptionText;
    private LinearLayout downloadLayout;
    private LinearLayoutManager commentLayoutManager;
    private TextView relatedHeader;
    private LinearLayoutManager countryLayoutManager;
    private TextView imdbText;
    private CardView infoCard;
    private GenreListAdapter genreAdapter;
    private TextView runtimeText;
    private LinearLayout downloadButtonContainer;
    private GenreAdapter countryAdapter;
    private TextView releaseText;
    private ImageView posterImage;
    private ImageView posterImage2;
    private ImageView backdropImage;
    private RelativeLayout errorLayout;
    private ImageView trailerButton;
    private ImageView dislikeButton;
    private ImageView likeButton;
    private RelativeLayout loadingOverlay;
    private LinearLayout infoLayout;
    private LinearLayout runtimeLayout;
    private CastCrewAdapter castAdapter;
    private ServerAdapter playerEvents;
    private ImageView actionButton;
    private PosterAdapter movieAdapter;
    TextView ageText;
    TextView dislikeCountText;
    private RecyclerView genreRecycler;
    TextView likeCountText;
    private TextView dislikesText;
    private RecyclerView countryRecycler;
    TextView countryText;
    private TextView noticeText;
    private TextView priceText;
    private TextView titleText2;
    private TextView viewCountText;
    private int lastServerIndex;
    LinearLayout viewCountLayout;
    public boolean isFullScreen = false;
    List episodes = new ArrayList();
    List qualityList = new ArrayList();
    private String contentType = "";
    private String contentId = "";
    private String fromScreen = null;
    private boolean isFavorite = false;
    List dialogItems = new ArrayList();
    private String movieTitle = "";
    private String genre = "";
    private String countryNames = "";
    int gridSpan = 2;
    private final List castCrewList = new ArrayList();
    private int commentPage = 1;

    private void loadDetails(String type, String id) {
        String deviceId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi singleDetailsApi = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        // The age filter is read from Hawk on each call. If it was never stored, null is passed as
        // the argument.
        singleDetailsApi.getSingleDetails("YOUR_API_KEY", type, id, userId, deviceId, (String) Hawk.get("AGE"))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only HTTP 200 fills the screen. Other codes and failures leave the
                        // loading overlay in place, and onFailure does nothing.
                        if (response.code() == 200) {
                            actionButton.setVisibility(View.VISIBLE);
                            SingleDetails details = (SingleDetails) response.body();
                            applyPaymentState(details.getIsPaid());
                            trailerUrl = details.getTrailerUrl();
                            thumbnailUrl = details.getThumbnailUrl();
                            // Only the ages 0, 6, 12, 15 and 18 have labels. Any other non-empty
                            // value makes the label visible but empty.
                            if (!details.getage().equals("")) {
                                ageText.setVisibility(View.VISIBLE);
                                String ageLabel = details.getage().equals("0") ? "عموم مخاطبان" :
                                        details.getage().equals("6") ? "رده سنی 6" :
                                                details.getage().equals("12") ? "رده سنی 12" :
                                                        details.getage().equals("15") ? "رده سنی 15" :
                                                                details.getage().equals("18") ? "رده سنی 18" : "";
                                ageText.setText(ageLabel);
                            }
                            // getCast is dereferenced here without a null check, so the response
                            // must always include a cast list, even an empty one.
                            if (details.getCast().size() == 0) bottomLayout.setVisibility(View.GONE);
                            if (details.getEnableDownload().equals("1")) downloadLayout.setVisibility(View.VISIBLE);
                            priceText.setText(getString(R.string.single_pay_3) + details.gettmn_price() + getString(R.string.single_pay_4));
                            // The flag is a static field, so it keeps this value across activity
                            // instances until the next details response sets it again.
                            defaultFlag = details.getuser_bought();
                            if (defaultFlag.equals("true")) {
                                noticeText.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.GONE);
                            }
                            // Add cast/crew
                            for (int i = 0; i < details.getCast().size(); i++) {
                                Cast cast = details.getCast().get(i);
                                CastCrew crew = new CastCrew();
                                crew.setId(cast.getStarId());
                                crew.setName(cast.getName());
                                crew.setUrl(cast.getUrl());
                                crew.setImageUrl(cast.getImageUrl());
                                castCrewList.add(crew);
                            }
                            // castCrewList is final and never cleared, so every response appends
                            // to the same list the adapter shows.
                            castAdapter.i();

                            // A null or empty trailer URL hides both the trailer button and the
                            // download container together.
                            if (trailerUrl == null || trailerUrl.equalsIgnoreCase("")) {
                                trailerButton.setVisibility(View.GONE);
                                downloadButtonContainer.setVisibility(View.GONE);
                            } else {
                                downloadButtonContainer.setVisibility(View.VISIBLE);
                                trailerButton.setVisibility(View.VISIBLE);
                            }

                            movieTitle = details.getTitle();
                            titleText2.setText(movieTitle);
                            // Short view count label: exact up to 10, then rounded with a "+" prefix
                            int viewCount = Integer.parseInt(details.gettotal_view());
                            if (viewCount <= 10) {
                                viewCountText.setText(String.valueOf(viewCount));
                            } else if (viewCount < 100) {
                                // Integer division drops the units digit: 99 / 10 = 9, shown as
                                // "+90".
                                viewCountText.setText("+" + (viewCount / 10) + "0");
                            } else if (viewCount >= 1000) {
                                // Only 1000 and above reaches this branch, so the "m" label below
                                // is never used: 2,500,000 views shows as "+2500k".
                                if (viewCount >= 1000) viewCountText.setText("+" + (viewCount / 1000) + "k");
                                else if (viewCount >= 1000000) viewCountText.setText("+" + (viewCount / 1000000) + "m");
                            } else {
                                // Only 100 to 999 reaches here: 999 / 100 = 9, shown as "+900".
                                viewCountText.setText("+" + (viewCount / 100) + "00");
                            }
                            viewCountLayout.setOnClickListener(v -> new MessageDialog(MyAppClass.getContext())
                                    .show("این فیلم " + details.gettotal_view() + " بار تماشا شده"));
                            titleText.setText(movieTitle);
                            runtimeText.setText(details.getRuntime());
                            if (details.getRuntime().equals("")) runtimeLayout.setVisibility(View.GONE);
                            releaseText.setText(details.getRelease());
                            imdbText.setText(details.getimdbrating());
                            descriptionText.setText(details.getDescription());
                            Glide.with(MyAppClass.getContext()).load(details.getThumbnailUrl())
                                    .d0(R.drawable.poster_placeholder).into(posterImage2);
                            Glide.with(MyAppClass.getContext()).load(details.getPosterUrl()).into(posterImage);
                            Glide.with(MyAppClass.getContext()).load(details.getThumbnailUrl()).into(backdropImage);
                            commentLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            genreAdapter = new GenreListAdapter(details.getGenre(), DetailsActivity.this);
                            genreRecycler.setHasFixedSize(true);
                            genreRecycler.setAdapter(genreAdapter);
                            genreRecycler.setLayoutManager(commentLayoutManager);

                            countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            countryAdapter = new GenreAdapter(details.getCountry(), DetailsActivity.this);
                            countryRecycler.setHasFixedSize(true);
                            countryRecycler.setAdapter(countryAdapter);
                            countryRecycler.setLayoutManager(countryLayoutManager);
                            // Add videos
                            List<Video> videos = new ArrayList<>(details.getVideos());
                            for (int v = 0; v < videos.size(); v++) {
                                Video video = videos.get(v);
                                CommonModels model = new CommonModels();
                                model.setTitle(video.getLabel());
                                model.setStremURL(video.getFileUrl());
                                model.setTvName(movieTitle);
                                model.setServerType(video.getFileType());
                                model.setId(video.getVideoFileId());
                                model.setdownload_url(video.getdownload_url());
                                // Builds a fresh copy from details rather than from the video
                                // variable, but the index v points at the same element.
                                List<Subtitle> subtitles = new ArrayList<>(details.getVideos().get(v).getSubtitle());
                                if (subtitles.size() != 0) {
                                    List<SubtitleModel> subModels = new ArrayList<>();
                                    for (int s = 0; s < subtitles.size(); s++) {
                                        Subtitle sub = subtitles.get(s);
                                        SubtitleModel sm = new SubtitleModel();
                                        sm.setUrl(sub.getUrl());
                                        sm.setLanguage(sub.getLanguage());
                                        subModels.add(sm);
                                    }
                                    // Only the first video's subtitles go into dialogItems. The
                                    // later videos keep theirs in their own model only.
                                    if (v == 0) dialogItems.addAll(subModels);
                                    model.setListSub(subModels);
                                } else {
                                    // When a video has no subtitles its subtitle URL is set to the
                                    // literal string "Null", not to null. Code that reads it must
                                    // compare against that string.
                                    model.setSubtitleURL("Null");
                                }
                                episodes.add(model);
                            }
                            // playerEvents may still be null when the response arrives, so it is
                            // only notified if it already exists.
                            if (playerEvents != null) playerEvents.i();

                            // Related
                            for (int r = 0; r < details.getRelatedMovie().size(); r++) {
                                RelatedMovie movie = details.getRelatedMovie().get(r);
                                CommonModels model = new CommonModels();
                                model.setTitle(movie.getTitle());
                                model.setImageUrl(movie.getThumbnailUrl());
                                model.setId(movie.getVideosId());
                                model.setVideoType("movie");
                                model.setIsPaid(movie.getIsPaid());
                                model.setisPersian(movie.getisPersian());
                                model.setimdb(movie.getimdbrating());
                                model.setReleaseDate(movie.getRelease());
                                qualityList.add(model);
                            }
                            // qualityList holds the related movies. The header is hidden only when
                            // it is empty after this response has been added.
                            if (qualityList.size() == 0) relatedHeader.setVisibility(View.GONE);
                            movieAdapter.i();

                            // Genre string
                            for (int g = 0; g < details.getGenre().size(); g++) {
                                Genre gen = details.getGenre().get(g);
                                // Joins the names with " , " and adds no separator after the last
                                // one: Drama and Romance becomes "Drama , Romance". genre is
                                // appended to and never cleared, so a second load adds to the old
                                // text.
                                if (g == details.getGenre().size() - 1) genre += gen.getName();
                                else if (g != details.getGenre().size() - 1) genre += gen.getName() + " , ";
                            }

                            // Country string
                            for (int c = 0; c < details.getCountry().size(); c++) {
                                Country country = details.getCountry().get(c);
                                // Same joining as for genre. The last else can never run, because
                                // the two conditions before it cover every index.
                                if (c == details.getCountry().size() - 1)
                                    countryNames += country.getName();
                                else if (c != details.getCountry().size() - 1)
                                    countryNames += country.getName() + " , ";
                                else countryNames += country.getName();
                            }
                            // getLineCount reports 0 until the TextView has been laid out, so
                            // right after setText a long description can still count as three
                            // lines or fewer and hide the toggle.
                            if (descriptionText.getLineCount() <= 3) {
                                descriptionMoreToggle.setVisibility(View.GONE);
                                descriptionFull.setVisibility(View.GONE);
                            }
                            // The overlay fades over 400 ms and is set to GONE only when the
                            // animation ends, so until then it stays in the layout.
                            loadingOverlay.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    loadingOverlay.setVisibility(View.GONE);
                                }
                            });
                            // Hawk.get returns null when COUNTRY was never stored, and equals on
                            // it then throws. Any value other than "IR" hides the info and
                            // download areas and shows the notice instead.
                            if (!Hawk.get("COUNTRY").equals("IR")) {
                                infoCard.setVisibility(View.GONE);
                                infoLayout.setVisibility(View.GONE);
                                downloadLayout.setVisibility(View.GONE);
                                noticeText.setVisibility(View.VISIBLE);
                                noticeText.setText("برای مشاهده لینک های دانلود ، فیلترشکن خود را خاموش کنید و دوباره وارد برنامه بشید");
                            }
                            // Runs after the country check, so its text replaces the earlier
                            // notice when both apply.
                            if (details.getintertet_is_free().equals("1")) {
                                noticeText.setVisibility(View.VISIBLE);
                                noticeText.setText("برای تماشای این فیلم با اینترنت فعلی شما نیازی به خرید اشتراک نیست");
                            }
                        }
                    }
                    @Override public void onFailure(Call call, Throwable t) {}
                });
    }

    /**
     * Toggles the favourite state. The progress indicator is shown before the request, and the
     * isFavorite flag decides whether to remove or add.
     */
    private void startPlayback(View view) {
        backButton2.setVisibility(View.GONE);
        favoriteProgress.setVisibility(View.VISIBLE);
        if (isFavorite) removeFavorite();
        else addToFavorite2();
    }

    private void loadUserRating() {
        FavouriteApi api = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        api.verifyvideorating("YOUR_API_KEY", userId, contentId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The rating area is shown and the progress hidden on every response and also on
                // failure, so the spinner never stays visible.
                ratingLayout.setVisibility(View.VISIBLE);
                actionProgress.setVisibility(View.GONE);
                // Both icons are reset to outline first so that a neutral status shows no
                // highlighted thumb. Status "1" means liked and "0" means disliked.
                if (response.code() == 200) {
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up_outline));
                    dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down_outline));
                    if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("1")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up));
                        // gridSpan records the rating: 1 for liked, 0 for disliked. Any other
                        // status leaves its previous value.
                        gridSpan = 1;
                    } else if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("0")) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down));
                        gridSpan = 0;
                    }
                    likeCountText.setText(((RatingModel) response.body()).getuser_likes_count());
                    dislikeCountText.setText(((RatingModel) response.body()).getuser_dislikes_count());
                    if (!((RatingModel) response.body()).getuser_rates_count().equals("0")) {
                        float total = Float.parseFloat(((RatingModel) response.body()).getuser_rates_count());
                        float likes = Float.parseFloat(((RatingModel) response.body()).getuser_likes_count());
                        // Percentage of likes among all rates, rounded: 7 likes of 9 rates gives 7
                        // / 9 * 100 = 77.8, shown as 78. The "0" check above keeps the divisor
                        // from being zero, but a count like "0.0" or an empty string would still
                        // pass it.
                        int rate = Math.round(likes / total * 100);
                        if (contentType.equals("tvseries")) {
                            countryText.setText(rate + " درصد کاربران این سریال را پیشنهاد کرده اند.");
                        } else {
                            countryText.setText(rate + " درصد کاربران این فیلم را پیشنهاد کرده اند.");
                        }
                    } else {
                        countryText.setText("هنوز امتیازی ثبت نشده.");
                    }
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                ratingLayout.setVisibility(View.VISIBLE);
                actionProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * commentPage alternates between 1 and 2 here to track the resize mode. FILL follows 1 and FIT
     * follows 2. A value other than 1 or 2 would do nothing.
     */
    private void toggleResizeMode(View v) {
        if (commentPage == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.G0(2);
            commentPage = 2;
        } else if (commentPage == 2) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            exoPlayer.G0(2);
            commentPage = 1;
        }
    }
}
