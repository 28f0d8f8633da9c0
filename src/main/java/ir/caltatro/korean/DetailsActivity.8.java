package ir.caltatro.korean;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.hawk.Hawk;
import app.home.adapters.EpisodeAdapter;
import history.WatchHistoryViewModel;
import history.WatchItem;
import e4.m_2;
import h3.g1_2;
import ir.caltatro.korean.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class DetailsActivity extends f.b_2 implements EpisodeAdapter.EpisodeClickListener {

    static String defaultFlag = "false";
    public static RelativeLayout playerContainer;
    public static RelativeLayout buyLayout;
    public static ImageView backButton2;
    public static LinearLayout bottomBar2;
    public static ImageView fullscreenButton;
    public static ProgressBar bufferingIndicator, favoriteProgress, actionProgress;
    public static g1_2 exoPlayer;
    public static PlayerView playerView;
    private static RelativeLayout overlayLayout;
    public static ImageView fullscreenIcon;
    public static boolean isFullScreen;
    public static boolean isFullscreen;
    public static View bottomSheetView;
    public static boolean isPortrait = true;
    public static m_2 mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout, shareLayout, audioLayout, lockLayout;
    static String trailerUrl = "";
    private static String cachedTitle;
    private static long playbackPosition, endTime;
    public static Timer controlsTimer = new Timer();

    LinearLayout bottomLayout;
    private ImageButton backButton;
    String thumbnailUrl;
    private TextView descriptionMoreToggle;
    private ImageView shareButton;
    private LinearLayout seasonLayout;
    private TextView descriptionFull;
    private ImageView favoriteIcon;
    private LinearLayout ratingLayout;
    private TextView titleText;
    ImageView lockIcon;
    private TextView detailsText;
    private LinearLayout downloadLayout;
    private TextView relatedHeader;
    private LinearLayout castLayout;
    private TextView imdbText;
    private CardView infoCard;
    private TextView runtimeText;
    private LinearLayout downloadButtonContainer;
    private TextView releaseText;
    private ImageView posterImage;
    private RelativeLayout bottomSheet;
    private TextView speedText;
    private ImageView posterImage2;
    RelativeLayout controlsLayout;
    private ImageView backdropImage;
    private RelativeLayout singlePayLayout;
    private ImageView gradientView;
    private ImageView backgroundImage;
    private ImageView trailerButton;
    private ImageView dislikeIcon;
    LinearLayout controlBar;
    private ImageView lockIcon2;
    LinearLayout brightnessLayout;
    private ImageView dislikeButton;
    private ImageView likeButton;
    private RecyclerView episodeList;
    private RecyclerView commentsRecyclerView;
    private RelativeLayout loadingOverlay;
    private LinearLayout infoLayout;
    private LinearLayout runtimeLayout;
    private AudioManager audioManager;
    private LinearLayout containerLayout;
    LinearLayout episodeLayout;
    private s4.c_2 trackSelector;
    private ImageView commentButton;
    private WatchHistoryViewModel downloadManager;
    private Button playButton;
    Boolean isFavorite2;
    TextView ageText;
    private Button actionButton2;
    public ImageView downloadButton;
    TextView payMessage;
    public ImageView prevButton;
    TextView dislikeCountText;
    public ImageView closeButton;
    private RecyclerView genreRecycler;
    TextView likeCountText;
    private TextView titleText2;
    private RecyclerView countryRecycler;
    TextView countryText;
    private TextView noticeText;
    private RecyclerView castRecycler;
    int maxBrightness;
    private TextView priceText;
    private TextView dislikesText;
    private TextView viewCountText;
    private TextView commentCountText2;
    private TextView filmDetailsText2;
    PrefsManager prefs;
    private RelativeLayout controlsLayout2;
    RelativeLayout controllerLayout;
    LinearLayout viewCountLayout;
    public boolean isReady = false;
    int selectedIndex = 0;
    int attemptCount = 3;
    private String contentType = "";
    private String lastType = "";
    private String contentId = "";
    String contentKey = "0";
    Long savedPosition = null;
    public boolean isAdPlayed = false;
    private String movieTitle = "";
    List castList = new ArrayList<>();
    List defaultWatchList = new ArrayList<>();
    private long lastUpdateTime = 0L;

    public int getCurrentIndex() {
        return selectedIndex;
    }

    public void hideDescriptionLayout() {
        // Slides the sheet up by its own height, then hides it once the animation ends. The player
        // slides in only if it is not already visible, which avoids replaying its entry animation.
        bottomSheet.animate()
                .translationY(-bottomSheet.getHeight())
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomSheet.setVisibility(View.GONE);
                        if (playerContainer.getVisibility() != View.VISIBLE) {
                            playerContainer.setVisibility(View.VISIBLE);
                            playerContainer.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slidedownfromtop
                            ));
                        }
                    }
                });
    }

    public void playMedia(String url, String drmScheme, Context activity, String quality) {
        // The index is reset to 0 here and then overwritten with the quality index when
        // preparePlayer runs. Only the web-player path keeps 0.
        selectedIndex = 0;

        cachedTitle = drmScheme;
        // The match is case-sensitive and throws on a null drmScheme. Only exactly "embed",
        // "vimeo" and "gdrive" go to the web player; every other scheme goes through
        // preparePlayer.
        if (!drmScheme.equals("embed") && !drmScheme.equals("vimeo") && !drmScheme.equals("gdrive")) {
            isPortrait = true;
            preparePlayer(url, activity, drmScheme, quality);
        } else {
            isPortrait = false;
            openWebPlayer(url);
        }
    }

    public void setSourceType(String drmScheme) {
        cachedTitle = drmScheme;
    }

    public void preparePlayer(String url, Context activity, String drmScheme, String quality) {
        bufferingIndicator.setVisibility(View.VISIBLE);
        // Throws NumberFormatException if quality is not a plain integer, so callers must pass a
        // numeric quality index. The index then also forms the resume keys "m_<quality>" and
        // "s_<quality>".
        selectedIndex = Integer.parseInt(quality);

        // Trailers are neither added to watch history nor to the watched list.
        if (!lastType.equals("trailer")) {
            WatchItem item = new WatchItem(contentId, movieTitle, thumbnailUrl, 0f, 0L, url, contentType, drmScheme);
            downloadManager.insert(item);

            // Remember this title in the watched list once
            List poster = Hawk.get("poster_watch");
            isFavorite2 = false;
            if (poster != null) {
                for (int i = 0; i < poster.size(); i++) {
                    if (((String) poster.get(i)).equals(contentId)) {
                        isFavorite2 = true;
                    }
                }
            } else {
                // On first use the list is seeded with "0" before this id is appended. A fresh
                // store therefore ends up as ["0", contentId].
                defaultWatchList.add("0");
                Hawk.put("poster_watch", defaultWatchList);
            }

            // The id is appended only when it is not already present, so repeated plays add no
            // duplicates.
            if (!isFavorite2) {
                castList = Hawk.get("poster_watch");
                castList.add(contentId);
                Hawk.put("poster_watch", castList);
            }
        }
        // The previous player instance is handled before a new one replaces the static reference,
        // so two players never hold the same view.
        if (exoPlayer != null) {
            exoPlayer.a0();
            exoPlayer.B0();
        }
        bottomSheetView.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        controlsLayout2.setVisibility(View.VISIBLE);

        v4.n_2 bandwidthMeter = new v4.n_2();
        s4.a_2.d_2 trackSelectionFactory = new s4.a_2.d_2(bandwidthMeter);
        trackSelector = new s4.c_2(trackSelectionFactory);

        h3.q_2 renderersFactory = new h3.q_2(this);
        renderersFactory.i(2);

        exoPlayer = new g1_2.b_2(activity, renderersFactory).b(trackSelector).a();

        // A null url falls back to the server's "uploads/error.mp4", so the player always gets a
        // URI. The fallback relies on SERVER_URL ending with a slash.
        Uri playerUri = url != null ? Uri.parse(url) : Uri.parse(prefs.getString("SERVER_URL") + "uploads/error.mp4");

        // No extra setup per stream type
        switch (drmScheme) {
            case "rtmp":
                break;
            case "hls":
                break;
        }
        mediaSource = buildMediaSource(playerUri);

        // YouTube schemes, matched case-insensitively, skip all resume and position handling.
        if (drmScheme.equalsIgnoreCase("youtube") || drmScheme.equalsIgnoreCase("youtube_live")) {

        } else {
            try {
                if (!lastType.equals("trailer")) {
                    contentKey = quality;
                    // Only "movie" and "tvseries" read a saved position. For any other
                    // contentType, savedPosition keeps whatever value the previous call left in
                    // it.
                    if (contentType.equals("movie")) {
                        savedPosition = Hawk.get("m_" + quality);
                    } else if (contentType.equals("tvseries")) {
                        savedPosition = Hawk.get("s_" + quality);
                    }
                    // Counts every non-trailer preparation, including repeated ones for the same
                    // title.
                    attemptCount++;
                }
                if (savedPosition == null) {
                    exoPlayer.d(false);
                    resumePlayback(0);
                } else {

                    // A trailer with a saved position seeks to lastUpdateTime rather than to
                    // savedPosition.
                    if (lastType.equals("trailer")) {
                        exoPlayer.Z(lastUpdateTime);
                        if (!isFinishing()) {
                            exoPlayer.d(true);
                        }

                    } else {

                        // Integer division truncates to whole minutes. For example, 59,999 ms
                        // gives 0, so the title restarts with no prompt, while 125,000 ms gives 2.
                        long minutesPlayed = savedPosition / 1000 / 60;

                        if (minutesPlayed > 0) {
                            // VIDEO_RESUME 1 resumes at the saved position and 2 always restarts
                            // from 0. Both of these skip the dialog. 0 or any unknown value pauses
                            // and asks the user instead.
                            switch (prefs.getInt("VIDEO_RESUME")) {
                                case 1:
                                    resumePlayback(savedPosition);

                                    break;
                                case 2:
                                    resumePlayback(0);
                                    break;
                                case 0:
                                default:
                                    exoPlayer.d(false);
                                    // The dialog is only shown while the activity is not
                                    // finishing, since showing a dialog on a closing activity
                                    // fails.
                                    if (!isFinishing()) {
                                        showPlayingDialog(minutesPlayed, savedPosition);
                                    }
                                    break;
                            }
                        } else {
                            exoPlayer.d(false);
                            resumePlayback(0);
                        }
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The event listener is attached only after the player is built and positioned, on the new
        // instance alone.
        if (exoPlayer != null) {
            exoPlayer.x(playerEventListener);
        }
    }

    public void showPayDialog(String value) {

        final Dialog dialog = new Dialog(this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it closes only through the close button or the plan
        // button.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_pay_subscription);
        ImageView closeBox = dialog.findViewById(R.id.close);
        // The close handler receives the dialog so it can dismiss this instance.
        closeBox.setOnClickListener(view -> closeConfirmDialog(dialog, view));

        TextView titleView = dialog.findViewById(R.id.time); // عنوان
        TextView messageView = dialog.findViewById(R.id.dfjhg2); // پیام
        Button resumeBtn = dialog.findViewById(R.id.resume); // دکمه ادامه

        // Only the "pay" value replaces the title, message and button texts. Any other value keeps
        // the texts from the layout but is still passed on to onPlanSelected.
        if (value.equals("pay")) {
            titleView.setText(getString(R.string.single_pay_11));
            messageView.setText(getString(R.string.single_pay_6));
            resumeBtn.setText(getString(R.string.single_pay_2));

        }

        resumeBtn.setOnClickListener(v -> onPlanSelected(value, dialog, v));

        dialog.show();

    }

    public void showAd(Context context) {
        // The context must be a DetailsActivity, or the cast throws ClassCastException.
        final DetailsActivity activity = (DetailsActivity) context;
        final Dialog dialog = new Dialog(activity, R.style.Dialogplayerror);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fullscreen is cleared while the bottom dialog shows, so the system bars stay reachable.
        // It is put back only if isFullscreen is set when the connection returns.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_internet_not_connected);
        Button okayButton = dialog.findViewById(R.id.close_app);
        okayButton.setOnClickListener(view -> cancelAndExit(view));
        // A new Timer replaces the static one on each call. Its task runs on the timer thread
        // starting immediately and repeats every 1000 ms.
        controlsTimer = new Timer();
        // Checks the connection every second and closes the dialog once it is back
        controlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (activity.isNetworkConnected()) {

                    // Window flags may only be changed on the UI thread, hence runOnUiThread when
                    // fullscreen is restored.
                    if (isFullscreen) {
                        activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
                    }

                    activity.isAdPlayed = false;
                    dialog.dismiss();
                }

            }

        }, 0, 1000);

        dialog.show();
    }

    public void initViews() {
        commentButton = findViewById(R.id.floating_action_button_activity_movie_comment);

        NestedScrollView nestedScrollView = findViewById(R.id.nested_content);

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
        );

        prefs = new PrefsManager(getApplicationContext());
        // The history ViewModel is scoped to this activity, so it survives configuration changes
        // such as rotation.
        downloadManager = ViewModelProviders.of(this).get(WatchHistoryViewModel.class);
        backButton2 = findViewById(R.id.img_back1);
        detailsText = findViewById(R.id.tv_details);
        titleText = findViewById(R.id.text_name);
        controlsLayout2 = findViewById(R.id.swipe_layout);
        bottomLayout = findViewById(R.id.llbottom);
        descriptionMoreToggle = findViewById(R.id.tv_detai45ls);
        descriptionFull = findViewById(R.id.tv_detai45ls2);
        favoriteIcon = findViewById(R.id.add_fav);
        favoriteProgress = findViewById(R.id.add_fav_progress);
        genreRecycler = findViewById(R.id.recycle_view_activity_movie_genres);
        countryRecycler = findViewById(R.id.recycle_view_activity_movie_company);
        downloadLayout = findViewById(R.id.downloadlayout);
        fullscreenButton = findViewById(R.id.img_back);
        lockIcon = findViewById(R.id.lock_open);
        LinearLayout lockAction = findViewById(R.id.screen_lock_btn);
        controllerLayout = findViewById(R.id.controller_xcreen);

        bufferingIndicator = findViewById(R.id.progressBar);
        bottomBar2 = findViewById(R.id.llbottomparent);
        playerContainer = findViewById(R.id.play);
        commentsRecyclerView = findViewById(R.id.rv_related);
        relatedHeader = findViewById(R.id.tv_related);
        runtimeText = findViewById(R.id.qualityvideo);
        runtimeLayout = findViewById(R.id.qualitty);
        releaseText = findViewById(R.id.releasdate);
        imdbText = findViewById(R.id.imdbrating);
        playerView = findViewById(R.id.video_view);
        overlayLayout = findViewById(R.id.exoPlayerLayout);
        bottomSheetView = findViewById(R.id.player_layout);
        fullscreenIcon = findViewById(R.id.img_full_scr);

        episodeLayout = findViewById(R.id.bozorg);
        qualityLayout = findViewById(R.id.aspect_ratio_iv);
        shareLayout = findViewById(R.id.share_applicarion);
        lockLayout = findViewById(R.id.playbackspeed);
        controlsLayout = findViewById(R.id.playback);
        singlePayLayout = findViewById(R.id.single_pay);
        priceText = findViewById(R.id.single_buy_text);
        noticeText = findViewById(R.id.single_buy_info_text);
        titleText2 = findViewById(R.id.text_play_movie);
        playButton = findViewById(R.id.single_buy_btn);
        lockIcon2 = findViewById(R.id.playbackneg);
        speedText = findViewById(R.id.playbacktext);
        dislikeIcon = findViewById(R.id.playbackplus);
        closeButton = findViewById(R.id.mxplayer);
        ageText = findViewById(R.id.movie_age);
        externalPlayerLayout = findViewById(R.id.external_player_move);
        prevButton = findViewById(R.id.vlcplayer);
        episodeList = findViewById(R.id.rv_server_list2);
        infoLayout = findViewById(R.id.spinner_container);
        loadingOverlay = findViewById(R.id.shimmerlayout);
        buyLayout = findViewById(R.id.movie_buy);
        payMessage = findViewById(R.id.neveshte1);
        countryText = findViewById(R.id.pepol_liked);
        likeCountText = findViewById(R.id.user_like_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        dislikeButton = findViewById(R.id.user_dislike);
        likeButton = findViewById(R.id.user_like);
        actionButton2 = findViewById(R.id.gologin1);
        castRecycler = findViewById(R.id.cast_rv);
        audioLayout = findViewById(R.id.img_audio);
        audioLayout.setEnabled(false);
        seasonLayout = findViewById(R.id.tv_layout);
        viewCountLayout = findViewById(R.id.seen_count);
        ratingLayout = findViewById(R.id.likes);
        actionProgress = findViewById(R.id.like_progress);
        containerLayout = findViewById(R.id.tv_top_layout);

        // Throws if the player view has no subtitle view. The following calls reuse
        // getSubtitleView() and depend on this check having passed.
        Objects.requireNonNull(playerView.getSubtitleView()).setApplyEmbeddedFontSizes(false);

        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("TXT_SIZE"));
        // Subtitle text and background colours come from saved prefs, and embedded styles and
        // sizes are turned off above. User settings therefore win over styling inside the stream.
        playerView.getSubtitleView().setStyle(new j4.g_2(prefs.getInt("TXT_COLOR"), prefs.getInt("BG_COLOR"), 0, 0, 0, null));

        gradientView = findViewById(R.id.des_back_iv);
        bottomSheet = findViewById(R.id.description_layout);
        backgroundImage = findViewById(R.id.lyt_parent);
        infoCard = findViewById(R.id.watch_now_bt);
        downloadButton = findViewById(R.id.download_bt);
        trailerButton = findViewById(R.id.trailer_bt);
        downloadButtonContainer = findViewById(R.id.downloadBt_container);
        posterImage = findViewById(R.id.poster_iv);
        posterImage2 = findViewById(R.id.poster_iv2);
        controlBar = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        backdropImage = findViewById(R.id.image_thumb);
        castLayout = findViewById(R.id.img_server);
        shareButton = findViewById(R.id.share_iv2);
        backButton = findViewById(R.id.report_iv);
        dislikesText = findViewById(R.id.filmname);
        commentCountText2 = findViewById(R.id.film_details);
        filmDetailsText2 = findViewById(R.id.film_details2);
        viewCountText = findViewById(R.id.textView19);
        lockAction.setOnClickListener(view -> fadeOutOverlay(view));
        lockIcon.setOnClickListener(view -> fadeInOverlay(view));
        descriptionMoreToggle.setOnClickListener(view -> expandDescription(view));
        descriptionFull.setOnClickListener(view -> collapseDescription(view));
        BoxedVertical verticall = findViewById(R.id.volume);
        commentButton.setOnClickListener(v -> reloadDetails(v));

        audioManager = (AudioManager) DetailsActivity.this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is missing, the slider keeps its layout defaults. The change
        // listener still calls audioManager, so it depends on the service being present.
        if (audioManager != null) {
            // Both values are scaled by 10 so the slider moves in finer steps. For example, a
            // stream maximum of 15 gives a slider range of 0–150.
            verticall.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            verticall.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }

        verticall.setOnBoxedPointsChangeListener(new BoxedVertical.a_2() {
            @Override
            public void a(BoxedVertical boxedPoints) {

            }

            @Override
            public void b(BoxedVertical boxedPoints, int points) {
                // This converts the slider back to stream volume with rounding. For example, 74
                // becomes 7 and 75 becomes 8; flag 0 shows no system volume UI.
                int newVolume = Math.round((float) points / 10);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            }

            @Override
            public void c(BoxedVertical boxedPoints) {

            }

        });

        BoxedVertical verticalBrightness = findViewById(R.id.brightness);
        // The slider range comes from the device brightness maximum, and the current brightness is
        // applied once at start-up so the screen matches the slider.
        maxBrightness = getBrightnessOnValue(this);
        verticalBrightness.setMax(maxBrightness);
        verticalBrightness.setValue(getScreenBrightness(this));
        setBrightness(getScreenBrightness(this));

        verticalBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.a_2() {
            @Override
            public void a(BoxedVertical boxedPoints) {

            }

            @Override
            public void b(BoxedVertical boxedPoints, int points) {

                setBrightness(boxedPoints.getValue());
            }

            @Override
            public void c(BoxedVertical boxedPoints) {

            }
        });

    }

}
