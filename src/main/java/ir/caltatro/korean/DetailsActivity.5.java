package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import e4.m_2;

import h3.g1_2;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MyAppClass;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.home.adapters.CommentAdapter;
import app.home.adapters.EpisodeAdapter;
import app.home.adapters.ServerAdapter;

public class DetailsActivity extends f.b_2 implements EpisodeAdapter.EpisodeClickListener {
    static String paymentType = "1";
    static boolean flagState;
    public static RelativeLayout playerContainer;
    public static RelativeLayout buyLayout;
    public static g1_2 exoPlayer;
    public static PlayerView playerView;
    public static boolean isFullscreen;
    public static View rootView;

    public static boolean isPortrait = true;
    public static m_2 mediaSource;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout;
    public static LinearLayout shareLayout;
    public static LinearLayout audioLayout;
    public static LinearLayout lockLayout;
    static String trailerUrl = "";
    private static String cachedTitle;
    private static long playbackPosition;
    private static long endTime;
    public boolean paused = false;
    public static Timer controlsTimer = new Timer();
    ProgressBar commentProgress3, commentProgress;
    private ImageView closeIcon;
    ImageView commentSendIcon, lockIcon;
    private EditText commentInput;
    EditText replyInput;
    SwitchCompat anonymousSwitch;
    CommentAdapter commentAdapter;
    RelativeLayout controllerLayout;
    private RelativeLayout bottomSheet;
    private LinearLayout containerLayout;
    LinearLayout episodeLayout;
    private RelativeLayout introLayout;
    private Button actionButton2;
    TextView payMessage;
    VideoView introVideo;
    RelativeLayout bufferingLayout;

    CountDownTimer autoHideTimer;
    private TextView titleText2;
    private TextView noticeText;
    private RelativeLayout errorLayout;
    RelativeLayout bottomBar;
    private ServerAdapter playerEvents;
    int attemptCount = 3;
    List episodes = new ArrayList();
    private RecyclerView seasonsRecyclerView;
    private TextView descriptionText;
    private TextView descriptionMoreToggle;
    private TextView descriptionFull;
    private boolean exitRequested;
    private boolean closeRequested = false;
    private int lastServerIndex;
    private String streamUrl;
    private String contentType = "";
    private String lastType = "";

    private String contentId = "";
    ir.caltatro.korean.utils.PrefsManager prefs;
    String contentKey = "0";
    String releaseYear = "";
    String extraText = "";
    String countryName = "";
    int reportStep = 1;
    private final List replies = new ArrayList();

    /**
     * Sends a reply to commentId. It requires the "LOGGED" pref and a non-empty reply text;
     * whitespace-only text still counts as non-empty. Not logged in opens LoginActivity and shows
     * a message.
     */
    private void submitComment(String commentId, String userId, View view) {
        if (prefs.getBoolean("LOGGED")) {
            if (!replyInput.getText().toString().equals("")) {
                sendReply(replyInput.getText().toString(), commentId, userId);
                // The send icon is swapped for a progress spinner while the request is in flight.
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

    private static void dismissRequestDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDownloadDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Posts a top-level comment on contentId. The last argument is 1 when the anonymous switch is
     * on and 0 otherwise. Same login and empty-text rules as submitComment.
     */
    private void submitReply(View view) {
        if (prefs.getBoolean("LOGGED")) {
            if (!commentInput.getText().toString().equals("")) {
                String userComment = commentInput.getText().toString();
                if (anonymousSwitch.isChecked()) {
                    sendComment(contentId, prefs.getString("USER_COLUMN_USER_ID"), userComment, 1);
                } else {
                    sendComment(contentId, prefs.getString("USER_COLUMN_USER_ID"), userComment, 0);
                }

                closeIcon.setVisibility(View.GONE);
                commentProgress3.setVisibility(View.VISIBLE);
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
     * mode string. Both methods overwrite the shared seasonsRecyclerView and playerEvents fields,
     * so the last dialog opened owns them.
     */
    private void showDownloadServerDialog() {
        final Dialog dialogServer = new Dialog(this, R.style.dialogman);
        dialogServer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogServer.setCancelable(true);
        dialogServer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialogServer.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This sets the activity window to match parent, not the dialog window. Only the dialog's
        // gravity is changed, to BOTTOM.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialogServer.setContentView(R.layout.layout_server_dialog);

        RelativeLayout dialogServerCloseButton = (RelativeLayout) dialogServer.findViewById(R.id.relative_layout_dialog_source_close);

        seasonsRecyclerView = (RecyclerView) dialogServer.findViewById(R.id.serverRv);
        playerEvents = new ServerAdapter(this, episodes, "download");
        seasonsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        seasonsRecyclerView.setHasFixedSize(true);
        seasonsRecyclerView.setAdapter(playerEvents);

        final ServerAdapter.ServerHolder[] previousHolder = {null}; // holds the previously selected item

        playerEvents.setListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onItemClick(View view, CommonModels data, int position, ServerAdapter.ServerHolder holder) {
                // "embed" servers, compared case-insensitively, leave the in-app player. With
                // paymentType "4" the raw URL goes to any ACTION_VIEW handler, and otherwise it
                // opens in WebPlayActivity. FLAG_ACTIVITY_NEW_TASK is required because the launch
                // uses the application context, not this activity.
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
                    // The current player is released before the new stream is built, so two
                    // players never decode at the same time.
                    releasePlayer();
                    playStream(data);
                    audioLayout.setEnabled(false);

                    // The previously selected holder is reset before the new one is recorded, so
                    // only one row shows as selected. The one-element array lets the anonymous
                    // listener reassign it; the array starts with null for the first click.
                    playerEvents.resetHolder(previousHolder[0], position);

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

        dialogServerCloseButton.setOnClickListener(view -> dialogServer.dismiss());

        dialogServer.show();
    }

    private void openReportsScreen(Snackbar snackbar, View view) {
        snackbar.s();
        startActivity(new Intent(this, ReportsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Builds its own PrefsManager from the application context, so it can be called statically.
     * Returns true only for the exact status "active"; a null or any other status means not
     * subscribed.
     */
    public static boolean isUserSubscribed() {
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
        releaseYear = radioBtn.getText().toString();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void onAudioChecked(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton radioBtn = dialog.findViewById(checkedId);
        extraText = radioBtn.getText().toString();
    }

    private static void closeDownloadDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onSubtitleChecked(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton radioBtn = dialog.findViewById(checkedId);
        countryName = radioBtn.getText().toString();
    }

    private static void dismissServerDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * reportStep returns to 1 so the next report dialog starts at the first step.
     */
    private void dismissActiveDialog(Dialog dialog, View v) {
        dialog.dismiss();
        reportStep = 1;

    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * When the checkbox is ticked, VIDEO_RESUME is stored as 2, meaning always start over.
     * resumeFromPosition stores 1 for always resume. The dialog is dismissed after playback
     * starts.
     */
    private void startFromBeginning(CheckBox rememberChoice, Dialog dialog, View view) {
        if (rememberChoice.isChecked()) {
            // remember the choice to always start over
            new ir.caltatro.korean.utils.PrefsManager(MyAppClass.getContext()).putInt("VIDEO_RESUME", 2);
        }
        resumePlayback(0L);
        dialog.dismiss();
    }

    /**
     * On SDK_INT above 32 the URL is sent as an ACTION_VIEW with an APK MIME type, restricted to
     * the ADM package. On older versions a named ADM activity is opened with list-add extras. When
     * ADM is missing, a toast is shown and the store page is offered.
     */
    private void openWithAdm(Dialog dialog, String url, View view) {
        dialog.dismiss();
        if (isPackageInstalled("com.dv.adm")) {
            Intent intent;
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
        if (rememberChoice.isChecked()) {
            // remember the choice to always resume
            new ir.caltatro.korean.utils.PrefsManager(MyAppClass.getContext()).putInt("VIDEO_RESUME", 1);
        }
        resumePlayback(position);
        dialog.dismiss();
    }

    private void openUrl(String url, View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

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

        seasonsRecyclerView = (RecyclerView) dialogServer.findViewById(R.id.serverRv);
        playerEvents = new ServerAdapter(this, episodes, "server");
        seasonsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        seasonsRecyclerView.setHasFixedSize(true);
        seasonsRecyclerView.setAdapter(playerEvents);



        final ServerAdapter.ServerHolder[] previousHolder = {null}; // holds the previously selected item

        playerEvents.setListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onItemClick(View view, CommonModels data, int position, ServerAdapter.ServerHolder holder) {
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
                    releasePlayer();
                    playStream(data);
                    audioLayout.setEnabled(false);

                    playerEvents.resetHolder(previousHolder[0], position);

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

        dialogServerCloseButton.setOnClickListener(view -> closeServerDialog(dialogServer, view));

        dialogServer.show();
    }

    /**
     * Fades the controls over 500 ms. SwapViewsOnAnimationEnd acts when the fade finishes, so
     * alpha alone does not hide them.
     */
    private void fadeOutOverlay(View overlayView) {
        controllerLayout.animate().alpha(0.0f).setDuration(500).setListener(new SwapViewsOnAnimationEnd(this));
    }

    /**
     * The lock icon is hidden and the controller made visible before the fade, so the fade-in is
     * visible from alpha 0.
     */
    private void fadeInOverlay(View overlayView) {
        lockIcon.setVisibility(View.GONE);
        controllerLayout.setVisibility(View.VISIBLE);
        controllerLayout.animate().alpha(1.0f).setDuration(500).setListener(new NoOpAnimatorEndListener(this));
    }

    /**
     * Applies the payment mode for this title and stores it in the static paymentType, which the
     * server dialogs read later. "0" and "4" set flagState true and hide all purchase UI. "1" is
     * single purchase and "2" the other paid mode; both set flagState false. "3" only changes
     * texts and hides actionButton2. Unknown values leave the UI unchanged but are still stored.
     */
    private void applyPaymentState(String paymentStatus) {
        // When the "IS_APP_FREE" pref is "1", purchase views are hidden first. Cases "1" and "2"
        // check the flag again and keep them hidden. Case "3" does not hide them, so this earlier
        // block is what hides them there.
        if (prefs.getString("IS_APP_FREE").equals("1")) {
            buyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);

        }
        paymentType = paymentStatus;
        boolean userLoggedIn = false;
        boolean isSinglePurchase = paymentStatus.equals("1");
        switch (paymentStatus) {
            case "0":
                flagState = true;
                buyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                break;

            case "1":
            case "2":
                flagState = false;
                if (prefs.getString("IS_APP_FREE").equals("1")) {
                    buyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    noticeText.setVisibility(View.GONE);
                } else {
                    userLoggedIn = prefs.getBoolean("LOGGED");
                    if (userLoggedIn) {
                        if (isSinglePurchase) {
                            errorLayout.setVisibility(View.GONE);
                            noticeText.setText(getString(R.string.single_pay_9));
                        } else {
                            noticeText.setText(getString(R.string.single_pay_5));
                        }
                        // Even for a subscriber, buyLayout is hidden only when a connection is
                        // present. With no connection, the dialog is shown and buyLayout keeps
                        // whatever visibility it already had.
                        if (isUserSubscribed()) {
                            if (ConnectionUtils.isConnected(this)) {
                                buyLayout.setVisibility(View.GONE);
                            } else {
                                ConnectionUtils.showNoConnectionDialog(this);
                            }
                        } else {
                            buyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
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
                noticeText.setText(getString(R.string.single_pay_6));
                payMessage.setText(getString(R.string.single_pay_6));
                actionButton2.setVisibility(View.GONE);
                break;

            case "4":
                flagState = true;
                buyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                titleText2.setText("خرید و دانلود قانونی");
                break;

            default:
                break;
        }
    }

    /**
     * 100 lines stands for unlimited here. Collapsing restores 3 lines and shows the "more" toggle
     * again.
     */
    private void expandDescription(View v) {
        descriptionText.setMaxLines(100);
        descriptionFull.setVisibility(View.VISIBLE);
        descriptionMoreToggle.setVisibility(View.GONE);
    }

    private void collapseDescription(View v) {
        descriptionText.setMaxLines(3);
        descriptionFull.setVisibility(View.GONE);
        descriptionMoreToggle.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a media source for the URI using "exoplayer" as the user-agent string.
     */
    private m_2 buildMediaSource(Uri uri) {
        return new e4.j_2.b_2(new v4.s_2("exoplayer")).a(uri);
    }

    /**
     * Scrolling up (y decreasing) hides the panel and scrolling down shows it. Equal y values
     * change nothing.
     */
    private void onContentScrolled(NestedScrollView nestedScrollView, int xScroll, int yScroll, int xOld, int yOld) {
        if (yScroll < yOld) {
            setPanelVisible(false);
        }
        if (yScroll > yOld) {
            setPanelVisible(true);
        }
    }

    private void openWebPlayer(String videoUrl) {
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

    /**
     * Starts playback of the prepared mediaSource at startPosition in milliseconds; 0 means from
     * the start. When attemptCount is exactly 1, an intro video from the "INTRO_VIDEO" pref plays
     * first and the main player is attached afterwards. Any other value skips the intro.
     */
    private void resumePlayback(long startPosition) {
        // attemptCount starts at 3 and is only ever incremented here, so this branch runs only if
        // other code sets it to 1. After one intro run it becomes 2, so the intro plays at most
        // once per such reset.
        if (attemptCount == 1) {
            // The main source is prepared and seeked before the intro starts, so it can buffer
            // while the intro plays. playerView is not attached to exoPlayer until the intro
            // completes or the 5 s timer finds it not playing.
            exoPlayer.A0(mediaSource, true, false);
            exoPlayer.Z(startPosition);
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
                    playerView.E();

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

                    // Playback starts only while the activity is not finishing. The completion
                    // callback can fire after the user has left, and starting then would play
                    // audio with no visible screen.
                    if (!isFinishing()) {
                        exoPlayer.d(true);
                    }


                }
            });
            // 5000 ms timeout with 100 ms ticks, and onTick does nothing. If the intro is not
            // playing after 5 s, for example because it failed to load or the URI is empty, the
            // main video is shown and started instead. If the intro is still playing, this does
            // nothing and the completion listener takes over.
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
                            exoPlayer.d(true);
                        }
                    }
                }
            }.start();
            attemptCount += 1;

        } else {
            bufferingLayout.setVisibility(View.VISIBLE);
            exoPlayer.A0(mediaSource, true, false);
            playerView.setPlayer(exoPlayer);
            if (!isFinishing()) {
                exoPlayer.d(true);
            }
            playerView.E();

            // A seek is done only for a positive position. startFromBeginning passes 0L, which
            // plays from the prepared start without a seek. The second start call is repeated
            // after the seek under the same finishing check.
            if (startPosition > 0) {
                exoPlayer.Z(startPosition);
                if (!isFinishing()) {
                    exoPlayer.d(true);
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
        sendWatchCount();
        resumeAndScheduleHide();

    }

    /**
     * The comment dialog is not shown once the activity is finishing, because a dialog on a
     * finishing activity cannot attach to its window.
     */
    private void reloadDetails(View v) {
        if (!isFinishing()) {
            showCommentDialog();
        }
    }

    /**
     * Both exit flags are cleared before going back, so onBackPressed sees no pending exit or
     * close request.
     */
    private void cancelAndExit(View v) {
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
}
