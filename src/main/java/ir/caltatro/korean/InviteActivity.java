/*
 * Screen for the invite and free-subscription rewards: it shows the user's own invite code and
 * invited count, lets them enter someone else's code, and grants rewards for opening social pages
 * or sharing the app. onCreate binds the views and starts two independent requests: loadInviteCode
 * fills the code area, and checkFreeSubscription, possibly chained to checkUserInvited, decides
 * whether the code-entry form appears. Social-link clicks call addFreeSubscription, whose success
 * only bumps the static successCount. onStart, run when the user comes back from the external app,
 * sees that count and restarts the app from the splash screen. verifyInviteByUser submits an
 * entered code behind a modal progress dialog and also goes to the splash screen on success.
 */
package ir.caltatro.korean;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import androidx.appcompat.app.AppCompatActivity;

import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.network.model.RatingModel;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.DimenUtils;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class InviteActivity extends AppCompatActivity {

    /**
     * Placeholder until loadInviteCode replaces it with the server's code; the clipboard copy and
     * the share message both read this field, so either used before the load finishes carries the
     * placeholder text.
     */
    String inviteCode = "کد دعوت";
    /**
     * Static so onStart sees increments made by callbacks that finished while the user was in
     * another app; it is reset to zero in onCreate and read only as zero versus nonzero.
     */
    static int successCount ;
    /**
     * Message of the most recent successful reward reply, shown by onStart just before the
     * redirect.
     */
    static String successMessage;
    /**
     * Supplies the user id stored under "USER_COLUMN_USER_ID", sent with every account-level
     * request here.
     */
    PrefsManager sessionManager;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit uses the slide-right animation rather than
        // the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Non-cancelable modal shown only while verifyInviteByUser waits for the server.
     */
    private ProgressDialog progressDialog;
    // Define your widgets
    TextView instagramLink,inviteCodeText,invitedCountText;
    TextView telegramLink;
    TextView shareAppText;
    TextView completedText;
    LinearLayout useInviteCodeLayout,enterInviteLayout,getInviteLayout,moreLayout;
    TextInputEditText inviteCodeInput;
    ImageView backButton,shareButton;
    ImageView topBackground;

    Button useButton;
    RelativeLayout submitInviteLayout,getInviteCodeLayout;
    ProgressBar getCodeProgress,enterCodeProgress;


    /**
     * Asynchronously reports that the user took a social action, sending user id, device
     * ANDROID_ID and the source tag ("insta", "telegram" or "shareapp"). A success reply shows
     * nothing here; it only records the count and message so onStart can react when the activity
     * is next started. If the reply arrives after the user has already returned, onStart has
     * already run and nothing happens until the next start. Non-200 replies are ignored without
     * feedback.
     */
    private void addFreeSubscription(String android_sub_source){

                String androidId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
                Call<RatingModel> addfilimdovomodelCall =
                        favouriteApi.add_telegram_insta_free_sub("YOUR_API_KEY"
                                , sessionManager.getString("USER_COLUMN_USER_ID")
                                ,androidId
                                ,android_sub_source
                        );
                addfilimdovomodelCall.enqueue(new Callback<RatingModel>() {
                    @Override
                    public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                        if (response.code() == 200) {
                            if(response.body().getStatus().equalsIgnoreCase("success")) {
                                // A counter, but any nonzero value triggers the same redirect, so
                                // two successful rewards behave like one.
                                successCount ++;
                                successMessage= response.body().getMessage();

                            }else{
                                // A reply with a non-success status shows the server's own message
                                // as a plain dialog, not as an error.
                                MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                                messageDialog.show(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RatingModel> call, Throwable t) {
                        MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                        messageDialog.showError("خطا در دریافت اطلاعات");
                    }
                });
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * the GET_ACTIVITIES flag only changes what the unused result would contain.
     */
    private boolean isPackageInstalled( String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Device-level check that runs first: a success reply whose message is exactly "have_free_sub"
     * hides the entry form and shows the completed text; any other success message hands off to
     * checkUserInvited, which then sets the form visibility and hides enterCodeProgress. A
     * non-success status or a network failure hides the form and shows an error.
     */
    private void checkFreeSubscription(){

        String androidId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<RatingModel> addfilimdovomodelCall =
                    favouriteApi.verifydevicefreesub("YOUR_API_KEY"
                            ,androidId
                    );
        addfilimdovomodelCall.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                if (response.code() == 200) {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        // The status is compared ignoring case but this message must match
                        // exactly, so a differently cased value goes to checkUserInvited.
                        if(response.body().getMessage().equals("have_free_sub")){
                            useInviteCodeLayout.setVisibility(View.GONE);
                            enterCodeProgress.setVisibility(View.GONE);
                            completedText.setVisibility(View.VISIBLE);
                        }else{
                            checkUserInvited();
                        }
                    }else{
                        MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                        messageDialog.showError(response.body().getMessage());
                        useInviteCodeLayout.setVisibility(View.GONE);
                        enterCodeProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                messageDialog.showError("خطا در دریافت اطلاعات");
                // On failure the form is hidden but enterCodeProgress is left as it was.
                useInviteCodeLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Fetches the user's own invite code, which the server returns in the message field, together
     * with the invited-user count in user_rates_count. A null or empty count leaves
     * invitedCountText unchanged; a non-success status or a failure puts the server message or
     * exception text into the code field instead.
     */
    private void loadInviteCode() {

        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<RatingModel> addfilimdovomodelCall =
                favouriteApi.verifyinvitecode("YOUR_API_KEY", sessionManager.getString("USER_COLUMN_USER_ID")
                );
        addfilimdovomodelCall.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                if (response.code() == 200) {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        RatingModel ratingModel = response.body();
                        inviteCodeText.setText("کد دعوت شما : "+response.body().getMessage());
                        // Stored without the label prefix so copying and sharing use the bare
                        // code.
                        inviteCode = response.body().getMessage();
                        if(ratingModel.getuser_rates_count()!=null&&!ratingModel.getuser_rates_count().equalsIgnoreCase(""))
                            invitedCountText.setText(" کاربران دعوت شده توسط شما : "+ratingModel.getuser_rates_count()+" نفر ");
                        getCodeProgress.setVisibility(View.GONE);
                    }else{
                        getCodeProgress.setVisibility(View.GONE);
                        inviteCodeText.setText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                inviteCodeText.setText(t.getMessage());
                getCodeProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Account-level check of whether this user has already redeemed someone's code: a success
     * status means yes, so the form is replaced by the completed text; any other status on a 200
     * reply shows the form. The spinner is hidden on every 200 reply before branching.
     */
    private void checkUserInvited() {


        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<RatingModel> addfilimdovomodelCall =
                favouriteApi.checkuserinvited("YOUR_API_KEY", sessionManager.getString("USER_COLUMN_USER_ID")
                );
        addfilimdovomodelCall.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                if (response.code() == 200) {
                    enterCodeProgress.setVisibility(View.GONE);
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        useInviteCodeLayout.setVisibility(View.GONE);
                        completedText.setVisibility(View.VISIBLE);

                    }else{
                        useInviteCodeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                messageDialog.showError("خطا در دریافت اطلاعات");
                useInviteCodeLayout.setVisibility(View.GONE);
                enterCodeProgress.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Submits a code typed by the user together with the device ANDROID_ID. The progress dialog is
     * shown before the call and cancelled on every callback path, while the success branch returns
     * early so the trailing cancel is not reached a second time.
     */
    private void verifyInviteByUser(String invite_code) {

        String androidId = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        progressDialog.show();
        FavouriteApi favouriteApi = RetrofitClient.getRetrofitInstance().create(FavouriteApi.class);
        Call<RatingModel> addfilimdovomodelCall =
                favouriteApi.verifyinvitebyuser(
                        "YOUR_API_KEY",
                        sessionManager.getString("USER_COLUMN_USER_ID"),
                        invite_code,androidId
                );
        addfilimdovomodelCall.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                if (response.code() == 200) {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                        messageDialog.show(response.body().getMessage());
                        progressDialog.cancel();
                        // Starts the splash screen without clearing flags and finishes only this
                        // activity, unlike onStart, which clears the whole task.
                        Intent intent = new Intent(InviteActivity.this, SplashScreenActivity.class);
                        startActivity(intent);
                        finish();
                        return;

                    }else{
                        MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                        messageDialog.showError(response.body().getMessage());
                    }
                }
                // Reached for non-success statuses and for non-200 codes; the latter close the
                // dialog without any message.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
                messageDialog.showError("خطا در دریافت اطلاعات");
                progressDialog.cancel();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is set before the window is created; setTheme
        // below then selects AppThemeDark ahead of setContentView, so the inflated layout uses
        // that theme.
        ThemeHelper.apply(this);
        // Call the superclass implementation
        super.onCreate(savedInstanceState);
        sessionManager = new PrefsManager(this.getApplicationContext());
        Configuration configuration = getResources().getConfiguration();
        // Forces right-to-left layout direction via the Persian locale regardless of the device
        // language; updateConfiguration must run before setContentView for the inflated views to
        // pick it up.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_invite);
        // Clears any count left by an earlier instance; onStart runs right after onCreate and
        // would otherwise redirect immediately on a stale success.
        successCount=0;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید");
        // Not cancelable, so the user cannot dismiss it while a code submission is pending; only
        // the callbacks close it.
        progressDialog.setCancelable(false);
        // Initialize your widgets by finding them in the inflated layout

         inviteCodeText = findViewById(R.id.invite_code);
        instagramLink = findViewById(R.id.gotoinsta);
        shareAppText = findViewById(R.id.shareapp);
        telegramLink = findViewById(R.id.gototel);
        useInviteCodeLayout = findViewById(R.id.use_invite_code);
        inviteCodeInput = findViewById(R.id.enter_invite_code);
        backButton = findViewById(R.id.img_back);
        topBackground = findViewById(R.id.image_View_bg_top);
        submitInviteLayout= findViewById(R.id.submiy_intive_code);
        getInviteCodeLayout= findViewById(R.id.get_invite_code);
        completedText= findViewById(R.id.you_complited);
        shareButton =findViewById(R.id.share_code);
        invitedCountText= findViewById(R.id.you_invited);
        getCodeProgress= findViewById(R.id.progress_get_code);
        enterCodeProgress= findViewById(R.id.progress_enter_code);
        enterInviteLayout= findViewById(R.id.e_inv);
        getInviteLayout= findViewById(R.id.g_inv);
        moreLayout= findViewById(R.id.more);
        useButton=findViewById(R.id.use);

        // The share button becomes visible only when the stored value equals the string "true";
        // otherwise it keeps the visibility set by the layout.
        if(Hawk.get("SHARE_VISIBLE").equals("true"))
            shareButton.setVisibility(View.VISIBLE);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time so the message ends with the current inviteCode value.
                String appDescription = "سلام \n میدونستی اگه اپلیکیشن ستاره‌نما رو نصب کنی و کد دعوت من رو وارد کنی سه روز اشتراک رایگان دریافت میکنی؟ \n پس زود باش نصبش کن که کلی فیلم و سریال جذاب منتظرته. \n کد دعوت من : "+inviteCode;
                DimenUtils.shareText(InviteActivity.this,appDescription);
            }
        });

        // Assign onClickListener to the back button
        backButton.setOnClickListener(view -> {
            finish(); // Close the activity
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        // Switch to the tab for entering an invite code
        enterInviteLayout.setOnClickListener(view -> {
            // Returns early when this tab is already shown, so repeated taps do not reapply
            // backgrounds.
            if(submitInviteLayout.getVisibility()==View.VISIBLE ) return;
            enterInviteLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_register));
                // Resource id 0 removes the other tab's background, leaving only the selected tab
                // highlighted.
                getInviteLayout.setBackgroundResource(0);
            submitInviteLayout.setVisibility(View.VISIBLE);
            getInviteCodeLayout.setVisibility(View.GONE);
        });
        // Assign OnClickListener to the LinearLayout
        getInviteLayout.setOnClickListener(view -> {
            if(getInviteCodeLayout.getVisibility()==View.VISIBLE )  return;
            getInviteLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_login));
                enterInviteLayout.setBackgroundResource(0);
            submitInviteLayout.setVisibility(View.GONE);
            getInviteCodeLayout.setVisibility(View.VISIBLE);
        });

        // Both requests run concurrently and touch separate views: this one the code text and
        // getCodeProgress, the next the form and enterCodeProgress.
        loadInviteCode();
        checkFreeSubscription();
        inviteCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the bare code field, not the labelled text shown in the view.
                ClipData clip = ClipData.newPlainText("label", inviteCode);
                clipboard.setPrimaryClip(clip);
                MessageDialog messageDialog = new MessageDialog(InviteActivity.this);
                messageDialog.show("کپی شد");
            }
        });
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input is ignored without feedback; the local inviteCode
                // declared next shadows the field of the same name.
                if(inviteCodeInput==null|| inviteCodeInput.getText().toString().trim().equals(""))return;
                String inviteCode = inviteCodeInput.getText().toString().trim();
                verifyInviteByUser(inviteCode);
            }
        });
        instagramLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
                builder.setTitle("توجه")
                        .setMessage("اشتراک زمانی برای شما فعال خواهد شد که صفحه را فالو کرده باشید.")
                        .setIcon(R.drawable.ic_warning)
                        .setPositiveButton("متوجه شدم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Click on Instagram

                                if (isPackageInstalled( "com.instagram.android")) {
                                    // Building the view intent for that app's package runs only
                                    // when the package is reported installed.
                                    Uri uri = Uri.parse("http://instagram.com/_u/");
                                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                                    // setPackage restricts the intent to that app; if it cannot
                                    // handle it, ActivityNotFoundException falls back to a generic
                                    // web address opened by any handler.
                                    likeIng.setPackage("com.instagram.android");

                                    try {
                                        startActivity(likeIng);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://instagram.com/")));
                                    }

                                    // Requested right after launching the external app, without
                                    // checking that the user followed; the outcome is observed in
                                    // onStart when the user returns.
                                    addFreeSubscription("insta");
                                } else {

                                    // When the app is not installed, no reward request is sent.
                                    MessageDialog messageDialog = new MessageDialog(InviteActivity.this);
                                    messageDialog.show("اینستاگرام نصب نیست");
                                }
                            }
                        }).create()
                        .show();


            }
        }); // Set click listener for telegramLink TextView
        telegramLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
                builder.setTitle("توجه")
                        .setMessage("اشتراک زمانی برای شما فعال خواهد شد که عضو کانال شده باشید.")
                        .setIcon(R.drawable.ic_warning)
                        .setPositiveButton("متوجه شدم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                    // Unlike the other link there is no install check; any app
                                    // that handles the URL may open it, with the same fallback on
                                    // ActivityNotFoundException.
                                    Uri uri = Uri.parse("https://t.me/+exampleInvite");
                                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(likeIng);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://t.me/")));
                                    }
                                    addFreeSubscription("telegram");
                            }
                        }).create()
                        .show();

            }
        });
        shareAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
                builder.setTitle("توجه")
                        .setMessage("لطفا این پیام را باید نفر به اشتراک بگذارید.")
                        .setIcon(R.drawable.ic_warning)
                        .setPositiveButton("متوجه شدم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Shares an empty text and requests the reward regardless of
                                // whether anything was actually shared.
                                DimenUtils.shareText(InviteActivity.this,"");
                                addFreeSubscription("shareapp");
                            }
                        }).create()
                        .show();

            }
        });
    }
    @Override
    public void onStart() {

        super.onStart();
        // onStart also runs after onCreate, when the count is zero, so the redirect only happens
        // on a later start after a successful addFreeSubscription. NEW_TASK with CLEAR_TASK makes
        // the splash screen the only activity in a fresh task, and finishAffinity ends this
        // activity and those below it. The count is not reset here; the next onCreate does that.
        if(successCount!=0){
            MessageDialog messageDialog = new MessageDialog(  InviteActivity.this);
            messageDialog.show(successMessage);
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finishAffinity();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

}
