/*
 * Shows one movie or TV series, chosen by the "vType" and "id" intent extras, and plays its
 * streams in an ExoPlayer kept in static fields. onCreate binds views through initViews. It then
 * either sends a continue-watching item straight to preparePlayer or calls loadContent, which
 * fetches details with Retrofit (loadDetails for movies, loadSingleDetails for series) and fills
 * the episodes, cast and related lists. Each detail reply passes through applyPaymentState, whose
 * paymentType, isContentPurchased and defaultFlag later decide whether onPlayClicked and
 * onDownloadClick play, ask for a login or show a payment dialog. Playback runs from playOrChoose
 * or a server dialog through playStream, playMedia, preparePlayer and resumePlayback, while
 * playerEventListener, startProgressTimer and the 10-second startLoaderTimeout loop keep retries
 * and watch history going. Comments, replies, ratings, favourites and reports each use their own
 * Retrofit call, which swaps a spinner in and out of the matching view.
 */
package ir.caltatro.korean;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import app.home.adapters.CastCrewAdapter;
import app.home.adapters.CommentAdapter;
import app.home.adapters.CommentAdapter2;
import app.home.adapters.EpisodeAdapter;
import app.home.adapters.GenreAdapter;
import app.home.adapters.GenreListAdapter;
import app.home.adapters.PosterAdapter;
import app.home.adapters.SeasonAdapter;
import app.home.adapters.ServerAdapter;

import history.WatchHistoryViewModel;
import history.WatchItem;

import ir.caltatro.korean.models.CastCrew;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.models.PostCommentModel;
import ir.caltatro.korean.models.SesonModel;
import ir.caltatro.korean.models.SubtitleModel;
import ir.caltatro.korean.models.single_details.Cast;
import ir.caltatro.korean.models.single_details.Country;
import ir.caltatro.korean.models.single_details.Episode;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.models.single_details.RelatedMovie;
import ir.caltatro.korean.models.single_details.Season;
import ir.caltatro.korean.models.single_details.SingleDetails;
import ir.caltatro.korean.models.single_details.Subtitle;
import ir.caltatro.korean.models.single_details.Video;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.CommentApi;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.apis.ReportApi;
import ir.caltatro.korean.network.apis.SingleDetailsApi;
import ir.caltatro.korean.network.apis.SubscriptionApi;
import ir.caltatro.korean.network.model.FavoriteModel;
import ir.caltatro.korean.network.model.RatingModel;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.DialogFactory;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the EpisodeAdapter click listener through onItemAction, which plays or opens a tapped
 * episode. Most player views, the player, its media source and the playback position are static
 * fields, so every instance of this screen in the process shares them. A later instance that
 * rebinds them changes what an earlier one sees.
 */
public class DetailsActivity extends AppCompatActivity implements EpisodeAdapter.EpisodeClickListener {
    /**
     * The payment type of this screen's title. The download checks compare it against "2" and "3".
     */
    String paymentType = "1";
    /**
     * Holds the user_bought string from the detail reply. Only the exact value "true" counts as
     * bought: it hides the notice and error views, lets mode "3" titles play and download, and
     * lets mode "2" titles through for non-subscribers.
     */
    String defaultFlag = "false";
    /**
     * Set true by applyPaymentState for modes "0" and "4" and false for "1" and "2". Mode "3"
     * leaves it as it was. When it is true, onPlayClicked and onDownloadClick skip every login,
     * subscription and payment check.
     */
    boolean isContentPurchased;
    /**
     * Shared player frame. onCreate saves its layout height in lastServerIndex before any
     * fullscreen change, and exitFullscreen, toggleFullscreen and onBackPressed restore that
     * height. enterFullscreen sets it to match the parent.
     */
    public static RelativeLayout playerContainer;
    public static RelativeLayout controllerLayout;
    private ImageButton reportButton;
    RelativeLayout bottomBar;
    public static ImageView fullscreenButton;
    public static ProgressBar bufferingIndicator;
    public static ProgressBar downloadProgress;
    public static ProgressBar favoriteProgress;
    public static ProgressBar actionProgress;
    /**
     * The single active player. preparePlayer stops and releases any previous instance before
     * building a new one, and releasePlayer stops it, releases it, sets it to null and detaches it
     * from playerView. Code that reads it after releasePlayer must allow for null.
     */
    public static SimpleExoPlayer exoPlayer;
    public static PlayerView playerView;
    /**
     * Covers the screen while details load. A 200 reply fades it to alpha 0 over 400 ms and then
     * sets it GONE; a failure or any other code hides it at once.
     */
    private static RelativeLayout loadingOverlay;
    public static ImageView qualityButton;
    /**
     * Written only by playerEventListener: true in the ready state while playWhenReady is set,
     * false in every other state and after an error.
     */
    public static boolean isPlaying;
    /**
     * Toggled by toggleFullscreen and cleared by the closeRequested branch of onBackPressed.
     * onPause pauses playback only while it is true, and the no-internet timer puts the fullscreen
     * window flag back when it is true.
     */
    public static boolean isFullscreen;
    public static View bottomSheetView;
    /**
     * playMedia sets it true for streams played in the app and false for types handed to the web
     * player. The fullscreen helpers branch on it when sizing playerContainer.
     */
    public static boolean isPortrait = true;
    /**
     * Built by preparePlayer from the stream URI and consumed by resumePlayback, which prepares
     * the player with it. playWithSubtitles takes a source as a parameter instead.
     */
    public static MediaSource mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout lockLayout;
    static String trailerUrl = "";
    /**
     * Type of the last stream handed to playMedia, such as "mp4" or "hls". It is stored with each
     * watch history row, and the continue-watching path in onCreate fills it from the
     * "server_type" extra.
     */
    private static String serverType;
    /**
     * Refreshed from the player on every state change. saveWatchHistory stores it, and
     * onPlayerError uses it to decide between the error clip (nothing played yet) and a retry
     * timer that resumes from this position.
     */
    private static long playbackPosition;
    private static long playbackDuration;
    /**
     * Static, so it is shared by every instance. showNoInternetDialog replaces it with a new Timer
     * on each call, and onDestroy cancels whichever timer it holds then.
     */
    public static Timer controlsTimer = new Timer();
    LinearLayout infoLayout;
    SwitchCompat anonymousSwitch;
    CommentAdapter replyAdapter;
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
    private GenreListAdapter genreAdapter;
    private TextView runtimeText;
    private LinearLayout ageLayout;
    private GenreAdapter countryAdapter;
    private TextView releaseText;
    private ImageView shareButton;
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
    private CommentAdapter2 commentAdapter;
    private RecyclerView seasonRecycler;
    private RecyclerView countryRecycler;
    private RelativeLayout bottomSheet;
    private boolean isSeries;
    private LinearLayout downloadLayout;
    private LinearLayout favoriteLayout;
    private AudioManager audioManager;
    private LinearLayout watchLayout;
    LinearLayout controlBar;
    private CastCrewAdapter castAdapter;
    public GridLayoutManager gridLayoutManager;
    CountDownTimer autoHideTimer;
    ImageView backImage;
    private DefaultTrackSelector trackSelector;
    private ServerAdapter serverAdapter;
    private ImageView closeIcon;
    private WatchHistoryViewModel watchHistory;
    private Button buyButton;
    Boolean isLiked;
    TextView likeCountText;
    private Button subscribeButton;
    TextView dislikeCountText;
    public ImageView likeIcon;
    TextView commentCountText;
    public ImageView speedUpButton;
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
    Runnable hideControlsTask;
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
     * Current speed multiplier. speedUp and slowDown step it by 0.1 inside the range from just
     * above 0.2 to just under 3.0 and pass it to the player as a float.
     */
    double playbackSpeed = 1.0;
    public int currentPage = 1;
    public final List pageItems = new ArrayList<>();
    /**
     * Guards comment paging. The scroll listener sets it before requesting a page, and both
     * loadComments callbacks clear it, so a second bottom-of-list event cannot request another
     * page while one is in flight.
     */
    public boolean isLoading = false;
    public boolean isLoadingMore = false;
    int retryCount = 0;
    int maxRetries = 3;
    /**
     * Created with no looper argument while the activity is constructed, so it posts to the thread
     * that builds the activity. hideControlsTask is posted and removed through it.
     */
    Handler handler = new Handler();
    /**
     * Delay in milliseconds between runs of hideControlsTask. Each run of startLoaderTimeout
     * reposts the task and saves watch history, so history is written every 10 seconds once the
     * loop starts.
     */
    int controlsDelay = 10000;
    String likeStatus = "0";
    /**
     * For a movie, one CommonModels per video server, with its subtitle list. For a series, one
     * CommonModels per season, carrying that season's episodes. playOrChoose plays directly when
     * it holds exactly one entry and otherwise opens the server dialog.
     */
    List episodes = new ArrayList<>();
    List seasonList = new ArrayList<>();
    List comments = new ArrayList<>();
    List castList = new ArrayList<>();
    private String contentType = "";
    private String lastType = "";
    private String contentId = "";
    private String fromScreen = null;
    private boolean isFavorite = false;
    /**
     * Suffix of the Hawk keys for saved positions: "m_" plus this key for movies, "s_" plus this
     * key for series. preparePlayer sets it to the quality argument, the id of the stream being
     * played.
     */
    String contentKey = "0";
    /**
     * Position read from Hawk for the current key. A null value means nothing is saved and
     * playback starts at 0. onTrailerClick sets it to null so a trailer does not pick up a stored
     * position.
     */
    Long savedPosition = null;
    /**
     * Set once the no-internet dialog has been shown, so the one-second progress check does not
     * open it again. The dialog's own timer clears it when the connection returns.
     */
    public boolean isAdPlayed = false;
    /**
     * Set by onPlayerError. The progress timer clears it and resumes playback at the first tick
     * that finds a connection.
     */
    public boolean hasError = false;
    Timer progressTimer = new Timer();
    String currentTime = "0";
    String totalTime = "0";
    /**
     * Holds the related titles, not qualities: both detail loaders append CommonModels to it, and
     * posterAdapter is built on this list in loadContent.
     */
    List qualityList = new ArrayList<>();
    private boolean continueWatching = false;
    private String movieTitle = "";
    /**
     * Built by the detail loaders as names joined with " , " and used by onShareClick. It is only
     * appended to, never reset, so a second load adds to the earlier text.
     */
    private String genre = "";
    private String countryNames = "";
    // rating state; reset to 2 once the user's rating is removed
    int gridSpan = 2;
    private boolean isTrailerPlaying = false;
    private final List relatedItems = new ArrayList<>();
    private int relatedPage = 1;
    private RecyclerView episodeList;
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
    // مرحله فعلی دیالوگ گزارش (۱ تا ۵)
    int reportStep = 1;
    /**
     * Attached to each new player at the end of preparePlayer. It keeps isPlaying, the buffering
     * spinner, the subtitle button state and the static position fields in step with the player.
     */
    private final Player.Listener playerEventListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            // Playback stops and hasError is set; startProgressTimer polls that flag to retry once
            // the device is online.
            exoPlayer.setPlayWhenReady(false);
            hasError = true;
            isPlaying = false;
            bufferingIndicator.setVisibility(View.VISIBLE);
            continueWatching = false;
            // A failure before anything was played while online shows the error clip
            if (playbackPosition <= 0L && isNetworkConnected()) {
                // The error clip is served from the configured server's uploads folder and is
                // played as mp4, once: if the clip itself fails, playback stays stopped.
                if (!(prefs.getString("SERVER_URL") + "uploads/error.mp4").equals(streamUrl))
                    playMedia(prefs.getString("SERVER_URL") + "uploads/error.mp4", "mp4", DetailsActivity.this, contentId);
                streamUrl = prefs.getString("SERVER_URL") + "uploads/error.mp4";
            } else {
                // When something had already played, or the device is offline, a one-second poll
                // starts instead. It retries from playbackPosition once a connection is present.
                startProgressTimer();
            }
            playerContainer.setVisibility(View.VISIBLE);
            playerView.showController();
            // Only a stream beyond what the device can decode gets the long toast. Other failures
            // show no message here.
            if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES) {
                Toast.makeText(DetailsActivity.this,
                        "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0631\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f.",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            // state 3: ready, 2: buffering, 4: ended
            if (playWhenReady && state == 3) {
                // Ready while playing re-enables the subtitle button (audioLayout), which the
                // server dialogs and onItemAction disable when a new stream starts.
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
                audioLayout.setEnabled(false);
            } else if (state == 4) {
                // When a non-trailer stream ends, a history row is written with 0 progress and
                // position 0 rather than the end position.
                isPlaying = false;
                if (!lastType.equals("trailer")) {
                    WatchItem item = new WatchItem(contentId, movieTitle, thumbnailUrl, 0.0F, 0L, streamUrl,
                            contentType, serverType);
                    watchHistory.insert(item);
                }
            } else {
                isPlaying = false;
            }
            // Position and duration are copied on every state change, buffering and end included,
            // so saveWatchHistory and the error path read the latest value.
            playbackPosition = exoPlayer.getCurrentPosition();
            playbackDuration = exoPlayer.getDuration();
        }
    };
    /**
     * Page number of the comment list. showCommentDialog resets it to 1, the scroll listener
     * increments it, and a posted comment resets it and reloads page 1.
     */
    int commentPage = 1;
    boolean isRepliesLoading = false;
    private final List replies = new ArrayList<>();
    public static ProgressBar commentProgress2;
    //** دکمه کوچک یا بزرگ کردن پلیر
    public static ImageView coverImage;
    TextView countView;
    LinearLayout brightnessLayout;
    LinearLayout episodeLayout;
    private ImageView commentButton;
    private Button actionButton2;
    private TextView titleText2;
    ImageView bookmarkButton;
    public static LinearLayout bottomBar2;
    private boolean exitRequested;
    /**
     * Last state passed to setPanelVisible. It lets repeated scroll events with the same direction
     * skip the animation.
     */
    boolean panelVisible = false;
    String extraText = "";
    /**
     * Set by loadComments when a page comes back with fewer than 20 items, which stops the scroll
     * listener from asking for more. showCommentDialog clears it.
     */
    boolean allCommentsLoaded = false;
    // original height of the player container
    private int lastServerIndex;
    /**
     * Subtitle entries offered by the subtitle dialog. The first video's subtitles seed it during
     * loadDetails; playStream and onItemAction replace it with the subtitles of the stream that is
     * about to play.
     */
    List dialogItems = new ArrayList<>();
    LinearLayout bottomLayout;
    private TextView descriptionMoreToggle;
    private TextView descriptionFull;
    public static ImageView backButton2;
    private LinearLayoutManager commentLayoutManager;
    private TextView relatedHeader;
    private CardView infoCard;
    private LinearLayout downloadButtonContainer;
    private ImageView thumbnailImage;
    private TextView dislikesText;
    LinearLayout viewCountLayout;
    private final List<CastCrew> castCrewList = new ArrayList<>();
    private int aspectMode = 1;
    public boolean isReady = false;
    private RecyclerView relatedRecyclerView;
    String currentQuality = "0";
    /**
     * Season names from loadSingleDetails. A non-empty list is what makes the season list appear.
     */
    final List movieList = new ArrayList<>();
    /**
     * One SesonModel per season, each holding its EpiModel list; showEpisodes passes it to
     * SeasonAdapter.
     */
    final List episodeList2 = new ArrayList<>();
    final List relatedList = new ArrayList<>();
    public static RelativeLayout buyLayout;
    public static View rootView;
    private static long endTime;
    public boolean paused = false;
    ImageView lockIcon;
    private LinearLayout containerLayout;
    TextView payMessage;
    RelativeLayout bufferingLayout;
    /**
     * Starts at 3. preparePlayer adds 1 for each non-trailer stream, and the intro branch of
     * resumePlayback runs only while it equals 1, then adds 1 itself.
     */
    int attemptCount = 3;
    private RecyclerView serverRecyclerView;
    /**
     * Set when toggleFullscreen enters fullscreen. onBackPressed reads it to leave fullscreen
     * before it considers closing the screen.
     */
    private boolean closeRequested = false;
    /**
     * Text of the checked button in the report dialog's video group. It is the first answer sent
     * with submitReport; extraText and countryName hold the audio and subtitle answers.
     */
    String releaseYear = "";
    String countryName = "";
    public static boolean hasReplied;
    RelativeLayout controlsLayout;
    public boolean stateFlag = false;
    public static RelativeLayout controllerContainer;
    EditText getTextComment;
    public static MediaSource mSubtitle;
    private RelativeLayout controlsLayout2;
    // status bar height, used as top padding of the player
    int lastPlayedPosition;
    String languageName = "";
    private static RelativeLayout overlayLayout;
    private ImageView gradientView;
    private ImageView backgroundImage;
    private ImageView speedDownButton;
    private Button playButton;
    /**
     * Whether contentId is already in the Hawk "poster_watch" list. preparePlayer computes it and
     * appends the id only when it is false.
     */
    Boolean isFavorite2;
    public ImageView downloadButton;
    public ImageView prevButton;
    public ImageView closeButton;
    int maxBrightness;
    private TextView commentCountText2;
    private TextView filmDetailsText2;
    int selectedIndex = 0;
    /**
     * Seed list for "poster_watch". When no list is stored yet, preparePlayer adds "0" to it and
     * saves it before appending the current id.
     */
    List defaultWatchList = new ArrayList<>();
    /**
     * Copy of the continue-watching position from the intent. The trailer branch of preparePlayer
     * seeks to it when a saved position exists.
     */
    private long lastUpdateTime = 0L;
    /**
     * Set by playStream. While it is true, onBackPressed stops the player and closes the player
     * view instead of leaving the screen, and then clears it.
     */
    private boolean isActive;
    private RecyclerView recyclerView;

    private void onFullscreenClick(View view) {
        // Wired to episodeLayout in onCreate, so tapping it switches between fullscreen and the
        // inline player.
        toggleFullscreen();
    }

    private void sendComment(String contentId, String userId, String comment, int commentReply) {
        // Posts a top-level comment; commentReply is the anonymous flag chosen in submitComment.
        // The callback restores the send icon that submitComment replaced with a spinner.
        RetrofitClient.getRetrofitInstance().create(CommentApi.class)
                .postComment("YOUR_API_KEY", contentId, userId, comment, commentReply).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A non-success HTTP code has no body and shows the generic error text. Otherwise
                // an exact, case-sensitive match on "success"; the favourite call compares
                // case-insensitively.
                if (response.body() == null) {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                } else if (((PostCommentModel) response.body()).getStatus().equals("success")) {
                    // The view, the list and the page counter are reset together. loadComments
                    // appends with addAll, so leaving the old items in place would duplicate page
                    // 1 after a new comment.
                    commentRecycler.removeAllViews();
                    commentRecycler.setVisibility(View.GONE);
                    commentRecycler.clearAnimation();
                    comments.clear();
                    commentPage = 1;
                    loadComments(1);
                    commentInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(((PostCommentModel) response.body()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(((PostCommentModel) response.body()).getMessage());
                }
                // Runs after every reply, success or not, so the send button returns even when the
                // server rejects the comment.
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(t.getMessage());
                commentSendIcon.setVisibility(View.VISIBLE);
                commentProgress.setVisibility(View.GONE);
            }
        });
    }

    private void onDownloadClick(View view) {
        // An empty episodes list means the details have no entries, so only the no-server error is
        // shown.
        if (!episodes.isEmpty()) {
            // Access checks before the download starts
            if (!isContentPurchased) {
                if (paymentType.equals("3")) {
                    if (!defaultFlag.equals("true")) {
                        showPayDialog("pay");
                        return;
                    }
                } else {
                    if (!prefs.getBoolean("LOGGED")) {
                        new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        return;
                    }
                    if (!prefs.getString("IS_DOWNLOAD_FREE").equals("1")) {
                        if (isUserSubscribed()) {
                            if (!ConnectionUtils.isConnected(this)) {
                                ConnectionUtils.showConnectionError(this);
                                return;
                            }
                        } else if (!paymentType.equals("2") || !defaultFlag.equals("true")) {
                            showPayDialog("sub");
                            return;
                        }
                    }
                }
            }
            // Reached when the title is purchased or every check passed; the server list opens
            // with the adapter in download mode.
            showDownloadServerDialog();
        } else {
            new MessageDialog(this).showError(getString(R.string.no_download_server_found));
        }
    }

    private void sendReply(String commentReply, String contentId, String commentId) {
        // The user id is read from stored prefs under USER_COLUMN_USER_ID, the same key the userId
        // field was filled from in onCreate.
        String userId = new PrefsManager(getApplicationContext()).getString("USER_COLUMN_USER_ID");
        // The arguments arrive in order from submitReply: the reply text, then showReplyDialog's
        // parentId as contentId, then its comment_id as commentId, which is also the id whose
        // replies are reloaded.
        RetrofitClient.getRetrofitInstance().create(CommentApi.class)
                .postReply("YOUR_API_KEY", contentId, userId, commentReply, commentId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                } else if (((PostCommentModel) response.body()).getStatus().equals("success")) {
                    // The list is emptied before loadReplies runs, so the reloaded replies replace
                    // the old ones instead of following them.
                    replyRecycler.removeAllViews();
                    replies.clear();
                    loadReplies(commentId);
                    replyInput.setText("");
                    new MessageDialog(DetailsActivity.this).showSuccess(((PostCommentModel) response.body()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(((PostCommentModel) response.body()).getMessage());
                }
                // Runs after every reply, restoring the send icon that submitReply swapped for a
                // spinner.
                replySendIcon.setVisibility(View.VISIBLE);
                replyProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(t.getMessage());
                replySendIcon.setVisibility(View.VISIBLE);
                replyProgress.setVisibility(View.GONE);
            }
        });
    }

    private void onTrailerClick(View view) {
        String url = trailerUrl;
        // Without a trailer URL the tap does nothing; loadDetails also hides the trailer button in
        // that case.
        if (url != null && !url.equalsIgnoreCase("")) {
            playerContainer.setPadding(0, 0, 0, 0);
            // A fixed label goes to the first time view and the second is cleared.
            setTimeLabels("\u067e\u06cc\u0634 \u0646\u0645\u0627\u06cc\u0634", "");
            // With savedPosition null and lastType "trailer", preparePlayer writes no history,
            // reads no saved position and starts the trailer from 0.
            savedPosition = null;
            serverType = "mp4";
            lastType = "trailer";
            streamUrl = trailerUrl;
            // A one-off model routes the trailer through the same playStream path as a server
            // pick. Its id "0" becomes the quality argument that preparePlayer parses as an int,
            // so it must stay numeric.
            CommonModels model = new CommonModels();
            model.setId("0");
            model.setStremURL(trailerUrl);
            model.setServerType("mp4");
            bottomSheet.setVisibility(View.GONE);
            playerContainer.setVisibility(View.VISIBLE);
            // The current player is released before playStream is called with the model.
            releasePlayer();
            playStream(model);
        }
    }

    private void addToFavorite() {
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class)
                .addToFavorite("YOUR_API_KEY", userId, contentId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The icon comes back on every reply. The body is read only when the HTTP code is
                // 200. Any other code shows the generic error toast text.
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    if (((FavoriteModel) response.body()).getStatus().equalsIgnoreCase("success")) {
                        new MessageDialog(DetailsActivity.this).showSuccess(((FavoriteModel) response.body()).getMessage());
                        // isFavorite decides what the next tap does: toggleFavorite calls
                        // removeFavorite when it is true and addToFavorite when it is false.
                        isFavorite = true;
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                        return;
                    }
                    // A 200 reply whose status is not "success" shows the server's message and
                    // leaves isFavorite and the icon as they were.
                    new MessageDialog(DetailsActivity.this).showError(((FavoriteModel) response.body()).getMessage());
                } else {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteProgress.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }
        });
    }

    private void onShareClick(View view) {
        // Only a null title stops the share; an empty title is still shared.
        if (movieTitle == null) {
            new MessageDialog(this)
                    .showError("\u0639\u0646\u0648\u0627\u0646 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
            return;
        }
        StringBuilder builder;
        String sharePath;
        // Both branches build the same labelled lines from the title, the release, rating and
        // runtime views, the joined country and genre strings and the description. The series text
        // uses another runtime label and the "/share/series/" path.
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
            builder.append(countryNames);
            builder.append("\n\u0698\u0627\u0646\u0631 : ");
            builder.append(genre);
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
            builder.append("\n\u0645\u062f\u062a \u0632\u0645\u0627\u0646 \u0647\u0631 \u0642\u0633\u0645\u062a : ");
            builder.append(runtimeText.getText().toString());
            builder.append("\n\u0645\u062d\u0635\u0648\u0644 : ");
            builder.append(countryNames);
            builder.append("\n\u0698\u0627\u0646\u0631 : ");
            builder.append(genre);
            builder.append("\n\u062f\u0631\u0628\u0627\u0631\u0647 \u0641\u06cc\u0644\u0645 : ");
            builder.append(descriptionText.getText().toString());
            builder.append("\n\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u06cc\u0644\u0645 : https://");
            builder.append(getString(R.string.share_url));
            sharePath = "/share/series/";
        }
        // The link is the share host from resources followed by the path, contentId and ".html",
        // for example ".../share/movie/42.html" for movie id 42.
        DimenUtils.shareText(this, builder.append(sharePath).append(contentId).append(".html").toString());
    }

    private void showSnackbar(String label, String info) {
        // An empty built-in snackbar serves as a frame. Its own background is made transparent,
        // its padding removed and the custom layout inserted as its first child.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View view = getLayoutInflater().inflate(R.layout.custom_snack_bar, null);
        TextView labelView = (TextView) view.findViewById(R.id.file_label);
        ((TextView) view.findViewById(R.id.snackBarInfo)).setText(info);
        labelView.setText(label);
        // An empty label hides the label view, so only the info text shows.
        if (label.equals("")) {
            labelView.setVisibility(View.GONE);
        }
        // The action view closes the snackbar and opens ReportsActivity.
        view.findViewById(R.id.tv_undo).setOnClickListener(v -> openReportsScreen(snackbar, v));
        snackbar.getView().setBackgroundColor(0);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setPadding(0, 0, 0, 0);
        layout.addView(view, 0);
        // 10000 ms replaces the LENGTH_LONG passed to make.
        snackbar.setDuration(10000);
        snackbar.show();
    }

    private void sendRating(String rating) {
        FavouriteApi service = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // rating is "1" for a like and "0" for a dislike. On success loadUserRating redraws the
        // buttons and restores ratingLayout; on every error path the layout and spinner are
        // restored here.
        service.addvideorating("YOUR_API_KEY", userId, rating,contentId   )
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, final Response response) {
                        if (response.code()==200) {
                            if (((FavoriteModel) response.body()).getStatus().equalsIgnoreCase("success")) {
                                new MessageDialog(DetailsActivity.this).showSuccess(((FavoriteModel) response.body()).getMessage());
                                loadUserRating();
                            } else {
                                ratingLayout.setVisibility(View.VISIBLE);
                                actionProgress.setVisibility(View.GONE);
                                new MessageDialog(DetailsActivity.this).showError(((FavoriteModel) response.body()).getMessage());
                            }
                        } else {
                            ratingLayout.setVisibility(View.VISIBLE);
                            actionProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ratingLayout.setVisibility(View.VISIBLE);
                        actionProgress.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                    }
                });
    }
    private void onReportClick(View view) {
        // Only logged-in users get the dialog, and only while the activity is not finishing.
        if (prefs.getBoolean("LOGGED")) {
            if (!this.isFinishing()) {
                showReportDialog();
            }
        } else {
            new MessageDialog(this).showError("برای ارسال گزارش ابتدا باید وارد حساب خود شوید.");
        }

    }

    // Slides the floating button out of view while the panel is shown.
    private void setPanelVisible(boolean visible) {
        // The two early returns make a repeated call with the same value a no-op, so steady
        // scrolling does not restart the animation.
        if (this.panelVisible && visible) return;
        if (!this.panelVisible && !visible) return;
        this.panelVisible = visible;
        // Shown slides the button down by twice its height, for example 112 px for a 56 px button,
        // after a 100 ms delay over 300 ms; hidden moves it back to 0.
        int height = visible ? commentButton.getHeight() * 2 : 0;
        commentButton.animate()
                .translationY(height)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    private void onServerClick(View view) {
        playOrChoose();
    }



    private boolean isPackageInstalled(String packageName) {
        // Probes the package manager; NameNotFoundException means the package is not installed.
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    private void onSubscribeClick(View view) {
        // Logged-in users go to the subscription screen and everyone else to the login screen,
        // both with the same slide animation.
        if (prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(DetailsActivity.this, SubscriptionActivity.class));
        } else {
            startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
        }
        DetailsActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void applyLayoutMode(int layoutMode) {
        // layoutMode is the controller visibility sent by playerView: 0 (VISIBLE) shows the
        // fullscreen button and the type-specific controls; any other value only hides that
        // button.
        if (layoutMode == 0) {
            fullscreenButton.setVisibility(View.VISIBLE);
             // Series show the cover button, and the episode button too unless a trailer is
             // playing. Movies hide both and show the volume and brightness bars instead.
             if (contentType.equals("tvseries")) {
                coverImage.setVisibility(View.VISIBLE);
                if (lastType.equals("trailer")) {
                    episodeLayout.setVisibility(View.GONE);
                } else {
                    episodeLayout.setVisibility(View.VISIBLE);
                }


            } else {
                coverImage.setVisibility(View.GONE);
                episodeLayout.setVisibility(View.GONE);
                controlBar.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.VISIBLE);
            }
            // The server button (img_server) is updated only when exitRequested is set, and then
            // hidden for trailers.
            if (exitRequested) {
                if (!lastType.equals("trailer")) {
                    castLayout.setVisibility(View.VISIBLE);
                } else {
                    castLayout.setVisibility(View.GONE);
                }

            }
        }else {
            fullscreenButton.setVisibility(View.GONE);
        }


    }

    private void sendAdminWatchCount() {
        SubscriptionApi service = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        // Fire and forget: the reply is ignored and a failure is only printed. resumePlayback
        // calls this only when Hawk holds no position for the current key.
        service.setwatch_count_admin("YOUR_API_KEY", contentId)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void sendWatchCount() {
        SubscriptionApi service = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        // Sent on every resumePlayback call; the reply is ignored and a failure only printed.
        service.setwatch_count("YOUR_API_KEY", contentId)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void onWatchClick(View view) {
        // Logged-in users get SUB_LINK + user id + "/" + contentId opened as a view intent, for
        // example "<SUB_LINK>7/42" for user 7 and title 42.
        if (prefs.getBoolean("LOGGED")) {

            PrefsManager apiKey = new PrefsManager(getApplicationContext());
            String currentUserId = apiKey.getString("USER_COLUMN_USER_ID");

            String URL = apiKey.getString("SUB_LINK") + currentUserId + "" + "/" + contentId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle chromeOptions = ActivityOptions.makeCustomAnimation(
                    MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right
            ).toBundle();
            // The intent is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set above.
            MyAppClass.getContext().startActivity(intent, chromeOptions);
        } else {

            new MessageDialog(MyAppClass.getContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            // Reads the system brightness setting; a missing setting yields 0, which initViews
            // then uses as the slider's start value.
            return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    // Comments come in pages of 20; a shorter page means there are no more.
    private void loadComments(int page) {
        CommentApi service = RetrofitClient.getRetrofitInstance().create(CommentApi.class);
        // Fetches one page for contentId. The scroll listener and sendComment pass the page
        // number, and the caller is expected to have set up the spinner and flags.
        service.getnumberComments("YOUR_API_KEY", contentId, page )
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            // A page of fewer than 20 items, empty included, marks the end of the
                            // list; its items are still appended.
                            if (((List) response.body()).size() == 0 || ((List) response.body()).size() < 20) {
                                allCommentsLoaded = true;
                            }
                            comments.addAll((Collection) response.body());
                            commentAdapter.notifyDataSetChanged();
                            // The empty-state image appears whenever the list is still empty after
                            // a reply.
                            if (comments.size() == 0) {
                                bookmarkButton.setVisibility(View.VISIBLE);
                            }
                            // Only page 1 reveals the list and runs its layout animation; later
                            // pages extend a list that is already visible.
                            if (page == 1 && comments.size() != 0) {
                                commentRecycler.setVisibility(View.VISIBLE);
                                commentRecycler.startLayoutAnimation();
                            }

                        }
                        // Both callbacks clear isLoading and hide the paging spinner, so a failed
                        // page can be requested again by the next scroll.
                        isLoading = false;
                        commentProgress2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        isLoading = false;
                        commentProgress2.setVisibility(View.GONE);
                    }
                });
    }

    private void onSubtitleMenuClick(View view) {
        // Opens the subtitle chooser with the current dialogItems and the track selector of the
        // last player built by preparePlayer.
        DialogFactory.newInstance(dialogItems, trackSelector, DetailsActivity::onDialogDismiss).show(getSupportFragmentManager(),null);
    }

    private void checkFavorite() {
        FavouriteApi service = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        service.verifyFavoriteList("YOUR_API_KEY", userId, contentId )
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Every reply hides the spinner; only a 200 reply updates the icon. Other
                        // codes and failures leave isFavorite unchanged.
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            if (((FavoriteModel) response.body()).getStatus().equalsIgnoreCase("success")) {
                                isFavorite = true;
                                favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                            } else {
                                isFavorite = false;
                                favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);
                            }
                            favoriteIcon.setVisibility(View.VISIBLE);


                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        favoriteIcon.setVisibility(View.VISIBLE);
                        favoriteProgress.setVisibility(View.GONE);
                    }
                });
    }

    private void onLikeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            ratingLayout.setVisibility(View.INVISIBLE);
            actionProgress.setVisibility(View.VISIBLE);
            // gridSpan holds the user's rating from loadUserRating: 1 liked, 0 disliked, 2 none. A
            // like tap on a liked title removes the rating; from none or disliked it sends "1".
            if (gridSpan == 1) {
                removeVideoRating();
            } else if (gridSpan == 0 || gridSpan == 2) {
                sendRating("1");
            }

        } else {
            // Logged-out users only get a message; the rating row stays as it was.
            new MessageDialog(MyAppClass.getContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    private void onDislikeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, the same swap onLikeClick makes with
            // named constants.
            ratingLayout.setVisibility(4);
            actionProgress.setVisibility(0);
            // Mirrors onLikeClick: a dislike tap on a disliked title removes the rating; from none
            // or liked it sends "0".
            if (this.gridSpan == 0) {
                removeVideoRating();
            } else if (this.gridSpan == 2 || this.gridSpan == 1) {
                sendRating("0");
            }


        } else {
            new MessageDialog(MyAppClass.getContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    private void loadDetails(String type, String id) {
        // The request carries the device's ANDROID_ID and the age value stored in Hawk under
        // "AGE", besides type, id and userId.
        String deviceId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi singleDetailsApi = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        singleDetailsApi.getSingleDetails("YOUR_API_KEY", type, id, userId, deviceId, (String) Hawk.get("AGE"))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only HTTP 200 fills the screen. Other codes and failures hide the
                        // loading overlay and show the fetch error.
                        if (response.code() == 200) {
                            commentButton.setVisibility(View.VISIBLE);
                            SingleDetails details = (SingleDetails) response.body();
                            // The payment mode is applied before anything else, so the user_bought
                            // check further down can still hide the notice and error views that
                            // applyPaymentState set.
                            applyPaymentState(details.getIsPaid());
                            trailerUrl = details.getTrailerUrl();
                            thumbnailUrl = details.getThumbnailUrl();
                            // The age codes "0", "6", "12", "15" and "18" map to fixed labels; any
                            // other non-empty code makes the view visible with an empty label.
                            if (!details.getage().equals("")) {
                                ageText.setVisibility(View.VISIBLE);
                                String ageLabel = details.getage().equals("0") ? "عموم مخاطبان" :
                                        details.getage().equals("6") ? "رده سنی 6" :
                                                details.getage().equals("12") ? "رده سنی 12" :
                                                        details.getage().equals("15") ? "رده سنی 15" :
                                                                details.getage().equals("18") ? "رده سنی 18" : "";
                                ageText.setText(ageLabel);
                            }
                            if (details.getCast().size() == 0) bottomLayout.setVisibility(View.GONE);
                            // Only the exact value "1" shows the download row; the region check
                            // further down can hide it again.
                            if (details.getEnableDownload().equals("1")) downloadLayout.setVisibility(View.VISIBLE);
                            priceText.setText(getString(R.string.single_pay_3) + details.gettmn_price() + getString(R.string.single_pay_4));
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
                            castAdapter.notifyDataSetChanged();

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
                            // Examples: 7 → "7", 45 → "+40", 350 → "+300", 4200 → "+4k". A
                            // total_view that is not a decimal integer makes parseInt throw before
                            // the rest of the screen is filled.
                            if (viewCount <= 10) {
                                viewCountText.setText(String.valueOf(viewCount));
                            } else if (viewCount < 100) {
                                viewCountText.setText("+" + (viewCount / 10) + "0");
                            } else if (viewCount >= 1000) {
                                // A million and above is counted in millions: 2,500,000 views shows
                                // as "+2m".
                                if (viewCount >= 1000000) viewCountText.setText("+" + (viewCount / 1000000) + "m");
                                else viewCountText.setText("+" + (viewCount / 1000) + "k");
                            } else {
                                viewCountText.setText("+" + (viewCount / 100) + "00");
                            }
                            // Tapping the counter shows the exact total from the reply.
                            viewCountLayout.setOnClickListener(v -> new MessageDialog(MyAppClass.getContext())
                                    .show("این فیلم " + details.gettotal_view() + " بار تماشا شده"));
                            titleText.setText(movieTitle);
                            runtimeText.setText(details.getRuntime());
                            if (details.getRuntime().equals("")) runtimeLayout.setVisibility(View.GONE);
                            releaseText.setText(details.getRelease());
                            imdbText.setText(details.getimdbrating());
                            descriptionText.setText(details.getDescription());
                            Glide.with(MyAppClass.getContext()).load(details.getThumbnailUrl())
                                    .placeholder(R.drawable.poster_placeholder).into(thumbnailImage);
                            Glide.with(MyAppClass.getContext()).load(details.getPosterUrl()).into(posterImage);
                            Glide.with(MyAppClass.getContext()).load(details.getThumbnailUrl()).into(backdropImage);
                            // Genre and country chips each get a horizontal list built directly on
                            // the reply's lists.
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
                                    if (v == 0) dialogItems.addAll(subModels);
                                    model.setListSub(subModels);
                                } else {
                                    // A video without subtitles gets the string "Null" as its
                                    // subtitle URL instead of a subtitle list.
                                    model.setSubtitleURL("Null");
                                }
                                episodes.add(model);
                            }
                            // serverAdapter may still be null when the response arrives, so it is
                            // only notified if it already exists.
                            if (serverAdapter != null) serverAdapter.notifyDataSetChanged();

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
                            if (qualityList.size() == 0) relatedHeader.setVisibility(View.GONE);
                            posterAdapter.notifyDataSetChanged();

                            // Genre string
                            for (int g = 0; g < details.getGenre().size(); g++) {
                                Genre gen = details.getGenre().get(g);
                                if (g == details.getGenre().size() - 1) genre += gen.getName();
                                else if (g != details.getGenre().size() - 1) genre += gen.getName() + " , ";
                            }

                            // Country string
                            for (int c = 0; c < details.getCountry().size(); c++) {
                                Country country = details.getCountry().get(c);
                                if (c == details.getCountry().size() - 1)
                                    countryNames += country.getName();
                                else if (c != details.getCountry().size() - 1)
                                    countryNames += country.getName() + " , ";
                                else countryNames += country.getName();
                            }
                            // A description of three lines or fewer hides both the expand and the
                            // collapse toggle.
                            if (descriptionText.getLineCount() <= 3) {
                                descriptionMoreToggle.setVisibility(View.GONE);
                                descriptionFull.setVisibility(View.GONE);
                            }
                            loadingOverlay.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    loadingOverlay.setVisibility(View.GONE);
                                }
                            });
                            // When the stored "COUNTRY" value is not "IR", the watch card, the
                            // spinner container and the download row are hidden and a notice is
                            // shown instead.
                            if (!Hawk.get("COUNTRY").equals("IR")) {
                                infoCard.setVisibility(View.GONE);
                                infoLayout.setVisibility(View.GONE);
                                downloadLayout.setVisibility(View.GONE);
                                noticeText.setVisibility(View.VISIBLE);
                                noticeText.setText("برای مشاهده لینک های دانلود ، فیلترشکن خود را خاموش کنید و دوباره وارد برنامه بشید");
                            }
                            // This check runs last, so its notice replaces the region notice set
                            // just above.
                            if (details.getintertet_is_free().equals("1")) {
                                noticeText.setVisibility(View.VISIBLE);
                                noticeText.setText("برای تماشای این فیلم با اینترنت فعلی شما نیازی به خرید اشتراک نیست");
                            }
                        } else {
                            loadingOverlay.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
                        }
                    }
                    @Override public void onFailure(Call call, Throwable t) {
                        loadingOverlay.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
                    }
                });
    }

    private void toggleFavorite(View view) {
        // The icon is swapped for a spinner until the add or remove reply swaps it back.
        favoriteIcon.setVisibility(View.GONE);
        favoriteProgress.setVisibility(View.VISIBLE);
        if (isFavorite) removeFavorite();
        else addToFavorite();
    }

    private void loadUserRating() {
        FavouriteApi api = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // Fetches the user's own rating and the like, dislike and total counts; both callbacks
        // restore ratingLayout and hide the spinner shown by the like and dislike handlers.
        api.verifyvideorating("YOUR_API_KEY", userId, contentId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ratingLayout.setVisibility(View.VISIBLE);
                actionProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // Both thumbs are reset to outline first, so only the current rating is drawn
                    // filled.
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up_outline));
                    dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down_outline));
                    // Status "1" and "0" set gridSpan; any other status leaves it unchanged, which
                    // is why removeVideoRating sets it to 2 before calling here.
                    if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("1")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_up));
                        gridSpan = 1;
                    } else if (((RatingModel) response.body()).getStatus().equalsIgnoreCase("0")) {
                        dislikeButton.setImageDrawable(getResources().getDrawable(R.drawable.thumb_down));
                        gridSpan = 0;
                    }
                    likeCountText.setText(((RatingModel) response.body()).getuser_likes_count());
                    dislikeCountText.setText(((RatingModel) response.body()).getuser_dislikes_count());
                    // The share of likes is likes / total × 100, rounded: 7 likes of 9 rates give
                    // 77.8 → 78. A total of "0" shows the no-rating text instead of dividing by
                    // zero.
                    if (!((RatingModel) response.body()).getuser_rates_count().equals("0")) {
                        float total = Float.parseFloat(((RatingModel) response.body()).getuser_rates_count());
                        float likes = Float.parseFloat(((RatingModel) response.body()).getuser_likes_count());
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
     * aspectMode alternates between 1 and 2 here to track the resize mode. FILL follows 1 and FIT
     * follows 2. A value other than 1 or 2 would do nothing.
     */
    private void toggleResizeMode(View v) {
        // Each tap flips between fill and fit; the scaling mode passed to the player is the same
        // in both branches.
        if (aspectMode == 1) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            aspectMode = 2;
        } else if (aspectMode == 2) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            aspectMode = 1;
        }
    }

    private void loadSingleDetails(String type, String id) {
        String ANDROID_ID = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SingleDetailsApi api = RetrofitClient.getRetrofitInstance().create(SingleDetailsApi.class);
        Call<SingleDetails> call = api.getSingleDetails(
                "YOUR_API_KEY", type, id, userId, ANDROID_ID, (String) Hawk.get("AGE")
        );
        call.enqueue(new Callback<SingleDetails>() {
            @Override
            public void onResponse(Call<SingleDetails> call, Response<SingleDetails> response) {
                // Only HTTP 200 fills the lists. Any other code, or a failure, hides the loading
                // overlay and shows the fetch error.
                if (response.code() == 200) {
                    // Series counterpart of loadDetails. It fills the same header views and then
                    // builds the season and episode models instead of a server list.
                    commentButton.setVisibility(View.VISIBLE);
                    SingleDetails details = response.body();
                    String isPaid = details.getIsPaid();
                    applyPaymentState(isPaid);
                    movieTitle = details.getTitle();
                    dislikesText.setText(movieTitle);
                    if(!details.getage().equals("")) {
                        ageText.setVisibility(View.VISIBLE);
                        String ages = details.getage().equals("0") ? "عموم مخاطبان" : details.getage().equals("6") ? "رده سنی 6" : details.getage().equals("12") ? "رده سنی 12" : details.getage().equals("15") ? "رده سنی 15" : details.getage().equals("18") ? "رده سنی 18" : "";
                        ageText.setText(ages);

                    }
                    // Same bands as loadDetails written as ranges: 9 → "9", 999 → "+900", 1000 →
                    // "+1k", 2500000 → "+2m".
                    int views = Integer.parseInt(details.gettotal_view());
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
                    viewCountLayout.setOnClickListener(v -> {
                        MessageDialog note = new MessageDialog(MyAppClass.getContext());
                        note.show("قسمت های این سریال " +details.gettotal_view()+ " بار تماشا شده");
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
                            .into(thumbnailImage);

                    Glide.with(MyAppClass.getContext())
                            .load(details.getPosterUrl())
                            .into(posterImage);

                    Glide.with(MyAppClass.getContext())
                            .load(details.getThumbnailUrl())
                            .into(backdropImage);


                    trailerUrl = details.getTrailerUrl();

                    thumbnailUrl = details.getThumbnailUrl();

                    // The download row, the trailer button and its container start hidden, and
                    // only the trailer pair returns when a trailer URL exists; in this method the
                    // download row stays hidden.
                    downloadLayout.setVisibility(View.GONE);
                    trailerButton.setVisibility(View.GONE);
                    downloadButtonContainer.setVisibility(View.GONE);

                    if (trailerUrl != null && !trailerUrl.equalsIgnoreCase("")) {
                        downloadButtonContainer.setVisibility(View.VISIBLE);
                        trailerButton.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                    }

                    if(details.getCast().size() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    priceText.setText(getString(R.string.single_pay_3) + details.gettmn_price() + getString(R.string.single_pay_4));
                    // Only the exact string "true" hides the notice and error views.
                    defaultFlag = details.getuser_bought();
                    if(defaultFlag.equals("true")) {
                        noticeText.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }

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



                    commentLayoutManager = new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false);
                    genreAdapter = new GenreListAdapter(details.getGenre(), DetailsActivity.this);
                    genreRecycler.setHasFixedSize(true);
                    genreRecycler.setAdapter(genreAdapter);
                    genreRecycler.setLayoutManager(commentLayoutManager);


                    // Genre names are joined with " , " into genre, exactly as in loadDetails.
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

                    // Country names are joined with " , " into countryNames for the share text.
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

                    // Related items are added to qualityList, which posterAdapter was built on at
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

                    if (qualityList.size() == 0) {
                        relatedHeader.setVisibility(View.GONE);
                    }
                    posterAdapter.notifyDataSetChanged();



                    // Each season becomes a CommonModels in episodes (title plus episode list) and
                    // a SesonModel in episodeList2 for SeasonAdapter; its name also goes into
                    // movieList and relatedList.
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

                        for (int p = 0; p < details.getSeason().get(i).getEpisodes().size(); p++) {
                            Episode item3 = details.getSeason().get(i).getEpisodes().get(p);

                            // Each EpiModel also carries series-wide fields: the series title, the
                            // download flag, the series thumbnail and the paid mode isPaid, passed
                            // through setghofl.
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
                            // The same list object is passed to setList after every episode, so
                            // the season model ends up holding the complete list.
                            item22.setList(list);
                            currentQuality = item3.getEpisodesId();
                        }

                        item2.setListEpi(list);
                        episodes.add(item2);
                        episodeList2.add(item22);
                    }

                    // With at least one season the season list is built; with none the spinner
                    // container is hidden.
                    if(movieList.size() > 0) {
                        showEpisodes(episodeList2);
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }

                    if (descriptionText.getLineCount() <= 3) {
                        descriptionMoreToggle.setVisibility(View.GONE);
                        descriptionFull.setVisibility(View.GONE);
                    }

                    // Same 400 ms fade of the loading overlay as in loadDetails, ending with it
                    // GONE.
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

                    if (details.getintertet_is_free().equals("1")) {
                        noticeText.setVisibility(View.VISIBLE);
                        noticeText.setText("برای تماشای این فیلم با اینترنت فعلی شما نیازی به خرید اشتراک نیست");
                    }
                } else {
                    loadingOverlay.setVisibility(View.GONE);
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
                }
            }

            @Override
            public void onFailure(Call<SingleDetails> call, Throwable t) {
                loadingOverlay.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }
        });
    }

    private static void closeDialog(Dialog dialog, View b) {
        dialog.dismiss();
    }
    private static void closeConfirmDialog(Dialog dialog, View b) {
        dialog.dismiss();
    }
    private void loadReplies(String commentId) {
        CommentApi service = RetrofitClient.getRetrofitInstance().create(CommentApi.class);

        Call call = service.getAllReply("YOUR_API_KEY", commentId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    // A 200 reply replaces the list rather than appending, so reloading after a
                    // new reply does not duplicate entries.
                    replies.clear();
                    replyRecycler.removeAllViews();
                    replies.addAll((Collection) response.body());
                    replyAdapter.notifyDataSetChanged();
                    // The count shown is the number of replies received.
                    countView.setText(replies.size() + " پاسخ ");
                    // At 100 or more replies the limit bar is shown. A non-200 reply changes
                    // nothing, and only a failure shows an error.
                    if (replies.size() >= 100) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }
        });
    }

    private void onPlanSelected(String plan, Dialog dialog, View v) {

        // "pay" opens SUB_LINK + user id + "/" + contentId for a logged-in user and shows an error
        // otherwise. Any other value opens SubscriptionActivity, and only that branch dismisses
        // the dialog.
        if(plan.equals("pay")) {

        if (prefs.getBoolean("LOGGED")) {
                PrefsManager prefs2 = new PrefsManager(getApplicationContext());
                String LINK = prefs2.getString("USER_COLUMN_USER_ID") ;
                String url = prefs2.getString("SUB_LINK") + LINK + "/" + contentId;
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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


    private void startLoaderTimeout() {
        // Reposts hideControlsTask after controlsDelay and saves history, so each run schedules
        // the next; onDestroy removes the pending task.
        handler.postDelayed(hideControlsTask, controlsDelay);
        saveWatchHistory();
    }

    private void loadContent() {

        // Movies hide the series controls, clear the lists and build castAdapter before
        // loadDetails, so the reply has an adapter to notify.
        if (contentType.equals("movie")) {
            coverImage.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            episodes.clear();
            seasonList.clear();
            relatedRecyclerView.removeAllViews();
            qualityList.clear();
            castAdapter = new CastCrewAdapter(DetailsActivity.this, castCrewList);
            castRecycler.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false));
            castRecycler.setHasFixedSize(true);
            castRecycler.setAdapter(castAdapter);
            loadDetails(contentType, contentId);
            playerContainer.setPadding(0, 0, 0 , 0);
        } else if (contentType.equals("tvseries")) {
            // Series show the season area, hide the cast, trailer and download controls, and make
            // the watch card invisible before loadSingleDetails fills them.
            infoLayout.setVisibility(View.VISIBLE);
            episodeList.setVisibility(View.VISIBLE);
            castLayout.setVisibility(View.GONE);
            relatedRecyclerView.removeAllViews();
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

        // The favourite state is checked only for logged-in users, with the icon replaced by a
        // spinner meanwhile; the rating row is loaded for everyone.
        if (prefs.getBoolean("LOGGED")) {
            checkFavorite();
            favoriteIcon.setVisibility(View.GONE);
            favoriteProgress.setVisibility(View.VISIBLE);
        }
        loadUserRating();

        // posterAdapter is created after the request is enqueued. This is fine because the response
        // callback runs later on the main thread, after this method returns.
        posterAdapter = new PosterAdapter(DetailsActivity.this, qualityList);
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(DetailsActivity.this, RecyclerView.HORIZONTAL, false));
        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setAdapter(posterAdapter);
    }

    private void submitReply(String commentId, String userId, View view) {
        if (prefs.getBoolean("LOGGED")) {
            if (!replyInput.getText().toString().equals("")) {
                // Forwards the text with this method's two ids in the same order; sendReply names
                // them contentId and commentId.
                sendReply(replyInput.getText().toString(), commentId, userId);
                // The send icon gives way to a spinner until sendReply's callback restores it.
                replySendIcon.setVisibility(View.GONE);
                replyProgress.setVisibility(View.VISIBLE);

            } else {
                // Empty input only shows a message, and nothing is sent.
                new ir.caltatro.korean.utils.MessageDialog(this).show(getString(R.string.comment_empty));
            }
        } else {
            // Logged-out users are sent to the login screen with a message.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            new ir.caltatro.korean.utils.MessageDialog(this).show(getString(R.string.login_first));
        }
    }

    private static void dismissRequestDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDownloadDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Posts a top-level comment on contentId. The last argument is 1 when the anonymous switch is
     * on and 0 otherwise. Same login and empty-text rules as submitReply.
     */
    private void submitComment(View view) {
        if (prefs.getBoolean("LOGGED")) {
            if (!commentInput.getText().toString().equals("")) {
                String userComment = commentInput.getText().toString();
                // The anonymous switch picks the last argument of sendComment: 1 when checked, 0
                // otherwise.
                if (anonymousSwitch.isChecked()) {
                    sendComment(contentId, prefs.getString("USER_COLUMN_USER_ID"), userComment, 1);
                } else {
                    sendComment(contentId, prefs.getString("USER_COLUMN_USER_ID"), userComment, 0);
                }

                commentSendIcon.setVisibility(View.GONE);
                commentProgress.setVisibility(View.VISIBLE);
            } else {
                new ir.caltatro.korean.utils.MessageDialog(this).show(getString(R.string.comment_empty));
            }
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            new ir.caltatro.korean.utils.MessageDialog(this).show(getString(R.string.login_first));
        }
    }

    private static void closeRequestDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same layout and listener as showServerDialog, but the adapter is created with the "download"
     * mode string. Both methods overwrite the shared serverRecyclerView and serverAdapter fields,
     * so the last dialog opened owns them.
     */
    private void showDownloadServerDialog() {
        final Dialog dialogServer = new Dialog(this, R.style.dialogman);
        dialogServer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogServer.setCancelable(true);
        dialogServer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialogServer.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The activity window, not the dialog window, is set to match the parent; the dialog
        // itself is pinned to the bottom through its gravity.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialogServer.setContentView(R.layout.layout_server_dialog);

        RelativeLayout dialogServerCloseButton = (RelativeLayout) dialogServer.findViewById(R.id.relative_layout_dialog_source_close);

        serverRecyclerView = dialogServer.findViewById(R.id.serverRv);
        serverAdapter = new ServerAdapter(this, episodes, "download");
        serverRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverRecyclerView.setHasFixedSize(true);
        serverRecyclerView.setAdapter(serverAdapter);

        // A one-element array lets the listener below replace the remembered holder, since a
        // captured local must be effectively final.
        final ServerAdapter.ServerHolder[] previousHolder = {null}; // holds the previously selected item

        serverAdapter.setListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onItemClick(View view, CommonModels data, int position, ServerAdapter.ServerHolder holder) {
                // "embed" entries, in any letter case, leave the app: mode "4" opens the URL
                // directly and every other mode opens WebPlayActivity with it.
                if (data.getServerType().equalsIgnoreCase("embed")) {
                    dialogServer.dismiss();

                    // 1. مدیریت لینک‌ها
                    Intent intent;
                    if (paymentType.equals("4")) {
                        // نوع پرداخت ۴: لینک مستقیم باز می‌شود
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStremURL()));
                    } else {
                        // در غیر این صورت از وب‌پلیر داخلی استفاده کن
                        intent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
                        intent.putExtra("url", data.getStremURL());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // 2. ساخت انیمیشن
                    Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
                            MyAppClass.getContext(),
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    ).toBundle();

                    // 3. اجرای فعالیت جدید با انیمیشن
                    MyAppClass.getContext().startActivity(intent, bndlAnimation);
                } else {
                    // Any other type replaces the player and plays the pick. The subtitle button
                    // stays disabled until playerEventListener reports the new stream ready.
                    releasePlayer();
                    playStream(data);
                    audioLayout.setEnabled(false);

                    // The previous holder and the new position go to resetHolder, and the tapped
                    // holder becomes the one passed next time.
                    serverAdapter.resetHolder(previousHolder[0], position);

                    previousHolder[0] = holder;
                }
            }

            @Override
            public void onStreamSelected(String url) {
                // The adapter can set the stream URL on its own; streamUrl is what the external
                // player dialogs and the error clip check read.
                streamUrl = url;
            }

            @Override
            public void onPlaybackRequested() {
                // Hides the description sheet, shows the player and closes the dialog.
                bottomSheet.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                dialogServer.dismiss();

            }
        });

        dialogServerCloseButton.setOnClickListener(view -> dialogServer.dismiss());

        dialogServer.show();
    }

    private void openReportsScreen(Snackbar snackbar, View view) {
        snackbar.dismiss();
        startActivity(new Intent(this, ReportsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static boolean isUserSubscribed() {
        // Reads SUBS_COLUMN_STATUS from prefs through the application context; only the exact
        // string "active" counts, and null counts as not subscribed.
        ir.caltatro.korean.utils.PrefsManager prefs = new ir.caltatro.korean.utils.PrefsManager(MyAppClass.getContext());
        String subscriptionStatus = prefs.getString("SUBS_COLUMN_STATUS");
        if (subscriptionStatus != null) {
            return subscriptionStatus.equals("active");
        } else {
            return false;
        }
    }

    private void onVideoChecked(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton radioBtn = dialog.findViewById(checkedId);
        // The checked button's text becomes the video answer sent with the report.
        releaseYear = radioBtn.getText().toString();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false.
        return netInfo != null && netInfo.isConnected();
    }

    private void onAudioChecked(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton radioBtn = dialog.findViewById(checkedId);
        // The checked button's text becomes the audio answer sent with the report.
        extraText = radioBtn.getText().toString();
    }

    private static void closeDownloadDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onSubtitleChecked(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton radioBtn = dialog.findViewById(checkedId);
        // The checked button's text becomes the subtitle answer sent with the report.
        countryName = radioBtn.getText().toString();
    }

    private static void dismissServerDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void dismissActiveDialog(Dialog dialog, View v) {
        dialog.dismiss();
        // Closing the report dialog also resets the step, so the next dialog starts on the first
        // page.
        reportStep = 1;

    }

    private void startFromBeginning(CheckBox rememberChoice, Dialog dialog, View view) {
        // When the box is checked, VIDEO_RESUME becomes 2, and preparePlayer then restarts from 0
        // without asking.
        if (rememberChoice.isChecked()) {
            // remember the choice to always start over
            new ir.caltatro.korean.utils.PrefsManager(MyAppClass.getContext()).putInt("VIDEO_RESUME", 2);
        }
        // The player starts from the beginning before the dialog closes.
        resumePlayback(0L);
        dialog.dismiss();
    }

    private void openWithAdm(Dialog dialog, String url, View view) {
        // The dialog closes first, whatever happens next.
        dialog.dismiss();
        if (isPackageInstalled("com.dv.adm")) {
            Intent intent;
            // On SDK 33 and above (SDK_INT > 32) a view intent aimed at the package carries the
            // URL. Older versions start the package's editor component directly, with list-add and
            // list-open extras.
            if (Build.VERSION.SDK_INT > 32) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.dv.adm");
            } else {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.dv.adm", "com.dv.adm.AEditor");
                intent.putExtra("com.dv.get.ACTION_LIST_ADD", url);
                intent.putExtra("com.dv.get.ACTION_LIST_OPEN", true);
            }
            startActivity(intent);
        } else {
            // Without the package, a toast is shown and its store page is opened: first the
            // market: link, and the web store page if no app handles that.
            Toast.makeText(this,
                    "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ADM \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.",
                    Toast.LENGTH_SHORT).show();
            // offer the store page, falling back to the web store
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.dv.adm")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.dv.adm")));
            }
        }
    }

    private void resumeFromPosition(CheckBox rememberChoice, long position, Dialog dialog, View view) {
        // When the box is checked, VIDEO_RESUME becomes 1, and preparePlayer then resumes at the
        // saved position without asking.
        if (rememberChoice.isChecked()) {
            // remember the choice to always resume
            new ir.caltatro.korean.utils.PrefsManager(MyAppClass.getContext()).putInt("VIDEO_RESUME", 1);
        }
        resumePlayback(position);
        dialog.dismiss();
    }

    private void openUrl(String url, View view) {
        // Opens the link with any app that handles a view intent, with the slide animation.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Playback counterpart of showDownloadServerDialog; the adapter gets the "server" mode string,
     * and entries play in the app or open in a web player when tapped.
     */
    private void showServerDialog() {
        final Dialog dialogServer = new Dialog(this, R.style.dialogman);
        dialogServer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogServer.setCancelable(true);
        dialogServer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialogServer.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialogServer.setContentView(R.layout.layout_server_dialog);

        RelativeLayout dialogServerCloseButton = (RelativeLayout) dialogServer.findViewById(R.id.relative_layout_dialog_source_close);

        serverRecyclerView = dialogServer.findViewById(R.id.serverRv);
        serverAdapter = new ServerAdapter(this, episodes, "server");
        serverRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverRecyclerView.setHasFixedSize(true);
        serverRecyclerView.setAdapter(serverAdapter);



        final ServerAdapter.ServerHolder[] previousHolder = {null}; // holds the previously selected item

        serverAdapter.setListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onItemClick(View view, CommonModels data, int position, ServerAdapter.ServerHolder holder) {
                // "embed" entries leave the app: mode "4" opens the URL directly, any other mode
                // opens WebPlayActivity.
                if (data.getServerType().equalsIgnoreCase("embed")) {
                    dialogServer.dismiss();

                    // 1. مدیریت لینک‌ها
                    Intent intent;
                    if (paymentType.equals("4")) {
                        // نوع پرداخت ۴: لینک مستقیم باز می‌شود
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStremURL()));
                    } else {
                        // در غیر این صورت از وب‌پلیر داخلی استفاده کن
                        intent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
                        intent.putExtra("url", data.getStremURL());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // 2. ساخت انیمیشن
                    Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
                            MyAppClass.getContext(),
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    ).toBundle();

                    // 3. اجرای فعالیت جدید با انیمیشن
                    MyAppClass.getContext().startActivity(intent, bndlAnimation);
                } else {
                    // Other types release the current player and play the pick in the app; the
                    // subtitle button waits for the ready state.
                    releasePlayer();
                    playStream(data);
                    audioLayout.setEnabled(false);

                    serverAdapter.resetHolder(previousHolder[0], position);

                    previousHolder[0] = holder;
                }
            }

            @Override
            public void onStreamSelected(String url) {
                streamUrl = url;
            }

            @Override
            public void onPlaybackRequested() {
                bottomSheet.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                dialogServer.dismiss();

            }
        });

        dialogServerCloseButton.setOnClickListener(view -> dismissServerDialog(dialogServer, view));

        dialogServer.show();
    }

    private void fadeOutOverlay(View overlayView) {
        // Fades the controller overlay to alpha 0 over 500 ms; SwapViewsOnAnimationEnd receives
        // the end of the animation.
        controllerLayout.animate().alpha(0.0f).setDuration(500).setListener(new SwapViewsOnAnimationEnd(this));
    }

    private void fadeInOverlay(View overlayView) {
        // The lock icon is hidden and the controller made visible before it fades back to full
        // alpha over 500 ms.
        lockIcon.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        controllerLayout.animate().alpha(1.0f).setDuration(500).setListener(new NoOpAnimatorEndListener(this));
    }

    /**
     * Applies the payment mode for this title and stores it in paymentType, which the
     * server dialogs read later. "0" and "4" set isContentPurchased true and hide all purchase
     * UI. "1" is single purchase and "2" the other paid mode; both set isContentPurchased false.
     * "3" only changes texts and hides actionButton2. Unknown values leave the UI unchanged but
     * are still stored.
     */
    private void applyPaymentState(String paymentStatus) {
        // The global free flag hides the purchase views before any mode is applied. In modes "1"
        // and "2" it also skips all login and subscription handling.
        if (prefs.getString("IS_APP_FREE").equals("1")) {
            buyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);

        }
        paymentType = paymentStatus;
        // userLoggedIn stays false unless modes "1" or "2" read the login flag below.
        boolean userLoggedIn = false;
        boolean isSinglePurchase = paymentStatus.equals("1");
        switch (paymentStatus) {
            case "0":
                isContentPurchased = true;
                buyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                break;

            case "1":
            case "2":
                isContentPurchased = false;
                if (prefs.getString("IS_APP_FREE").equals("1")) {
                    buyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    noticeText.setVisibility(View.GONE);
                } else {
                    userLoggedIn = prefs.getBoolean("LOGGED");
                    if (userLoggedIn) {
                        // For a single purchase (mode "1") the error view is hidden and
                        // single-purchase text is used; mode "2" uses the subscription text.
                        if (isSinglePurchase) {
                            errorLayout.setVisibility(View.GONE);
                            noticeText.setText(getString(R.string.single_pay_9));
                        } else {
                            noticeText.setText(getString(R.string.single_pay_5));
                        }
                        // A subscriber hides the buy row only while online; offline, a connection
                        // error is shown and the buy row keeps its current visibility.
                        if (isUserSubscribed()) {
                            if (ConnectionUtils.isConnected(this)) {
                                buyLayout.setVisibility(View.GONE);
                            } else {
                                ConnectionUtils.showConnectionError(this);
                            }
                        } else {
                            buyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Logged-out users always see the buy row, with the login texts on
                        // payMessage and actionButton2.
                        if (isSinglePurchase) {
                            errorLayout.setVisibility(View.GONE);
                            noticeText.setText(getString(R.string.single_pay_9));
                        } else {
                            noticeText.setText(getString(R.string.single_pay_5));
                        }
                        buyLayout.setVisibility(View.VISIBLE);
                        payMessage.setText(getString(R.string.single_pay_7));
                        actionButton2.setText(getString(R.string.single_pay_8));
                    }
                }
                break;

            case "3":
                // Mode "3" only replaces the texts and hides the second action button; buyLayout
                // and isContentPurchased keep their current values.
                noticeText.setText(getString(R.string.single_pay_6));
                payMessage.setText(getString(R.string.single_pay_6));
                actionButton2.setVisibility(View.GONE);
                break;

            case "4":
                isContentPurchased = true;
                buyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                titleText2.setText("خرید و دانلود قانونی");
                break;

            default:
                break;
        }
    }

    private void expandDescription(View v) {
        // 100 lines stands in for no limit; collapsing returns to 3 and swaps the toggles back.
        descriptionText.setMaxLines(100);
        descriptionFull.setVisibility(View.VISIBLE);
        descriptionMoreToggle.setVisibility(View.GONE);
    }

    private void collapseDescription(View v) {
        descriptionText.setMaxLines(3);
        descriptionFull.setVisibility(View.GONE);
        descriptionMoreToggle.setVisibility(View.VISIBLE);

    }

    private MediaSource buildMediaSource(Uri uri) {
        // Every in-app stream is built as a progressive HTTP source with user agent "exoplayer",
        // whatever type it declares.
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent("exoplayer"))
                .createMediaSource(MediaItem.fromUri(uri));
    }

    private void onContentScrolled(NestedScrollView nestedScrollView, int xScroll, int yScroll, int xOld, int yOld) {
        // Scrolling up passes false and scrolling down passes true, so the floating button slides
        // away while scrolling down and returns when scrolling up. Equal positions change nothing.
        if (yScroll < yOld) {
            setPanelVisible(false);
        }
        if (yScroll > yOld) {
            setPanelVisible(true);
        }
    }

    private void openWebPlayer(String videoUrl) {
        // Same launch as the embed case in the server dialogs: WebPlayActivity gets the URL under
        // "url" and starts from the application context.
        Intent intent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
        intent.putExtra("url", videoUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 2. ساخت انیمیشن
        Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
                MyAppClass.getContext(),
                R.anim.slide_in_left,
                R.anim.slide_out_right
        ).toBundle();

        // 3. اجرای فعالیت جدید با انیمیشن
        MyAppClass.getContext().startActivity(intent, bndlAnimation);

    }

    private void resumePlayback(long startPosition) {
        // The intro branch runs only while attemptCount equals 1. It prepares and seeks the main
        // video, then plays the INTRO_VIDEO URL in the VideoView; the main player is attached when
        // the intro finishes or, if the intro is not playing, after 5 s.
        if (attemptCount == 1) {
            // prepare resets the position and keeps state; seekTo then moves to the requested
            // start.
            exoPlayer.prepare(mediaSource, true, false);
            exoPlayer.seekTo(startPosition);
            bufferingLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            introVideo.animate().alpha(1.0f);
            Uri videoUri = Uri.parse(prefs.getString("INTRO_VIDEO"));
            introVideo.setVideoURI(videoUri);
            // Start playing the intro video
            introVideo.start();
            // Set completion listener to continue with existing video when the intro ends
            introVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    bufferingLayout.setVisibility(View.VISIBLE);
                    playerView.showController();

                    playerView.setPlayer(exoPlayer);

                    introVideo.animate()
                            .translationY(introVideo.getHeight())
                            .alpha(0.0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    introLayout.setVisibility(View.GONE);
                                }
                            });

                    // The main video starts only if the activity is not finishing, so a screen
                    // closed during the intro does not start playback.
                    if (!isFinishing()) {
                        exoPlayer.setPlayWhenReady(true);
                    }


                }
            });
            // A 5 s fallback with unused ticks. If the intro is not playing when it ends, the main
            // video is attached and started instead.
            autoHideTimer = new CountDownTimer(5000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!introVideo.isPlaying()) {
                        // The intro did not start, continue with the main video
                        playerView.setPlayer(exoPlayer);
                        bufferingLayout.setVisibility(View.VISIBLE);

                        introVideo.animate()
                                .translationY(introVideo.getHeight())
                                .alpha(0.0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        introLayout.setVisibility(View.GONE);
                                    }
                                });

                        if (!isFinishing()) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }
                }
            }.start();
            // attemptCount leaves 1, so the next call skips the intro.
            attemptCount += 1;

        } else {
            // Normal path: prepare, attach the view, start unless finishing, then show the
            // controls.
            bufferingLayout.setVisibility(View.VISIBLE);
            exoPlayer.prepare(mediaSource, true, false);
            playerView.setPlayer(exoPlayer);
            if (!isFinishing()) {
                exoPlayer.setPlayWhenReady(true);
            }
            playerView.showController();

            // A start position of 0 or less plays from the beginning; a positive one seeks there
            // and starts again.
            if (startPosition > 0) {
                exoPlayer.seekTo(startPosition);
                if (!isFinishing()) {
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        }
        // report to the admin when no view of this title is stored yet
        if (contentType.equals("movie")) {
            Object o = com.orhanobut.hawk.Hawk.get("m_" + contentKey);
            if (o == null) {
                sendAdminWatchCount();
            }
        } else if (contentType.equals("tvseries")) {
            Object value = com.orhanobut.hawk.Hawk.get("s_" + contentKey);
            if (value == null) {
                sendAdminWatchCount();
            }
        }
        // The general count is sent on every call, including retries from the progress timer, and
        // the history-save loop is scheduled again.
        sendWatchCount();
        resumeAndScheduleHide();

    }

    private void openCommentDialog(View v) {
        if (!isFinishing()) {
            showCommentDialog();
        }
    }

    private void cancelAndExit(View v) {
        // Both flags are cleared before the back press, so onBackPressed skips the fullscreen
        // branch.
        exitRequested = false;
        closeRequested = false;
        onBackPressed();
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onExitClicked(View v) {
        onBackPressed();
    }

    private void removeFavorite() {
        FavouriteApi apiService = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<FavoriteModel> call = apiService.removeFromFavorite("YOUR_API_KEY", userId, contentId);
        call.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                // The progress indicator is switched back to the icon on every reply and on
                // failure. Any code other than 200 shows the generic error toast text.
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteProgress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = false;
                        new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);
                    } else {
                        isFavorite=true;
                        new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                    }
                } else {
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteProgress.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }
        });
    }

    private void toggleControls(View view) {
        // Only VISIBLE and GONE are handled: visible fades out over 500 ms and
        // HideViewOnAnimationEnd handles the end, while gone is shown and fades in. INVISIBLE does
        // nothing.
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.animate().alpha(0f).setDuration(500)
                    .setListener(new HideViewOnAnimationEnd(this));
        } else if (controlsLayout.getVisibility() == View.GONE) {
            controlsLayout.setVisibility(View.VISIBLE);
            controlsLayout.animate().alpha(1f).setDuration(500)
                    .setListener(new NoOpAnimatorEndListener(this));
        }
    }

    private void removeVideoRating() {
        FavouriteApi apiService = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        // Removes the user's rating. On success gridSpan goes back to 2 before loadUserRating,
        // because that method only overwrites it for status "1" or "0".
        Call<FavoriteModel> call = apiService.removevideorating("YOUR_API_KEY", userId, contentId);
        call.enqueue(new Callback<FavoriteModel>() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        gridSpan = 2;
                        new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        dislikeButton.setImageDrawable(getResources().getDrawable( R.drawable.thumb_down_outline ));
                        likeButton.setImageDrawable(getResources().getDrawable( R.drawable.thumb_up_outline ));
                        loadUserRating();
                    }
                    else {
                        // A rejected request only restores the row and spinner; gridSpan and the
                        // icons stay as they were.
                        ratingLayout.setVisibility(View.VISIBLE);
                        actionProgress.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                    }
                } else {
                    ratingLayout.setVisibility(View.VISIBLE);
                    actionProgress.setVisibility(View.GONE);
                    new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                }
            }

            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                ratingLayout.setVisibility(View.VISIBLE);
                actionProgress.setVisibility(View.GONE);
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
            }
        });
    }

    private void speedUp(View view) {
        // Each tap adds 0.1 while the speed is under 3.0, for example 1.0 → 1.1. The label shows
        // the double and the player gets it as a float.
        if (playbackSpeed < 3.0) {
            playbackSpeed += 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters pl = new PlaybackParameters((float) playbackSpeed);
            exoPlayer.setPlaybackParameters(pl);
        }
    }

    private void slowDown(View view) {
        // Each tap subtracts 0.1 while the speed is above 0.2, for example 1.0 → 0.9.
        if (playbackSpeed > 0.2) {
            playbackSpeed -= 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters pl = new PlaybackParameters((float) playbackSpeed);
            exoPlayer.setPlaybackParameters(pl);
        }
    }


    private void openInMxPlayer(DialogInterface dialog, int which) {
        boolean isMxPlayerInstalled = isPackageInstalled("com.mxtech.videoplayer.ad");

        // Needs an active subscription and a connection. With the external player installed,
        // streamUrl goes to that package as an HLS-typed view intent with the title; without it, a
        // toast appears and the store page opens.
        if (isUserSubscribed()) {
            if (ConnectionUtils.isConnected(this)) {
                if (isMxPlayerInstalled) {
                    Uri uri = Uri.parse(streamUrl);
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setDataAndType(Uri.parse(String.valueOf(uri)), "application/x-mpegURL");
                    vlcIntent.putExtra("title", movieTitle);
                    vlcIntent.setPackage("com.mxtech.videoplayer.ad");
                    startActivity(vlcIntent);
                } else {
                    Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        // The market: link is tried first; if no app handles it, the web store
                        // page opens.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                    }
                }
            } else {
                ConnectionUtils.showConnectionError(this);
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    private void cancelMxPlayerDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        // Declining resumes playback unless the activity is finishing.
        if (!isFinishing()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void showMxPlayerDialog(View view) {
        // Without a stream URL the tap does nothing; otherwise playback pauses while the question
        // is shown.
        if (streamUrl != null) {
            exoPlayer.setPlayWhenReady(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f");
            builder.setPositiveButton("\u0628\u0644\u0647", (dialog, which) -> openInMxPlayer(dialog, which));
            builder.setNegativeButton("\u062e\u06cc\u0631", (dialog, which) -> cancelMxPlayerDialog(dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void openInVlc(DialogInterface dialog, int which) {
        boolean isVlcInstalled = isPackageInstalled("org.videolan.vlc");
        if (isUserSubscribed()) {
            if (ConnectionUtils.isConnected(this)) {
                if (isVlcInstalled) {
                    Uri uri = Uri.parse(String.valueOf(Uri.parse(streamUrl)));
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.putExtra("title", movieTitle);
                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                    vlcIntent.putExtra("from_start", false);
                    startActivityForResult(vlcIntent, 42);
                } else {
                    Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        // The market: link is tried first, then the web store page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "org.videolan.vlc")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")));
                    }
                }
            } else {
                ConnectionUtils.showConnectionError(this);
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    private void cancelVlcDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        // Declining resumes playback unless the activity is finishing.
        if (!isFinishing()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void showVlcDialog(View view) {
        // Without a stream URL the tap does nothing; otherwise playback pauses while the question
        // is shown.
        if (streamUrl != null) {
            exoPlayer.setPlayWhenReady(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f");
            builder.setPositiveButton("\u0628\u0644\u0647", (dialog, which) -> openInVlc(dialog, which));
            builder.setNegativeButton("\u062e\u06cc\u0631", (dialog, which) -> cancelVlcDialog(dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void onPlayClicked(View view) {
        // With no entries at all there is nothing to play, so only the error is shown.
        if (episodes.isEmpty()) {
            new MessageDialog(this).showError(getString(R.string.no_video_found));
            return;
        }
        // When isContentPurchased is set, access is already settled and no login or payment checks are
        // made. A single episode is played directly, or opened as a web link when paymentType is
        // "4". With several episodes, the choice goes through playOrChoose.
        if (isContentPurchased) {
            if (episodes.size() == 1) {
                if (paymentType.equals("4")){
                    Intent agahiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((CommonModels) episodes.get(0)).getStremURL()));
                    agahiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    MyAppClass.getContext().startActivity(agahiIntent, bndlanimation);
                }
                else {
                    releasePlayer();
                    playStream((CommonModels) episodes.get(0));
                    bottomSheet.setVisibility(View.GONE);
                    playerContainer.setVisibility(View.VISIBLE);}
            } else {
                playOrChoose();
            }
            // lastType is cleared so the next stream is not treated as a trailer.
            lastType = "";
        } else {
            // Mode "3" lets only a bought title through and asks for payment otherwise; no login
            // check is made for it.
            if (paymentType.equals("3")) {
                if (defaultFlag.equals("true")) {
                    playOrChoose();
                } else {
                    showPayDialog("pay");
                }
                return;
            }
            // Every other mode needs a login first; logged-out users get a message and the login
            // screen.
            if (!prefs.getBoolean("LOGGED")) {
                new MessageDialog(MyAppClass.getContext()).showError(getString(R.string.single_pay_10));
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                // A globally free app lets any logged-in user play.
                String is_app_free=prefs.getString("IS_APP_FREE");
                if (is_app_free.equals("1") ){
                    playOrChoose();
                }else {
                    // Subscribers play only while online; offline, a connection error is shown.
                    if (isUserSubscribed()) {
                        if (ConnectionUtils.isConnected(this)) {
                            playOrChoose();
                        } else {
                            ConnectionUtils.showConnectionError(this);
                        }
                    } else {
                        // A non-subscriber plays only a mode "2" title marked bought; everything
                        // else opens the subscription dialog.
                        if (paymentType.equals("2") && defaultFlag.equals("true")) {
                            playOrChoose();
                        } else {
                            showPayDialog("sub");
                        }
                    }
                }
            }
        }
    }

    public void showReplyDialog(String parentId, String comment_id) {
        // The old replies are dropped and the fetch for comment_id starts; its reply fills the
        // list that is set up below.
        replies.clear();
        final Dialog dialog = new Dialog(this, R.style.PauseDialogdarkreply);
        loadReplies(comment_id);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_comment_reply);
        // The dialog's views are stored in fields, so sendReply and loadReplies work on the dialog
        // opened last.
        countView = dialog.findViewById(R.id.dialog_count);
        ImageView imageView = dialog.findViewById(R.id.image_view_comment_dialog_close);
        RelativeLayout toch = dialog.findViewById(R.id.toch);
        replyRecycler = dialog.findViewById(R.id.allcomments);
        bottomBar = dialog.findViewById(R.id.comment_reply_limit);
        replyInput = dialog.findViewById(R.id.et_comment1);
        replySendIcon = dialog.findViewById(R.id.btn_comment1);
        replyProgress = dialog.findViewById(R.id.sendreply);
        replyAdapter = new CommentAdapter(this, replies);
        @SuppressLint("WrongConstant") LinearLayoutManager lyt = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        replyRecycler.setAdapter(replyAdapter);
        replyRecycler.setLayoutManager(lyt);
        replyRecycler.setHasFixedSize(true);
        replyRecycler.setNestedScrollingEnabled(false);
        // The send button passes parentId and comment_id in that order to submitReply.
        replySendIcon.setOnClickListener(v -> submitReply(parentId, comment_id, v));
        imageView.setOnClickListener(v -> closeDialog(dialog, v));
        // Tapping the "toch" area also closes the dialog.
        toch.setOnClickListener(v -> dismissRequestDialog(dialog, v));
        dialog.show();
    }

    public void showCommentDialog() {
        // Each opening starts from an empty list with paging re-enabled.
        comments.clear();
        allCommentsLoaded = false;
        final Dialog dialog = new Dialog(this, R.style.PauseDialogdarkreply);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_comment);
        bookmarkButton = dialog.findViewById(R.id.image_view_comment_dialog_empty);

        // The header shows a fixed prefix followed by the title.
        commentCountText=dialog.findViewById(R.id.dialog_count);
        commentCountText.setText("\u0646\u0638\u0631\u0627\u062a " + movieTitle);
        ImageView imageView = dialog.findViewById(R.id.image_view_comment_dialog_close);

        commentRecycler = dialog.findViewById(R.id.allcomments);
        commentInput = dialog.findViewById(R.id.et_comment);
        commentSendIcon = dialog.findViewById(R.id.btn_comment);
        commentProgress = dialog.findViewById(R.id.sendcomment);
        commentProgress2 = dialog.findViewById(R.id.progress_comment);
        anonymousSwitch = dialog.findViewById(R.id.spoil);
        // The page counter is reset and page 1 requested before the adapter is attached; the reply
        // appends to comments, which the adapter below is built on.
        commentPage=1;
        loadComments(1);
        commentAdapter = new CommentAdapter2(this, comments);
        @SuppressLint("WrongConstant") LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentRecycler.setAdapter(commentAdapter);
        commentRecycler.setLayoutManager(layoutManager);
        // Up to 100 off-screen item views are kept, so rows are not rebound when scrolled back.
        commentRecycler.setItemViewCacheSize(100);
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when all three hold: the list cannot scroll further
                // down (direction 1), no page request is in flight, and an earlier page has not
                // set allCommentsLoaded. The isLoading flag keeps repeated scroll-state events
                // at the bottom from requesting the same page twice. For example, page 1 is loaded
                // on open, and the first scroll that reaches the bottom asks for page 2.
                if (!allCommentsLoaded && !recyclerView.canScrollVertically(1) && !isLoading) {
                    commentPage++;
                    isLoading = true;
                    commentProgress2.setVisibility(View.VISIBLE);
                    loadComments(commentPage);
                }
            }
        });
        // Sending goes through submitComment, which checks the login and empty input.
        commentSendIcon.setOnClickListener(v -> submitComment(v));
        imageView.setOnClickListener(v -> closeRequestDialog(dialog, v));
        dialog.show();
    }

    public void hideBottomSheet() {
        // The sheet slides back to translationY 0, undoing hideDescriptionLayout. The player is
        // hidden and the sheet made visible again if it was GONE.
        bottomSheet.animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
        playerContainer.setVisibility(View.GONE);
        if (bottomSheet.getVisibility() == View.GONE) {
            bottomSheet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a bottom-anchored, multi-page report dialog. Each show builds a new dialog with fresh
     * page views and starts again at step 1.
     */
    public void showReportDialog() {
        // Every opening restarts at step 1, and each show builds a new dialog and page views.
        reportStep = 1;
        Dialog dialog = new Dialog(this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.movie_report_dialog);

        TextView movieIdT = dialog.findViewById(R.id.movie_title);
        ImageView closeButton = dialog.findViewById(R.id.image_view_comment_dialog_close);

        RadioGroup videoRadioGroup = dialog.findViewById(R.id.radio_group_video);
        RadioGroup audioRadioGroup = dialog.findViewById(R.id.radio_group_audio);
        RadioGroup subtitleRadioGroup = dialog.findViewById(R.id.radio_group_subtitle);
        TextInputEditText getReport = dialog.findViewById(R.id.report_message_et);
        Button submit =  dialog.findViewById(R.id.submit_button);
        Button cancel =  dialog.findViewById(R.id.cancel_button);
        LinearLayout videoLayout = dialog.findViewById(R.id.page1);
        LinearLayout audioLayout = dialog.findViewById(R.id.page2);
        LinearLayout subtitleLayout =  dialog.findViewById(R.id.page3);
        LinearLayout viewLayout =  dialog.findViewById(R.id.page4);
        RelativeLayout showdialGate = dialog.findViewById(R.id.reportcontroller);
        ProgressBar getLoading = dialog.findViewById(R.id.sendreport);
        TextInputLayout getwhy = dialog.findViewById(R.id.page5);

        // Only the first page is visible at first; each later page is shown when its step is
        // reached.
        videoLayout.setVisibility(View.VISIBLE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each step slides the current page out and the next in. Leaving page 1 needs
                // nothing; leaving pages 2, 3 and 4 needs a checked button in the video, audio and
                // subtitle group; step 5 sends.
                switch (reportStep) {
                    case 1:
                        submit.setText("بعدی");
                        cancel.setText("قبلی");
                        reportStep++;
                        // The page slides out by its width over 500 ms and is hidden, and its
                        // translation is set back to 0 so it sits in place when shown again.
                        videoLayout.animate().translationX(videoLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                videoLayout.setVisibility(View.GONE);
                                videoLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        audioLayout.setVisibility(View.VISIBLE);
                        audioLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        break;
                    case 2:
                        // -1 means no button is checked, so the dialog stays on this step and only
                        // a hint is shown.
                        if (videoRadioGroup.getCheckedRadioButtonId() == -1) {
                            MessageDialog m = new MessageDialog(DetailsActivity.this);
                            m.show("لطفا یک گزینه را انتخاب کنید.");
                        }
                        else {
                            submit.setText("بعدی");
                            reportStep++;
                            audioLayout.animate().translationX(audioLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    audioLayout.setVisibility(View.GONE);
                                    audioLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            subtitleLayout.setVisibility(View.VISIBLE);
                            subtitleLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    case 3:
                        if (audioRadioGroup.getCheckedRadioButtonId() == -1) {
                            MessageDialog m = new MessageDialog(DetailsActivity.this);
                            m.show("لطفا یک گزینه را انتخاب کنید.");
                        }
                        else {
                            submit.setText("بعدی");
                            reportStep++;
                            subtitleLayout.animate().translationX(subtitleLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    subtitleLayout.setVisibility(View.GONE);
                                    subtitleLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            viewLayout.setVisibility(View.VISIBLE);
                            viewLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    case 4:
                        if (subtitleRadioGroup.getCheckedRadioButtonId() == -1) {
                            MessageDialog m = new MessageDialog(DetailsActivity.this);
                            m.show("لطفا یک گزینه را انتخاب کنید.");
                        }
                        else {
                            submit.setText("ارسال");
                            reportStep++;
                            viewLayout.animate().translationX(viewLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    viewLayout.setVisibility(View.GONE);
                                    viewLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }
                                    });
                                }
                            });
                            getwhy.setVisibility(View.VISIBLE);
                            getwhy.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_left));
                        }
                        break;
                    case 5:
                        showdialGate.setVisibility(View.GONE);
                        getLoading.setVisibility(View.VISIBLE);
                        // The free text is trimmed and is the last answer sent with the report.
                        languageName = Objects.requireNonNull(getReport.getText()).toString().trim(); // بازخورد کاربر
                        // حالا اطلاعات رو به سرور ارسال کن
                        ReportApi reportApi = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
                        Call<JsonObject> call2;
                        // Arguments in order: content type and id, the video, audio and subtitle
                        // answers, the free text, and userId.
                        call2 = reportApi.submitReport("YOUR_API_KEY", contentType, contentId, releaseYear, extraText, countryName, languageName, userId);
                        call2.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call2, @NonNull Response<JsonObject> response) {
                                // On 200 the dialog closes, the step resets and a snackbar
                                // confirms. Any other code or a failure restores the buttons and
                                // keeps the dialog on step 5, so the user can send again.
                                if (response.code() == 200) {
                                    dialog.dismiss();
                                    showdialGate.setVisibility(View.VISIBLE);
                                    getLoading.setVisibility(View.GONE);
                                    reportStep = 1;
                                    showSnackbar("", "گزارش با موفقیت ارسال شد.");
                                } else {
                                    showdialGate.setVisibility(View.VISIBLE);
                                    getLoading.setVisibility(View.GONE);
                                    MessageDialog m = new MessageDialog(DetailsActivity.this);
                                    m.show("خطا در برقراری ارتباط با سرور.");
                                }

                            }
                            @Override
                            public void onFailure(@NonNull Call<JsonObject> call2, @NonNull Throwable throwable) {
                                MessageDialog m = new MessageDialog(DetailsActivity.this);
                                m.show("خطا در برقراری ارتباط با سرور.");
                                showdialGate.setVisibility(View.VISIBLE);
                                getLoading.setVisibility(View.GONE);
                            }
                        });
                        break;
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back moves one step: the current page slides out to the left and the previous
                // one slides in from the right. On step 1 it closes the dialog.
                switch (reportStep) {
                    case 1:
                        dialog.dismiss();
                        reportStep = 1;
                        break;
                    case 2:
                        // Going back to the first page restores the first page's button texts.
                        submit.setText("ادامه");
                        cancel.setText("لغو");
                        reportStep--;
                        audioLayout.animate().translationX(-audioLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                audioLayout.setVisibility(View.GONE);
                                audioLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        videoLayout.setVisibility(View.VISIBLE);
                        videoLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 3:
                        reportStep--;
                        subtitleLayout.animate().translationX(-subtitleLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                subtitleLayout.setVisibility(View.GONE);
                                subtitleLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        audioLayout.setVisibility(View.VISIBLE);
                        audioLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 4:
                        reportStep--;
                        viewLayout.animate().translationX(-viewLayout.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                viewLayout.setVisibility(View.GONE);
                                viewLayout.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        subtitleLayout.setVisibility(View.VISIBLE);
                        subtitleLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                    case 5:
                        // Leaving the text page restores the "next" label that step 4 had replaced
                        // with the send label.
                        submit.setText("بعدی");
                        reportStep--;
                        getwhy.animate().translationX(-getwhy.getWidth()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                getwhy.setVisibility(View.GONE);
                                getwhy.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        });
                        viewLayout.setVisibility(View.VISIBLE);
                        viewLayout.startAnimation(AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.slide_in_right));
                        break;
                }


            }
        });

        // The header shows a fixed prefix followed by the title.
        movieIdT.setText("گزارش برای : " + movieTitle);

        // Each group stores the text of its checked button in the matching field, which step 5
        // sends.
        videoRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onVideoChecked(dialog, group, checkedId);
        });
        audioRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onAudioChecked(dialog, group, checkedId);
        });
        subtitleRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onSubtitleChecked(dialog, group, checkedId);
        });
        closeButton.setOnClickListener(view -> dismissActiveDialog(dialog, view));
        dialog.show();
    }
    /**
     * minutes is shown only as text. moviePo is the position passed to resumeFromPosition. The dialog
     * cannot be cancelled, so the user must pick start or resume.
     */
    public void showPlayingDialog(long minutes, long moviePo) {
        final Dialog dialog = new Dialog(DetailsActivity.this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_playing);

        // Both buttons go to a helper that stores the remember choice when the box is checked,
        // starts playback and closes the dialog.
        Button start = (Button) dialog.findViewById(R.id.start);
        Button resume = (Button) dialog.findViewById(R.id.resume);
        CheckBox save = (CheckBox) dialog.findViewById(R.id.check);
        TextView time = (TextView) dialog.findViewById(R.id.time);
        time.setText("قبلا این فیلم رو تا دقیقه " + minutes + " تماشا کرده اید.");

        start.setOnClickListener(view -> {
            startFromBeginning(save, dialog, view);

        });

        resume.setOnClickListener(view -> {
            resumeFromPosition(save, moviePo, dialog, view);
        });
        dialog.show();
    }
    public void saveWatchHistory() {
        // Trailers are never recorded. For other streams a history row is written with the current
        // position, and the position is saved in Hawk under "m_" or "s_" plus contentKey.
        if(!lastType.equals("trailer")){
            try{

                WatchItem item = new WatchItem(
                        contentId,        // contentId
                        movieTitle,       // title
                        thumbnailUrl,     // thumbnailUrl
                        0,                // progressPercent
                        playbackPosition, // positionMs
                        streamUrl,        // streamUrl
                        contentType,      // contentType
                        serverType       // serverType
                );
                // A null watchHistory or a null contentType ends up in the catch block below.
                // If insert throws, the Hawk position is not written.
                watchHistory.insert(item);
                if(contentType.equals("movie")){
                    Hawk.put("m_"+ contentKey, playbackPosition);
                }else if(contentType.equals("tvseries")){
                    Hawk.put("s_"+ contentKey, playbackPosition);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }
    }
    public void startProgressTimer() {
        // A new Timer replaces the field, and its task runs on the timer thread every 1000 ms
        // starting at once; view and player work is sent to the UI thread.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Offline with no dialog shown yet: the no-internet dialog opens once and playback
                // pauses, unless the activity is finishing.
                if (!isAdPlayed && !isNetworkConnected()) {
                    runOnUiThread(() -> {
                        isAdPlayed = true;
                    if (!isFinishing()) {
                        showNoInternetDialog(DetailsActivity.this);
                        exoPlayer.setPlayWhenReady(false);
                    }
                    });
                }
                // After an error, the first tick that finds a connection resumes from
                // playbackPosition, leaves the player paused and cancels this timer.
                if (hasError && isNetworkConnected()) {
                    runOnUiThread(() -> {
                        hasError = false;
                        resumePlayback(playbackPosition);
                        exoPlayer.setPlayWhenReady(false);
                        progressTimer.cancel();
                    });
                }
            }
        }, 0 , 1000);
    }
    /**
     * isFullscreen is the flag this method toggles.
     */
    public void toggleFullscreen() {
        if (isFullscreen) {
            // Leaving fullscreen: the saved height lastServerIndex returns, the orientation goes
            // portrait and then unspecified, and the top padding equals the status bar height.
            closeRequested = false;
            isFullscreen = false;
            commentButton.setVisibility(View.VISIBLE);
            controlsLayout2.setVisibility(View.VISIBLE);
            // خروج از فول‌اسکرین
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isPortrait) {

                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            } else {

                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            }
            controlBar.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverImage.setImageDrawable(getDrawable(R.drawable.ic_full));
            }

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playerContainer.setPadding(0,lastPlayedPosition,0,0);

        }
        else{
            // Entering fullscreen: padding is removed, the system bars are hidden in sticky
            // immersive mode, the container fills the screen and the orientation follows the
            // sensor in landscape.
            closeRequested = true;
            isFullscreen = true;
            playerContainer.setPadding(0,0,0,0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN       // Hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            controlBar.setVisibility(View.VISIBLE);
            brightnessLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverImage.setImageDrawable(getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));
            }
            controlsLayout2.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            // وارد شدن به فول‌اسکرین
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        }
    }
    public void showDownloadDialog(String title,String link) {
        Dialog dialog = new Dialog(this, R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_download);
        ImageView clos = dialog.findViewById(R.id.image_view_comment_dialog_close1);
        RelativeLayout click = (RelativeLayout) dialog.findViewById(R.id.click);
        TextView pish = dialog.findViewById(R.id.pish);
        TextView adm = dialog.findViewById(R.id.adm);

        // Only the exact string "false" under each Hawk key hides the in-app or the external
        // download button.
        if(Hawk.get("INTERNAL_DOWNLOAD").equals("false")){
            pish.setVisibility(View.GONE); // دکمه دانلود درون برنامه
        }
        if(Hawk.get("EXTERNAL_DOWNLOAD").equals("false")){
            adm.setVisibility(View.GONE); // دکمه دانلود با ابزار خارجی
        }
        clos.setOnClickListener(view -> {closeDownloadDialog(dialog, view);});
        click.setOnClickListener(view -> {dismissDownloadDialog(dialog, view);});
        // The external button hands the link to openWithAdm; the in-app button opens it with a
        // view intent.
        adm.setOnClickListener(view -> {openWithAdm(dialog, link, view);});
        pish.setOnClickListener(view -> {openUrl(link, view);});
        dialog.show();
    }
    // مقدار BRIGHTNESS_ON را با reflection از PowerManager می‌خواند، در غیر این صورت 1000
    int getBrightnessOnValue(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);

        if (powerManager != null) {
            for (Field field : powerManager.getClass().getDeclaredFields()) {
                // Only the first field with that name is tried. If reading it fails, the loop ends
                // and the 1000 default is returned.
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        return (Integer) field.get(powerManager);
                    } catch (IllegalAccessException ignored) {
                    }
                    break;
                }
            }
        }

        return 1000;
    }

    public int getCurrentIndex() {
        // Holds the quality id last passed to preparePlayer, or 0 after playMedia routed a stream
        // to the web player.
        return selectedIndex;
    }

    public void hideDescriptionLayout() {
        // Slides the sheet up by its height over 500 ms, hides it, then shows the player with a
        // slide-down animation if it was not already visible.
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
        // Reset first, so web-player streams leave it at 0; preparePlayer sets it again for in-app
        // streams.
        selectedIndex = 0;

        serverType = drmScheme;
        // "embed", "vimeo" and "gdrive" open the web player with isPortrait false; any other type,
        // for example "hls" or "mp4", is played in the app with isPortrait true.
        if (!drmScheme.equals("embed") && !drmScheme.equals("vimeo") && !drmScheme.equals("gdrive")) {
            isPortrait = true;
            preparePlayer(url, activity, drmScheme, quality);
        } else {
            isPortrait = false;
            openWebPlayer(url);
        }
    }

    public void setSourceType(String drmScheme) {
        serverType = drmScheme;
    }

    public void preparePlayer(String url, Context activity, String drmScheme, String quality) {
        bufferingIndicator.setVisibility(View.VISIBLE);
        // quality must be a decimal integer string, the stream or episode id: "12" gives
        // selectedIndex 12, and anything else throws before the player is touched.
        selectedIndex = Integer.parseInt(quality);

        // Non-trailer streams get a history row at position 0 and join the Hawk "poster_watch"
        // list once.
        if (!lastType.equals("trailer")) {
            WatchItem item = new WatchItem(contentId, movieTitle, thumbnailUrl, 0f, 0L, url, contentType, drmScheme);
            watchHistory.insert(item);

            // Remember this title in the watched list once
            List poster = Hawk.get("poster_watch");
            isFavorite2 = false;
            // With no stored list, ["0"] is saved first; since isFavorite2 stays false, the list
            // is read back and contentId appended, giving ["0", id] on the first play.
            if (poster != null) {
                for (int i = 0; i < poster.size(); i++) {
                    if (((String) poster.get(i)).equals(contentId)) {
                        isFavorite2 = true;
                    }
                }
            } else {
                defaultWatchList.add("0");
                Hawk.put("poster_watch", defaultWatchList);
            }

            if (!isFavorite2) {
                castList = Hawk.get("poster_watch");
                castList.add(contentId);
                Hawk.put("poster_watch", castList);
            }
        }
        // Any earlier player is stopped and released before the new one is built, since the field
        // is overwritten below.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        bottomSheetView.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        controlsLayout2.setVisibility(View.VISIBLE);

        // An adaptive track selector and extension renderers in PREFER mode; the selector is also
        // what the subtitle dialog gets.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(activity, trackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        exoPlayer = new SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector).build();

        // A null URL plays the error clip from the server's uploads folder.
        Uri playerUri = url != null ? Uri.parse(url) : Uri.parse(prefs.getString("SERVER_URL") + "uploads/error.mp4");

        // No extra setup per stream type
        switch (drmScheme) {
            case "rtmp":
                break;
            case "hls":
                break;
        }
        mediaSource = buildMediaSource(playerUri);

        // The YouTube types skip position handling entirely, and no source is prepared for them
        // here.
        if (drmScheme.equalsIgnoreCase("youtube") || drmScheme.equalsIgnoreCase("youtube_live")) {

        } else {
            try {
                // For non-trailers the key becomes the quality id and the saved position is read
                // from "m_" or "s_" plus that id; attemptCount goes up by one.
                if (!lastType.equals("trailer")) {
                    contentKey = quality;
                    if (contentType.equals("movie")) {
                        savedPosition = Hawk.get("m_" + quality);
                    } else if (contentType.equals("tvseries")) {
                        savedPosition = Hawk.get("s_" + quality);
                    }
                    attemptCount++;
                }
                // Nothing saved: paused first, then resumePlayback from 0.
                if (savedPosition == null) {
                    exoPlayer.setPlayWhenReady(false);
                    resumePlayback(0);
                } else {

                    // A trailer with a saved position seeks to lastUpdateTime and starts, without
                    // a new prepare.
                    if (lastType.equals("trailer")) {
                        exoPlayer.seekTo(lastUpdateTime);
                        if (!isFinishing()) {
                            exoPlayer.setPlayWhenReady(true);
                        }

                    } else {

                        // Saved milliseconds are turned into whole minutes: 754000 ms gives 12.
                        // Under a minute counts as nothing saved and plays from 0.
                        long minutesPlayed = savedPosition / 1000 / 60;

                        if (minutesPlayed > 0) {
                            // VIDEO_RESUME 1 resumes, 2 restarts, and 0 or any other value pauses
                            // and asks with showPlayingDialog.
                            switch (prefs.getInt("VIDEO_RESUME")) {
                                case 1:
                                    resumePlayback(savedPosition);

                                    break;
                                case 2:
                                    resumePlayback(0);
                                    break;
                                case 0:
                                default:
                                    exoPlayer.setPlayWhenReady(false);
                                    if (!isFinishing()) {
                                        showPlayingDialog(minutesPlayed, savedPosition);
                                    }
                                    break;
                            }
                        } else {
                            exoPlayer.setPlayWhenReady(false);
                            resumePlayback(0);
                        }
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (exoPlayer != null) {
            exoPlayer.addListener(playerEventListener);
        }
    }

    public void showPayDialog(String value) {

        final Dialog dialog = new Dialog(this, R.style.Dialogplaying);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_pay_subscription);
        ImageView closeBox = dialog.findViewById(R.id.close);
        closeBox.setOnClickListener(view -> closeConfirmDialog(dialog, view));

        TextView titleView = dialog.findViewById(R.id.time); // عنوان
        TextView messageView = dialog.findViewById(R.id.dfjhg2); // پیام
        Button resumeBtn = dialog.findViewById(R.id.resume); // دکمه ادامه

        // "pay" switches to the single-purchase title, message and button text; any other value
        // keeps the layout's own texts.
        if (value.equals("pay")) {
            titleView.setText(getString(R.string.single_pay_11));
            messageView.setText(getString(R.string.single_pay_6));
            resumeBtn.setText(getString(R.string.single_pay_2));

        }

        // The button sends the same value to onPlanSelected; the dialog cannot be cancelled, so
        // only the close icon or that handler dismisses it.
        resumeBtn.setOnClickListener(v -> onPlanSelected(value, dialog, v));

        dialog.show();

    }

    public void showNoInternetDialog(Context context) {
        // context must be a DetailsActivity, because it is cast to one here.
        final DetailsActivity activity = (DetailsActivity) context;
        final Dialog dialog = new Dialog(activity, R.style.Dialogplayerror);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fullscreen flag and immersive flags are cleared so the dialog shows over the normal
        // window.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_internet_not_connected);
        Button okayButton = dialog.findViewById(R.id.close_app);
        okayButton.setOnClickListener(view -> cancelAndExit(view));
        // A new Timer replaces the static one on each call. Its task runs on the timer thread
        // starting immediately and repeats every 1000 ms until the connection is back.
        final Timer timer = controlsTimer = new Timer();
        // Checks the connection every second and closes the dialog once it is back
        controlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (activity.isNetworkConnected()) {

                    // When the connection returns, a screen that was fullscreen gets its
                    // fullscreen flag back on the UI thread.
                    if (isFullscreen) {
                        activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
                    }

                    // isAdPlayed is cleared, so a later drop can open the dialog again.
                    activity.isAdPlayed = false;
                    dialog.dismiss();
                    // The timer cancels itself after the first check that finds a connection.
                    timer.cancel();
                }

            }

        }, 0, 1000);

        dialog.show();
    }

    public void initViews() {
        // Runs from both onCreate and onStart, so each start looks up the views again and
        // registers their listeners again, along with the prefs and the history view model.
        commentButton = findViewById(R.id.floating_action_button_activity_movie_comment);

        NestedScrollView nestedScrollView = findViewById(R.id.nested_content);

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
        );

        prefs = new PrefsManager(getApplicationContext());
        // Activity-scoped view model, so calls from onCreate and onStart get the same instance.
        watchHistory = ViewModelProviders.of(this).get(WatchHistoryViewModel.class);
        backButton2 = findViewById(R.id.img_back1);
        descriptionText = findViewById(R.id.tv_details);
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
        relatedRecyclerView = findViewById(R.id.rv_related);
        relatedHeader = findViewById(R.id.tv_related);
        runtimeText = findViewById(R.id.qualityvideo);
        runtimeLayout = findViewById(R.id.qualitty);
        releaseText = findViewById(R.id.releasdate);
        imdbText = findViewById(R.id.imdbrating);
        playerView = findViewById(R.id.video_view);
        overlayLayout = findViewById(R.id.exoPlayerLayout);
        bottomSheetView = findViewById(R.id.player_layout);
        coverImage = findViewById(R.id.img_full_scr);

        episodeLayout = findViewById(R.id.bozorg);
        qualityLayout = findViewById(R.id.aspect_ratio_iv);
        shareLayout = findViewById(R.id.share_applicarion);
        lockLayout = findViewById(R.id.playbackspeed);
        controlsLayout = findViewById(R.id.playback);
        errorLayout = findViewById(R.id.single_pay);
        priceText = findViewById(R.id.single_buy_text);
        noticeText = findViewById(R.id.single_buy_info_text);
        titleText2 = findViewById(R.id.text_play_movie);
        playButton = findViewById(R.id.single_buy_btn);
        speedDownButton = findViewById(R.id.playbackneg);
        speedText = findViewById(R.id.playbacktext);
        speedUpButton = findViewById(R.id.playbackplus);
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

        // Embedded subtitle sizes and styles are ignored; the size comes from TXT_SIZE in sp and
        // the colours from TXT_COLOR and BG_COLOR in prefs.
        Objects.requireNonNull(playerView.getSubtitleView()).setApplyEmbeddedFontSizes(false);

        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("TXT_SIZE"));
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(prefs.getInt("TXT_COLOR"), prefs.getInt("BG_COLOR"), 0, 0, 0, null));

        gradientView = findViewById(R.id.des_back_iv);
        bottomSheet = findViewById(R.id.description_layout);
        backgroundImage = findViewById(R.id.lyt_parent);
        infoCard = findViewById(R.id.watch_now_bt);
        downloadButton = findViewById(R.id.download_bt);
        trailerButton = findViewById(R.id.trailer_bt);
        downloadButtonContainer = findViewById(R.id.downloadBt_container);
        posterImage = findViewById(R.id.poster_iv);
        thumbnailImage = findViewById(R.id.poster_iv2);
        controlBar = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        backdropImage = findViewById(R.id.image_thumb);
        castLayout = findViewById(R.id.img_server);
        shareButton = findViewById(R.id.share_iv2);
        reportButton = findViewById(R.id.report_iv);
        dislikesText = findViewById(R.id.filmname);
        commentCountText2 = findViewById(R.id.film_details);
        filmDetailsText2 = findViewById(R.id.film_details2);
        viewCountText = findViewById(R.id.textView19);
        lockAction.setOnClickListener(view -> fadeOutOverlay(view));
        lockIcon.setOnClickListener(view -> fadeInOverlay(view));
        descriptionMoreToggle.setOnClickListener(view -> expandDescription(view));
        descriptionFull.setOnClickListener(view -> collapseDescription(view));
        BoxedVertical verticall = findViewById(R.id.volume);
        commentButton.setOnClickListener(v -> openCommentDialog(v));

        audioManager = (AudioManager) DetailsActivity.this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The slider uses ten steps per volume level: with a maximum of 15 it runs to 150, and
            // 73 points give round(7.3) = 7.
            verticall.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            verticall.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }

        verticall.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int points) {
                int newVolume = Math.round((float) points / 10);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }

        });

        BoxedVertical verticalBrightness = findViewById(R.id.brightness);
        // The slider's maximum is the reflected BRIGHTNESS_ON value or 1000, and the window
        // brightness starts at the system setting divided by it.
        maxBrightness = getBrightnessOnValue(this);
        verticalBrightness.setMax(maxBrightness);
        verticalBrightness.setValue(getScreenBrightness(this));
        setBrightness(getScreenBrightness(this));

        verticalBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int points) {

                // Each slider change is applied to the window only, through setBrightness.
                setBrightness(boxedPoints.getValue());
            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

    }

    @Override
    public void onItemAction(String action, View view, EpiModel model, int position , EpisodeAdapter.EpisodeHolder holder) {
        // "embed" episodes open in WebPlayActivity. The others get the status-bar padding, replace
        // dialogItems with the episode's subtitles and play with the episode id as quality.
        episodeLayout.setVisibility(View.VISIBLE);
        if (action.equalsIgnoreCase("embed")) {
            Intent intent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
            intent.putExtra("url", model.getStreamURL());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left,
                    R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, bndlanimation);
        } else {
            playerContainer.setPadding(0, lastPlayedPosition, 0, 0);
            if (model != null) {
                if (model.getSubtitleList().size() != 0) {
                    dialogItems.clear();
                    dialogItems.addAll(model.getSubtitleList());
                } else {
                    dialogItems.clear();
                }
                playMedia(model.getStreamURL(), model.getServerType(), this, model.getid());
            }
        }
    }
    public void playOrChoose(){

        // Exactly one entry plays directly, or opens as a plain URL in mode "4"; several entries
        // open the server dialog unless the activity is finishing.
        if(episodes.size() == 1){
            if (paymentType.equals("4")){
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(((CommonModels)episodes.get(0)).getStremURL()));
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle animation =
                        ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right)
                                .toBundle();
                MyAppClass.getContext().startActivity(viewIntent, animation);
            }else {
                releasePlayer();
                playStream((CommonModels) episodes.get(0));
                bottomSheet.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
            }
        }else {
            if (!isFinishing()){
                showServerDialog();
            }
        }
        // lastType is cleared so this playback is not treated as the trailer.
        lastType = "";
    }
    public void playStream(CommonModels model) {
        // isActive makes the next back press close the player instead of the screen.
        isActive = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        enterFullscreen();
        streamUrl = model.getStremURL();

        playMedia(model.getStremURL(), model.getServerType(), this, model.getId());
        // The subtitle list is replaced after playMedia with the model's list; a model without one
        // leaves it empty.
        dialogItems.clear();
        if (model.getListSub() != null) {
            dialogItems.addAll(model.getListSub());
        }

    }
    public void releasePlayer() {
        // Does nothing when no player exists, so calling it twice is harmless; afterwards
        // exoPlayer is null.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            playerView.setPlayer(null);
        }
    }
    @Override
    public void onBackPressed() {
        // Checked in order: an active player is stopped and closed; otherwise a fullscreen view is
        // restored; otherwise a screen opened with "from" returns to MainActivity; otherwise the
        // player is released and the screen closes normally.
        reportStep = 1;
        if (isActive) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
            }
            exitFullscreen();
            hideBottomSheet();
            isActive = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        else if (closeRequested) {
            closeRequested = false;
            isFullscreen = false;
            commentButton.setVisibility(View.VISIBLE);
            controlsLayout2.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Force portrait mode
            if (isPortrait) {
                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            } else {
                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            }
            controlBar.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); // Allow landscape & portrait
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverImage.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playerContainer.setPadding(0, lastPlayedPosition, 0, 0);
        }
        else if (fromScreen != null) {
            // A non-null "from" extra sends the user to MainActivity in a new task and finishes
            // this screen.
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }else {
            releasePlayer();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.DetailsActivityDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        contentType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");
        fromScreen = getIntent().getStringExtra("from");
        // Views must be bound before anything below reads them.
        initViews();
        lastPlayedPosition = 0;
        // The status bar height comes from the platform dimension; it stays 0 when the resource is
        // not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            lastPlayedPosition = getResources().getDimensionPixelSize(resourceId);
        }
        View findViewById = findViewById(R.id.top_bar_add);
        // The top bar sits 10 px below the status bar.
        findViewById.setPadding(0, lastPlayedPosition + 10, 0, 0);
        containerLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        gradientView.setBackground(getResources().getDrawable(R.drawable.gradient_black_transparent));
        // The inline player height is saved before any fullscreen change, so exiting fullscreen
        // can restore it.
        lastServerIndex = playerContainer.getLayoutParams().height;
        bufferingIndicator.setMax(100);
        bufferingIndicator.setProgress(50);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExitClicked(view);
            }
        });
        bufferingLayout = (RelativeLayout) findViewById(R.id.playerlay);
        // A continue-watching launch replaces the id, title, image, type, server type, stream and
        // position with the "content_id", "title", "image_url", "category_type", "server_type",
        // "stream_url" and "position" extras.
        continueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);
        if (continueWatching){
            try {
                contentId = getIntent().getStringExtra("content_id");
                movieTitle = getIntent().getStringExtra("title");
                thumbnailUrl = getIntent().getStringExtra("image_url");
                contentType = getIntent().getStringExtra("category_type");
                // serverType is static and receives the server type here; preparePlayer later
                // reads it as that argument.
                serverType = getIntent().getStringExtra("server_type");
                streamUrl =  getIntent().getStringExtra("stream_url");

                playbackPosition = getIntent().getLongExtra("position", 0L);
                lastUpdateTime = playbackPosition;
                titleText2.setText(movieTitle);

            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        introVideo = (VideoView) findViewById(R.id.preview);
        introLayout = (RelativeLayout) findViewById(R.id.previewlayout);
        introVideo.setDrawingCacheEnabled(true);
        userId = prefs.getString("USER_COLUMN_USER_ID");
        episodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFullscreenClick(view);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWatchClick(view);
            }
        });

        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubtitleMenuClick(view);
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLikeClick(view);
            }
        });
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDislikeClick(view);
            }
        });
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite(view);
            }
        });
        if (!isNetworkConnected()) {
            MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
            messageDialog.show(getString(R.string.no_internet));
        }
        try{
            // Continue watching goes straight to the player, fullscreen, with contentId as the
            // quality id, so it must be numeric. A normal launch loads the details.
            if (continueWatching) {
                releasePlayer();
                enterFullscreen();
                bufferingIndicator.setVisibility(View.VISIBLE);
                controlsLayout2.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                episodeLayout.setVisibility(View.GONE);
                castLayout.setVisibility(View.GONE);
                preparePlayer(streamUrl, this, serverType, contentId);
            } else {
                loadContent();
            }
        }catch (NullPointerException e){
            loadContent();
        }
        qualityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleResizeMode(view);
            }
        });
        // Share and view-count rows appear only when their Hawk flags are the exact string "true".
        if (Hawk.get("SHARE_VISIBLE").equals("true")) {
            shareLayout.setVisibility(View.VISIBLE);
        }
        if (Hawk.get("COUNTING_VISIBLE").equals("true")) {
            viewCountLayout.setVisibility(View.VISIBLE);
        }
        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleControls(view);
            }
        });
        speedText.setText(Double.toString(playbackSpeed));
        speedUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speedUp(view);
            }
        });
        speedDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slowDown(view);
            }
        });
        // The external-player buttons are hidden when EXTERNAL_PLAYER is "false".
        if (Hawk.get("EXTERNAL_PLAYER").equals("false")){
            externalPlayerLayout.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMxPlayerDialog(view);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVlcDialog(view);
            }
        });
        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayClicked(view);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClick(view);
            }
        });
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrailerClick(view);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClick(view);
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReportClick(view);
            }
        });
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onServerClick(view);
            }
        });
        actionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubscribeClick(view);
            }
        });
        // Controller visibility changes go to applyLayoutMode.
        playerView.setControllerVisibilityListener(visibility -> applyLayoutMode(visibility));
        // This replaces the listener set on backButton2 earlier; both end in onBackPressed.
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });
    }
    /**
     * Timers and posted callbacks are cancelled so nothing touches views after destruction, and
     * the player is released when it is this screen's (an earlier screen may still show its own);
     * controlsTimer is static, so cancelling it affects every instance that shares it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchHistory();
        if (((PlayerView) findViewById(R.id.video_view)).getPlayer() == exoPlayer) releasePlayer();
        handler.removeCallbacks(hideControlsTask);
        if (controlsTimer != null) {
            controlsTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideControlsTask);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused on pause only when isFullscreen is set.
        if (isFullscreen){
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The views are looked up and bound again on every start, not only after onCreate.
        initViews();
        // Repeats the region check from the detail loaders, so the download parts stay hidden
        // after the screen returns.
        if (!Hawk.get("COUNTRY").equals("IR")){
            infoCard.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0644\u06cc\u0646\u06a9 \u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u060c \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u062e\u0648\u062f \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0634\u06cc\u062f");
        }
    }
    public void resumeAndScheduleHide() {
        // The lambda is stored in hideControlsTask before being posted, so startLoaderTimeout
        // reposts the same task and onDestroy can remove it.
        this.handler.postDelayed(this.hideControlsTask = () -> startLoaderTimeout(), (long) this.controlsDelay);
        super.onResume();
    }
    public void setBrightness(int brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The slider value is scaled by maxBrightness: 128 of 255 gives about 0.50 for this window
        // only.
        attributes.screenBrightness = ((float) brightness) / ((float) this.maxBrightness);
        getWindow().setAttributes(attributes);
    }
    public void setStreamUrl(String url) {
        // Clearing lastType makes the next playback count as a normal stream, not a trailer.
        this.streamUrl = url;
        this.lastType = "";
    }
    public void enterFullscreen() {
        // Hides the details controls and the comment button, sets the fullscreen flag, locks
        // landscape and stretches the player.
        controlsLayout2.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // Force landscape mode
        if (isPortrait) {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    public void exitFullscreen() {
        // Shows the details controls again, hides the player and restores portrait and the saved
        // height.
        controlsLayout2.setVisibility(View.VISIBLE);
        commentButton.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Force portrait mode
        if (isPortrait) {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
        } else {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
        }
    }
    public void showEpisodes(List list) {
        // A new SeasonAdapter gets the season models and the paid mode each time, in a vertical
        // list.
        episodeList.setVisibility(View.VISIBLE);
        episodeList.removeAllViewsInLayout();
        SeasonAdapter seasonAdapter = new SeasonAdapter(this, list, paymentType);
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        episodeList.setAdapter(seasonAdapter);
    }
    public void playWithSubtitles(MediaSource mediaSource, String str, Context context) {
        if (str != null) {
            Uri parse = Uri.parse(str);
            // URLs containing "srt" are loaded as SubRip, all others as WebVTT, tagged as English.
            MediaItem.SubtitleConfiguration subtitleFormat = new MediaItem.SubtitleConfiguration.Builder(parse)
                    .setMimeType(str.contains("srt") ? "application/x-subrip" : "text/vtt").setLanguage("en").build();
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getLocalClassName()), DefaultBandwidthMeter.getSingletonInstance(context));
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(factory).createMediaSource(subtitleFormat, C.TIME_UNSET);
            // The subtitle is merged with the given video source and prepared without resetting
            // the position, then played unless finishing; a null URL only shows a toast.
            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource, subtitleSource);
            exoPlayer.prepare(mergingMediaSource, false, false);
            if (!isFinishing()) {
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a", Toast.LENGTH_SHORT).show();
        }
    }
    public void disableSubtitleMenu() {
        // playerEventListener re-enables it when the next stream is ready.
        this.audioLayout.setEnabled(false);
    }
    public void setTimeLabels(String str, String str2) {
        // Stores both strings and shows them in the two detail text views.
        this.currentTime = str;
        this.totalTime = str2;
        commentCountText2.setText(str);
        filmDetailsText2.setText(str2);
    }
}
