/*
 * Builds the account screen from stored login, subscription and age-filter state, and wires each
 * row to an activity launch, an external link or a dialog. onCreateView inflates the layout and
 * caches the host MainActivity, which the dialogs, hideKeyboard and the restarts use, so it must
 * run before any listener fires. onViewCreated reads PrefsManager and Hawk once, then hides or
 * relabels rows. The sign-out handler keeps the login flag read at that point. The
 * parental-control dialog checks the account password over Retrofit before showing the age choice,
 * stores the chosen code in Hawk under AGE and restarts the app through the splash activity;
 * onViewCreated maps that stored code back to a label.
 */
package app.search;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.InviteActivity;
import ir.caltatro.korean.LoginActivity;
import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.PaymentsActivity;
import ir.caltatro.korean.ProfileActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.ReportsActivity;
import ir.caltatro.korean.SettingsActivity;
import ir.caltatro.korean.SplashScreenActivity;
import ir.caltatro.korean.SubscriptionActivity;
import ir.caltatro.korean.WebViewActivity;
import ir.caltatro.korean.nav_fragments.Activitywhatch;
import ir.caltatro.korean.nav_fragments.FavoriteFragment;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.MovieRequestApi;
import ir.caltatro.korean.network.apis.SetPasswordApi;
import ir.caltatro.korean.network.model.ResponseStatus;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class AccountFragment extends Fragment {
    /**
     * Host activity, cast in onCreateView. It is null until then, so the dialogs and hideKeyboard
     * rely on the view having been created first.
     */
    MainActivity mainActivity;
    /**
     * Text of the last checked radio in the user-control dialog, turned into an age code on
     * submit. It is not reset when the dialog opens, and its initial "all" matches no label, so it
     * falls through to the "all" code.
     */
    String ageFilter="all";

    /**
     * Called from the radio group's checked-change listener. It finds the checked button by id
     * inside the dialog and keeps its visible text, which submit then compares against the fixed
     * labels.
     */
    private void saveAgeChoice(Dialog dialog, RadioGroup radioGroup, int checkedId) {
        RadioButton checkedRadio = dialog.findViewById(checkedId);
        ageFilter = checkedRadio.getText().toString();
    }

    /**
     * Shows a form whose send button posts name, email, title and message through MovieRequestApi.
     * The dialog closes on the backdrop, on the close button, or once the call finishes either
     * way.
     */
    private void showMovieRequestDialog(boolean request) {
        final Dialog dialog = new Dialog(mainActivity, R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Window window = mainActivity.getWindow();
        // Stretches the activity window to match_parent both ways; the sheet sits at the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setAttributes must follow the gravity change so that the dialog window applies it.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(R.layout.movie_request_dialog);

        final TextInputEditText nameEditText = dialog.findViewById(R.id.nameEditText);
        final TextInputEditText emailEditText = dialog.findViewById(R.id.emailEditText);
        final TextInputEditText movieNameEditText = dialog.findViewById(R.id.movieNameEditText);
        final TextInputEditText messageEditText = dialog.findViewById(R.id.messageEditText);
        final Button sendButton = dialog.findViewById(R.id.sendButton);
        final Button closeButton = dialog.findViewById(R.id.closeButton);
        final RelativeLayout buttonsLayout = dialog.findViewById(R.id.buttns);
        RelativeLayout touchLayout = dialog.findViewById(R.id.touch);
        final ProgressBar progressBar = dialog.findViewById(R.id.sendreport);
        TextView title = dialog.findViewById(R.id.title);

        // The touch layout around the form acts as a tap-to-dismiss backdrop.
        touchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner replaces the buttons before any check, so the form cannot be sent
                // twice while the call runs; every exit path below restores the buttons.
                progressBar.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                String name = nameEditText.getText().toString().trim();
                String email = emailEditText.getText().toString().trim();
                String movieName = movieNameEditText.getText().toString().trim();
                String message = messageEditText.getText().toString().trim();

                // All four trimmed fields are required. A blank or whitespace-only field restores
                // the buttons and sends nothing, with no message shown.
                if (name.isEmpty() || email.isEmpty() || movieName.isEmpty() || message.isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    return;
                }

                MovieRequestApi apiService = RetrofitClient.getRetrofitInstance().create(MovieRequestApi.class);
                Call call = apiService.submitRequest("API_KEY_PLACEHOLDER", name, email, movieName, message);

                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only HTTP 200 counts as success; any other status shows the generic
                        // error. In both cases the buttons are restored and the dialog is
                        // dismissed.
                        if (response.code() == 200) {
                            new MessageDialog(getContext()).showSuccess("درخواست ارسال شد.");

                        } else {
                            new MessageDialog(getContext()).showError(getResources().getString(R.string.something_went_text));
                        }
                        progressBar.setVisibility(View.GONE);
                        buttonsLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A network or conversion failure gets the same error message and cleanup
                        // as a non-200 status.
                        new MessageDialog(getContext()).showError(getResources().getString(R.string.something_went_text));
                        progressBar.setVisibility(View.GONE);
                        buttonsLayout.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Returns true when at least one activity accepts the intent under the default category. It is
     * used to test an explicit package before launching.
     */
    private boolean canHandleIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }
    /**
     * Reads the LOGGED flag at click time, not at view creation. Only a logged-in user gets the
     * parental-control dialog.
     */
    private void onUserControlClick(PrefsManager sharedPrefs, View view) {
        if (sharedPrefs.getBoolean("LOGGED")) {
            showUserControlDialog();
        } else {
            new MessageDialog(mainActivity).showError("برای استفاده از این قابلیت ابتدا وارد حساب کاربری خود شوید");
        }
    }

    /**
     * When the Hawk value SUPPORT_TYPE equals "inapp", the stored SUPPORT_LINK opens in
     * WebViewActivity; otherwise it goes to whatever app views that URI. SUPPORT_TYPE must be
     * present, since equals is called on the stored value.
     */
    private void openSupport(Bundle bundle, View view) {
        if (Hawk.get("SUPPORT_TYPE").equals("inapp")) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", (String) Hawk.get("SUPPORT_LINK"));

            // CLEAR_TOP closes any activities above an existing instance of the target in its task
            // instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent, bundle);

        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse((String) Hawk.get("SUPPORT_LINK")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final Bundle bundle2 = ActivityOptions
                    .makeCustomAnimation(getContext(),
                            R.anim.slide_in_left,
                            R.anim.slide_out_right)
                    .toBundle();
            // Started through the context, with its own slide animation bundle built just above.
            getContext().startActivity(intent, bundle2);
        }
    }
    private static void onDownloadsClick(View view) {
        // The downloads entry has no action
    }
    /**
     * Opens the profile page in the app with the given package when canHandleIntent finds it
     * installed. Otherwise a fresh intent with no package opens the page in any browser.
     */
    private void openInstagram(View view) {
        Uri webpage = Uri.parse("https://www.instagram.com/");
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);

        // Try Instagram First
        webIntent.setPackage("com.instagram.android");
        if (canHandleIntent(getContext(), webIntent)) {
            startActivity(webIntent);
        } else {
            // Fallback to web
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/")));
        }
    }


    private void openFavorites(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), FavoriteFragment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    /**
     * Tries the market scheme first. If nothing handles it, startActivity throws
     * ActivityNotFoundException and the https store page for the same package id opens instead.
     */
    private void rateApp(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    /**
     * A signed-out user is sent to LoginActivity and shown the login-first error over it. A
     * signed-in user gets SubscriptionActivity with the shared slide animation.
     */
    private void onSubscriptionClick(PrefsManager sharedPrefs, Bundle bundle, View view) {
        if (!sharedPrefs.getBoolean("LOGGED")) {
            Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
            startActivity(intentlogin);
            new MessageDialog(getActivity()).showError(getString(R.string.login_first));
        } else {
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent, bundle);
        }
    }


    /**
     * Negative-button handler for the sign-out confirmation. cancel closes the dialog without
     * running the logout.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Reads the login flag held on MainActivity, not the PrefsManager LOGGED flag used elsewhere
     * on this screen.
     */
    private void openMovieRequest(View view) {
        boolean isUserLoggedIn = mainActivity.isUserLoggedIn;
        showMovieRequestDialog(isUserLoggedIn);
    }

    /**
     * This launcher and the ones after it share one shape: an explicit intent to the target
     * activity, MULTIPLE_TASK, and the slide animation bundle built in onViewCreated.
     */
    private void openSettings(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    private void openReports(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), ReportsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    private void openProfile(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    private void openPayments(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), PaymentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    private void openInvite(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), InviteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }


    /**
     * Two-step parental-control dialog. The enter_pass section takes the account password, and
     * only a successful check reveals change_setting with the age radio group. Submitting an age
     * writes the code to Hawk and restarts the app from SplashScreenActivity.
     */
    public void showUserControlDialog() {
        final Dialog dialog = new Dialog(mainActivity, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Window window = mainActivity.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        dialog.setContentView(R.layout.dialog_user_control);
        ImageView close = dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        LinearLayout enter_pass = dialog.findViewById(R.id.enter_pass);
        LinearLayout change_setting = dialog.findViewById(R.id.change_setting);

        TextInputEditText pass = dialog.findViewById(R.id.pass);
        Button submit = dialog.findViewById(R.id.submit);
        Button submit_settings = dialog.findViewById(R.id.submit_settings);

        RadioGroup group = dialog.findViewById(R.id.radio_group_video);

        ProgressBar progress = dialog.findViewById(R.id.progress);
        TextView help = dialog.findViewById(R.id.help_user_control);


        // Keeps ageFilter in step with whichever radio the user checks.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> saveAgeChoice(dialog, radioGroup, checkedId));

        submit_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no radio is checked; in that case only an error message shows and
                // nothing is stored.
                if (group.getCheckedRadioButtonId() != -1) {

                    String status;
                    // Maps the label text back to a stored code, for example the label ending in
                    // 12 becomes "12" and the fifth label becomes "0". Text matching no label
                    // becomes "all". These labels must match both the radio texts in the layout
                    // and the labels rebuilt in onViewCreated.
                    if (ageFilter.equals("رده سنی 6")) {
                        status="6";
                    }
                    else if (ageFilter.equals("رده سنی 12")){
                        status="12";
                    }
                    else if (ageFilter.equals("رده سنی 15")){
                        status="15";
                    }
                    else if (ageFilter.equals("رده سنی 18")){
                        status="18";
                    }
                    else if (ageFilter.equals("عموم مخاطبان")){
                        status="0";
                    }
                    else {
                        status="all";
                    }

                    // The code is stored in Hawk under AGE. The splash activity then starts and
                    // finishAffinity closes this task's activities, so the app comes back up
                    // reading the new value; the transition override animates that switch.
                    Hawk.put("AGE", status);
                    Intent intentapp = new Intent(mainActivity, SplashScreenActivity.class);
                    AccountFragment.this.startActivity(intentapp);
                    mainActivity.finishAffinity();
                    mainActivity.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                } else {
                    new MessageDialog(mainActivity).showError("لطفا یک گزینه را انتخاب کنید.");
                }

            }


        });

        // The help label opens a fixed page in WebViewActivity with the slide animation.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", "https://site.example/%D8%B1%D8%A7%D9%87%D9%86%D9%85%D8%A7%DB%8C-%D8%B1%D8%AF%D9%87-%D8%A8%D9%86%D8%AF%DB%8C/");

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final Bundle bundle2 = ActivityOptions
                        .makeCustomAnimation(getContext(),
                                R.anim.slide_in_left,
                                R.anim.slide_out_right)
                        .toBundle();
                startActivity(intent, bundle2);


            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password does nothing, with no message. Any other text is sent exactly
                // as typed, without trimming.
                if (!pass.getText().toString().equals("")) {
                    // The keyboard is hidden before the form is swapped for the spinner;
                    // hideKeyboard needs the fragment view's window token.
                    hideKeyboard();

                    progress.setVisibility(View.VISIBLE);
                    enter_pass.setVisibility(View.GONE);
                    PrefsManager sharedPrefs = new PrefsManager(getContext());
                    SetPasswordApi api = RetrofitClient.getRetrofitInstance().create(SetPasswordApi.class);
                    // Checks the typed password for the account whose id PrefsManager holds under
                    // USER_COLUMN_USER_ID.
                    Call<ResponseStatus> call = api.check_password("API_KEY_PLACEHOLDER", sharedPrefs.getString("USER_COLUMN_USER_ID")
                            , pass.getText().toString());
                    call.enqueue(new Callback<ResponseStatus>() {
                        @Override
                        public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                            // HTTP 200 with status "success", compared ignoring case, swaps in the
                            // settings section. A 200 with any other status reports a wrong
                            // password and shows the entry form again for a retry.
                            if (response.code() == 200) {


                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    progress.setVisibility(View.GONE);
                                    enter_pass.setVisibility(View.GONE);
                                    change_setting.setVisibility(View.VISIBLE);
                                } else {
                                    new MessageDialog(mainActivity).showError("رمز وارد شده اشتباه است!");
                                    progress.setVisibility(View.GONE);
                                    enter_pass.setVisibility(View.VISIBLE);

                                }

                            } else {
                                // Any other HTTP status, like a network failure below, closes the
                                // whole dialog and shows the generic error, so the user must
                                // reopen it from the menu.
                                dialog.cancel();
                                new MessageDialog(mainActivity).showError(getString(R.string.error_toast));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseStatus> call, Throwable t) {
                            dialog.cancel();
                            new MessageDialog(mainActivity).showError(getString(R.string.error_toast));

                        }


                    });


                }


            }


        });
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One slide-in animation bundle, shared by most launches from this screen.
        final Bundle bundle2 = ActivityOptions
                .makeCustomAnimation(getContext(),
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .toBundle();
        PrefsManager sharedPrefs = new PrefsManager(getContext());
        boolean isLoggedIn = sharedPrefs.getBoolean("LOGGED");
        LinearLayout layoutNams = view.findViewById(R.id.layoutnams);
        // The name block starts hidden and is shown only for a logged-in user.
        layoutNams.setVisibility(View.GONE);
        if (isLoggedIn) {
            layoutNams.setVisibility(View.VISIBLE);

            TextView name = view.findViewById(R.id.title);
            name.setText(sharedPrefs.getString("USER_COLUMN_NAME"));
            ImageView iv_user = view.findViewById(R.id.user_iv);
            // Disk and memory caches are both skipped, so the profile image is fetched again each
            // time the view is built. The account icon shows while loading and on failure.
            Glide
                    .with(getContext())
                    .load(sharedPrefs.getString("USER_COLUMN_PROFILE_IMAGE_URL"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_account_circle_black)
                    .error(R.drawable.ic_account_circle_black)
                    .into(iv_user);

        } else {
            // A signed-out user loses the member-only rows, and the sign-out button is relabelled
            // so it works as a login entry through onSignOutClick.
            view.findViewById(R.id.profile).setVisibility(View.GONE);
            view.findViewById(R.id.invite).setVisibility(View.GONE);
            view.findViewById(R.id.reports).setVisibility(View.GONE);
            view.findViewById(R.id.fav).setVisibility(View.GONE);
            view.findViewById(R.id.subscr).setVisibility(View.GONE);
            view.findViewById(R.id.payments).setVisibility(View.GONE);
            Button signout = view.findViewById(R.id.sign_out);
            signout.setText("ورود / ثبت نام");

        }
        // The subscription, payments and invite rows are hidden whatever the login state; payments
        // and invite are hidden once more at the end of this method.
        view.findViewById(R.id.subscr).setVisibility(View.GONE);
        view.findViewById(R.id.payments).setVisibility(View.GONE);
        view.findViewById(R.id.invite).setVisibility(View.GONE);

        TextView userControl = view.findViewById(R.id.user_control);
        // A stored AGE other than "all" turns the control green and appends the label for the
        // code. For example, "12" shows the label ending in 12, while an unknown code such as "9"
        // appends an empty label.
        if (Hawk.get("AGE") != null && !Hawk.get("AGE").equals("all")) {
            userControl.setTextColor(view.getResources().getColor(R.color.green));
            String ageFilter = Hawk.get("AGE");
            String displayText;
            if (ageFilter.equals("0")) {
                displayText = "عموم مخاطبان";
            } else if (ageFilter.equals("6")) {
                displayText = "رده سنی 6";
            } else if (ageFilter.equals("12")) {
                displayText = "رده سنی 12";
            } else if (ageFilter.equals("15")) {
                displayText = "رده سنی 15";
            } else if (ageFilter.equals("18")) {
                displayText = "رده سنی 18";
            } else {
                displayText = ""; }
            userControl.setText("کنترل والدین (فعال) - " + displayText);
        }

        userControl.setOnClickListener(v -> {
            onUserControlClick(sharedPrefs, v);
        });

        view.findViewById(R.id.profile).setOnClickListener(v -> {
            openProfile(bundle2, v);
        });

        view.findViewById(R.id.payments).setOnClickListener(v -> {
            openPayments(bundle2, v);
        });

        view.findViewById(R.id.invite).setOnClickListener(v -> {
            openInvite(bundle2, v);
        });

        view.findViewById(R.id.reports).setOnClickListener(v -> {
            openReports(bundle2, v);
        });

        view.findViewById(R.id.shareapp).setOnClickListener(v -> {
            openMovieRequest(v);
        });

        view.findViewById(R.id.conwhch).setOnClickListener(v -> {
            openWatchActivity(bundle2, v);
        });
        view.findViewById(R.id.support).setOnClickListener(v -> {
            openSupport(bundle2, v);
        });

        view.findViewById(R.id.rate).setOnClickListener(v -> {
            rateApp(v);
        });


        view.findViewById(R.id.dls).setOnClickListener(v -> {
            onDownloadsClick(v);
        });

        view.findViewById(R.id.settings).setOnClickListener(v -> {
            openSettings(bundle2, v);
        });

        view.findViewById(R.id.fav).setOnClickListener(v -> {
            openFavorites(bundle2,v);
        });

        view.findViewById(R.id.insta).setOnClickListener(v -> {
            openInstagram(v);
        });


        TextView code_team = view.findViewById(R.id.code_team);

        code_team.setText((CharSequence) Hawk.get("COPYRIGHT"));


        TextView user_subscription = view.findViewById(R.id.subscr);
        TextView subscribe_date = view.findViewById(R.id.subscribe_date);
        ImageView subscriber = view.findViewById(R.id.subscriber);
        // isSubscribed takes an Activity, so the fragment's context is cast; while attached, that
        // context is the host activity.
        if (ConnectionUtils.isSubscribed((Activity) getContext())) {
            user_subscription.setText("تمدید اشتراک");
            String expirationDate = sharedPrefs.getString("SUBS_COLUMN_EXPIRE_DATE");

            Date date = null;
            try {
                // If the stored date does not match dd-MM-yyyy, parsing throws, the stack trace is
                // printed and date stays null, so no remaining days are shown.
                date = new SimpleDateFormat("dd-MM-yyyy").parse(expirationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                Date date2 = Calendar.getInstance().getTime();
                // before calculation, you need both dates
                long millis = Math.abs(date.getTime() - date2.getTime());
                // convert truncates to whole days, then one is added. For example, an expiry 10
                // days and 5 hours away gives 10, shown as 11. Above 1200 days the unlimited label
                // replaces the count.
                long days = TimeUnit.DAYS.convert(millis, TimeUnit.MILLISECONDS) + 1; // millis to days
                subscribe_date.setText(days == 0
                        ? "روز پایان اشتراک"
                        : days > 1200
                        ? "اشتراک نامحدود"
                        : "اشتراک باقی مانده : " + String.valueOf(days) + " روز");
            }
            // The subscriber badge shows even when the date failed to parse; only the
            // remaining-days text is left unset.
            subscriber.setVisibility(View.VISIBLE);

        } else {
            subscriber.setVisibility(View.GONE);
            subscribe_date.setVisibility(View.GONE);
        }
        // onSubscriptionClick checks the PrefsManager login flag passed to it before choosing
        // between the login screen and the subscription screen.
        user_subscription.setOnClickListener(v -> {
            onSubscriptionClick(sharedPrefs, bundle2, v);

        });

        Button signout = view.findViewById(R.id.sign_out);
        // Passes the isLoggedIn value read when the view was built; that value decides between the
        // logout confirmation and the login screen.
        signout.setOnClickListener(v -> {
            onSignOutClick(isLoggedIn, sharedPrefs, bundle2, v);
        });
        view.findViewById(R.id.payments).setVisibility(View.GONE);
        view.findViewById(R.id.invite).setVisibility(View.GONE);



    }

    private void onSignOutClick(boolean isLoggedIn, PrefsManager sharedPrefs, Bundle bundle2, View view) {

        // The positive button runs LogoutListener, which signs out locally and restarts the app;
        // the negative button only cancels.
        if (isLoggedIn) {
            new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage("آیا می خواهید از حسابتان خارج شوید؟")
                    .setPositiveButton("بله", new LogoutListener(AccountFragment.this, sharedPrefs))
                    .setNegativeButton("لغو", (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                    .create()
                    .show();
        } else {
            final Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            startActivity(intent, bundle2);
        }
    }


    private void openWatchActivity(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), Activitywhatch.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent, bundle);
    }

    /**
     * Uses the window token of the fragment's root view, so it needs that view to exist; getView
     * returns null before onCreateView and after the view is destroyed.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container; the framework attaches the returned view.
        View v = inflater.inflate(R.layout.account_fragment, null);
        // The host must be MainActivity, or this cast throws; the dialogs, hideKeyboard and
        // LogoutListener all use this field.
        mainActivity = (MainActivity) getActivity();

        return v;
    }


}
