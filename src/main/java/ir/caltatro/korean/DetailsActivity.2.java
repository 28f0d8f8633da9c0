package ir.caltatro.korean;
import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.CommentApi;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.apis.SubscriptionApi;
import ir.caltatro.korean.network.model.FavoriteModel;
import ir.caltatro.korean.utils.DialogFactory;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import s4.c_2;

import td.c0_2;
import td.d_2;

import app.home.adapters.CommentAdapter2;
import app.home.adapters.EpisodeAdapter;

public class DetailsActivity extends f.b_2 implements EpisodeAdapter.EpisodeClickListener {

    static String flagText = "false";
    static boolean sharedFlag;

    public static ProgressBar commentProgress2;
    public static ProgressBar actionProgress;
    public static ImageView coverImage;


    int gridSpan = 2;

    PrefsManager prefs;

    RelativeLayout bottomBar;
    TextView countView;

    private ImageView favoriteIcon;
    ProgressBar commentProgress;

    LinearLayout controlBar;
    LinearLayout brightnessLayout;
    LinearLayout episodeLayout;
    private LinearLayout ratingLayout;
    public static ProgressBar favoriteProgress;
    private ImageView floatingButton;
    private Button actionButton2;
    private TextView titleText2;
    ImageView bookmarkButton;
    private LinearLayout castLayout;
    public static LinearLayout bottomBar2;
    private RecyclerView commentList;
    private boolean exitRequested;
    private c_2 trackSelector;
    boolean panelVisible = false;
    String extraText = "";
    boolean allCommentsLoaded = false;

    private String userId;
    private int lastServerIndex;
    private String contentType = "";
    private String lastType = "";
    private String contentId = "";
    private boolean isFavorite = false;

    List dialogItems = new ArrayList<>();
    private CommentAdapter2 commentAdapter;
    List comments = new ArrayList<>();
    public static ImageView fullscreenButton;
    public static RelativeLayout playerContainer;
    public boolean isLoading = false;


    private void sendRating(String rating) {
        FavouriteApi service = RetrofitClient.getRetrofitInstance().b(FavouriteApi.class);
        service.addvideorating("YOUR_API_KEY", userId, rating,contentId   )
                .x(new d_2() {
                    @Override
                    public void a( td.b_2 call, final c0_2 response) {
                        if (response.b()==200) {
                            if (((FavoriteModel) response.a()).getStatus().equalsIgnoreCase("success")) {
                                new MessageDialog(DetailsActivity.this).showSuccess(((FavoriteModel) response.a()).getMessage());
                                // On success the row stays hidden here; loadUserRating is expected
                                // to refresh the rating and restore the row, so the spinner is not
                                // cleared in this branch.
                                loadUserRating();
                            } else {
                                ratingLayout.setVisibility(View.VISIBLE);
                                actionProgress.setVisibility(View.GONE);
                                new MessageDialog(DetailsActivity.this).showError(((FavoriteModel) response.a()).getMessage());
                            }
                        } else {
                            ratingLayout.setVisibility(View.VISIBLE);
                            actionProgress.setVisibility(View.GONE);
                            new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                        }
                    }
                    @Override
                    public void b( td.b_2 call, Throwable t) {
                        ratingLayout.setVisibility(View.VISIBLE);
                        actionProgress.setVisibility(View.GONE);
                        new MessageDialog(DetailsActivity.this).showError(getString(R.string.error_toast));
                    }
                });
    }
    private void onReportClick(View view) {
        // A report requires a login, and the dialog is not shown while the activity is finishing,
        // because showing one on a closing window fails.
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
        // Repeated calls with the current state return early, so the animation is not restarted
        // while it is already in that position.
        if (this.panelVisible && visible) return;
        if (!this.panelVisible && !visible) return;
        this.panelVisible = visible;
        // Moving down by twice the button's height takes it fully off screen; a height of 0 before
        // layout means it will not move at all.
        int height = visible ? floatingButton.getHeight() * 2 : 0;
        floatingButton.animate()
                .translationY(height)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    private void onRetryClick(View view) {
        playOrChoose();
    }



    /**
     * Only existence is tested; an installed package returns true even if it has no activities.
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

    private void onSubscribeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            startActivity(new Intent(DetailsActivity.this, SubscriptionActivity.class));
        } else {
            startActivity(new Intent(DetailsActivity.this, LoginActivity.class));
        }
        // The transition applies to whichever screen was started, login or subscription.
        DetailsActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void applyLayoutMode(int layoutMode) {
        if (layoutMode == 0) {
            fullscreenButton.setVisibility(View.VISIBLE);
             // Only series show the cover and episode list, and the episode list is hidden while a
             // trailer plays. For other content the player controls are shown instead.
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
            // The cast row is updated only when exitRequested is set, and then hidden for
            // trailers.
            if (exitRequested) {
                if (!lastType.equals("trailer")) {
                    castLayout.setVisibility(View.VISIBLE);
                } else {
                    castLayout.setVisibility(View.GONE);
                }

            }
        }else {
            // Any layout mode other than 0 only hides the fullscreen button; other views keep
            // their current visibility.
            fullscreenButton.setVisibility(View.GONE);
        }


    }

    private void sendAdminWatchCount() {
        SubscriptionApi service = RetrofitClient.getRetrofitInstance().b(SubscriptionApi.class);
        // This call and sendWatchCount ignore the reply and only log failures; nothing in the UI
        // depends on them.
        service.setwatch_count_admin("YOUR_API_KEY", contentId)
                .x(new d_2() {
                    @Override
                    public void a( td.b_2 call,  c0_2 response) {
                    }
                    @Override
                    public void b( td.b_2 call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void sendWatchCount() {
        SubscriptionApi service = RetrofitClient.getRetrofitInstance().b(SubscriptionApi.class);
        service.setwatch_count("YOUR_API_KEY", contentId)
                .x(new d_2() {
                    @Override
                    public void a( td.b_2 call,  c0_2 response) {
                    }
                    @Override
                    public void b( td.b_2 call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void onWatchClick(View view) {
        if (prefs.getBoolean("LOGGED")) {

            PrefsManager apiKey = new PrefsManager(getApplicationContext());
            String currentUserId = apiKey.getString("USER_COLUMN_USER_ID");

            // The link is SUB_LINK followed directly by the user id, then "/" and the content id,
            // so SUB_LINK must end with its own separator. For example, "…/watch/" with user 7 and
            // content 42 gives "…/watch/7/42".
            String URL = apiKey.getString("SUB_LINK") + currentUserId + "" + "/" + contentId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            // The application context is used to start the activity, and a start from outside an
            // activity needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle chromeOptions = ActivityOptions.makeCustomAnimation(
                    MyAppClass.getAppContext(), R.anim.slide_in_left, R.anim.slide_out_right
            ).toBundle();
            MyAppClass.getAppContext().startActivity(intent, chromeOptions);
        } else {

            new MessageDialog(MyAppClass.getAppContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        try {
            // Returns 0 when the system has no brightness setting, so 0 cannot be told apart from
            // the darkest real value.
            return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    // Comments come in pages of 20; a shorter page means there are no more.
    private void loadComments(int page) {
        CommentApi service = RetrofitClient.getRetrofitInstance().b(CommentApi.class);
        service.getnumberComments("YOUR_API_KEY", contentId, page )
                .x(new d_2() {
                    @Override
                    public void a( td.b_2 call,  c0_2 response) {
                        if (response.b() == 200) {
                            // A page shorter than 20 items, including an empty one, marks the list
                            // as complete. A full page of exactly 20 leaves allCommentsLoaded
                            // false, so one more request returns an empty page before loading
                            // stops.
                            if (((List) response.a()).size() == 0 || ((List) response.a()).size() < 20) {
                                allCommentsLoaded = true;
                            }
                            // Pages are appended, never replaced, so calling this again with the
                            // same page number adds duplicate comments.
                            comments.addAll((Collection) response.a());
                            commentAdapter.i();
                            // Checked after the append, so the button shows only when every page
                            // so far has been empty.
                            if (comments.size() == 0) {
                                bookmarkButton.setVisibility(View.VISIBLE);
                            }
                            // The list is revealed and animated only on the first page; later
                            // pages just grow the already visible list.
                            if (page == 1 && comments.size() != 0) {
                                commentList.setVisibility(View.VISIBLE);
                                commentList.startLayoutAnimation();
                            }

                        }
                        // isLoading is cleared on every outcome, including non-200 codes and
                        // network failure, so another page can be requested afterwards.
                        isLoading = false;
                        commentProgress2.setVisibility(View.GONE);
                    }

                    @Override
                    public void b( td.b_2 call, Throwable t) {
                        isLoading = false;
                        commentProgress2.setVisibility(View.GONE);
                    }
                });
    }

    private void onSortClick(View view) {
        // The dialog gets the shared item list and the track selector; dismissing it does nothing.
        DialogFactory.newInstance(dialogItems, trackSelector, DetailsActivity::onDialogDismiss).f2(this.C(),null);
    }

    private void checkFavorite() {
        FavouriteApi service = RetrofitClient.getRetrofitInstance().b(FavouriteApi.class);
        service.verifyFavoriteList("YOUR_API_KEY", userId, contentId )
                .x(new d_2() {
                    @Override
                    public void a( td.b_2 call,  c0_2 response) {
                        // Only a 200 reply hides the spinner and updates the icon. Other codes and
                        // failures leave the spinner showing and isFavorite unchanged.
                        if (response.b() == 200) {
                            favoriteIcon.setVisibility(View.VISIBLE);
                            favoriteProgress.setVisibility(View.GONE);
                            // Any status other than "success", compared ignoring case, is treated
                            // as not a favorite.
                            if (((FavoriteModel) response.a()).getStatus().equalsIgnoreCase("success")) {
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
                    public void b( td.b_2 call, Throwable t) {

                    }
                });
    }

    private void onLikeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            // INVISIBLE rather than GONE keeps the row's space so the layout does not jump while
            // the spinner shows. Every failure path in sendRating sets it back to VISIBLE.
            ratingLayout.setVisibility(View.INVISIBLE);
            actionProgress.setVisibility(View.VISIBLE);
            // The rating clicks read gridSpan as the current rating: 1 means liked, 0 means
            // disliked, 2 means none yet. Pressing like again while already liked clears the
            // rating instead of sending it twice.
            if (gridSpan == 1) {
                removeVideoRating();
            } else if (gridSpan == 0 || gridSpan == 2) {
                sendRating("1");
            }

        } else {
            new MessageDialog(MyAppClass.getAppContext()).showError("باید وارد حساب خود شوید.");
        }
    }

    private void onDislikeClick(View view) {
        if (prefs.getBoolean("LOGGED")) {
            ratingLayout.setVisibility(4);
            actionProgress.setVisibility(0);
            // Pressing dislike while already disliked clears the rating; from 1 or 2 it sends "0".
            // Any other gridSpan value does nothing, leaving the rating row hidden and the spinner
            // showing.
            if (this.gridSpan == 0) {
                removeVideoRating();
            } else if (this.gridSpan == 2 || this.gridSpan == 1) {
                sendRating("0");
            }


        } else {
            new MessageDialog(MyAppClass.getAppContext()).showError("باید وارد حساب خود شوید.");
        }
    }
}
