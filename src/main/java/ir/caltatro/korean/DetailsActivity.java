package ir.caltatro.korean;

import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import adapters.CastAdapter;
import app.home.adapters.CommentAdapter;
import adapters.CountryAdapter;
import app.home.adapters.EpisodeAdapter;
import app.home.adapters.GenreAdapter;
import adapters.PosterAdapter;
import adapters.ReplyAdapter;
import app.home.adapters.ServerAdapter;

import e4.k0_2;
import e4.m_2;

import h3.g1_2;
import h3.h1_2;
import h3.r_2;
import h3.u0_2;
import h3.w0_2;
import h3.x0_2;

import history.WatchHistoryViewModel;
import history.WatchItem;

import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.PostCommentModel;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.CommentApi;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.model.FavoriteModel;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ShareUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import s4.h_2;

import td.c0_2;

public class DetailsActivity extends f.b_2 implements EpisodeAdapter.EpisodeClickListener {
    /**
     * Static, so the payment type is shared by every instance of this screen and survives until
     * overwritten. The download checks compare it against "2" and "3".
     */
    static String paymentType = "1";
    /**
     * Kept as the strings "true"/"false" rather than a boolean, and the download checks compare it
     * with equals("true"). Any other text counts as false.
     */
    static String defaultFlag = "false";
    /**
     * When true, the download click skips every payment, login and subscription check.
     */
    static boolean isContentPurchased;
    public static RelativeLayout playerContainer;
    public static RelativeLayout controllerLayout;
    public static ImageView backButton;
    public static LinearLayout bottomBar;
    public static ImageView fullscreenButton;
    public static ProgressBar bufferingIndicator;
    public static ProgressBar downloadProgress;
    public static ProgressBar favoriteProgress;
    public static ProgressBar actionProgress;
    public static g1_2 exoPlayer;
    public static PlayerView playerView;
    private static RelativeLayout loadingOverlay;
    public static ImageView qualityButton;
    public static boolean isPlaying;
    public static boolean isFullscreen;
    public static View bottomSheetView;
    /**
     * Starts true, so the screen is treated as portrait until the orientation is changed.
     */
    public static boolean isPortrait = true;
    public static m_2 mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout lockLayout;
    static String trailerUrl = "";
    private static String serverType;
    /**
     * Refreshed on every player state change. The error handler reads it: a value of 0 or less
     * means nothing was played before the failure.
     */
    private static long playbackPosition;
    private static long playbackDuration;
    /**
     * Static and created once, so all instances of this screen share one timer.
     */
    public static Timer controlsTimer = new Timer();
    LinearLayout infoLayout;
    SwitchCompat anonymousSwitch;
    ReplyAdapter replyAdapter;
    private ImageButton watchButton;
    String thumbnailUrl;
    RecyclerView replyRecycler;
    private TextView titleText;
    private ImageView posterImage;
    private LinearLayout genreLayout;
    TextView replyTitleText;
    private TextView originalTitleText;
    private ImageView favoriteIcon;
    private LinearLayout countryLayout;
    RelativeLayout replyLayout;
    private TextView ageText;
    ImageView backdropImage;
    private String userId;
    ProgressBar replyProgress;
    private TextView descriptionText;
    private LinearLayout ratingLayout;
    private LinearLayoutManager genreLayoutManager;
    ImageView replySendIcon;
    private TextView directorText;
    private LinearLayout runtimeLayout;
    private LinearLayoutManager countryLayoutManager;
    EditText replyInput;
    private TextView imdbText;
    private CardView trailerCard;
    private GenreAdapter genreAdapter;
    private TextView runtimeText;
    private LinearLayout ageLayout;
    private CountryAdapter countryAdapter;
    private TextView releaseText;
    private ImageView shareButton;
    private RelativeLayout posterLayout;
    private TextView countryText;
    private ImageView lockButton;
    RelativeLayout commentLayout;
    private ImageView likeButton;
    private RelativeLayout episodesLayout;
    private ImageView dislikeButton;
    private ImageView closeCommentsButton;
    private ImageView trailerButton;
    private ImageView closeReplyButton;
    public PosterAdapter posterAdapter;
    LinearLayout seasonLayout;
    private ImageView seasonArrow;
    LinearLayout castLayout;
    private ImageView speedButton;
    private ImageView subtitleButton;
    public RecyclerView relatedRecycler;
    private ImageView commentSendIcon;
    public ProgressBar loadingBar;
    private EditText commentInput;
    private RecyclerView commentRecycler;
    private RecyclerView genreRecycler;
    private CommentAdapter commentAdapter;
    private RecyclerView seasonRecycler;
    private RecyclerView countryRecycler;
    private RelativeLayout bottomSheet;
    private boolean isSeries;
    private LinearLayout downloadLayout;
    private LinearLayout favoriteLayout;
    private AudioManager audioManager;
    private LinearLayout watchLayout;
    LinearLayout controlBar;
    private CastAdapter castAdapter;
    public GridLayoutManager gridLayoutManager;
    CountDownTimer autoHideTimer;
    ImageView backImage;
    private s4.c_2 trackSelector;
    private ServerAdapter serverAdapter;
    private ImageView closeIcon;
    private WatchHistoryViewModel watchHistory;
    private QualityAdapter qualityAdapter;
    private Button buyButton;
    Boolean isLiked;
    TextView likeCountText;
    private Button subscribeButton;
    TextView dislikeCountText;
    public ImageView likeIcon;
    TextView commentCountText;
    public ImageView dislikeIcon;
    TextView viewCountText;
    public ImageView commentIcon;
    private RecyclerView castRecycler;
    TextView seasonTitleText;
    private TextView priceText;
    private RecyclerView movieRecycler;
    TextView episodeCountText;
    private TextView payMessageText;
    private RecyclerView seriesRecycler;
    int selectedSeason;
    private TextView commentTitleText;
    VideoView introVideo;
    private TextView episodeTitleText;
    RelativeLayout introLayout;
    private TextView speedText;
    private TextView noticeText;
    Runnable hideControlsRunnable;
    private TextView qualityText;
    int selectedQuality;
    PrefsManager prefs;
    private int episodePosition;
    private RelativeLayout errorLayout;
    private String streamUrl;
    RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    LinearLayout commentInputLayout;
    ProgressBar commentProgress;
    /**
     * Normal speed. This is a multiplier, so 1.0 plays at the recorded rate.
     */
    double playbackSpeed = 1.0;
    public int currentPage = 1;
    public final List pageItems = new ArrayList<>();
    public boolean isLoading = false;
    public boolean isLoadingMore = false;
    int retryCount = 0;
    /**
     * Together with retryCount starting at 0, this allows up to three attempts.
     */
    int maxRetries = 3;
    Handler handler = new Handler();
    /**
     * Delay in milliseconds (10 seconds) before the player controls hide on their own.
     */
    int hideDelay = 10000;
    /**
     * A string flag, not a number type, so it must be compared as text.
     */
    String likeStatus = "0";
    List downloadServers = new ArrayList<>();
    List seasonList = new ArrayList<>();
    List comments = new ArrayList<>();
    List castList = new ArrayList<>();
    private String contentType = "";
    private String lastType = "";
    private String contentId = "";
    private String fromScreen = null;
    private boolean isFavorite = false;
    /**
     * Stored as text; "0" is its starting value.
     */
    String contentKey = "0";
    /**
     * Null means no saved position. The trailer click resets it to null.
     */
    Long savedPosition = null;
    public boolean isAdPlayed = false;
    public boolean hasError = false;
    Timer progressTimer = new Timer();
    String currentTime = "0";
    String totalTime = "0";
    List qualityList = new ArrayList<>();
    private boolean continueWatching = false;
    private String movieTitle = "";
    private String genreNames = "";
    private String countryName = "";
    int gridSpan = 2;
    private boolean isTrailerPlaying = false;
    private final List relatedItems = new ArrayList<>();
    /**
     * Paging for the related list starts at 1, not 0.
     */
    private int relatedPage = 1;
    List episodeList = new ArrayList<>();
    List subtitleList = new ArrayList<>();
    private long lastClickTime = 0L;
    final List movieItems = new ArrayList<>();
    final List seriesItems = new ArrayList<>();
    final List animeItems = new ArrayList<>();
    boolean isCommentsLoading = false;
    String selectedSeasonId = "";
    String selectedEpisodeId = "";
    String reportMessage = "";
    String downloadUrl = "";
    int reportStep = 1;
    private final x0_2.a_2 playerEventListener = new x0_2.a_2() {
        @Override
        public void F(boolean playing) {
            w0_2.i(this, playing);
        }

        @Override
        public void I(h1_2 timeline, Object manifest, int reason) {
            w0_2.k(this, timeline, manifest, reason);
        }

        @Override
        public void K(r_2 error) {
            exoPlayer.d(false);
            hasError = true;
            isPlaying = false;
            // The indicator is left visible after a failure rather than hidden, so the player area
            // still looks busy.
            bufferingIndicator.setVisibility(View.VISIBLE);
            // Cleared so that a failed stream is not resumed as continued watching.
            continueWatching = false;
            // A failure before anything was played while online shows the error clip
            if (playbackPosition <= 0L && isNetworkConnected()) {
                // The error clip is served from the configured server's uploads folder and is
                // played as mp4.
                playMedia(prefs.getString("SERVER_URL") + "uploads/error.mp4", "mp4", DetailsActivity.this, contentId);
                // streamUrl is set to the same clip, so a later end-of-playback history entry
                // records the clip and not the stream that failed.
                streamUrl = prefs.getString("SERVER_URL") + "uploads/error.mp4";
            } else {
                // When the failure comes after some playback, or while offline, the progress timer
                // restarts instead of the error clip being played.
                startProgressTimer();
            }
            playerContainer.setVisibility(View.VISIBLE);
            playerView.E();
            // Only errors whose m field equals 4 get the long toast. Other failures show no
            // message here.
            if (error.m == 4) {
                Toast.makeText(DetailsActivity.this,
                        "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0631\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f.",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void L(boolean shuffleModeEnabled) {
            w0_2.a(this, shuffleModeEnabled);
        }

        @Override
        public void c(u0_2 playbackParameters) {
            w0_2.c(this, playbackParameters);
        }

        @Override
        public void d(int repeatMode) {
            w0_2.d(this, repeatMode);
        }

        // The branch order matters. Ready with playWhenReady is checked before plain ready, so a
        // paused but ready player is not marked as playing.
        @Override
        public void e(boolean playWhenReady, int state) {
            // state 3: ready, 2: buffering, 4: ended
            if (playWhenReady && state == 3) {
                isPlaying = true;
                bufferingIndicator.setVisibility(View.GONE);
                audioLayout.setEnabled(true);
            } else if (state == 3) {
                bufferingIndicator.setVisibility(View.GONE);
                audioLayout.setEnabled(true);
                isPlaying = false;
            } else if (state == 2) {
                isPlaying = false;
                bufferingIndicator.setVisibility(View.VISIBLE);
                // The audio option is disabled while buffering and enabled again once the player
                // is ready.
                audioLayout.setEnabled(false);
            } else if (state == 4) {
                // Finished trailers are never written to watch history; only the main content is.
                if (!lastType.equals("trailer")) {
                    // The entry is recorded with progress 0.0F and position 0L, so finishing an
                    // item does not store a resume point.
                    WatchItem item = new WatchItem(contentId, movieTitle, thumbnailUrl, 0.0F, 0L, streamUrl,
                            contentType, serverType);
                    watchHistory.insert(item);
                }
            } else {
                isPlaying = false;
            }
            // Sampled after every state change whatever the branch, so these reflect the last
            // reported state and not a live value.
            playbackPosition = exoPlayer.T();
            playbackDuration = exoPlayer.I();
        }

        @Override
        public void f(boolean loading) {
            w0_2.b(this, loading);
        }

        @Override
        public void g(int reason) {
            w0_2.f(this, reason);
        }

        @Override
        public void n(int playbackState) {
            w0_2.g(this, playbackState);
        }

        @Override
        public void p() {
            w0_2.h(this);
        }

        @Override
        public void r(k0_2 trackGroups, h_2 trackSelections) {
            w0_2.l(this, trackGroups, trackSelections);
        }

        @Override
        public void t(h1_2 timeline, int reason) {}
    };
    int commentPage = 1;
    boolean isRepliesLoading = false;
    private final List replies = new ArrayList<>();

    /**
     * Adapter for use as a click listener; the clicked view is ignored.
     */
    private void onPlayerActionClick(View view) {
        handlePlayerAction();
    }

    private void sendComment(String contentId, String userId, String comment, int commentReply) {
        ((CommentApi) RetrofitClient.getRetrofitInstance().b(CommentApi.class))
                .postComment("YOUR_API_KEY", contentId, userId, comment, commentReply).x(new td.d_2() {
            @Override
            public void a(td.b_2 call, c0_2 response) {
                // An exact, case-sensitive match on "success". The favourite call compares
                // case-insensitively.
                if (((PostCommentModel) response.a()).getStatus().equals("success")) {
                    // The list is emptied and paging reset to 1 before reloading, so the new
                    // comment appears without duplicating earlier pages.
                    commentRecycler.removeAllViews();
                    commentRecycler.setVisibility(View.GONE);
                    commentRecycler.clearAnimation();
                    comments.clear();
                    commentPage = 1;
                    loadComments(1);
                    commentInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(((PostCommentModel) response.a()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(((PostCommentModel) response.a()).getMessage());
                }
                // Runs after both the success and the failure status, so the send icon always
                // comes back after a server reply.
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }

            @Override
            public void b(td.b_2 call, Throwable t) {
                // A network failure shows the throwable's own message and restores the send icon
                // just as a reply does.
                new MessageDialog(DetailsActivity.this).showError(t.getMessage());
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }
        });
    }

    private void onDownloadClick(View view) {
        // With no download servers, none of the access checks run and only the error is shown.
        if (!downloadServers.isEmpty()) {
            // Access checks before the download starts
            if (!isContentPurchased) {
                // Payment type "3" skips the login and subscription checks. Only the default flag
                // decides between downloading and the pay dialog.
                if (paymentType.equals("3")) {
                    if (!defaultFlag.equals("true")) {
                        showPurchaseDialog("pay");
                        return;
                    }
                } else {
                    // Every other payment type needs a login first. The user is sent to the login
                    // screen, and the download is not resumed afterwards.
                    if (!prefs.getBoolean("LOGGED")) {
                        // This dialog is built from the application context, not the activity.
                        new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        return;
                    }
                    // A server setting of "1" makes downloads free for logged-in users, skipping
                    // both the subscription and connection checks.
                    if (!prefs.getString("IS_DOWNLOAD_FREE").equals("1")) {
                        if (isUserSubscribed()) {
                            // Subscribers must also be online; the connection is checked only on
                            // this path.
                            if (!ConnectionUtils.isConnected(this)) {
                                ConnectionUtils.showConnectionError(this);
                                return;
                            }
                        } else if (!paymentType.equals("2") || !defaultFlag.equals("true")) {
                            showPurchaseDialog("sub");
                            return;
                        }
                    }
                }
            }
            startDownload();
        } else {
            new MessageDialog(this).showError(getString(R.string.no_download_server_found));
        }
    }

    private void sendReply(String commentReply, String contentId, String commentId) {
        // The user id is read fresh from preferences here, not taken from the userId field.
        String userId = new PrefsManager(getApplicationContext()).getString("USER_COLUMN_USER_ID");
        ((CommentApi) RetrofitClient.getRetrofitInstance().b(CommentApi.class))
                .postReply("YOUR_API_KEY", contentId, userId, commentReply, commentId).x(new td.d_2() {
            @Override
            public void a(td.b_2 call, c0_2 response) {
                if (((PostCommentModel) response.a()).getStatus().equals("success")) {
                    // Replies are cleared before reloading so the posted reply is not shown twice.
                    replyRecycler.removeAllViews();
                    replies.clear();
                    loadReplies(commentId);
                    replyInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(((PostCommentModel) response.a()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(((PostCommentModel) response.a()).getMessage());
                }
                replySendIcon.setVisibility(View.VISIBLE);
                replyProgress.setVisibility(View.GONE);
            }

            @Override
            public void b(td.b_2 call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(t.getMessage());
                replySendIcon.setVisibility(View.VISIBLE);
                replyProgress.setVisibility(View.GONE);
            }
        });
    }

    private void onTrailerClick(View view) {
        String url = trailerUrl;
        // A null or empty trailer URL makes the click do nothing.
        if (url != null && !url.equalsIgnoreCase("")) {
            playerContainer.setPadding(0, 0, 0, 0);
            setPlayerTitle("\u067e\u06cc\u0634 \u0646\u0645\u0627\u06cc\u0634", "");
            // Cleared so that a position saved for other content is not kept while the trailer
            // plays.
            savedPosition = null;
            serverType = "mp4";
            // Marks the playback as a trailer, so the end-of-playback handler skips watch history.
            lastType = "trailer";
            streamUrl = trailerUrl;
            CommonModels model = new CommonModels();
            // The trailer model uses id "0" and is always served as mp4.
            model.setId("0");
            model.setStremURL(trailerUrl);
            model.setServerType("mp4");
            posterLayout.setVisibility(View.GONE);
            playerContainer.setVisibility(View.VISIBLE);
            // The player view is prepared before playItem is called with the model.
            preparePlayerView();
            playItem(model);
        }
    }

    private void addToFavorite() {
        ((FavouriteApi) RetrofitClient.getRetrofitInstance().b(FavouriteApi.class))
                .addToFavorite("YOUR_API_KEY", userId, contentId).x(new td.d_2() {
            @Override
            public void a(td.b_2 call, c0_2 response) {
                // The body is read only when the HTTP code is 200. Any other code shows the
                // generic error toast text.
                if (response.b() == 200) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                    favoriteProgress.setVisibility(View.GONE);
                    // Status is compared case-insensitively. Only "success" sets isFavorite and
                    // swaps the icon; otherwise the server's message is shown as an error.
                    if (((FavoriteModel) response.a()).getStatus().equalsIgnoreCase("success")) {
                        new MessageDialog(DetailsActivity.this).showSuccess(((FavoriteModel) response.a()).getMessage());
                        isFavorite = true;
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        return;
                    }
                    new MessageDialog(DetailsActivity.this).showError(((FavoriteModel) response.a()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }

            @Override
            public void b(td.b_2 call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }
        });
    }

    private void onShareClick(View view) {
        // Only a null title is rejected; an empty title is still shared.
        if (movieTitle == null) {
            new MessageDialog(this)
                    .showError("\u0639\u0646\u0648\u0627\u0646 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
            return;
        }
        StringBuilder builder;
        String sharePath;
        // Any content type other than "movie" takes the series text and the /share/series/ path.
        if (contentType.equals("movie")) {
            builder = new StringBuilder();
            builder.append("\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 : ");
            builder.append(movieTitle);
            builder.append("\n\u0633\u0627\u0644 \u0633\u0627\u062e\u062a : ");
            builder.append(releaseText.getText().toString());
            builder.append("\n\u0627\u0645\u062a\u06cc\u0627\u0632 IMDB : ");
            builder.append(imdbText.getText().toString());
            builder.append("\n\u0645\u062f\u062a \u0632\u0645\u0627\u0646 : ");
            builder.append(runtimeText.getText().toString());
            builder.append("\n\u0645\u062d\u0635\u0648\u0644 : ");
            builder.append(countryName);
            builder.append("\n\u0698\u0627\u0646\u0631 : ");
            builder.append(genreNames);
            builder.append("\n\u062f\u0631\u0628\u0627\u0631\u0647 \u0641\u06cc\u0644\u0645 : ");
            builder.append(descriptionText.getText().toString());
            builder.append("\n\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u06cc\u0644\u0645 : https://");
            builder.append(getString(R.string.share_url));
            sharePath = "/share/movie/";
        } else {
            builder = new StringBuilder();
            builder.append("\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 : ");
            builder.append(movieTitle);
            builder.append("\n\u0633\u0627\u0644 \u0633\u0627\u062e\u062a : ");
            builder.append(releaseText.getText().toString());
            builder.append("\n\u0627\u0645\u062a\u06cc\u0627\u0632 IMDB : ");
            builder.append(imdbText.getText().toString());
            // This runtime label differs from the movie text; the other lines are the same.
            builder.append("\n\u0645\u062f\u062a \u0632\u0645\u0627\u0646 \u0647\u0631 \u0642\u0633\u0645\u062a : ");
            builder.append(runtimeText.getText().toString());
            builder.append("\n\u0645\u062d\u0635\u0648\u0644 : ");
            builder.append(countryName);
            builder.append("\n\u0698\u0627\u0646\u0631 : ");
            builder.append(genreNames);
            builder.append("\n\u062f\u0631\u0628\u0627\u0631\u0647 \u0641\u06cc\u0644\u0645 : ");
            builder.append(descriptionText.getText().toString());
            builder.append("\n\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u06cc\u0644\u0645 : https://");
            builder.append(getString(R.string.share_url));
            sharePath = "/share/series/";
        }
        ShareUtils.shareText(this, builder.append(sharePath).append(contentId).append(".html").toString());
    }

    private void showSnackbar(String label, String info) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View view = getLayoutInflater().inflate(R.layout.custom_snack_bar, null);
        TextView labelView = (TextView) view.findViewById(R.id.file_label);
        ((TextView) view.findViewById(R.id.snackBarInfo)).setText(info);
        labelView.setText(label);
        // An empty label hides the label view, so only the info text shows.
        if (label.equals("")) {
            labelView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_undo).setOnClickListener(v -> onSnackbarAction(snackbar, v));
        // A background colour of 0 is fully transparent, leaving only the inflated custom layout
        // visible.
        snackbar.getView().setBackgroundColor(0);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The default padding is removed so the custom view fills the snackbar.
        layout.setPadding(0, 0, 0, 0);
        // Index 0 places the custom view before the snackbar's own children.
        layout.addView(view, 0);
        // Overrides LENGTH_LONG with 10000 ms, so the snackbar stays for 10 seconds.
        snackbar.setDuration(10000);
        snackbar.show();
    }
}
