package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import base.BaseActivity;

import app.home.adapters.CastCrewAdapter;
import app.home.adapters.CommentAdapter;
import app.home.adapters.EpisodeAdapter;
import app.home.adapters.GenreAdapter;
import app.home.adapters.GenreListAdapter;

import ir.caltatro.korean.models.CastCrew;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.models.SesonModel;
import ir.caltatro.korean.models.single_details.Cast;
import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.models.single_details.Episode;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.models.single_details.RelatedMovie;
import ir.caltatro.korean.models.single_details.Season;
import ir.caltatro.korean.models.single_details.SingleDetails;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.CommentApi;
import ir.caltatro.korean.network.apis.SingleDetailsApi;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import http.Call;
import http.Callback;
import http.Response;

public class DetailsActivity extends BaseActivity implements EpisodeAdapter.OnItemClickListener {

    static String defaultFlag = "false";
    public static RelativeLayout playerContainer;
    public static ImageView backButton2;
    public static LinearLayout bottomBar2;
    public static ImageView fullscreenButton;
    public static ProgressBar commentProgress2, favoriteProgress, actionProgress;
    public static ImageView coverImage;
    static String trailerUrl = "";

    LinearLayout bottomLayout;
    CommentAdapter replyAdapter;
    String thumbnailUrl;
    RecyclerView relatedRecycler;
    TextView countView;
    RelativeLayout bottomBar;
    LinearLayout episodeLayout;
    TextView ageText;
    Runnable hideControlsTask;
    PrefsManager prefs;
    LinearLayout viewCountLayout;

    private TextView titleText, descriptionText, runtimeText, releaseText, imdbText;
    private TextView relatedHeader, noticeText, viewCountText, priceText, dislikesText;
    private LinearLayout runtimeLayout, castLayout, infoLayout, downloadLayout, downloadButtonContainer;
    public boolean isReady = false;
    private RelativeLayout errorLayout, loadingOverlay;
    private CardView infoCard;
    private RecyclerView genreRecycler, countryRecycler, commentsRecyclerView, episodeList, castRecycler;
    private GenreListAdapter genreAdapter;
    private GenreAdapter countryAdapter;
    private TextView descriptionFull, titleText2, descriptionMoreToggle;
    private ImageView posterImage, posterImage2, trailerButton, favoriteIcon, backdropImage, actionButton;
    private LinearLayoutManager commentLayoutManager, countryLayoutManager;
    Handler handler = new Handler();
    int controlsDelay = 10000;
    String currentQuality = "0";

    List episodes = new ArrayList<>();
    List qualityList = new ArrayList<>();
    List seasonList = new ArrayList<>();

    private String contentType = "", contentId = "", fromScreen = null, movieTitle = "", genre = "", countryNames = "";
    private String userId;

    private final List<CastCrew> castCrewList = new ArrayList<>();

    final List movieList = new ArrayList<>();
    final List episodeList2 = new ArrayList<>();
    final List relatedList = new ArrayList<>();
    String extraText = "";
    private CastCrewAdapter castAdapter;
    private PosterAdapter movieAdapter;
    private final List replies = new ArrayList<>();

    private void loadSingleDetails(String type, String id) {
        // The device's ANDROID_ID is sent with the request along with the stored AGE value.
        String ANDROID_ID = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi api = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        Call<SingleDetails> call = api.getSingleDetails(
                "YOUR_API_KEY", type, id, userId, ANDROID_ID, (String) Hawk.get("AGE")
        );
        call.enqueue(new Callback<SingleDetails>() {
            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                // Only HTTP 200 is handled. Any other code, or a failure, leaves the loading
                // overlay shown and every list empty.
                if (response.code() == 200) {
                    actionButton.setVisibility(View.VISIBLE);
                    SingleDetails details = response.body();
                    String isPaid = details.getIsPaid();
                    applyPaymentState(isPaid);
                    movieTitle = details.getTitle();
                    dislikesText.setText(movieTitle);
                    // An empty age string keeps the age text in its layout state.
                    if(!details.getage().equals("")) {
                        ageText.setVisibility(View.VISIBLE);
                        // Only the ratings 0, 6, 12, 15 and 18 get a label. Any other non-empty
                        // value leaves the age text visible but blank.
                        String ages = details.getage().equals("0") ? "عموم مخاطبان" : details.getage().equals("6") ? "رده سنی 6" : details.getage().equals("12") ? "رده سنی 12" : details.getage().equals("15") ? "رده سنی 15" : details.getage().equals("18") ? "رده سنی 18" : "";
                        ageText.setText(ages);

                    }
                    // parseInt throws NumberFormatException if total_view is empty or not a
                    // number, which would abort the rest of this callback and leave the loading
                    // overlay up.
                    int views = Integer.parseInt(details.gettotal_view());
                    // Counts above 10 are shown rounded down to a "+" bucket, for example 57 shows
                    // "+50", 345 shows "+300", 2500 shows "+2k" and 3400000 shows "+3m". Counts of
                    // 10 or less are shown exactly.
                    if (views <= 10) {
                        viewCountText.setText(String.valueOf(views));
                    } else if (views < 100) {
                        int f = views / 10;
                        viewCountText.setText("+" + f + "0");
                    } else if (views < 1000) {
                        int f = views / 100;
                        viewCountText.setText("+" + f + "00");
                    } else if (views >= 1000 && views < 1000000) {
                        int k = views / 1000;
                        viewCountText.setText("+" + k + "k");
                    } else if (views >= 1000000) {
                        int m = views / 1000000;
                        viewCountText.setText("+" + m + "m");
                    }
                    // The dialog shows the exact total_view string, not the rounded text above.
                    viewCountLayout.setOnClickListener(v -> {
                        MessageDialog note = new MessageDialog(MyAppClass.getContext());
                        note.showInfo("قسمت های این سریال " +details.gettotal_view()+ " بار تماشا شده");
                    });
                    thumbnailUrl = details.getThumbnailUrl();
                    titleText.setText(movieTitle);
                    runtimeText.setText(details.getRuntime());
                    if(details.getRuntime().equals("")) {
                        runtimeLayout.setVisibility(View.GONE);
                    }

                    releaseText.setText(details.getRelease());
                    imdbText.setText(details.getimdbrating());

                    descriptionText.setText(details.getDescription());

                    Glide.with(MyAppClass.getContext())
                            .load(details.getThumbnailUrl())
                            .placeholder(R.drawable.poster_placeholder)
                            .into(posterImage2);

                    Glide.with(MyAppClass.getContext())
                            .load(details.getPosterUrl())
                            .into(posterImage);

                    Glide.with(MyAppClass.getContext())
                            .load(details.getThumbnailUrl())
                            .into(backdropImage);


                    trailerUrl = details.getTrailerUrl();

                    thumbnailUrl = details.getThumbnailUrl();

                    downloadLayout.setVisibility(View.GONE);
                    trailerButton.setVisibility(View.GONE);
                    downloadButtonContainer.setVisibility(View.GONE);

                    // The trailer button and its container are shown only for a non-empty trailer
                    // URL. The download layout stays hidden either way.
                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                        downloadButtonContainer.setVisibility(View.VISIBLE);
                        trailerButton.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                    }

                    // With no cast at all, the whole bottom layout is hidden.
                    if(details.getCast().size() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    priceText.setText(getString(R.string.single_pay_3) + details.gettmn_price() + getString(R.string.single_pay_4));
                    // defaultFlag is static, so the last details response decides it for every
                    // instance. Only the exact string "true" hides the notice and error views.
                    defaultFlag = details.getuser_bought();
                    if(defaultFlag.equals("true")) {
                        noticeText.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }

                    // Cast entries are appended to the list that castAdapter was built on in
                    // loadContent, so notifying that adapter is enough to show them.
                    for (int i = 0; i < details.getCast().size(); i++) {
                        Cast starModel = details.getCast().get(i);

                        CastCrew cast = new CastCrew();
                        cast.setId(starModel.getStarId());
                        cast.setName(starModel.getName());
                        cast.setUrl(starModel.getUrl());
                        cast.setImageUrl(starModel.getImageUrl());

                        castCrewList.add(cast);
                    }

                    castAdapter.notifyDataSetChanged();



                    // Despite its name, this horizontal manager is used for the genre row.
                    commentLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    genreAdapter = new GenreListAdapter(details.getGenre(), DetailsActivity.this);
                    genreRecycler.setHasFixedSize(true);
                    genreRecycler.setAdapter(genreAdapter);
                    genreRecycler.setLayoutManager(commentLayoutManager);


                    // Builds a display string joined with " , ". For example, genres Drama and
                    // Romance give "Drama , Romance". The result is appended to the existing genre
                    // field.
                    for (int i = 0; i < details.getGenre().size(); i++) {
                        Genre item = details.getGenre().get(i);

                        if (i == details.getGenre().size() - 1) {
                            genre = genre + item.getName();
                        } else if (i != details.getGenre().size() - 1) {
                            genre = genre + item.getName() + " , ";
                        } else if (i == details.getGenre().size() - 1) {
                            genre = genre + item.getName();
                        }
                    }

                    // Builds the same " , "-joined string for countries, appended to countryNames.
                    for (int i = 0; i < details.getCountry().size(); i++) {
                        Country coun = details.getCountry().get(i);

                        if (i == details.getCountry().size() - 1) {
                            countryNames = countryNames + coun.getName();
                        } else if (i != details.getCountry().size() - 1) {
                            countryNames = countryNames + coun.getName() + " , ";
                        } else if (i == details.getCountry().size() - 1) {
                            countryNames = countryNames + coun.getName();
                        }
                    }


                    countryLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    countryAdapter = new GenreAdapter(details.getCountry(), DetailsActivity.this);
                    countryRecycler.setHasFixedSize(true);
                    countryRecycler.setAdapter(countryAdapter);
                    countryRecycler.setLayoutManager(countryLayoutManager);

                    // Related items are added to qualityList, which movieAdapter was built on at
                    // the end of loadContent. They are all tagged "tvseries" so a click opens them
                    // as series.
                    for (int i = 0; i < details.getRelatedTvseries().size(); i++) {
                        RelatedMovie item = details.getRelatedTvseries().get(i);

                        CommonModels model = new CommonModels();
                        model.setTitle(item.getTitle());
                        model.setImageUrl(item.getThumbnailUrl());
                        model.setId(item.getVideosId());
                        model.setVideoType("tvseries");
                        model.setIsPaid(item.getIsPaid());
                        model.setisPersian(item.getisPersian());
                        model.setimdb(item.getimdbrating());
                        model.setReleaseDate(item.getRelease());

                        qualityList.add(model);
                    }

                    // The related header is hidden only when no related item was added.
                    if (qualityList.size() == 0) {
                        relatedHeader.setVisibility(View.GONE);
                    }
                    movieAdapter.notifyDataSetChanged();



                    // Each season adds its name to movieList and relatedList. It also adds a
                    // CommonModels entry to episodes and a SesonModel entry to episodeList2. All
                    // of these grow in the same order.
                    for (int i = 0; i < details.getSeason().size(); i++) {
                        Season item = details.getSeason().get(i);

                        CommonModels item2 = new CommonModels();
                        SesonModel item22 = new SesonModel();
                        String seson = item.getSeasonsName();
                        item2.setTitle(item.getSeasonsName());
                        item22.setName(item.getSeasonsName());

                        movieList.add(item.getSeasonsName());
                        relatedList.add(item.getSeasonsName());

                        List<EpiModel> list = new ArrayList<>();

                        // Every episode carries the series title, its download flag, its thumbnail
                        // and its paid state, so the player needs no extra lookup.
                        for (int p = 0; p < details.getSeason().get(i).getEpisodes().size(); p++) {
                            Episode item3 = details.getSeason().get(i).getEpisodes().get(p);

                            EpiModel model = new EpiModel();
                            model.setSeson(seson);
                            model.setEpi(item3.getEpisodesName());
                            model.setid(item3.getEpisodesId());
                            model.setserial(details.getTitle());
                            model.setdown(details.getEnableDownload());
                            model.setStreamURL(item3.getFileUrl());
                            model.setServerType(item3.getFileType());
                            model.setImageUrl(item3.getImageUrl());
                            model.setSubtitleList(item3.getSubtitle());
                            model.settumbnail(details.getThumbnailUrl());
                            model.setghofl(isPaid);
                            model.setdescription(item3.getdescription());
                            model.setdownload_url(item3.getdownload_url());

                            list.add(model);
                            // This sets the same list instance again after each add. The season
                            // ends up holding all of its episodes.
                            item22.setList(list);
                            // After the loops, currentQuality holds the id of the last episode of
                            // the last season.
                            currentQuality = item3.getEpisodesId();
                        }

                        item2.setListEpi(list);
                        episodes.add(item2);
                        episodeList2.add(item22);
                    }

                    // movieList has one entry per season, so a series with no seasons hides the
                    // info layout instead of showing episodes.
                    if(movieList.size() > 0) {
                        showEpisodes(episodeList2);
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }

                    // getLineCount is 0 until the text has been laid out, so a description not yet
                    // measured also counts as short here.
                    if (descriptionText.getLineCount() <= 3) {
                        descriptionMoreToggle.setVisibility(View.GONE);
                        descriptionFull.setVisibility(View.GONE);
                    }

                    // This fades the overlay over 400 ms, then sets it to GONE so it stops
                    // covering and intercepting touches.
                    loadingOverlay.animate()
                            .alpha(0f)
                            .setDuration(400)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    loadingOverlay.setVisibility(View.GONE);
                                }
                            });

                    // Outside Iran the download section is hidden and the user is asked to turn off the VPN
                    if (!Hawk.get("COUNTRY").equals("IR")) {
                        infoCard.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.GONE);

                        noticeText.setVisibility(View.VISIBLE);
                        noticeText.setText("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0644\u06cc\u0646\u06a9 \u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u060c \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u062e\u0648\u062f \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0634\u06cc\u062f");
                    }

                    // This check comes last, so when both apply its message replaces the country
                    // notice.
                    if (details.getintertet_is_free().equals("1")) {
                        noticeText.setVisibility(View.VISIBLE);
                        noticeText.setText("برای تماشای این فیلم با اینترنت فعلی شما نیازی به خرید اشتراک نیست");
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {

            }
        });
    }

    private static void closeDialog(Dialog dialog, View b) {
        dialog.dismiss();
    }
    private static void closeConfirmDialog(Dialog dialog, View b) {
        dialog.dismiss();
    }
    /**
     * Each successful load replaces the replies wholesale rather than appending.
     */
    private void loadReplies(String commentId) {
        CommentApi service = RetrofitClient.getRetrofitInstance().create(CommentApi.class);

        Call call = service.getAllReply("YOUR_API_KEY", commentId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    replies.clear();
                    relatedRecycler.removeAllViews();
                    replies.addAll((Collection) response.body());
                    replyAdapter.notifyDataSetChanged();
                    countView.setText(replies.size() + " پاسخ ");
                    // The bottom bar is shown only from 100 replies up.
                    if (replies.size() >= 100) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * "pay" opens the subscription link for a logged-in user. Any other plan opens
     * SubscriptionActivity. The dialog is dismissed only in the second case.
     */
    private void onPlanSelected(String plan, Dialog dialog, View v) {

        if(plan.equals("pay")) {

        if (prefs.getBoolean("LOGGED")) {
                PrefsManager prefs2 = new PrefsManager(getApplicationContext());
                String LINK = prefs2.getString("USER_COLUMN_USER_ID") ;
                // The URL is the stored SUB_LINK prefix plus the user id, then "/", then
                // contentId.
                String url = prefs2.getString("SUB_LINK") + LINK + "/" + contentId;
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the activity is started from the application context,
                // not from this activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle opts = ActivityOptions.makeCustomAnimation(
                        MyAppClass.getContext(),
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                ).toBundle();
                MyAppClass.getContext().startActivity(intent2, opts);
        } else {
            MessageDialog note = new MessageDialog(MyAppClass.getContext());
            note.showError("باید وارد حساب خود شوید.");
        }
    } else {
            Intent profile = new Intent(this, SubscriptionActivity.class);
            startActivity(profile);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            dialog.dismiss();
        }
    }


    /**
     * This schedules hideControlsTask to run after controlsDelay, which is 10000 ms, then records
     * watch history.
     */
    private void startLoaderTimeout() {
        handler.postDelayed(hideControlsTask, controlsDelay);
        saveWatchHistory();
    }

    /**
     * Only "movie" and "tvseries" trigger a details request. Any other type still runs the
     * favorite and rating checks and the adapter setup below.
     */
    private void loadContent() {

        if (contentType.equals("movie")) {
            coverImage.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            episodes.clear();
            seasonList.clear();
            commentsRecyclerView.removeAllViews();
            qualityList.clear();
            // The cast adapter is bound to castCrewList before the request starts, so the response
            // only has to fill the list and notify.
            castAdapter = new CastCrewAdapter(DetailsActivity.this, castCrewList);
            castRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false));
            castRecycler.setHasFixedSize(true);
            castRecycler.setAdapter(castAdapter);
            loadDetails(contentType, contentId);
            playerContainer.setPadding(0, 0, 0 , 0);
        } else if (contentType.equals("tvseries")) {
            infoLayout.setVisibility(View.VISIBLE);
            episodeList.setVisibility(View.VISIBLE);
            castLayout.setVisibility(View.GONE);
            commentsRecyclerView.removeAllViews();
            qualityList.clear();
            episodeList.removeAllViews();
            episodes.clear();
            seasonList.clear();
            downloadLayout.setVisibility(View.GONE);
            infoCard.setVisibility(View.INVISIBLE);
            trailerButton.setVisibility(View.GONE);
            castAdapter = new CastCrewAdapter(DetailsActivity.this, castCrewList);
            castRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false));
            castRecycler.setHasFixedSize(true);
            castRecycler.setAdapter(castAdapter);
            loadSingleDetails(contentType, contentId);
        }

        // For a logged-in user, the favorite icon is swapped for a progress bar until
        // checkFavorite answers.
        if (prefs.getBoolean("LOGGED")) {
            checkFavorite();
            favoriteIcon.setVisibility(View.GONE);
            favoriteProgress.setVisibility(View.VISIBLE);
        }
        loadUserRating();

        // movieAdapter is created after the request is enqueued. This is fine because the response
        // callback runs later on the main thread, after this method returns.
        movieAdapter = new PosterAdapter(DetailsActivity.this, qualityList);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false));
        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.setAdapter(movieAdapter);
    }
}
