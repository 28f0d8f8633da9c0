package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import media.MediaSource;

import player.PlaybackSpeedParams;
import player.PlayerController;
import ir.caltatro.korean.models.CommonModels;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.model.FavoriteModel;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;

import http.Call;
import http.Callback;
import http.Response;

import app.home.adapters.CommentAdapter;
import app.home.adapters.CommentAdapter2;
import app.home.adapters.EpisodeAdapter;

import base.BaseActivity;

/**
 * Screen showing one title's details, its player, favourite and rating actions, comments and
 * replies, and the hand-off of the stream to MX Player or VLC. It receives episode clicks from
 * EpisodeAdapter.
 */
public class DetailsActivity extends BaseActivity implements EpisodeAdapter.EpisodeClickListener {

    // region Static state
    static String paymentType = "1";
    static String defaultFlag = "false";
    static boolean flagState;
    public static RelativeLayout playerContainer;
    public static LinearLayout bottomBar2;
    public static ProgressBar commentProgress2;
    public static ProgressBar favoriteProgress;
    public static ProgressBar actionProgress;
    public static PlayerController exoPlayer;
    public static boolean hasReplied;
    public static MediaSource mediaSource;
    // endregion

    // region Views & UI
    SwitchCompat anonymousSwitch;
    CommentAdapter replyAdapter;
    RecyclerView relatedRecycler;
    TextView countView;
    private ImageView favoriteIcon;
    private LinearLayout ratingLayout;
    RelativeLayout bottomBar;
    private String userId;
    ProgressBar commentProgress;
    ImageView commentSendIcon;
    EditText replyInput;
    private RelativeLayout bottom_sheet;
    private TextView speedText;
    RelativeLayout controlsLayout;
    private ImageView dislike_image_button;
    private ImageView like_image_button;
    private ImageView closeIcon;
    private EditText commentInput;
    private RecyclerView commentList;
    private CommentAdapter2 commentAdapter;
    ImageView bookmarkButton;
    TextView commentCountText;
    private TextView descriptionTextView;
    PrefsManager prefs;
    private int lastServerIndex;
    private String streamUrl;
    ProgressBar commentProgress3;
    // endregion

    // region Data & State
    double playbackSpeed = 1.0;
    /**
     * True while a comment page request is in flight. The scroll listener does not start another
     * request while it is set.
     */
    public boolean loadingMore = false;
    List episodes = new ArrayList<>();
    List comments = new ArrayList<>();
    private String lastType = "";
    private String contentId = "";
    private boolean isFavorite = false;
    private String movieTitle = "";
    // rating state; reset to 2 once the user's rating is removed
    int gridSpan = 2;
    int commentPage2 = 1;
    boolean allCommentsLoaded = false;
    private final List replies = new ArrayList<>();
    // endregion

    private void removeFavorite() {
        FavouriteApi apiService = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<FavoriteModel> call = apiService.removeFromFavorite("YOUR_API_KEY", userId, contentId);
        call.enqueue(new Callback<FavoriteModel>() {
            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                // The progress indicator is switched back to the icon only when the HTTP code is
                // 200. On other codes, or on failure, it stays in the progress state.
                if (response.code() == 200) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                    favoriteProgress.setVisibility(View.GONE);
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        isFavorite = false;
                        new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_border_white);
                    } else {
                        // When the server reports a non-success status, the item is treated as
                        // still a favourite and the filled icon is kept.
                        isFavorite=true;
                        new MessageDialog(DetailsActivity.this).showError(response.body().getMessage());
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_white);
                    }
                }
            }
            @Override
            public void onFailure(Call<FavoriteModel> call, Throwable t) {
                new MessageDialog(DetailsActivity.this).showError(getString(R.string.fetch_error));
            }
        });
    }

    private void toggleControls(View view) {
        // Only VISIBLE and GONE are handled. If the layout is INVISIBLE, a tap does nothing.
        // Hiding is left to HideViewOnAnimationEnd once the fade ends, so the layout stays VISIBLE
        // during the 500 ms fade.
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.animate().alpha(0f).setDuration(500)
                    .setListener(new HideViewOnAnimationEnd(this));
        } else if (controlsLayout.getVisibility() == View.GONE) {
            controlsLayout.setVisibility(View.VISIBLE);
            controlsLayout.animate().alpha(1f).setDuration(500)
                    .setListener(new NoOpAnimatorEndListener2(this));
        }
    }

    private void removeVideoRating() {
        FavouriteApi apiService = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<FavoriteModel> call = apiService.removevideorating("YOUR_API_KEY", userId, contentId);
        call.enqueue(new Callback<FavoriteModel>() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onResponse(Call<FavoriteModel> call, Response<FavoriteModel> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // After a rating is removed, gridSpan goes back to 2 and both thumbs are
                        // reset to their outline icons. loadUserRating then refreshes the rating
                        // state from the server.
                        gridSpan = 2;
                        new MessageDialog(DetailsActivity.this).showSuccess(response.body().getMessage());
                        dislike_image_button.setImageDrawable(getResources().getDrawable( R.drawable.thumb_down_outline ));
                        like_image_button.setImageDrawable(getResources().getDrawable( R.drawable.thumb_up_outline ));
                        loadUserRating();
                    }
                    else {
                        // On every failure path the rating buttons are shown again and the
                        // progress is hidden, so the user can try again.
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

    private void zoomIn(View view) {
        // Speed rises in steps of 0.1 while it is below 3.0. Because the double adds up with
        // rounding error, the displayed text can show values such as 1.2000000000000002, and the
        // top can slightly pass 3.0.
        if (playbackSpeed < 3.0) {
            playbackSpeed += 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            // The player receives a float copy of the double speed.
            PlaybackSpeedParams pl = new PlaybackSpeedParams((float) playbackSpeed);
            exoPlayer.setPlaybackParameters(pl);
        }
    }

    private void zoomOut(View view) {
        // Speed falls in steps of 0.1 while it is above 0.2. Because of floating-point drift, the
        // lowest value reached is close to 0.2 or 0.1, not an exact figure.
        if (playbackSpeed > 0.2) {
            playbackSpeed -= 0.1;
            speedText.setText(Double.toString(playbackSpeed));
            PlaybackSpeedParams pl = new PlaybackSpeedParams((float) playbackSpeed);
            exoPlayer.setPlaybackParameters(pl);
        }
    }


    private void openInMxPlayer(DialogInterface dialog, int which) {
        // Every check is made after the user confirms the dialog: subscription first, then
        // connectivity, then whether the app is installed.
        boolean isMxPlayerInstalled = isPackageInstalled("com.mxtech.videoplayer.ad");

        if (isUserSubscribed()) {
            if (ConnectionUtils.isConnected(this)) {
                if (isMxPlayerInstalled) {
                    Uri uri = Uri.parse(streamUrl);
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    // The stream is handed over with the HLS MIME type, together with the title as
                    // an extra.
                    vlcIntent.setDataAndType(Uri.parse(String.valueOf(uri)), "application/x-mpegURL");
                    vlcIntent.putExtra("title", movieTitle);
                    vlcIntent.setPackage("com.mxtech.videoplayer.ad");
                    startActivity(vlcIntent);
                } else {
                    Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 MX Player \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        // Opens the store app. If no activity handles the market scheme, it falls
                        // back to the store web page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getAppContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getAppContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    private void cancelMxPlayerDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        // Playback resumes only if the activity is not finishing, so the player is not touched
        // while the screen is being torn down.
        if (!isFinishing()) {
            exoPlayer.setPlaying(true);
        }
    }

    private void showMxPlayerDialog(View view) {
        // The dialog opens only once a stream URL exists. Otherwise the tap does nothing and the
        // player keeps its state.
        if (streamUrl != null) {
            // The player is paused while the dialog is shown. Cancelling resumes it, but
            // confirming leaves it paused.
            exoPlayer.setPlaying(false);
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
                    // setDataAndTypeAndNormalize lowercases the URI scheme and the MIME type
                    // before the intent is sent.
                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                    vlcIntent.putExtra("from_start", false);
                    // The request code 42 identifies VLC's result in onActivityResult.
                    startActivityForResult(vlcIntent, 42);
                } else {
                    Toast.makeText(this, "\u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u200c\u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_SHORT).show();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "org.videolan.vlc")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.videolan.vlc")));
                    }
                }
            } else {
                new MessageDialog(MyAppClass.getAppContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
            }
        } else {
            new MessageDialog(MyAppClass.getAppContext()).showError("\u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9 \u0627\u0633\u062a.");
        }
    }

    private void cancelVlcDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!isFinishing()) {
            exoPlayer.setPlaying(true);
        }
    }

    private void showVlcDialog(View view) {
        if (streamUrl != null) {
            // The player is paused while the dialog is shown. Cancelling resumes it, but
            // confirming leaves it paused.
            exoPlayer.setPlaying(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062a\u0635\u0648\u06cc\u0631 \u0631\u0627 \u0628\u0647 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 VLC \u0627\u0646\u062a\u0642\u0627\u0644 \u062f\u0647\u06cc\u062f\u061f");
            builder.setPositiveButton("\u0628\u0644\u0647", (dialog, which) -> openInVlc(dialog, which));
            builder.setNegativeButton("\u062e\u06cc\u0631", (dialog, which) -> cancelVlcDialog(dialog, which));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void onPlayClicked(View view) {
        // With no episodes there is nothing to play, so every branch below may assume at least one
        // entry.
        if (episodes.isEmpty()) {
            new MessageDialog(this).showError(getString(R.string.no_video_found));
            return;
        }
        // When flagState is set, access is already settled and no login or payment checks are
        // made. A single episode is played directly, or opened as a web link when paymentType is
        // "4". With several episodes, the choice goes through playOrChoose.
        if (flagState) {
            if (episodes.size() == 1) {
                if (paymentType.equals("4")){
                    // The stream URL of the only episode is opened with ACTION_VIEW. It is started
                    // from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // required.
                    Intent agahiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((CommonModels) episodes.get(0)).getStremURL()));
                    agahiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(MyAppClass.getAppContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                    MyAppClass.getAppContext().startActivity(agahiIntent, bndlanimation);
                }
                else {
                    // The current player is released before the new stream is started, so two
                    // players never run at once.
                    releasePlayer();
                    playStream((CommonModels) episodes.get(0));
                    bottom_sheet.setVisibility(View.GONE);
                    playerContainer.setVisibility(View.VISIBLE);}
            } else {
                playOrChoose();
            }
            lastType = "";
        } else {
            // For paymentType "3", login and subscription are not checked at all. Playback depends
            // only on defaultFlag; otherwise the "pay" dialog is shown.
            if (paymentType.equals("3")) {
                if (defaultFlag.equals("true")) {
                    playOrChoose();
                } else {
                    showPayDialog("pay");
                }
                return;
            }
            if (!prefs.getBoolean("LOGGED")) {
                new MessageDialog(MyAppClass.getAppContext()).showError(getString(R.string.single_pay_10));
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                // The app-wide free flag skips the subscription and connectivity checks that
                // follow. The value is compared as the string "1".
                String is_app_free=prefs.getString("IS_APP_FREE");
                if (is_app_free.equals("1") ){
                    playOrChoose();
                }else {
                    if (isUserSubscribed()) {
                        if (ConnectionUtils.isConnected(this)) {
                            playOrChoose();
                        } else {
                            ConnectionUtils.showNoInternet(this);
                        }
                    } else {
                        // A user without a subscription can still play when paymentType is "2" and
                        // defaultFlag is "true".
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
        // Replies from a previously opened thread are cleared first, because replyAdapter is built
        // over this same list.
        replies.clear();
        final Dialog dialog = new Dialog(this, R.style.PauseDialogdarkreply);
        // The load is started before the dialog's views and adapter exist. The reply request is
        // asynchronous, so it should not come back before this method finishes setting them up on
        // the main thread.
        loadReplies(comment_id);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // This sizes the activity's own window, not the dialog's window. Only the dialog's gravity
        // is changed through wlp.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_comment_reply);
        countView = dialog.findViewById(R.id.dialog_count);
        ImageView imageView = dialog.findViewById(R.id.image_view_comment_dialog_close);
        RelativeLayout toch = dialog.findViewById(R.id.toch);
        relatedRecycler = dialog.findViewById(R.id.allcomments);
        bottomBar = dialog.findViewById(R.id.comment_reply_limit);
        replyInput = dialog.findViewById(R.id.et_comment1);
        commentSendIcon = dialog.findViewById(R.id.btn_comment1);
        commentProgress = dialog.findViewById(R.id.sendreply);
        replyAdapter = new CommentAdapter(this, replies);
        @SuppressLint("WrongConstant") LinearLayoutManager lyt = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        relatedRecycler.setAdapter(replyAdapter);
        relatedRecycler.setLayoutManager(lyt);
        relatedRecycler.setHasFixedSize(true);
        relatedRecycler.setNestedScrollingEnabled(false);
        commentSendIcon.setOnClickListener(v -> submitComment(parentId, comment_id, v));
        imageView.setOnClickListener(v -> dismissCommentDialog(dialog, v));
        toch.setOnClickListener(v -> dismissLoginDialog(dialog, v));
        dialog.show();
    }

    public void showCommentDialog() {
        // The list is cleared before the adapter is built over it, so comments from an earlier
        // opening are not shown twice.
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

        commentCountText=dialog.findViewById(R.id.dialog_count);
        commentCountText.setText("\u0646\u0638\u0631\u0627\u062a " + movieTitle);
        ImageView imageView = dialog.findViewById(R.id.image_view_comment_dialog_close);

        commentList = dialog.findViewById(R.id.allcomments);
        commentInput = dialog.findViewById(R.id.et_comment);
        closeIcon = dialog.findViewById(R.id.btn_comment);
        commentProgress3 = dialog.findViewById(R.id.sendcomment);
        commentProgress2 = dialog.findViewById(R.id.progress_comment);
        anonymousSwitch = dialog.findViewById(R.id.spoil);
        // The page counter is reset together with the list above, so every time the dialog opens
        // it starts again from the first page.
        commentPage2=1;
        loadComments(1);
        commentAdapter = new CommentAdapter2(this, comments);
        @SuppressLint("WrongConstant") LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentList.setAdapter(commentAdapter);
        commentList.setLayoutManager(layoutManager);
        commentList.setItemViewCacheSize(100);
        commentList.setHasFixedSize(true);
        commentList.setNestedScrollingEnabled(false);
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when all three hold: the list cannot scroll further
                // down (direction 1), no page request is in flight, and an earlier page has not
                // set allCommentsLoaded. The loadingMore flag keeps repeated scroll-state events
                // at the bottom from requesting the same page twice. For example, page 1 is loaded
                // on open, and the first scroll that reaches the bottom asks for page 2.
                if (!allCommentsLoaded && !recyclerView.canScrollVertically(1) && !loadingMore) {
                    // The page number is advanced before the request is sent. If the request never
                    // lands, the number stays advanced for the next try.
                    commentPage2++;
                    loadingMore = true;
                    commentProgress2.setVisibility(View.VISIBLE);
                    loadComments(commentPage2);
                }
            }
        });
        closeIcon.setOnClickListener(v -> submitReply(v));
        imageView.setOnClickListener(v -> dismissReplyDialog(dialog, v));
        dialog.show();
    }

    public void hideBottomSheet() {
        // Moves the sheet back to its resting position over 300 ms. The player container is hidden
        // right away, without waiting for the animation.
        bottom_sheet.animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
        playerContainer.setVisibility(View.GONE);
        // Makes the sheet visible again if onPlayClicked hid it when playback started.
        if (bottom_sheet.getVisibility() == View.GONE) {
            bottom_sheet.setVisibility(View.VISIBLE);
        }
    }
}
