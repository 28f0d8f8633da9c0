/*
 * Plays one video stream full screen through ExoPlayer, with volume and brightness sliders,
 * playback speed, an aspect toggle, sharing, and hand-off to external players or a web view.
 * onCreate reads the stream URL, type and title from the intent (or the continue-watching extras)
 * and calls bindViews. It then calls preparePlayer, which records watch history, builds a fresh
 * player and a media source chosen by server type, and hands off to startPlayback. The player, its
 * view and many widgets are static fields shared by every instance of this screen. playerListener
 * tracks playback state; on errors either an error clip is loaded or startWatchTimer polls the
 * network and retries. connectivityTimer closes the offline dialog when the network returns, and
 * onDestroy cancels the timers and releases the player.
 */
package ir.caltatro.korean;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.orhanobut.hawk.Hawk;

import history.WatchHistoryViewModel;
import history.WatchItem;

import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.DialogFactory;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends AppCompatActivity

{


    /**
     * Static view references hold the widgets of the most recent instance; bindViews reassigns
     * them in onCreate and again in every onStart.
     */
    public static RelativeLayout playContainer;
    public static RelativeLayout buyLayout;
    public static ImageView backButtonTop;
    public static LinearLayout bottomParentLayout;
    public static ImageView backButton;
    public static ProgressBar loadingProgress;
    public static ProgressBar favProgress;
    public static ProgressBar likeProgress;
    /**
     * The single shared player: preparePlayer replaces it, and releasePlayer releases it and sets
     * it to null, so every other caller must cope with null between those points.
     */
    public static SimpleExoPlayer exoPlayer;
    public static PlayerView playerView;
    private static RelativeLayout exoPlayerContainer;
    public static ImageView fullScreenButton;
    /**
     * Set only by playerListener: true when the player is ready and playWhenReady is set, false
     * while buffering, paused or idle.
     */
    public static boolean isPlaying;
    /**
     * Read by the connectivity timer to put the fullscreen window flag back after the offline
     * dialog; toggleFullScreen and onBackPressed write it, enterFullScreen does not.
     */
    public static boolean isFullScreen;
    public static View playerLayout;
    /**
     * loadStream sets this to false for web-view types and true otherwise; every layout branch
     * that tests it sets the same parameters either way.
     */
    public static boolean useNativePlayer = true;
    /**
     * Built by preparePlayer from the server type and consumed by startPlayback's prepare calls,
     * so it must be set before startPlayback runs.
     */
    public static MediaSource mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout aspectRatioButton;
    public static LinearLayout shareButtonLayout;
    public static LinearLayout audioButton;
    public static LinearLayout playbackSpeedButton;
    /**
     * Stream type of the current source, set by loadStream or the continue-watching extras and
     * stored with each history item.
     */
    private static String serverType;
    /**
     * Updated on every player state change; onPlayerError uses a value above 0 to mean the stream
     * had already played, and the retry in startWatchTimer resumes from it.
     */
    private static long lastPosition;
    private static long duration;
    /**
     * Static so showNoInternetDialog can cancel the timer left by an earlier dialog; replaced with
     * a new Timer on each dialog because a cancelled Timer cannot schedule again.
     */
    public static Timer connectivityTimer = new Timer();

    /**
     * 1 means fit resize mode and 2 means fill; onAspectRatioClick flips between the two.
     */
    private int aspectMode = 1;
    private ImageView posterImage2;
    private ImageView thumbImage;
    private WatchHistoryViewModel playerViewModel;
    Boolean isInWatchList;
    private ImageView descriptionBackButton;
    private ImageView trailerButton;
    private TextView shortDescription;
    LinearLayout volumeLayout;
    private TextView fullDescription;
    LinearLayout brightnessLayout;
    private TextView titleText;
    private RecyclerView genresList;
    private TextView detailsText;
    private RelativeLayout shimmerLayout;
    private RecyclerView companyList;
    private TextView relatedText;
    String watchedId = "0";
    private RecyclerView castList;
    private TextView imdbText;
    /**
     * Saved playback position in milliseconds read from Hawk; null means nothing was stored for
     * this item, which starts playback from zero.
     */
    Long savedPosition = null;
    VideoView previewVideo;
    private TextView qualityText;
    LinearLayout bigScreenLayout;
    RelativeLayout playerLayoutRoot;
    private TextView releaseDateText;
    CountDownTimer previewTimer;
    private TextView playbackSpeedText;
    private DefaultTrackSelector trackSelector;
    private ImageView commentFab;
    private Button loginButton;
    /**
     * Pixel height of the system status bar, or 0 if the dimen is not found; used as the top
     * padding of the player when it leaves full screen.
     */
    int statusBarHeight;
    public int pageIndex = 1;
    public ImageView downloadButton;
    private LinearLayout topLayout;
    public ImageView vlcButton;
    TextView writerText;
    public ImageView mxPlayerButton;
    TextView dislikeCountText;
    TextView likeCountText;
    private TextView infoText;
    TextView peopleLikedText;
    private TextView filmNameText;
    private TextView filmDetailsText;
    private TextView filmDetails2Text;
    /**
     * Divisor for setScreenBrightness and the brightness bar maximum; filled by
     * getMaxBrightnessLevel in bindViews.
     */
    int maxBrightness;
    /**
     * loadStream resets this to 0 and preparePlayer then overwrites it with the parsed content id.
     */
    int sourceIndex = 0;
    /**
     * startPlayback takes its intro-video branch only when this equals 1 and then increments it;
     * preparePlayer also increments it for each non-trailer stream.
     */
    int playStage = 3;
    Handler handler = new Handler();
    Runnable pendingRunnable;
    private int defaultVideoHeight;
    int retryDelay = 10000;
    PrefsManager settingsManager;
    String selectedQuality = "0";
    private String streamUrl;
    /**
     * Current playback speed; the plus and minus buttons change it in steps of 0.1, the plus only
     * while it is below 3 and the minus only while it is above 0.2.
     */
    double playbackSpeed = 1.0;
    public final List serverList = new ArrayList();
    List trackList = new ArrayList();
    List subtitleList = new ArrayList();
    List audioList = new ArrayList();
    List videoList = new ArrayList();
    LinearLayout seenCountLayout;
    private RelativeLayout swipeLayout;
    LinearLayout bottomLayout;
    RelativeLayout controllerLayout;
    private RelativeLayout previewLayout;
    String imageUrl;
    private LinearLayout tvLayout;
    private LinearLayout likesLayout;
    private String userId;
    private RelativeLayout descriptionLayout;
    RelativeLayout playbackLayout;
    private ImageView backgroundImage;
    private ImageButton reportButton;
    private ImageView playbackPlusButton;
    private ImageView shareButton;
    private ImageView playbackMinusButton;
    private ImageView favButton;
    private ImageView dislikeButton;
    ImageView lockOpenButton;
    private ImageView likeButton;
    private LinearLayout downloadLayout;
    private LinearLayout serverLayout;
    private CardView watchNowButton;
    private LinearLayout downloadButtonContainer;
    private AudioManager audioManager;
    private ImageView posterImage;
    private String contentCategory = "";
    private String contentKind = "";
    private String contentId = "123";
    /**
     * When non-null, back opens MainActivity in a new task instead of returning to the previous
     * screen.
     */
    private String returnTarget = null;
    private String initialStreamType = "";
    private boolean isFirstLoad = false;
    /**
     * Set when the monitor timer first sees the network down so the offline dialog shows once per
     * loss; the connectivity timer clears it when the network returns.
     */
    public boolean isNetworkLost = false;
    /**
     * Set by onPlayerError and cleared by the monitor timer when it retries, so each error causes
     * at most one retry.
     */
    public boolean hasPlaybackError = false;
    /**
     * Network and retry poller started by startWatchTimer; each call assigns a new Timer here.
     */
    Timer monitorTimer = new Timer();
    String previousId = "0";
    String previousStreamId = "0";
    List qualityOptions = new ArrayList();
    private boolean isContinueWatching = false;

    private String title = "";
    private String genre = "";
    private String production = "";

    int qualityLevel = 2;
    /**
     * When true, back stops playback and returns to the description panel instead of leaving; it
     * also lets the controller show serverLayout.
     */
    private boolean isDescriptionShown;
    private boolean isLandscapeMode = false;
    private final List watchedItems = new ArrayList();
    List posterWatchList = new ArrayList();
    List posterDefaultList = new ArrayList();
    /**
     * Position from the continue-watching "position" extra; it seeds lastPosition and is where a
     * trailer with a saved position seeks.
     */
    private long startPosition = 0;
    final List recentItems = new ArrayList();
    final List favoriteItems = new ArrayList();
    final List selectedItems = new ArrayList();
    /**
     * Tracks whether the comment button is slid out of view so setFabHidden animates only on a
     * real change.
     */
    boolean isBottomBarHidden = false;
    String lastUrl = "";
    String extraUrl = "";
    String extraTitle = "";
    String extraSubtitle = "";

    /**
     * Keeps the UI in step with the player: the spinner, the audio button and isPlaying follow
     * each state, finished items update history, and errors start recovery.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // playback states: 2 = buffering, 3 = ready, 4 = ended
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // Ready with playWhenReady set counts as playing; the spinner hides and the audio
                // button is enabled because tracks are known once ready.
                isPlaying = true;
                loadingProgress.setVisibility(View.GONE);
                audioButton.setEnabled(true);
            } else if (playbackState == Player.STATE_READY) {
                // Ready but paused: tracks are known, so the audio button is enabled, but
                // isPlaying stays false.
                loadingProgress.setVisibility(View.GONE);
                audioButton.setEnabled(true);
                isPlaying = false;
            } else if (playbackState == Player.STATE_BUFFERING) {
                // While buffering the audio dialog is disabled and the spinner is shown.
                isPlaying = false;
                loadingProgress.setVisibility(View.VISIBLE);
                audioButton.setEnabled(false);
            } else if (playbackState == Player.STATE_ENDED) {
                if (!contentKind.equals("trailer")) {

                    // A finished non-trailer item is written back to history with the same zero
                    // values preparePlayer inserts with.
                    playerViewModel.update(new WatchItem(contentId, title, imageUrl, 0f, 0, streamUrl, contentCategory, serverType));
                }
            } else {
                isPlaying = false;
            }
            // Position and duration are captured on every state change, so lastPosition holds the
            // point reached just before an error.
            lastPosition = exoPlayer.getCurrentPosition();
            duration = exoPlayer.getDuration();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Playback is held and the error flag is set first; the monitor timer polls
            // hasPlaybackError to decide when to retry.
            exoPlayer.setPlayWhenReady(false);
            hasPlaybackError = true;
            isPlaying = false;
            loadingProgress.setVisibility(View.VISIBLE);
            // Clearing this marks the session as no longer a plain continue-watching resume once
            // an error occurs.
            isContinueWatching = false;


            // With no progress recorded and the network up, the error is treated as a bad source
            // and the fixed error clip from SERVER_URL is loaded instead (once: if the clip itself
            // fails, playback stays stopped); otherwise the monitor timer waits for the network and
            // retries from lastPosition.
            if (!(lastPosition > 0) && isNetworkAvailable()) {
                // The stream URL is compared with the error clip URL so the clip is loaded only
                // when it is not already the failing source.
                if (!(settingsManager.getString("SERVER_URL") + "uploads/error.mp4").equals(streamUrl))
                    loadStream(settingsManager.getString("SERVER_URL") + "uploads/error.mp4", "mp4", PlayerActivity.this, contentId);
                streamUrl = settingsManager.getString("SERVER_URL") + "uploads/error.mp4";

            } else {
                startWatchTimer();
            }

            // The player area and its controller are kept visible so the user sees the spinner and
            // can use the controls while recovery runs.
            playContainer.setVisibility(View.VISIBLE);
            playerView.showController();
            // 2.19 reports a stream beyond what the device can decode with this code.
            if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES) {
                // Only the decoding-capability error shows this long toast; other errors rely on
                // the spinner and recovery path above.
                Toast.makeText(PlayerActivity.this, "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0631\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc \u06a9\u0646\u062f.", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Prepares the current mediaSource and starts it at the given position in milliseconds. In the
     * intro branch the main player is prepared and seeked while the intro video plays; its
     * completion, or the five-second countdown if the intro never started, attaches the player and
     * fades the intro out. The other branch attaches and starts the player directly.
     */
    private void startPlayback(long position) {

        if (playStage == 1) {
            // prepare with resetPosition true and resetState false starts the source from its
            // default position, so the seek that follows sets the real start point.
            exoPlayer.prepare(mediaSource, true, false);
            exoPlayer.seekTo(position);
            playerLayoutRoot.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);
            previewVideo.animate().alpha(1f);
            // The intro video URI comes from the INTRO_VIDEO preference and plays in the VideoView
            // while the main player buffers hidden behind it.
            previewVideo.setVideoURI(Uri.parse(settingsManager.getString("INTRO_VIDEO")));
            previewVideo.start();
            previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerLayoutRoot.setVisibility(View.VISIBLE);
                    playerView.showController();
                    playerView.setPlayer(exoPlayer);
                    // The intro slides down by its own height while fading out over 500 ms; the
                    // layout is set to GONE only at the end of the animation so it does not vanish
                    // mid-slide.
                    previewVideo.animate().translationY(previewVideo.getHeight()).alpha(0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    previewLayout.setVisibility(View.GONE);
                                }
                            });

                    // setPlayWhenReady(true) is skipped once the activity is finishing, so a late completion
                    // callback does not act on a player being torn down.
                    if (!isFinishing()) {
                        exoPlayer.setPlayWhenReady(true);
                    }
                }
            });

            // switch to the main player if the intro is not playing after five seconds
            previewTimer = new CountDownTimer(5000, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {

                    // If the intro is still playing at five seconds, this does nothing and the
                    // completion listener performs the hand-off instead.
                    if (!previewVideo.isPlaying()) {
                        playerView.setPlayer(exoPlayer);
                        playerLayoutRoot.setVisibility(View.VISIBLE);
                        previewVideo.animate().translationY(previewVideo.getHeight()).alpha(0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        previewLayout.setVisibility(View.GONE);
                                    }
                                });

                        // Same guard as in the completion listener: playback does not start if the
                        // activity is finishing.
                        if (!isFinishing()) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    }

                }
            }.start();

            // Moving past 1 keeps later calls out of the intro branch.
            playStage = playStage + 1;
        } else {
            // The player layout is shown before prepare so the PlayerView is visible when frames
            // arrive.
            playerLayoutRoot.setVisibility(View.VISIBLE);
            exoPlayer.prepare(mediaSource, true, false);
            playerView.setPlayer(exoPlayer);

            if (!isFinishing()) {
                exoPlayer.setPlayWhenReady(true);
            }
            playerView.showController();
            // The second seek and setPlayWhenReady(true) run only for a positive position; a start at 0 relies on
            // the call just above.
            if (position > 0L) {
                exoPlayer.seekTo(position);
                if (!isFinishing()) {
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * Used for the "rtmp" server type: a progressive source read through the RTMP data source
     * factory.
     */
    private MediaSource createProgressiveSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(new RtmpDataSourceFactory()).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Slides the comment button out of view by twice its height or back to 0; the two early
     * returns skip calls that would not change isBottomBarHidden. For a 56 px button, hiding
     * translates it 112 px down after a 100 ms delay over 300 ms.
     */
    private void setFabHidden(boolean fabHidden) {
        if (isBottomBarHidden && fabHidden)
            return;
        if (!isBottomBarHidden && !fabHidden) {
            return;
        }
        isBottomBarHidden = fabHidden;
        int height = fabHidden ? commentFab.getHeight() * 2 : 0;
        commentFab.animate().translationY(height).setStartDelay(100).setDuration(300).start();
    }

    /**
     * Returns true when the package manager knows the package and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the system brightness setting, in the system's 0–255 range; returns 0 when the setting
     * is missing.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // keep the default of 0
        }

        return brightness;
    }

    /**
     * Used for the "hls" and "m3u8" types: the HLS source fetches through a default data source
     * whose user agent is built from "oxoo" and which shares the process-wide bandwidth meter.
     */
    private MediaSource createHlsSource(Uri uri, Context context) {
        DefaultBandwidthMeter defaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "oxoo"), defaultBandwidthMeter);
        return new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
    }

    private void resetPlayerState() {

    }

    /**
     * Static so it can be used without an instance: reads the subscription status through a new
     * PrefsManager on the application context and returns true only for the exact value "active";
     * a missing value gives false.
     */
    public static boolean isSubscribed() {
        PrefsManager settingsManager = new PrefsManager(MyAppClass.getContext());
        String status = settingsManager.getString("SUBS_COLUMN_STATUS");
        if (status != null) {
            return status.equals("active");
        }
        return false;
    }

    /**
     * Returns true only when there is an active network and it reports connected; it is also
     * called from the timer threads in startWatchTimer and showNoInternetDialog.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

    /**
     * Scrolling down hides the comment button and scrolling up shows it; an unchanged scrollY
     * leaves it as it is.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY) setFabHidden(false);
        if (scrollY > oldScrollY) setFabHidden(true);

    }

    /**
     * Screen lock: the controller fades out over 500 ms, then it is removed and the unlock button
     * appears in its place.
     */
    private void hideControls(View v) {
        controllerLayout.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                controllerLayout.setVisibility(View.GONE);
                lockOpenButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unlock: the unlock button hides at once and the controller fades back in. An empty listener
     * is set because the animator keeps its last listener, and hideControls's listener would
     * otherwise set the controller to GONE when this fade-in ends.
     */
    private void showControls(View v) {
        lockOpenButton.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        controllerLayout.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

    }

    /**
     * Expanding lets the details text grow to 100 lines and swaps the short toggle for the full
     * one; collapseDescription reverses this with a 3-line limit.
     */
    private void expandDescription(View v) {

        detailsText.setMaxLines(100);
        fullDescription.setVisibility(View.VISIBLE);
        shortDescription.setVisibility(View.GONE);
    }

    private void collapseDescription(View v) {
        detailsText.setMaxLines(3);
        fullDescription.setVisibility(View.GONE);
        shortDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Close button of the offline dialog: clearing both flags makes onBackPressed skip its
     * description and landscape branches and leave the screen.
     */
    private void onExitClick(View v) {
        isDescriptionShown = false;
        isLandscapeMode = false;
        this.onBackPressed();
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    private void onBackButtonClick(View v) {
        this.onBackPressed();
    }

    /**
     * Negative choice of the MX dialog: playback resumes unless the activity is finishing, undoing
     * the pause made in onMxPlayerClick.
     */
    private void onCancelMxDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!isFinishing())
            exoPlayer.setPlayWhenReady(true);
    }

    private void onMxPlayerClick(View v) {
        // The dialog is offered only when a stream URL is known; setPlayWhenReady(false) is called before it
        // opens, and Cancel calls setPlayWhenReady(true) unless finishing.
        if (streamUrl != null) {
            exoPlayer.setPlayWhenReady(false);
            new AlertDialog.Builder(PlayerActivity.this)
                    .setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f")
                    .setPositiveButton("\u0628\u0644\u0647", (dialog, which) -> PlayerActivity.this.launchMxPlayer(dialog, which))
                    .setNegativeButton("\u062e\u06cc\u0631", (dialog, which) -> PlayerActivity.this.onCancelMxDialog(dialog, which))
                    .create().show();
        }
    }

    /**
     * Positive choice of the VLC dialog. It requires a subscription, then a connection, then the
     * installed package; a missing package opens its store listing through the market URI and
     * falls back to the web URL if no app handles that scheme. Both the unsubscribed and the
     * offline case show the same message string.
     */
    private void openInVlc(DialogInterface dialog, int which) {
        boolean isPackageInstalled = PlayerActivity.this.isPackageInstalled("org.videolan.vlc");
        if (isSubscribed()) {
            if (ConnectionUtils.isConnected(PlayerActivity.this)) {
                if (isPackageInstalled) {
                    Uri videoLocation = Uri.parse(String.valueOf(Uri.parse(streamUrl)));
                    // The intent targets the VLC package explicitly with a video MIME type;
                    // setDataAndTypeAndNormalize lowercases the scheme and the MIME type before
                    // sending.
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.putExtra("title", title);
                    vlcIntent.setDataAndTypeAndNormalize(videoLocation, "video/*");
                    vlcIntent.putExtra("from_start", false);
                    // The intent is started for a result with request code 42.
                    startActivityForResult(vlcIntent, 42);
                } else {
                    Toast.makeText(PlayerActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "org.videolan.vlc")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getContext()).show("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).show("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    /**
     * Negative choice of the VLC dialog: playback resumes unless the activity is finishing.
     */
    private void onCancelVlcDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!isFinishing())
            exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Offered only when a stream URL is known; playback is held while the dialog is open and
     * resumes if the user declines.
     */
    private void onVlcClick(View v) {
        if (streamUrl != null) {
            exoPlayer.setPlayWhenReady(false);
            new AlertDialog.Builder(PlayerActivity.this)
                    .setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f")
                    .setPositiveButton("\u0628\u0644\u0647", (dialog, button) -> PlayerActivity.this.openInVlc(dialog, button))
                    .setNegativeButton("\u062e\u06cc\u0631", (dialog, button) -> PlayerActivity.this.onCancelVlcDialog(dialog, button))
                    .create().show();
        }
    }

    /**
     * Builds a multi-line share text from the title, release date, rating, quality, production,
     * genre and details, then a link. Movies link to /share/movie/ and every other category to
     * /share/series/; for content id 123 the link ends in /share/movie/123.html under the
     * share_url host.
     */
    private void shareMovie(View v) {

        if (title == null) {
            new MessageDialog(PlayerActivity.this).show("\u0639\u0646\u0648\u0627\u0646 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
        } else {
            if (contentCategory.equals("movie")) {
                DimenUtils.shareText(PlayerActivity.this, "\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 : " + title + "\n"
                        + "\u0633\u0627\u0644 \u0633\u0627\u062e\u062a : " + releaseDateText.getText().toString() + "\n"
                        + "\u0627\u0645\u062a\u06cc\u0627\u0632 IMDB : " + imdbText.getText().toString() + "\n"
                        + "\u0645\u062f\u062a \u0632\u0645\u0627\u0646 : " + qualityText.getText().toString() + "\n"
                        + "\u0645\u062d\u0635\u0648\u0644 : " + production + "\n"
                        + "\u0698\u0627\u0646\u0631 : " + genre + "\n"
                        + "\u062f\u0631\u0628\u0627\u0631\u0647 \u0641\u06cc\u0644\u0645 : " + detailsText.getText().toString() + "\n"
                        + "\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u06cc\u0644\u0645 : https://" + getString(R.string.share_url) + "/share/movie/" + contentId + ".html" + "");
            } else {
                DimenUtils.shareText(PlayerActivity.this, "\u0646\u0627\u0645 \u0641\u06cc\u0644\u0645 : " + title + "\n"
                        + "\u0633\u0627\u0644 \u0633\u0627\u062e\u062a : " + releaseDateText.getText().toString() + "\n"
                        + "\u0627\u0645\u062a\u06cc\u0627\u0632 IMDB : " + imdbText.getText().toString() + "\n"
                        + "\u0645\u062f\u062a \u0632\u0645\u0627\u0646 \u0647\u0631 \u0642\u0633\u0645\u062a : " + qualityText.getText().toString() + "\n"
                        + "\u0645\u062d\u0635\u0648\u0644 : " + production + "\n"
                        + "\u0698\u0627\u0646\u0631 : " + genre + "\n"
                        + "\u062f\u0631\u0628\u0627\u0631\u0647 \u0641\u06cc\u0644\u0645 : " + detailsText.getText().toString() + "\n"
                        + "\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u06cc\u0644\u0645 : https://" + getString(R.string.share_url) + "/share/series/" + contentId + ".html" + "");
            }
        }
    }

    /**
     * Follows the controller: tv series get the fullscreen button and, except for trailers, the
     * big-screen button; other categories hide both and show the volume and brightness sliders.
     * The server button is updated only while the description flag is set, and hiding the
     * controller hides only the back button.
     */
    private void onControllerVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {

            backButton.setVisibility(View.VISIBLE);
            if (contentCategory.equals("tvseries")) {
                fullScreenButton.setVisibility(View.VISIBLE);
                if (contentKind.equals("trailer")) {
                    bigScreenLayout.setVisibility(View.GONE);
                } else {
                    bigScreenLayout.setVisibility(View.VISIBLE);
                }
            } else {
                fullScreenButton.setVisibility(View.GONE);
                bigScreenLayout.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.VISIBLE);
            }

            if (isDescriptionShown) {
                if (!contentKind.equals("trailer")) {
                    serverLayout.setVisibility(View.VISIBLE);
                } else {
                    serverLayout.setVisibility(View.GONE);
                }
            }
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    private void onCloseClick(View v) {
        this.onBackPressed();
    }

    private void onFullScreenClick(View v) {
        toggleFullScreen();
    }

    private static void onDialogDismissed(DialogInterface dialog) {
    }

    /**
     * Opens the track dialog with the quality list and the track selector of the current player;
     * preparePlayer makes a new selector for each stream, so the dialog always gets the latest
     * one.
     */
    private void onAudioClick(View v) {
        DialogFactory.newInstance(PlayerActivity.this.qualityOptions, PlayerActivity.this.trackSelector, dialog -> onDialogDismissed(dialog))
                .show(getSupportFragmentManager(), null);
    }

    private void onAspectRatioClick(View v) {
        // aspectMode toggles between 1 and 2; the same scaling mode is set on both branches.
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

    /**
     * Shows or hides the speed panel with a 500 ms fade; a panel that is INVISIBLE matches neither
     * branch and is left as it is.
     */
    private void togglePlaybackPanel(View v) {
        if (playbackLayout.getVisibility() == View.VISIBLE) {
            playbackLayout.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playbackLayout.setVisibility(View.GONE);
                }
            });
        } else if (playbackLayout.getVisibility() == View.GONE) {
            playbackLayout.setVisibility(View.VISIBLE);
            // An empty listener replaces the hide listener so the fade-in does not end by setting
            // the panel to GONE.
            playbackLayout.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
        }
    }

    /**
     * Adds 0.1 while the speed is below 3 and applies it as a float; from 1.0 one press gives 1.1.
     */
    private void increaseSpeed(View v) {
        if (playbackSpeed < 3) {

            playbackSpeed = playbackSpeed + 0.1;
            playbackSpeedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);
            exoPlayer.setPlaybackParameters(playbackParameters);

        }
    }

    /**
     * Subtracts 0.1 while the speed is above 0.2; from 1.0 one press gives 0.9.
     */
    private void decreaseSpeed(View v) {
        if (playbackSpeed > 0.2) {

            playbackSpeed = playbackSpeed - 0.1;
            playbackSpeedText.setText(Double.toString(playbackSpeed));
            PlaybackParameters playbackParameters = new PlaybackParameters((float) playbackSpeed);

            exoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Positive choice of the MX dialog. The checks run in the same order as openInVlc; the stream
     * is always sent with the HLS MIME type, whatever the server type, and started without
     * expecting a result.
     */
    private void launchMxPlayer(DialogInterface dialog, int which) {
        boolean isPackageInstalled = PlayerActivity.this.isPackageInstalled("com.mxtech.videoplayer.ad");
        if (isSubscribed()) {
            if (ConnectionUtils.isConnected(PlayerActivity.this)) {
                if (isPackageInstalled) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri videoLocation = Uri.parse(String.valueOf(Uri.parse(streamUrl)));
                    intent.setDataAndType(videoLocation, "application/x-mpegURL");
                    intent.putExtra("title", title);
                    intent.setPackage("com.mxtech.videoplayer.ad");
                    startActivity(intent);
                } else {
                    Toast.makeText(PlayerActivity.this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getContext()).show("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getContext()).show("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    /**
     * Default for every type not matched in preparePlayer, including "mp4": a progressive HTTP
     * source with the user agent "exoplayer".
     */
    private MediaSource createDefaultSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory().setUserAgent("exoplayer")).createMediaSource(MediaItem.fromUri(uri));

    }

    /**
     * Opens the URL in WebViewActivity. The start goes through the application context, which is
     * not an activity, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TOP reuses an existing
     * WebViewActivity in that task.
     */
    private void openWebView(String url) {

        Intent mainIntent = new Intent(MyAppClass.getContext(), WebViewActivity.class);
        mainIntent.putExtra("url", url);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle option = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
        MyAppClass.getContext().startActivity(mainIntent, option);

    }


    /**
     * With no player this does nothing, so onCreate and onDestroy can both call it; otherwise
     * playback is stopped, the player released and nulled, and the view detached so it holds no
     * released player.
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            playerView.setPlayer(null);
        }

    }

    /**
     * Sets only this window's brightness as the slider value over maxBrightness; with a maximum of
     * 255, a value of 128 gives about 0.50. The system setting is not changed.
     */
    public void setScreenBrightness(int value) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        float temp = value;
        attrs.screenBrightness = (temp / maxBrightness);
        getWindow().setAttributes(attrs);
    }

    /**
     * Enlarges the player to the whole window in sensor landscape and hides the scroll content and
     * comment button. isFullScreen and isLandscapeMode are left unchanged, so the next
     * toggleFullScreen still takes its enter branch.
     */
    public void enterFullScreen() {
        swipeLayout.setVisibility(View.GONE);
        commentFab.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (useNativePlayer) {
            playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Restores portrait, the window flags and the player height captured in onCreate, and hides
     * the player container so the description panel can take its place.
     */
    public void exitFullScreen() {
        swipeLayout.setVisibility(View.VISIBLE);
        commentFab.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (useNativePlayer) {
            playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
        } else {
            playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
        }
    }

    /**
     * Slides the description panel back to translationY 0 over 300 ms and hides the player; it is
     * made visible first if it was GONE.
     */
    public void showDescriptionPanel() {
        descriptionLayout.animate().translationY(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
        playContainer.setVisibility(View.GONE);
        if (descriptionLayout.getVisibility() == View.GONE) {
            descriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Polls every second from the start on a background Timer thread; every UI or player change is
     * posted with runOnUiThread because views and the player must be touched on the main thread.
     */
    public void startWatchTimer() {
        monitorTimer = new Timer();
        monitorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // show the offline dialog once when the connection is lost
                if (!isNetworkLost && !isNetworkAvailable()) {
                    runOnUiThread(() -> {
                        isNetworkLost = true;
                        if (!isFinishing()) {
                            showNoInternetDialog(PlayerActivity.this);
                            exoPlayer.setPlayWhenReady(false);
                        }
                    });
                }
                // After a playback error the retry restarts from lastPosition, then setPlayWhenReady(false) is
                // called and this timer is cancelled, so the retried stream is left waiting for
                // the user to start it.
                if (hasPlaybackError && isNetworkAvailable()) {
                    runOnUiThread(() -> {
                        hasPlaybackError = false;
                        startPlayback(lastPosition);
                        exoPlayer.setPlayWhenReady(false);
                        monitorTimer.cancel();
                    });
                }
            }

        }, 0, 1000);
    }

    /**
     * Switches between embedded and full-screen playback. The exit branch restores the window
     * flags, the stored height and the status-bar padding, hides the sliders and swaps the icon.
     * The enter branch clears the padding, hides the system bars with immersive sticky flags,
     * shows the sliders and fills the window in sensor landscape.
     */
    public void toggleFullScreen() {

        if (isFullScreen) {
            isLandscapeMode = false;
            isFullScreen = false;
            commentFab.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // PORTRAIT is requested first to rotate back, and the later UNSPECIFIED request
            // replaces it so the device can choose the orientation again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (useNativePlayer) {
                playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
            } else {
                playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
            }
            volumeLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullScreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Layout-stable mode lets content sit under the status bar, so the status-bar height
            // is added as top padding to keep the video below it.
            playContainer.setPadding(0, statusBarHeight, 0, 0);

        } else {
            isLandscapeMode = true;
            isFullScreen = true;
            playContainer.setPadding(0, 0, 0, 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            volumeLayout.setVisibility(View.VISIBLE);
            brightnessLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullScreenButton.setImageDrawable(getDrawable(R.drawable.ic_baseline_fullscreen_exit_24));
            }
            swipeLayout.setVisibility(View.GONE);
            commentFab.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            playContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

    }

    /**
     * Returns the highest brightness value for the slider, starting from 255.
     */
    int getMaxBrightnessLevel(Context context) {
        int powerServiceBrightnessLevel = 255;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // BRIGHTNESS_ON is looked up by reflection on the PowerManager instance; if the field
            // is absent or unreadable the maximum stays at 255, the system setting's range.
            for (Field field : powerManager.getClass().getDeclaredFields()) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        powerServiceBrightnessLevel = (Integer) field.get(powerManager);
                    } catch (IllegalAccessException e) {
                        powerServiceBrightnessLevel = 255;
                    }
                }
            }
        }

        return powerServiceBrightnessLevel;
    }

    /**
     * Chooses how to play a stream by its type: "embed", "vimeo" and "gdrive" open in the web
     * view, and any other type goes to preparePlayer with the given content id.
     */
    public void loadStream(String url, String type, Context context, String contentId) {
        sourceIndex = 0;

        serverType = type;

        if (type.equals("embed") || type.equals("vimeo") || type.equals("gdrive")) {
            useNativePlayer = false;
            openWebView(url);
        } else {
            useNativePlayer = true;
            preparePlayer(url, context, type, contentId);

        }
    }

    /**
     * Builds a new player for one stream. For non-trailers it first inserts a history item and
     * records the content id in the Hawk "poster_watch" list. It then replaces the static player
     * and track selector, picks a media source by server type, and chooses a start position from
     * any saved progress before attaching playerListener. settingsManager, playerViewModel and the
     * views must already be bound.
     */
    public void preparePlayer(String url, Context context, String serverType, String contentId) {
        loadingProgress.setVisibility(View.VISIBLE);
        // The content id must be a numeric string: Integer.parseInt throws NumberFormatException
        // on anything else.
        sourceIndex = Integer.parseInt(contentId);
        if (!contentKind.equals("trailer")) {
            playerViewModel.insert(new WatchItem(this.contentId, title, imageUrl, 0f, 0, url, contentCategory, serverType));

            // The Hawk list holds the ids shown as watched. When it is missing it is seeded with
            // "0", and the id is then appended: for id 123 the stored list becomes ["0", "123"].
            // An id already present is not appended again.
            List savedPosters = (List) Hawk.get("poster_watch");

            isInWatchList = false;
            if (savedPosters != null) {
                for (int i = 0; i < savedPosters.size(); i++) {

                    if (savedPosters.get(i).equals(this.contentId)) {
                        isInWatchList = true;
                    }
                }
            } else {
                posterDefaultList.add("0");
                Hawk.put("poster_watch", posterDefaultList);
            }

            if (!isInWatchList) {

                posterWatchList = (List) Hawk.get("poster_watch");
                posterWatchList.add(this.contentId);

                Hawk.put("poster_watch", posterWatchList);

            }
        }

        // The previous player is stopped and released before the static field is overwritten
        // below, so no two players decode at once.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }


        playerLayout.setVisibility(View.VISIBLE);
        exoPlayerContainer.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.VISIBLE);



        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // A new adaptive track selector for each stream; the audio dialog reads this field.
        trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // The renderers factory is set to prefer extension renderers before the player is built;
        // it has no effect on a player already built.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).build();



        Uri uri;
        // A null URL falls back to the error clip under SERVER_URL.
        if (url != null) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse(settingsManager.getString("SERVER_URL") + "uploads/error.mp4");
        }

        // serverType must not be null here, since a switch on a null String throws
        // NullPointerException.
        switch (serverType) {
            case "hls":
            case "m3u8":
                mediaSource = createHlsSource(uri, context);
                break;
            case "rtmp":
                mediaSource = createProgressiveSource(uri);
                break;

            default:
                mediaSource = createDefaultSource(uri);
                break;

        }

        // YouTube types take no action here: the source is built, but nothing is prepared or
        // started.
        if (serverType.equalsIgnoreCase("youtube") || serverType.equalsIgnoreCase("youtube_live")) {

        } else {
            try {
                if (!contentKind.equals("trailer")) {
                    watchedId = contentId;
                    // Saved positions are kept in Hawk under "m_" or "s_" plus the id, for example
                    // "m_123" for movie 123; other categories leave savedPosition as it was.
                    if (contentCategory.equals("movie")) {
                        savedPosition = (Long) Hawk.get("m_" + contentId);

                    } else if (contentCategory.equals("tvseries")) {
                        savedPosition = (Long) Hawk.get("s_" + contentId);

                    }
                    playStage = playStage + 1;
                }

                if (savedPosition == null) {

                    exoPlayer.setPlayWhenReady(false);
                    startPlayback(0L);

                } else {
                    // A trailer with a saved position seeks the new player straight to
                    // startPosition and starts it without calling startPlayback.
                    if (contentKind.equals("trailer")) {
                        exoPlayer.seekTo(startPosition);
                        if (!isFinishing())
                            exoPlayer.setPlayWhenReady(true);
                    } else {
                        // Milliseconds become whole minutes so that under a minute of progress is
                        // ignored: 125000 ms gives 125 s and 2 min and goes to the resume
                        // preference, while 45000 ms gives 0 min and starts from zero.
                        long seconds = (savedPosition / 1000);
                        long min = ((seconds) / 60);
                        if (min > 0) {
                            int videoResume = settingsManager.getInt("VIDEO_RESUME");
                            // VIDEO_RESUME 1 resumes at the saved position and 2 restarts from
                            // zero; any other value, including an unset preference, calls setPlayWhenReady(false)
                            // and never reaches startPlayback, so no source is attached on that
                            // path.
                            switch (videoResume) {
                                case 1:
                                    startPlayback(savedPosition);
                                    break;
                                case 2:
                                    startPlayback(0);
                                    break;
                                default:
                                    exoPlayer.setPlayWhenReady(false);
                                    if (!isFinishing()) {


                                    }
                                    break;
                            }
                        } else {
                            exoPlayer.setPlayWhenReady(false);
                            startPlayback(0);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (exoPlayer != null) {
            // The listener is added to each new player, since the previous player and its
            // listeners were released above.
            exoPlayer.addListener(playerListener);
        }
    }

    /**
     * Looks up the views, creates the preferences and history view model, applies the subtitle
     * style and wires the lock, description, volume and brightness controls. It runs in onCreate
     * and again in each onStart, so each statement must cope with running more than once on the
     * same layout.
     */
    public void bindViews() {
        commentFab = findViewById(R.id.floating_action_button_activity_movie_comment);
        ((NestedScrollView) findViewById(R.id.nested_content))
                .setOnScrollChangeListener(this::onScrollChanged);

        settingsManager = new PrefsManager(getApplicationContext());
        playerViewModel = ViewModelProviders.of(PlayerActivity.this).get(WatchHistoryViewModel.class);
        backButtonTop = findViewById(R.id.img_back1);

        detailsText = findViewById(R.id.tv_details);
        titleText = findViewById(R.id.text_name);
        swipeLayout = findViewById(R.id.swipe_layout);
        bottomLayout = findViewById(R.id.llbottom);
        shortDescription = findViewById(R.id.tv_detai45ls);
        fullDescription = findViewById(R.id.tv_detai45ls2);
        favButton = findViewById(R.id.add_fav);
        favProgress = findViewById(R.id.add_fav_progress);
        genresList = findViewById(R.id.recycle_view_activity_movie_genres);
        companyList = findViewById(R.id.recycle_view_activity_movie_company);
        downloadLayout = findViewById(R.id.downloadlayout);
        backButton = findViewById(R.id.img_back);
        lockOpenButton = findViewById(R.id.lock_open);
        LinearLayout lockButton = findViewById(R.id.screen_lock_btn);
        controllerLayout = findViewById(R.id.controller_xcreen);
        loadingProgress = findViewById(R.id.progressBar);
        bottomParentLayout = findViewById(R.id.llbottomparent);
        playContainer = findViewById(R.id.play);
        relatedText = findViewById(R.id.tv_related);
        qualityText = findViewById(R.id.qualityvideo);
        releaseDateText = findViewById(R.id.releasdate);
        imdbText = findViewById(R.id.imdbrating);
        playerView = findViewById(R.id.video_view);
        exoPlayerContainer = findViewById(R.id.exoPlayerLayout);
        playerLayout = findViewById(R.id.player_layout);
        fullScreenButton = findViewById(R.id.img_full_scr);
        bigScreenLayout = findViewById(R.id.bozorg);
        aspectRatioButton = findViewById(R.id.aspect_ratio_iv);
        shareButtonLayout = findViewById(R.id.share_applicarion);
        playbackSpeedButton = findViewById(R.id.playbackspeed);
        playbackLayout = findViewById(R.id.playback);
        playbackMinusButton = findViewById(R.id.playbackneg);
        playbackSpeedText = findViewById(R.id.playbacktext);
        playbackPlusButton = findViewById(R.id.playbackplus);
        mxPlayerButton = findViewById(R.id.mxplayer);
        externalPlayerLayout = findViewById(R.id.external_player_move);
        vlcButton = findViewById(R.id.vlcplayer);
        shimmerLayout = findViewById(R.id.shimmerlayout);

        buyLayout = findViewById(R.id.movie_buy);

        writerText = findViewById(R.id.neveshte1);
        peopleLikedText = findViewById(R.id.pepol_liked);

        likeCountText = findViewById(R.id.user_like_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);
        dislikeCountText = findViewById(R.id.user_dislike_count);

        dislikeButton = findViewById(R.id.user_dislike);
        likeButton = findViewById(R.id.user_like);

        loginButton = findViewById(R.id.gologin1);

        castList = findViewById(R.id.cast_rv);

        audioButton = findViewById(R.id.img_audio);
        audioButton.setEnabled(false);

        tvLayout = findViewById(R.id.tv_layout);
        seenCountLayout = findViewById(R.id.seen_count);
        likesLayout = findViewById(R.id.likes);
        likeProgress = findViewById(R.id.like_progress);


        topLayout = findViewById(R.id.tv_top_layout);


        SubtitleView subtitleView = playerView.getSubtitleView();

        // The player view must contain a subtitle view; requireNonNull throws if it does not.
        // Embedded sizes and styles are turned off so the preference-driven size and colours below
        // take effect.
        Objects.requireNonNull(subtitleView).setApplyEmbeddedFontSizes(false);

        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, settingsManager.getInt("TXT_SIZE"));
        // Text colour and background colour come from the TXT_COLOR and BG_COLOR preferences, with
        // no window colour, edge or typeface.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(settingsManager.getInt("TXT_COLOR"),
                settingsManager.getInt("BG_COLOR"), 0, 0, 0, null));

        descriptionBackButton = findViewById(R.id.des_back_iv);
        descriptionLayout = findViewById(R.id.description_layout);

        backgroundImage = findViewById(R.id.lyt_parent);
        watchNowButton = findViewById(R.id.watch_now_bt);

        downloadButton = findViewById(R.id.download_bt);

        trailerButton = findViewById(R.id.trailer_bt);
        downloadButtonContainer = findViewById(R.id.downloadBt_container);

        posterImage = findViewById(R.id.poster_iv);
        posterImage2 = findViewById(R.id.poster_iv2);
        volumeLayout = findViewById(R.id.volumeLayout);
        brightnessLayout = findViewById(R.id.brightnessLayout);
        thumbImage = findViewById(R.id.image_thumb);
        serverLayout = findViewById(R.id.img_server);

        shareButton = findViewById(R.id.share_iv2);
        reportButton = findViewById(R.id.report_iv);

        filmNameText = findViewById(R.id.filmname);
        filmDetailsText = findViewById(R.id.film_details);
        filmDetails2Text = findViewById(R.id.film_details2);

        infoText = findViewById(R.id.textView19);


        lockButton.setOnClickListener(PlayerActivity.this::hideControls);
        lockOpenButton.setOnClickListener(PlayerActivity.this::showControls);
        shortDescription.setOnClickListener(PlayerActivity.this::expandDescription);
        fullDescription.setOnClickListener(PlayerActivity.this::collapseDescription);

        BoxedVertical volumeBar = findViewById(R.id.volume);
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            // The volume bar works in tenths of a volume step, so a stream with 15 steps gives a
            // bar of 0–150.
            volumeBar.setMax((audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 10);
            volumeBar.setValue(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        }


        volumeBar.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {
                float temp = value;
                // The bar value is divided by 10 and rounded back to a volume step: 73 gives 7.3,
                // which rounds to 7.
                int volume = Math.round(temp / 10);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

        BoxedVertical brightnessBar = findViewById(R.id.brightness);

        // The bar range follows the power manager's maximum, and its start value and the window
        // brightness follow the current system setting.
        maxBrightness = getMaxBrightnessLevel(this);
        brightnessBar.setMax(maxBrightness);

        brightnessBar.setValue(getScreenBrightness(this));
        setScreenBrightness(getScreenBrightness(this));

        brightnessBar.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {

            }

            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int value) {

                // The bar's own value, not the callback argument, is applied to the window
                // brightness.
                setScreenBrightness(boxedPoints.getValue());

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {

            }
        });

    }

    /**
     * Shows a bottom-aligned offline dialog that cannot be cancelled. The context must be a
     * PlayerActivity, since it is cast here, and the activity leaves fullscreen so the dialog is
     * visible. The close button leaves the screen, and a one-second timer dismisses the dialog
     * when the network is back.
     */
    public void showNoInternetDialog(Context context) {
        PlayerActivity playerActivity = (PlayerActivity) context;
        final Dialog dialog = new Dialog(playerActivity, R.style.Dialogplayerror);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        playerActivity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fullscreen flag and immersive flags are cleared so the system bars reappear with the
        // dialog; the connectivity timer puts the flag back if isFullScreen is still true.
        playerActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        wlp.gravity = Gravity.BOTTOM;


        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_internet_not_connected);

        Button closeBt = dialog.findViewById(R.id.close_app);

        closeBt.setOnClickListener(PlayerActivity.this::onExitClick);

        // This cancels and replaces the static connectivityTimer; it polls once a second off the UI
        // thread and dismisses the dialog there when the network returns, and it is cancelled at
        // the next dialog or in onDestroy.
        connectivityTimer.cancel();
        connectivityTimer = new Timer();
        connectivityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer is not cancelled once the network returns, so while online it keeps
                // clearing isNetworkLost and calling dismiss each second until the next dialog or
                // onDestroy cancels it.
                if (playerActivity.isNetworkAvailable()) {


                    if (isFullScreen) {
                        playerActivity.runOnUiThread(() -> {
                            // Window flags are changed only on the main thread, so this step is
                            // posted with runOnUiThread.
                            playerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        });
                    }
                    playerActivity.isNetworkLost = false;

                    dialog.dismiss();
                }
            }
        }, 0, 1000);

        dialog.show();
    }

    /**
     * Back works in levels: with the description flag set it stops playback and returns to the
     * description panel; in landscape it drops back to the embedded layout like toggleFullScreen's
     * exit branch; otherwise it leaves the screen.
     */
    @Override
    public void onBackPressed() {

        if (isDescriptionShown) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
            }
            // exitFullScreen hides the player container and showDescriptionPanel slides the panel
            // in, so the stopped player is no longer visible.
            exitFullScreen();
            showDescriptionPanel();
            isDescriptionShown = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else if (isLandscapeMode) {

            isLandscapeMode = false;
            isFullScreen = false;
            commentFab.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (useNativePlayer) {
                playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
            } else {
                playContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, defaultVideoHeight));
            }
            volumeLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fullScreenButton.setImageDrawable(getDrawable(R.drawable.ic_full));
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            playContainer.setPadding(0, statusBarHeight, 0, 0);

        } else {

            // With a return target set, back opens MainActivity in a new task and finishes this
            // one; on this path the player is released only in onDestroy.
            if (returnTarget != null) {
                Intent masterIntent = new Intent(this, MainActivity.class);
                masterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(masterIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            } else {
                // The player is released before the default back handling finishes the activity,
                // then the slide animation is applied.
                releasePlayer();
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

        }
    }

    /**
     * Sets up the screen and starts playback at once. The theme is set before super.onCreate so it
     * applies to the layout, and the intent extras are read before bindViews. Once the views are
     * bound, the original player height is saved and the controls are wired; then the player is
     * released, the screen enters full screen, and preparePlayer runs with the intent's stream
     * type.
     */
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.DetailsActivityDark);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialStreamType = getIntent().getStringExtra("stream_Type");
        streamUrl = getIntent().getStringExtra("stream_url");
        title = getIntent().getStringExtra("stream_title");


        bindViews();


        statusBarHeight = 0;
        // The status bar height is looked up as a framework dimen by name; if it is not found the
        // value stays 0 and the top bar gets only its 10 px padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        findViewById(R.id.top_bar_add).setPadding(0, statusBarHeight + 10, 0, 0);
        topLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.gradient_black_transparent));

        // The embedded player height is read before any full-screen change replaces the layout
        // parameters; every exit from full screen restores this height.
        defaultVideoHeight = playContainer.getLayoutParams().height;

        loadingProgress.setMax(100);
        loadingProgress.setProgress(50);
        backButton.setOnClickListener(PlayerActivity.this::onBackClick);

        backButtonTop.setOnClickListener(PlayerActivity.this::onBackButtonClick);

        playerLayoutRoot = findViewById(R.id.playerlay);

        // Continue-watching launches override the content id, title, image, category, server type
        // and URL, and take the resume position from the extras.
        isContinueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);
        if (isContinueWatching) {
            try {
                contentId = getIntent().getStringExtra("content_id");
                title = getIntent().getStringExtra("title");
                imageUrl = getIntent().getStringExtra("image_url");
                contentCategory = getIntent().getStringExtra("category_type");
                serverType = getIntent().getStringExtra("server_type");

                streamUrl = getIntent().getStringExtra("stream_url");

                startPosition = getIntent().getLongExtra("position", 0);
                lastPosition = startPosition;
                filmNameText.setText(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        previewVideo = findViewById(R.id.preview);
        previewLayout = findViewById(R.id.previewlayout);
        previewVideo.setDrawingCacheEnabled(true);

        userId = settingsManager.getString("USER_COLUMN_USER_ID");

        bigScreenLayout.setOnClickListener(PlayerActivity.this::onFullScreenClick);

        audioButton.setOnClickListener(PlayerActivity.this::onAudioClick);

        // With no network at start a message is shown, but setup continues.
        if (!isNetworkAvailable()) {
            new MessageDialog(PlayerActivity.this).show(getString(R.string.no_internet));
        }

        try {
            if (isContinueWatching) {
                releasePlayer();
                enterFullScreen();
                loadingProgress.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
                playContainer.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.GONE);
                bigScreenLayout.setVisibility(View.GONE);
                serverLayout.setVisibility(View.GONE);
                // Continue-watching prepares its stream here with the server type from the extras;
                // the unconditional preparePlayer further down then releases this player and
                // prepares again.
                preparePlayer(streamUrl, PlayerActivity.this, serverType, contentId);


            } else {
                resetPlayerState();
            }
        } catch (NullPointerException e) {
            resetPlayerState();
        }

        aspectRatioButton.setOnClickListener(PlayerActivity.this::onAspectRatioClick);
        // SHARE_VISIBLE, COUNTING_VISIBLE and EXTERNAL_PLAYER must already be stored in Hawk,
        // since equals is called on the value returned; each is compared as the string "true" or
        // "false".
        if (Hawk.get("SHARE_VISIBLE").equals("true")) {
            shareButtonLayout.setVisibility(View.VISIBLE);
        }
        if (Hawk.get("COUNTING_VISIBLE").equals("true")) {
            seenCountLayout.setVisibility(View.VISIBLE);
        }

        playbackSpeedButton.setOnClickListener(PlayerActivity.this::togglePlaybackPanel);
        playbackSpeedText.setText(Double.toString(playbackSpeed));
        playbackPlusButton.setOnClickListener(PlayerActivity.this::increaseSpeed);
        playbackMinusButton.setOnClickListener(PlayerActivity.this::decreaseSpeed);

        if (Hawk.get("EXTERNAL_PLAYER").equals("false")) {
            externalPlayerLayout.setVisibility(View.GONE);
        }

        mxPlayerButton.setOnClickListener(PlayerActivity.this::onMxPlayerClick);
        vlcButton.setOnClickListener(PlayerActivity.this::onVlcClick);

        shareButton.setOnClickListener(PlayerActivity.this::shareMovie);

        playerView.setControllerVisibilityListener(PlayerActivity.this::onControllerVisibilityChanged);
        descriptionBackButton.setOnClickListener(PlayerActivity.this::onCloseClick);



        // Runs on every launch: any player built above is released, the layout goes full screen
        // with the spinner showing, and the stream is prepared with the stream type from the
        // intent.
        releasePlayer();
        enterFullScreen();

        loadingProgress.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        playContainer.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.GONE);
        bigScreenLayout.setVisibility(View.GONE);
        serverLayout.setVisibility(View.GONE);

        shimmerLayout.setVisibility(View.GONE);

        preparePlayer(streamUrl, PlayerActivity.this, initialStreamType, contentId);
        filmNameText.setText(title);





    }

    /**
     * Timers and the preview countdown are cancelled so their background threads stop posting to a
     * destroyed activity, and the static player is released.
     */
    protected void onDestroy() {
        // super.onDestroy runs first and the cleanup follows; pendingRunnable is removed twice,
        // which has no further effect.
        super.onDestroy();

        handler.removeCallbacks(pendingRunnable);

        if (connectivityTimer != null)
            connectivityTimer.cancel();

        if (monitorTimer != null)
            monitorTimer.cancel();

        if (previewTimer != null) {
            previewTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        releasePlayer();
    }

    protected void onPause() {
        super.onPause();
        // setPlayWhenReady(false) is called on pause whenever a player exists, also while it
        // buffers (isPlaying unset); the user starts it again from the controller.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }



    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    /**
     * The views are bound again on every start, including the first right after onCreate.
     */
    protected void onStart() {
        super.onStart();
        bindViews();

    }
}
