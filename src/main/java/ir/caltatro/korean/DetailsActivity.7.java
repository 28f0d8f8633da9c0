package ir.caltatro.korean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import e4.m_2;

import h3.g1_2;
import history.WatchHistoryViewModel;
import history.WatchItem;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.ReportApi;
import ir.caltatro.korean.utils.MessageDialog;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.home.adapters.EpisodeAdapter;

public class DetailsActivity extends f.b_2 implements EpisodeAdapter.EpisodeClickListener {

    /**
     * A static field, so it is shared by every instance of this activity.
     */
    static String paymentType = "1";

    public boolean stateFlag = false;
    String thumbnailUrl;
    private String userId;
    /**
     * These views and the player are held in static fields, so they outlive any single activity
     * instance until they are reassigned.
     */
    public static RelativeLayout playerContainer;
    public static RelativeLayout controllerContainer;
    //** نمابش پلیر
    public static g1_2 simplePlayer;
    public static LinearLayout externalPlayerLayout;
    public static LinearLayout qualityLayout;
    public static LinearLayout shareLayout;
    //** دکمه کوچک یا بزرگ کردن پلیر
    public static ImageView coverImage;
    public static boolean isFullScreen;
    public static boolean isFullscreen;
    public static boolean isPortrait = true;
    LinearLayout controlBar;
    LinearLayout brightnessLayout;
    EditText getTextComment;
    ImageView commentSendIcon;
    public static View bottomSheetView;
    public static m_2 mSubtitle;
    private static String cachedTitle;

    /**
     * playbackPosition is static and is shared between saveWatchHistory and the timer's resume
     * path.
     */
    private static long playbackPosition;

    private WatchHistoryViewModel downloadManager;

    private TextView titleText2, dislikesText;
    private RelativeLayout controlsLayout2;
    private ImageView actionButton;
    private String lastType = "", contentId = "", streamUrl;

    private Button actionButton2;

    private String contentType = "";
    int lastPlayedPosition;
    private int lastServerIndex;
    String contentKey = "0";
    // نام فیلم
    private String movieTitle = "";
    private boolean closeRequested = false;
    public boolean isAdPlayed = false;
    public boolean hasError = false;
    Timer progressTimer = new Timer();
    String releaseYear = "", extraText = "", countryName = "", languageName = "";
    // مرحله فعلی دیالوگ گزارش (۱ تا ۵)
    int reportStep = 1;

    /**
     * Builds a bottom-anchored, multi-page report dialog. Each show builds a new dialog with fresh
     * page views, but reportStep carries over from any earlier dialog.
     */
    public void showReportDialog() {
        Dialog dialog = new Dialog(this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // This sets the layout of the activity window, not the dialog window. The same call
        // appears in the other dialog builders.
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

        videoLayout.setVisibility(View.VISIBLE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reportStep selects the page: 1 video, 2 audio, 3 subtitle, 4 view, 5 free-text
                // reason and send. Each press checks the radio group of the page being left before
                // it moves to the next page.
                switch (reportStep) {
                    case 1:
                        submit.setText("بعدی");
                        cancel.setText("قبلی");
                        // Step 1 moves on with no check because it only introduces the pages. The
                        // radio groups are checked at steps 2 to 4.
                        reportStep++;
                        // The outgoing page slides right by its own width. Once it is hidden, its
                        // translation is reset to 0 so it is placed correctly if it is shown again
                        // later.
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
                        // getCheckedRadioButtonId() returns -1 when nothing is selected. In that
                        // case the step stays the same and only a message is shown.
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
                            // The last page before sending relabels the submit button as the send
                            // action.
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
                        // The button row is hidden while the request runs, so no more clicks can
                        // reach this switch until a response or failure shows it again.
                        showdialGate.setVisibility(View.GONE);
                        getLoading.setVisibility(View.VISIBLE);
                        // The trimmed feedback text is stored in languageName, which is then sent
                        // as one of the report fields; the text field's getText() must not return
                        // null here.
                        languageName = Objects.requireNonNull(getReport.getText()).toString().trim(); // بازخورد کاربر
                        // حالا اطلاعات رو به سرور ارسال کن
                        ReportApi reportApi = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
                        Call<JsonObject> call2;
                        // All values come from fields of this activity, so the report carries
                        // whatever they hold when the send step is reached. userId may still be
                        // null if it was never assigned.
                        call2 = reportApi.submitReport("YOUR_API_KEY", contentType, contentId, releaseYear, extraText, countryName, languageName, userId);
                        call2.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(@NonNull Call<JsonObject> call2, @NonNull Response<JsonObject> response) {
                                // Only HTTP 200 counts as success. Any other code keeps the dialog
                                // open with reportStep still at 5, so pressing submit again
                                // resends the same report.
                                if (response.code() == 200) {
                                    dialog.dismiss();
                                    showdialGate.setVisibility(View.VISIBLE);
                                    getLoading.setVisibility(View.GONE);
                                    // The step is reset only on success. After a failure the
                                    // dialog stays on the last page and the next submit press
                                    // sends the report again.
                                    reportStep = 1;
                                    showMessageDialog("", "گزارش با موفقیت ارسال شد.");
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
                // Back mirrors submit. Each step slides its page out to the left with a negative
                // width and brings the previous page back in from the right. No selection is
                // checked when going back.
                switch (reportStep) {
                    case 1:
                        // At step 1 the back button closes the dialog. reportStep is already 1, so
                        // the assignment only keeps the reset explicit.
                        dialog.dismiss();
                        reportStep = 1;
                        break;
                    case 2:
                        // Returning to the first page restores the button labels that step 1 of
                        // submit changed.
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

        movieIdT.setText("گزارش برای : " + movieTitle);

        videoRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onVideoChecked(dialog, group, checkedId);
        });
        audioRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onAudioChecked(dialog, group, checkedId);
        });
        subtitleRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onSubtitleChecked(dialog, group, checkedId);
        });
        closeButton.setOnClickListener(view -> dismissAndResetMode(dialog, view));
        dialog.show();
    }
    /**
     * minutes is shown only as text. moviePo is the position passed to onResumeClicked. The dialog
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

        Button start = (Button) dialog.findViewById(R.id.start);
        Button resume = (Button) dialog.findViewById(R.id.resume);
        CheckBox save = (CheckBox) dialog.findViewById(R.id.check);
        TextView time = (TextView) dialog.findViewById(R.id.time);
        time.setText("قبلا این فیلم رو تا دقیقه " + minutes + " تماشا کرده اید.");

        start.setOnClickListener(view -> {
            onStartClicked(save, dialog, view);

        });

        resume.setOnClickListener(view -> {
            onResumeClicked(save, moviePo, dialog, view);
        });
        dialog.show();
    }
    /**
     * Trailers are never saved. Every other content type is inserted into the watch history, and
     * only "movie" and "tvseries" also store the position in Hawk under the "m_" or "s_" prefix
     * plus contentKey.
     */
    public void saveWatchHistory() {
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
                        cachedTitle       // cachedTitle
                );
                // A null downloadManager or a null contentType ends up in the catch block below.
                // If insert throws, the Hawk position is not written.
                downloadManager.insert(item);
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
    /**
     * A new Timer replaces the field on each call without cancelling the old one, so repeated
     * calls leave several tasks running. The task first runs at once and then repeats every 1000
     * ms on the timer thread.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // isAdPlayed is read on the timer thread but set on the UI thread. A second tick
                // can pass this test before the posted runnable runs.
                if (!isAdPlayed && !isNetworkConnected()) {
                    runOnUiThread(() -> {
                        isAdPlayed = true;
                    if (!isFinishing()) {
                        showAd(DetailsActivity.this);
                        simplePlayer.d(false);
                    }
                    });
                }
                // This resumes playback only after an error flag was set and the network has
                // returned. The timer is cancelled after one recovery, so later errors need the
                // timer to be started again.
                if (hasError && isNetworkConnected()) {
                    runOnUiThread(() -> {
                        hasError = false;
                        resumePlayback(playbackPosition);
                        simplePlayer.d(false);
                        progressTimer.cancel();
                    });
                }
            }
        }, 0 , 1000);
    }
    /**
     * isFullscreen is the flag this method toggles. The separate isFullScreen field is not touched
     * here.
     */
    public void toggleFullscreen() {
        if (isFullscreen) {
            closeRequested = false;
            isFullscreen = false;
            actionButton.setVisibility(View.VISIBLE);
            controlsLayout2.setVisibility(View.VISIBLE);
            // خروج از فول‌اسکرین
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait is forced first and then released to UNSPECIFIED further down. This rotates
            // the screen back while letting the sensor take over again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isPortrait) {

                // lastServerIndex is used as the player height in pixels for the non-fullscreen
                // layout. Both branches set the same height whatever isPortrait is.
                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            } else {

                playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lastServerIndex));
            }
            controlBar.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // getDrawable(int) on Context requires API 21, so on older versions the icon is left
            // as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                coverImage.setImageDrawable(getDrawable(R.drawable.ic_full));
            }

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // lastPlayedPosition is used as the top padding restored on leaving fullscreen. It is
            // cleared to 0 on entering fullscreen.
            playerContainer.setPadding(0,lastPlayedPosition,0,0);

        }
        else{
            closeRequested = true;
            isFullscreen = true;
            playerContainer.setPadding(0,0,0,0);
            // The immersive sticky flags hide the status and navigation bars, and the bars
            // reappear only for a short time after a swipe.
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
            actionButton.setVisibility(View.GONE);
            // وارد شدن به فول‌اسکرین
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // SENSOR_LANDSCAPE allows either landscape direction but never portrait while in
            // fullscreen.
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

        // Hawk.get returns null for a missing key, so both flags must be stored before this dialog
        // opens. Any value other than "false" leaves the button visible.
        if(Hawk.get("INTERNAL_DOWNLOAD").equals("false")){
            pish.setVisibility(View.GONE); // دکمه دانلود درون برنامه
        }
        if(Hawk.get("EXTERNAL_DOWNLOAD").equals("false")){
            adm.setVisibility(View.GONE); // دکمه دانلود با ابزار خارجی
        }
        clos.setOnClickListener(view -> {closeDownloadDialog(dialog, view);});
        click.setOnClickListener(view -> {dismissDownloadDialog(dialog, view);});
        adm.setOnClickListener(view -> {onExternalDownload(dialog, link, view);});
        // The internal download button opens the link directly, while the external one also
        // receives the dialog.
        pish.setOnClickListener(view -> {openLink(link, view);});
        dialog.show();
    }
    // مقدار BRIGHTNESS_ON را با reflection از PowerManager می‌خواند، در غیر این صورت 1000
    int getBrightnessOnValue(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);

        if (powerManager != null) {
            for (Field field : powerManager.getClass().getDeclaredFields()) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        // Unboxing throws if the field holds null, and a ClassCastException
                        // follows if it is not an Integer. Neither exception is caught here.
                        return (Integer) field.get(powerManager);
                    } catch (IllegalAccessException ignored) {
                    }
                    // An IllegalAccessException falls through to here and ends the search, giving
                    // the default value.
                    break;
                }
            }
        }

        return 1000;
    }

}
