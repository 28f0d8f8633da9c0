package ir.caltatro.korean;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.orhanobut.hawk.Hawk;

import app.home.adapters.EpisodeAdapter;
import app.home.adapters.SeasonAdapter;
import base.BaseActivity;
import e4.m_2;
import h3.g1_2;
import h3.l0_2;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import w4.m0_2;

public class DetailsActivity extends BaseActivity implements EpisodeAdapter.EpisodeClickListener{

    static String paymentType = "1";
    public static RelativeLayout playerContainer;
    public static ImageView backButton2;
    public static ImageView fullscreenButton;
    public static ProgressBar bufferingIndicator;
    public static ProgressBar actionProgress;
    public static g1_2 player;
    public static PlayerView playerView;
    private static RelativeLayout overlayLayout;
    public static ImageView coverImage;
    public static boolean isFullScreen;
    public static boolean isFullscreen;
    public static View bottomSheetView;
    public static boolean isPortrait = true;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout lockLayout;
    // server type of the stream being continued
    private static String cachedTitle;
    private static long playbackPosition;
    public static Timer controlsTimer = new Timer();
    private ImageButton backButton;
    String thumbnailUrl;
    private ImageView shareButton;
    private ImageView favoriteIcon;
    private String userId;
    private LinearLayout downloadLayout;
    private LinearLayout castLayout;
    private CardView infoCard;
    private RelativeLayout bottomSheet;
    private TextView speedText;
    private ImageView backIcon;
    private ImageView gradientView;
    private ImageView captionsButton;
    private ImageView trailerButton;
    LinearLayout controlBar;
    private ImageView dislikeIcon;
    LinearLayout brightnessLayout;
    private ImageView dislikeButton;
    private ImageView likeButton;
    private RecyclerView episodeList;
    private boolean isActive;
    private LinearLayout infoLayout;
    private LinearLayout containerLayout;
    LinearLayout episodeLayout;
    CountDownTimer autoHideTimer;
    private ImageView lockIcon2;
    private PosterAdapter adapter;
    private Button playButton;
    private Button actionButton2;
    public ImageView downloadButton;
    public ImageView prevButton;
    public ImageView closeButton;
    private TextView detailText;
    private RecyclerView recyclerView;
    private TextView noticeText;
    int maxBrightness;
    VideoView introVideo;
    private TextView titleText2;
    RelativeLayout bufferingLayout;
    private TextView commentCount2;
    Runnable hideControlsTask;
    private TextView filmDetailsText2;
    // status bar height, used as top padding of the player
    int lastPlayedPosition;
    PrefsManager prefs;
    // original height of the player container
    private int lastServerIndex;
    private RelativeLayout controlsLayout2;
    private String streamUrl; // Store the stream URL
    private RelativeLayout introLayout;
    LinearLayout viewCountLayout;
    double playbackSpeed = 1.0;
    public boolean exitRequested = false;
    Handler handler = new Handler();
    int controlsDelay = 10000;
    List episodes = new ArrayList<>();
    private String contentType = "";
    private String lastType = "";
    private String contentId = "";
    private String fromScreen = null;
    Timer progressTimer = new Timer();
    String currentTime = "0";
    String endTime2 = "0";
    List dialogItems = new ArrayList<>();
    private boolean continueWatching = false;
    private String movieTitle = "";
    private boolean closeRequested = false;
    private long lastUpdateTime = 0L;
    int reportStep = 1;

    @Override
    public void onItemAction(String action, View view, EpiModel model, int position , EpisodeAdapter.EpisodeHolder holder) {
        episodeLayout.setVisibility(View.VISIBLE);
        if (action.equalsIgnoreCase("embed")) {
            Intent intent = new Intent(MyAppClass.getContext(), WebPlayActivity.class);
            intent.putExtra("url", model.getStreamURL());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left,
                    R.anim.slide_out_right).toBundle();
            MyAppClass.getContext().startActivity(intent, bndlanimation);
        } else {
            // Re-applies the status bar height as top padding so the player's top edge is not
            // drawn under the status bar when an episode starts.
            playerContainer.setPadding(0, lastPlayedPosition, 0, 0);
            if (model != null) {
                // dialogItems is always reset, so a previous episode's subtitles never carry over
                // to one without any.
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
    /**
     * A single source is played directly (or handed to an external viewer when paymentType is
     * "4"); several sources open the server chooser instead.
     */
    public void playOrChoose(){

        if(episodes.size() == 1){
            // Type "4" sends the first stream URL to whatever app handles ACTION_VIEW rather than
            // the built-in player.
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
            // Showing the dialog on a finishing activity would fail, so the chooser is skipped in
            // that case.
            if (!isFinishing()){
                showServerDialog();
            }
        }
        // Cleared after each choice so the next call starts without a remembered type.
        lastType = "";
    }
    /**
     * Puts the activity into immersive fullscreen, then starts playback; the subtitle list is
     * replaced after playMedia is called.
     */
    public void playStream(CommonModels model) {
        isActive = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        enterFullscreen();
        streamUrl = model.getStremURL();

        playMedia(model.getStremURL(), model.getServerType(), this, model.getId());
        dialogItems.clear();
        if (model.getListSub() != null) {
            dialogItems.addAll(model.getListSub());
        }

    }
    /**
     * Player is dropped and detached from playerView so a new player can be attached; calling this
     * with no player does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.d(false);
            player.a0();
            player.B0();
            player = null;
            playerView.setPlayer(null);
        }
    }
    /**
     * Back has four levels in priority order: leave active playback, leave fullscreen player mode,
     * return to MainActivity when opened from elsewhere, or finish normally.
     */
    @Override
    public void onBackPressed() {
        reportStep = 1;
        if (isActive) {
            if (player != null) {
                player.d(false);
                player.a0();
            }
            exitFullscreen();
            hideBottomSheet();
            isActive = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        else if (closeRequested) {
            closeRequested = false;
            isFullscreen = false;
            lockIcon2.setVisibility(View.VISIBLE);
            controlsLayout2.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait is forced first so the layout snaps back, then UNSPECIFIED below lets
            // rotation follow the sensor again.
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
        // The theme has to be set before super.onCreate, otherwise it does not apply to this
        // window.
        setTheme(R.style.DetailsActivityDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        contentType = getIntent().getStringExtra("vType");
        contentId = getIntent().getStringExtra("id");
        fromScreen = getIntent().getStringExtra("from");
        initViews();
        lastPlayedPosition = 0;
        // Status bar height read from the platform dimen; stays 0 if the resource cannot be found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            lastPlayedPosition = getResources().getDimensionPixelSize(resourceId);
        }
        View findViewById = findViewById(R.id.top_bar_add);
        // Extra 10 px keeps the top bar clear of the status bar.
        findViewById.setPadding(0, lastPlayedPosition + 10, 0, 0);
        containerLayout.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        gradientView.setBackground(getResources().getDrawable(R.drawable.gradient_black_transparent));
        // Captured before any fullscreen change, because enterFullscreen replaces the layout
        // params with MATCH_PARENT and the two exit paths restore this value.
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
        continueWatching = getIntent().getBooleanExtra("continue_watching_bool", false);
        if (continueWatching){
            try {
                contentId = getIntent().getStringExtra("content_id");
                movieTitle = getIntent().getStringExtra("title");
                thumbnailUrl = getIntent().getStringExtra("image_url");
                contentType = getIntent().getStringExtra("category_type");
                // cachedTitle is static and receives the server type here; preparePlayer later
                // reads it as that argument.
                cachedTitle = getIntent().getStringExtra("server_type");
                streamUrl =  getIntent().getStringExtra("stream_url");

                // Resume position in the same unit as the "position" extra; lastUpdateTime starts
                // equal to it so the first saved progress is not reported as zero.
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
        // prefs is used here without a visible assignment in this method; it must already be
        // initialised, for example inside initViews.
        userId = prefs.get("USER_COLUMN_USER_ID");
        episodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClick(view);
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
                onSortClick(view);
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
                startPlayback(view);
            }
        });
        // Shows a warning only; loading continues below either way.
        if (!isNetworkConnected()) {
            MessageDialog messageDialog = new MessageDialog(DetailsActivity.this);
            messageDialog.show(getString(R.string.no_internet));
        }
        try{
            if (continueWatching) {
                releasePlayer();
                enterFullscreen();
                bufferingIndicator.setVisibility(View.VISIBLE);
                controlsLayout2.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                episodeLayout.setVisibility(View.GONE);
                castLayout.setVisibility(View.GONE);
                preparePlayer(streamUrl, this, cachedTitle, contentId);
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
        // Hawk values are compared with equals on the stored object, so these keys must already be
        // present or this line throws.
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
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomIn(view);
            }
        });
        dislikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomOut(view);
            }
        });
        // Hidden only when the value is exactly "false"; any other stored value leaves the
        // external player option visible.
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
        captionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTrailer(view);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMovie(view);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReportClick(view);
            }
        });
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick(view);
            }
        });
        actionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubscribeClick(view);
            }
        });
        // Layout is adjusted every time the player controller is shown or hidden.
        playerView.setControllerVisibilityListener(visibility -> applyLayoutMode(visibility));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });
    }
    /**
     * Timers and posted callbacks are cancelled so nothing touches views after destruction;
     * controlsTimer is static, so cancelling it affects every instance that shares it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveWatchHistory();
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
        // Playback is paused on pause only when isFullScreen is set.
        if (isFullScreen){
            if (player != null) {
                player.d(false);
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
        // Views are looked up again on every start, not only in onCreate.
        initViews();
        if (!Hawk.get("COUNTRY").equals("IR")){
            infoCard.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
            // Shown only when the stored country is not "IR"; the download card, info layout and
            // download layout are hidden in the same case, so this branch swaps them for the
            // notice.
            noticeText.setText("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0644\u06cc\u0646\u06a9 \u0647\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u060c \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u062e\u0648\u062f \u0631\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0634\u06cc\u062f");
        }
    }
    public void resumeAndScheduleHide() {
        // The hide task is stored in hideControlsTask before posting so onDestroy can remove this
        // exact Runnable; reposting replaces the field, and only the most recent task can be
        // cancelled that way.
        this.handler.postDelayed(this.hideControlsTask = () -> startLoaderTimeout(), (long) this.controlsDelay);
        super.onResume();
    }
    public void setBrightness(int brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Maps a brightness step onto the window's 0..1 range, e.g. 128 of 255 gives about 0.50;
        // maxBrightness must be set and non-zero before this is called.
        attributes.screenBrightness = ((float) brightness) / ((float) this.maxBrightness);
        getWindow().setAttributes(attributes);
    }
    public void setStreamUrl(String url) {
        this.streamUrl = url;
        this.lastType = "";
    }
    /**
     * Forces sensor landscape and stretches the player over the whole window; both isPortrait
     * branches use the same size.
     */
    public void enterFullscreen() {
        controlsLayout2.setVisibility(View.GONE);
        lockIcon2.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // Force landscape mode
        if (isPortrait) {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * Restores portrait with the saved player height and hides the player container.
     */
    public void exitFullscreen() {
        controlsLayout2.setVisibility(View.VISIBLE);
        lockIcon2.setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Force portrait mode
        if (isPortrait) {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
        } else {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
        }
    }
    /**
     * Rebuilds the season list with a fresh adapter each call, passing the current paymentType.
     */
    public void showEpisodes(List list) {
        episodeList.setVisibility(View.VISIBLE);
        episodeList.removeAllViewsInLayout();
        SeasonAdapter seasonAdapter = new SeasonAdapter(this, list, paymentType);
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        episodeList.setAdapter(seasonAdapter);
    }
    public void playWithSubtitles(m_2 mediaSource, String str, Context context) {
        if (str != null) {
            Uri parse = Uri.parse(str);
            // The subtitle MIME type is picked only by whether the URL contains "srt"; any other
            // URL, including one that merely mentions srt elsewhere, takes the other branch.
            l0_2 subtitleFormat = l0_2.x(null, str.contains("srt") ? "application/x-subrip" : "text/vtt", -1, "en");
            v4.q_2 factory = new v4.q_2(context, m0_2.X(context, getLocalClassName()), new v4.n_2());
            // The large negative constant equals Long.MIN_VALUE + 1, passed as the duration
            // argument of the subtitle source.
            e4.i0_2 subtitleSource = new e4.i0_2.b_2(factory).a(parse, subtitleFormat, -9223372036854775807L);
            // The subtitle source is merged with the main source so both are handed to the player
            // together in one call.
            e4.x_2 mergingMediaSource = new e4.x_2(mediaSource, subtitleSource);
            player.A0(mergingMediaSource, false, false);
            // Playback is only started if the activity is not finishing, so a late load does not
            // start audio behind a closing screen.
            if (!isFinishing()) {
                player.d(true);
            }
        } else {
            Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a", Toast.LENGTH_SHORT).show();
        }
    }
    public void disableReport() {
        this.audioLayout.setEnabled(false);
    }
    /**
     * Stores both labels so they can be read back later, and shows them immediately.
     */
    public void setTimeLabels(String str, String str2) {
        this.currentTime = str;
        this.endTime2 = str2;
        commentCount2.setText(str);
        filmDetailsText2.setText(str2);
    }
    /**
     * Poster grid adapter; tapping an item opens a new DetailsActivity for that content.
     */
    public class PosterAdapter extends RecyclerView.Adapter{
        List models, watchedIds = new ArrayList<>();
        Boolean watched;
        final Context context;
        public class PosterViewHolder extends RecyclerView.ViewHolder {
            public ImageView posterImage;
            public RelativeLayout itemLayout;
            public TextView descText, releaseDateText, qualityText, nameText;
            public ImageView  seenIcon, persianIcon, completedIcon, backdropImage, thumbImage;
            public PosterViewHolder(View itemView) {
                super(itemView);
                posterImage = itemView.findViewById(R.id.image);
                backdropImage = itemView.findViewById(R.id.image2);
                thumbImage = itemView.findViewById(R.id.image3);
                seenIcon = itemView.findViewById(R.id.seen);
                completedIcon = itemView.findViewById(R.id.completedic);
                nameText = itemView.findViewById(R.id.name);
                nameText.setSelected(true);
                itemLayout = itemView.findViewById(R.id.lyt_parent);
                descText = itemView.findViewById(R.id.desc);
                persianIcon = itemView.findViewById(R.id.is_persian);
                qualityText = itemView.findViewById(R.id.quality_tv);
                releaseDateText = itemView.findViewById(R.id.release_date_tv);
            }
        }

        public PosterAdapter(Context context, List list) {
            this.models = list;
            this.context = context;
        }

        private void openDetails(CommonModels commonModels, View view) {
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtra("vType", commonModels.getVideoType());
            intent.putExtra("id", commonModels.getId());
            // CLEAR_TOP with a new DetailsActivity clears any activities above an existing
            // instance in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                    R.anim.slide_out_right).toBundle();
            context.startActivity(intent, bndlanimation);
            hideBottomSheet();
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindPoster((PosterViewHolder) viewHolder, i);
        }

        public void bindPoster(PosterViewHolder posterViewHolder, int i) {
            CommonModels commonModels = (CommonModels) models.get(i);
            posterViewHolder.nameText.setText(commonModels.getTitle());
            Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl())
                    .placeholder(R.drawable.poster_placeholder).into(posterViewHolder.posterImage);
            // Only series also fill the two extra image views; other types keep whatever those
            // recycled views last showed.
            if (commonModels.getVideoType().equals("tvseries")) {
                Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl()).into(posterViewHolder.backdropImage);
                Glide.with(MyAppClass.getContext()).load(commonModels.getImageUrl()).into(posterViewHolder.thumbImage);
            }
            if (commonModels.getisPersian().equals("true")){
                posterViewHolder.persianIcon.setVisibility(View.VISIBLE);
            }else {
                posterViewHolder.persianIcon.setVisibility(View.GONE);
            }
            posterViewHolder.qualityText.setText(commonModels.getimdb().trim());
            posterViewHolder.releaseDateText.setText(commonModels.getReleaseDate());
            posterViewHolder.itemLayout.setOnClickListener(view -> openDetails(commonModels, view));
            // A "0" is added on every bind, so this list grows with each bind; it is only stored
            // when no "poster_watch" list exists yet.
            watchedIds.add("0");
            watched = false;
            List  test = (List) Hawk.get("poster_watch");

            posterViewHolder.completedIcon.setVisibility(View.GONE);
            if (test != null) {
                for (int j = 0; j < test.size(); j++) {
                    // Items are compared with equals against the model id, so the stored entries
                    // must be of the same type as getId() returns for a match.
                    if (test.get(j).equals(commonModels.getId())) {
                        watched = true;
                    }
                }
            }else {
                // Seeds "poster_watch" the first time so later binds find a list.
                Hawk.put("poster_watch", watchedIds);
            }

            if (watched) {
                posterViewHolder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                posterViewHolder.seenIcon.setVisibility(View.GONE);
            }

        }

        @Override
        public PosterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_search_view, viewGroup, false);
            return new PosterViewHolder(inflate);
        }
    }
}
