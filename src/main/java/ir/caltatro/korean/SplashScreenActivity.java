/*
 * Starts the app. It reads a shared movie or series link or the launch extras, sets first-run
 * defaults, then sends a test request to each base URL and keeps the first one that answers
 * success. From that server it looks up the country, then loads the remote configuration through
 * Retrofit and stores its values in PrefsManager and Hawk for other screens. After that it either
 * shows an update dialog, or checks the subscription when a user id is stored, or goes straight to
 * the details, main or login screen. Each network step starts from the previous step's callback,
 * so the order is connectToServer, fetchCountry, loadConfiguration, then checkSubscription or
 * navigation. A failed probe (once every URL has failed), configuration load or subscription check
 * shows the error text and a retry button that restarts from connectToServer.
 */
package ir.caltatro.korean;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.ConfigurationApi;
import ir.caltatro.korean.network.apis.SubscriptionApi;
import ir.caltatro.korean.network.model.ActiveStatusNew;
import ir.caltatro.korean.network.model.config.ApkUpdateInfo;
import ir.caltatro.korean.network.model.config.Configuration;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.CategoryCache;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.TlsSocketFactory;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Keeps the launch state in fields shared by the chain of network callbacks. The Volley and
 * Retrofit callbacks here change views directly, which relies on both libraries delivering results
 * on the Android main thread.
 */
public class SplashScreenActivity extends AppCompatActivity {

    String appVersionName;
    /**
     * Content id and type from a link or the launch extras. When movieId is non-null, navigation
     * opens DetailsActivity instead of the main or login screen.
     */
    String movieId=null;
    String videoType=null;
    Button tryAgainButton, goInAppButton ,updateAppButton;
    ProgressBar progressBar;
    TextView serverStatusText , changeLogsView;
    /**
     * Both are reset by each connectToServer call. serverFound lets only the first successful
     * server continue the chain.
     */
    int failedServerCount = 0;
    boolean serverFound=false;
    /**
     * This activity's own preference file, used only for the first-run flags. It is assigned in
     * onStart.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so these keep their values beyond this activity instance for as long as the process
     * lives. serverIndex is the loop counter of connectToServer and ends at the URL count. This
     * class only ever sets serverConnected to 1, and the navigation code branches on it.
     */
    static int serverIndex=0;
    static int serverConnected=0;
    /**
     * App-wide settings that other screens read, such as SERVER_URL, LOGGED and the SUBS_COLUMN_*
     * keys. It is created in onCreate before any request is sent, so every callback can use it.
     */
    PrefsManager appPrefs;

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);


        // Request code 1 is the one hasRequiredPermissions uses. grantResults is not inspected, so
        // the connection starts whether the user granted or denied the permissions.
        if(requestCode==1){
            connectToServer();//restart since permissions requested
        }
    }

    /**
     * Returns true when both the notification and the storage read permissions are held, or before
     * Android M, where runtime grants do not exist. Otherwise it starts the system request and
     * returns false. The answer comes back through onRequestPermissionsResult, which then calls
     * connectToServer, so a caller must not connect on false.
     */
    private boolean hasRequiredPermissions(){
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){

            if(
                    checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED &&
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
            ) {
                //permissions already granted
                return true;
            } else {
                //request permissions
                String[] permissions=new String[]{
                        Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // Both permissions are requested together under code 1, even when one of them is
                // already granted.
                ActivityCompat.requestPermissions(
                        SplashScreenActivity.this,

                        permissions,
                        1);
                return false;
            }
        } else {
            //no need to request permissions
            return true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A link URI takes priority: the extras are read only when the intent has no data.
        Uri data = getIntent().getData();
        if (data==null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                movieId = extras.getString("id");
                videoType = extras.getString("vType");
            }
        }else{
            String path=data.getPath();
            // Any path without /share/movie/ is treated as a series. Example:
            // /share/movie/123.html gives movieId 123 and type movie, and /share/series/45.html
            // gives 45 and tvseries. A path that matches neither prefix keeps its whole text, with
            // only .html removed.
            if(data.getPath().contains("/share/movie/")){
                movieId=path.replace("/share/movie/", "").replace(".html", "");
                videoType="movie";
            }else{
                movieId=path.replace("/share/series/", "").replace(".html", "");
                videoType="tvseries";
            }
        }
        // Sets the default only when no value is stored, so a value chosen earlier is kept.
        if(Hawk.get("AGE")==null) {
            Hawk.put("AGE", "all");
        }
        appPrefs = new PrefsManager(getApplicationContext());

        setContentView(R.layout.splashscreen_activity);
        serverStatusText = (TextView) findViewById(R.id.serverlog);
        progressBar =  (ProgressBar) findViewById(R.id.progress_bar);
        tryAgainButton=(Button) findViewById(R.id.tryagain);
        // The retry button restarts the whole chain from the server probe.
        tryAgainButton.setOnClickListener(v -> onTryAgainClick(v));

	// Permissions are checked only on Android 12 and later. Returning here while the request is
	// shown means the connection starts once, from onRequestPermissionsResult, rather than both
	// now and again after the answer.
	if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S) {//android12 or later
            if(!hasRequiredPermissions()){
                //request permissions
                return;
            }
        }
        connectToServer();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Forces a right-to-left layout by taking the layout direction from the Persian locale.
        // This runs on every start.
        android.content.res.Configuration config=getResources().getConfiguration();
        config.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(config,getResources().getDisplayMetrics());

        // Both fields must be set before the isFirstTime* calls below, which read and write
        // through them.
        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // First launch ever: marks the user as logged out, both in the login_status file and in
        // appPrefs.
        if (isFirstTime()) {
            SharedPreferences preferences = getSharedPreferences("login_status", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = preferences.edit();
            prefEditor.putBoolean("login_status", false);
            prefEditor.putBoolean("status", true);
            prefEditor.apply();
            prefEditor.commit();
            appPrefs.putBoolean("LOGGED",false);
        }
        // Runs once, on the first start where this flag is unset, and clears every Hawk entry
        // stored by earlier launches.
        if (isFirstTimeInThisVersion()) {

           Hawk.deleteAll();


        }
        // Runs once under its own flag. It writes default text size 20, white text on a
        // transparent background, and the other display flags.
        if (isFirstTimeInThisVersion2()) {

            appPrefs.putInt("TXT_SIZE",20);
            appPrefs.putInt("TXT_COLOR", Color.WHITE);
            appPrefs.putInt("BG_COLOR", Color.TRANSPARENT);
            appPrefs.putInt("txt_COLOR_CODE", 1);
            appPrefs.putInt("BG_COLOR_CODE", 0);
            appPrefs.putBoolean("SECRET_PROFILE", false);
            appPrefs.putBoolean("IS_SHOWED", false);

        }
    }


    /**
     * Returns true only on the first call for this preference file. The flag defaults to true, is
     * then written as false, and every later call reads false. The two methods below follow the
     * same pattern with their own keys, so each of their blocks runs once, independently of this
     * one.
     */
    public boolean isFirstTime() {
        if (prefs.getBoolean("firstTimee", true)) {
            prefsEditor.putBoolean("firstTimee", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    public boolean isFirstTimeInThisVersion() {
        if (prefs.getBoolean("firstTimeinthisversion", true)) {
            prefsEditor.putBoolean("firstTimeinthisversion", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        } else {
            return false;
        }
    }
    public boolean isFirstTimeInThisVersion2() {
        if (prefs.getBoolean("firstTimeinthisversion2", true)) {
            prefsEditor.putBoolean("firstTimeinthisversion2", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sends the test request to every base URL at once. The loop only queues the requests and does
     * not wait for them. Replies arrive later, in any order: the first success stores its URL and
     * continues the chain, and later successes are ignored through serverFound. Failures are
     * counted, and the error appears only when the count reaches the URL count. Example with three
     * URLs: two time out and one answers success, so the chain continues and failedServerCount
     * stops at 2.
     */
    public void connectToServer(){
        tryAgainButton.setVisibility(View.GONE);
        // Resetting all three makes a retry start clean. Otherwise old failures would count toward
        // the new attempt, and an earlier success would block the new one.
        serverIndex=0;
        failedServerCount=0;
        serverFound=false;
        while(serverIndex<BaseUrls.urls.size()) {
            // Copies the index for the callbacks, which run after the loop has moved serverIndex
            // on. Reading serverIndex there would give the URL count or a reset 0, not this
            // request's server.
            final int index=serverIndex;
            String url = BaseUrls.urls.get(index) + "rest-api/v130/test?API-KEY=" + "API_KEY_PLACEHOLDER";

            Request stringRequest = new StringRequest(Request.Method.GET,
                    url,

                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((String) response);
                        }
                        public void handleResponse(String response) {

                            Log.d("RESPONSE_SERVER",response.toString());
                            try {
                                JSONObject jsonObj = new JSONObject(response);


                                String status = jsonObj.getString("status");
                                if (status.equals("success")) {
                                    // Another server that also answers success is ignored, so
                                    // fetchCountry runs only once per attempt.
                                    if(serverFound){
                                        return;
                                    }else{
                                        serverConnected=1;
                                        serverFound=true;
                                        // Stored before fetchCountry is called, because
                                        // fetchCountry builds its URL from SERVER_URL.
                                        appPrefs.putString("SERVER_URL",BaseUrls.urls.get(index));
                                        serverStatusText.setText("متصل به سرور");
                                        // fetchCountry only queues its request, so both progress
                                        // steps are set right away, before the country reply
                                        // arrives.
                                        progressBar.setProgress(20);
                                        fetchCountry();
                                        progressBar.setProgress(40);

                                    }

                                }else if(status.equals("false")){

                                    // failedServerCount counts both "false" replies and transport
                                    // errors. The error text and retry button appear only once
                                    // every server has failed.
                                    failedServerCount++;
                                    if(failedServerCount>=BaseUrls.urls.size()){
                                        //no server found or server unavailable
                                        serverIndex=0;
                                        serverStatusText.setText("خطا در اتصال به سرور");
                                        tryAgainButton.setVisibility(View.VISIBLE);
                                    }
                                }


                            } catch (final JSONException e) {
                                // A reply that is not JSON, or that has no status field, shows the
                                // error at once, without waiting for the other servers.
                                e.printStackTrace();
                                serverIndex=0;
                                serverStatusText.setText("خطا در اتصال به سرور");
                                tryAgainButton.setVisibility(View.VISIBLE);

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("ERROR_SERVER", error.toString());

                            // Transport errors, including a timeout after the retry, count the
                            // same way as a false status.
                            failedServerCount++;
                            if(failedServerCount>=BaseUrls.urls.size()){
                                //no server found or server unavailable
                                serverIndex=0;
                                serverStatusText.setText("خطا در اتصال به سرور");
                                tryAgainButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
	    RequestQueue requestQueue;
            // Above KitKat the default Volley stack is used. On KitKat and below the stack is
            // built on TlsSocketFactory, and if that throws, a plain HurlStack is used instead, so
            // a queue is always created. A new queue is made for each request.
            if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.KITKAT){
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            else{
                HurlStack customStack;
                try {
                    customStack = new HurlStack(
                            null,
                            new TlsSocketFactory()
                    );
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    customStack = new HurlStack();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                    customStack = new HurlStack();
                }
                requestQueue = Volley.newRequestQueue(getApplicationContext(), customStack);
            }
            int socketTimeout = 5000; // 5 seconds
            // Each attempt waits 5000 ms and is retried once, with backoff multiplier 1. The
            // second attempt therefore also waits 5000 ms, so a server that does not answer fails
            // after about 10 seconds.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            stringRequest.setRetryPolicy(policy); // set the retry policy

            // Caching is off, so every probe reaches the server instead of reusing a stored reply.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
            serverIndex++;
        }



    }
    /**
     * Asks the chosen server for the device's country and stores IR or OUT under the Hawk key
     * COUNTRY. Every outcome (success, another status, bad JSON or a transport error) ends in
     * exactly one loadConfiguration call, so a failed country lookup never stops startup; the
     * country just defaults to OUT.
     */
    private void fetchCountry() {
PrefsManager prefsManager = new PrefsManager(MyAppClass.getContext());

        Request strReq = new StringRequest(Request.Method.GET,
                prefsManager.getString("SERVER_URL")+"json/", new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // countryCode is read before status, so a reply without countryCode goes to
                    // the catch block and becomes OUT, even when its status is success.
                    String countryCode=jsonObj.getString("countryCode");



                    String status = jsonObj.getString("status");
                    if (status.equals("success")) {
                        // Only the exact code IR maps to IR; every other code maps to OUT.
                        if(countryCode.equals("IR")){
                            Hawk.put("COUNTRY","IR");
                        }
                        else{
                          Hawk.put("COUNTRY","OUT");
                        }

                    }
                    else{
                        Hawk.put("COUNTRY","OUT");
                    }
                    loadConfiguration();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Hawk.put("COUNTRY","OUT");
                    loadConfiguration();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Hawk.put("COUNTRY","OUT");
                loadConfiguration();
            }
        });
	RequestQueue requestQueue;
        // Same stack choice and retry policy as in connectToServer: 5000 ms per attempt, one
        // retry.
        if(android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.KITKAT){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        else{
            HurlStack customStack;
            try {
                customStack = new HurlStack(
                        null,
                        new TlsSocketFactory()
                );
            } catch (KeyManagementException e) {
                e.printStackTrace();
                customStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                customStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), customStack);
        }

        int socketTimeout = 5000; // 5 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        strReq.setRetryPolicy(policy); // set the retry policy

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Removes all five subscription keys so no value from an earlier user or check remains.
     * checkSubscription calls this before it writes fresh values, and clearUserSession calls it on
     * logout.
     */
    public void clearSubscriptionPrefs(){
        appPrefs.remove("SUBS_COLUMN_STATUS");
        appPrefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
    }
    /**
     * Loads the remote configuration with Retrofit and copies it into appPrefs, Hawk and
     * CategoryCache. Only a 200 reply with a body counts as success; any other code, an empty body
     * or a failure shows the error text and the retry button.
     */
    public void loadConfiguration(){
        ConfigurationApi api=RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class);
        Call<Configuration> call = api.getConfigurationData("API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, retrofit2.Response<Configuration> response) {
                if(response.code()==200){//successfully loaded
                    Configuration configuration=response.body();
                    if(configuration!=null){
                        progressBar.setProgress(60);

                        //save configuration
                        Hawk.put("COUNTRY_LIST", configuration.getCountry());
                        Hawk.put("GENRE_LIST", configuration.getGenre());
                        // CategoryCache.categories is a static field, so this list is held only in
                        // memory for the process, unlike the stored values around it.
                        CategoryCache.categories=configuration.getTvCategory();

                        appPrefs.putBoolean("CONFIG_COLUMN_MANDATORY_LOGIN",configuration.getAppConfig().getMandatoryLogin());
                        appPrefs.putBoolean("PAYMENT_CONFIG_RAZORPAY_ENABLE",configuration.getPaymentConfig().getRazorpayEnable());
                        appPrefs.putString("PAYMENT_CONFIG_RAZOR_PAY_KEY_ID",configuration.getPaymentConfig().getRazorpayKeyId());
                        appPrefs.putBoolean("PAYMENT_CONFIG_OFFLINE_PAYMENT_ENABLED",configuration.getPaymentConfig().isOfflinePaymentEnable());
                        appPrefs.putString("INTRO_VIDEO",configuration.getPaymentConfig().getIntroVideo());
                        appPrefs.putString("PAYMENT_CONFIG_CURRENCY_SYMBOL",configuration.getPaymentConfig().getCurrencySymbol());
                        // Several keys take their values from getters with other names, and
                        // readers get these values. LOGIN_CHECK, IS_APP_FREE, IS_DOWNLOAD_FREE,
                        // SUB_LINK and LOGIN_OPEN come from payment-config fields.
                        // checkSubscription compares LOGIN_CHECK with 1.
                        appPrefs.putString("LOGIN_CHECK",configuration.getPaymentConfig().getRazorpayExchangeRate());
                        appPrefs.putString("IS_APP_FREE",configuration.getPaymentConfig().getRazorpayKeySecret());
                        appPrefs.putString("IS_DOWNLOAD_FREE",configuration.getPaymentConfig().getPaypalEmail());
                        appPrefs.putString("SUB_LINK",configuration.getPaymentConfig().getOfflinePaymentTitle());
                        appPrefs.putString("VERSION_CODE",configuration.getApkUpdateInfo().getVersionCode());
                        appPrefs.putString("LOGIN_OPEN",configuration.getPaymentConfig().getOfflinePaymentInstruction());
                        appPrefs.putString("LOGIN_LIMIT",configuration.getAppConfig().getlogin_limit());
                        Hawk.put("SUPPORT_LINK",configuration.getAppConfig().getsupport_link());
                        Hawk.put("SUPPORT_TYPE",configuration.getAppConfig().getsupport_type());

                        Hawk.put("TERMS",configuration.getAppConfig().getTermsLink());
                        Hawk.put("COPYRIGHT",configuration.getAppConfig().getCopyright());
                        Hawk.put("CONTACT_US",configuration.getAppConfig().getContactUs());
                        Hawk.put("LANDING_PAGE",configuration.getAppConfig().getLandingPage());
                        // These flags are stored as text through String.valueOf, so readers get
                        // strings, not the original types.
                        Hawk.put("SHARE_VISIBLE",String.valueOf(configuration.getAppConfig().getShareVisible()));
                        Hawk.put("COUNTRY_VISIBLE",String.valueOf(configuration.getAppConfig().getCountryVisible()));
                        Hawk.put("LIVETV_VISIBLE",String.valueOf(configuration.getAppConfig().getLiveTvVisible()));
                        Hawk.put("EXTERNAL_PLAYER",String.valueOf(configuration.getAppConfig().getExternalPlayer()));
                        Hawk.put("COUNTING_VISIBLE",String.valueOf(configuration.getAppConfig().getCountingVisible()));
                        Hawk.put("INTERNAL_DOWNLOAD",String.valueOf(configuration.getAppConfig().getInternalDownload()));
                        Hawk.put("EXTERNAL_DOWNLOAD",String.valueOf(configuration.getAppConfig().getExternalDownload()));

                        // When the activity is already finishing, the dialog is skipped and the
                        // navigation branch runs instead.
                        if(isUpdateAvailable(configuration.getApkUpdateInfo().getVersionCode()) && !isFinishing()){
                            showUpdateDialog(configuration.getApkUpdateInfo());
                        }
                        else {
                            // In this class, loadConfiguration is called only from fetchCountry,
                            // and fetchCountry runs only after a successful probe has set
                            // serverConnected to 1.
                            if(serverConnected==1) {
                                String userId=appPrefs.getString("USER_COLUMN_USER_ID");
                                // A stored, non-empty user id triggers a subscription check before
                                // leaving; otherwise navigation starts directly.
                                if(userId!=null && !userId.equals("")){
                                    checkSubscription(userId);
                                }
                                else{
                                    goToNextScreen();
                                }
                            }
                            else{

                                goToNextScreenFallback();
                            }
                        }

                        // Returning here means the error lines below run only for a non-200 code
                        // or an empty body.
                        return;
                    }
                }
                serverStatusText.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                serverStatusText.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true when the server's version code is greater than the installed one. Example:
     * server 12 and installed 10 gives true, and equal codes give false. If the package lookup
     * fails, the installed code is taken as 1. The server string must be a plain integer, because
     * Integer.parseInt throws on anything else.
     */
    private boolean isUpdateAvailable(String currentVersionCode){
        int currentVersionCodeInt=1;
        try{
            currentVersionCodeInt=MyAppClass.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return Integer.parseInt(currentVersionCode)>currentVersionCodeInt;
    }


    private void onTryAgainClick(View view) {
        connectToServer();
    }
    private void onGoInAppClick(View view) {
        goToNextScreen();
    }

    /**
     * Used by the logout dialog: opens the login screen and finishes the splash.
     */
    private void onLoginClick(View view) {
        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
    /**
     * Opens the update URL in whatever app handles ACTION_VIEW, then finishes the splash, so
     * startup does not go on past the update prompt.
     */
    private void onUpdateClick(ApkUpdateInfo info,View view) {
        Intent browse = new Intent( Intent.ACTION_VIEW, Uri.parse( info.getApkUrl() ) );

        startActivity( browse );
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
    /**
     * Dismisses the update dialog and continues. Unlike loadConfiguration, when serverConnected is
     * not 1 it still checks the subscription for a stored user id before falling back.
     */
    private void onSkipUpdateClick(Dialog dialog,View view) {
        dialog.dismiss();
        if(serverConnected==1) {
            String userId=appPrefs.getString("USER_COLUMN_USER_ID");
            if(userId!=null && !userId.equals("")){
                checkSubscription(userId);

            }
            else{
                goToNextScreen();
            }
        }
        else{

            String userId=appPrefs.getString("USER_COLUMN_USER_ID");
            if(userId!=null && !userId.equals("")){
                checkSubscription(userId);
            }
            else{

                goToNextScreenFallback();
            }
        }
    }

    /**
     * Logs the user out locally. It removes the user fields and subscription keys and sets both
     * LOGGED and the separate login_status file to false, the same flags the first-launch block in
     * onStart sets.
     */
    public void clearUserSession(){
        appPrefs.remove("USER_COLUMN_NAME");
        appPrefs.remove("USER_COLUMN_EMAIL");
        appPrefs.remove("USER_COLUMN_STATUS");
        appPrefs.remove("USER_COLUMN_PROFILE_IMAGE_URL");
        appPrefs.remove("USER_COLUMN_USER_ID");
        clearSubscriptionPrefs();

	appPrefs.putBoolean("LOGGED",false);

        SharedPreferences preferences = getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean("login_status", false);
        prefEditor.apply();
        prefEditor.commit();
    }

    /**
     * Last step of the chain. A link or extras id opens DetailsActivity with from=splash.
     * Otherwise a logged-in user goes to MainActivity, and a logged-out user goes to LoginActivity
     * when the configuration requires login and to MainActivity when it does not. Example: LOGGED
     * false with CONFIG_COLUMN_MANDATORY_LOGIN true opens LoginActivity. The splash is finished in
     * every branch, so back does not return to it.
     */
    private void goToNextScreen(){
	
	progressBar.setProgress(100);
        if(movieId!=null) {
                            Intent intent = new Intent(SplashScreenActivity.this, DetailsActivity.class);
                            intent.putExtra("id", movieId);
                            intent.putExtra("vType", videoType);
                            intent.putExtra("from", "splash");
                            // The details screen gets its slide animation passed as start options,
                            // while the other branches set it with overridePendingTransition after
                            // startActivity.
                            startActivity(intent, android.app.ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle());

                            finish();
                        } else {

                            if (appPrefs.getBoolean("LOGGED")) {
                                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                            } else {
                                // Every caller reaches this after loadConfiguration has written
                                // this flag from the server's configuration.
                                if (appPrefs.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                                    //go to login
                                    Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                                } else {
                                    //go to app
                                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

                                }
                            }
                            finish();
                        }

    }

    /**
     * Makes the same choices as goToNextScreen. It runs when serverConnected is not 1.
     */
    private void goToNextScreenFallback(){

        progressBar.setProgress(100);
        if(movieId!=null) {
            Intent intent = new Intent(SplashScreenActivity.this, DetailsActivity.class);
            intent.putExtra("id", movieId);
            intent.putExtra("vType", videoType);
            intent.putExtra("from", "splash");
            startActivity(intent, android.app.ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle());

            finish();
        } else {

            if (appPrefs.getBoolean("LOGGED")) {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            } else if (appPrefs.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                //go to login
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                //go to app
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

            }

            finish();

        }






    }

    /**
     * Shown when the server reports the user id as invalid. The bottom-aligned dialog offers to
     * continue into the app or to open login. The session is already cleared by then, so
     * continuing takes the logged-out branch of goToNextScreen.
     */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // This sizes the activity's own window, not the dialog's; the dialog's placement comes
        // from the gravity set below.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_log_out);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        Button goInApp = (Button) dialog.findViewById(R.id.goinapp);
        Button logoutAndLogin = (Button) dialog.findViewById(R.id.login);
        
        goInApp.setOnClickListener(v -> onGoInAppClick(v));
        logoutAndLogin.setOnClickListener(v -> onLoginClick(v));
        

       
       

        dialog.show();

    }

    /**
     * Asks the server for the user's subscription, sending the app version name and the device's
     * ANDROID_ID along with the user id, then stores the reply in the SUBS_COLUMN_* keys. If the
     * version name lookup fails, appVersionName keeps its earlier value, which is null on the
     * first call.
     */
    private void checkSubscription(String userId){
        try{
            appVersionName=MyAppClass.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        String android_id = Settings.Secure.getString(MyAppClass.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        SubscriptionApi api = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        Call<ActiveStatusNew> call = api.getActiveStatusappNew("API_KEY_PLACEHOLDER", userId,appVersionName,android_id);

        call.enqueue(new Callback<ActiveStatusNew>() {
            @Override
            public void onResponse(Call<ActiveStatusNew> call, retrofit2.Response<ActiveStatusNew> response) {
                // Only a 200 response moves on. Other codes and failures show the error text and
                // the retry button, as a failed configuration load does.
                if(response.code()==200){
                    progressBar.setProgress(100);
                    ActiveStatusNew asn=response.body();
                    // Removes the previous subscription values before writing this reply's.
                    clearSubscriptionPrefs();
                    appPrefs.putString("SUBS_COLUMN_STATUS", asn.getStatus());
                    appPrefs.putString("SUBS_COLUMN_PACKAGE_TITLE", asn.getPackageTitle());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_DATE", asn.getExpireDate());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_TIME_ST", asn.getexpire_Time());
                    // Keeps the first nine characters of the expiry text and parses them as an
                    // int. Example: 1234567890 is stored as 123456789. Text shorter than nine
                    // characters, or not numeric, makes this line throw.
                    appPrefs.putInt("SUBS_COLUMN_EXPIRE_TIME_INT",Integer.parseInt(asn.getexpire_Time().substring(0,9)));
                    // LOGIN_CHECK is written by loadConfiguration. When it is 1, a user_valid_id
                    // that is neither empty nor 1 clears the local session and shows the logout
                    // dialog, and an empty id or 1 continues normally. For any other LOGIN_CHECK
                    // value the id is not checked.
                    if(appPrefs.getString("LOGIN_CHECK").equals("1")){
                        if(!response.body().getuser_valid_id().equals("") && !response.body().getuser_valid_id().equals("1")){
                            clearUserSession();
                            showLogoutDialog();
                        }
                        
                        else{
                        	goToNextScreen();
                        }
                        
                    }
                    else{
                        goToNextScreen();
                    }
                    return;
                }
                serverStatusText.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ActiveStatusNew> call, Throwable t) {
                t.printStackTrace();
                serverStatusText.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Shows the new version's name and change notes, with an update button that opens the APK URL.
     * The URL is also saved under UPDATE_LINK in Hawk. The skip button passes this dialog to
     * onSkipUpdateClick so it can be dismissed before startup continues.
     */
    public void showUpdateDialog(ApkUpdateInfo info) {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.gravity = Gravity.BOTTOM;

        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_update);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
         changeLogsView =  (TextView) dialog.findViewById(R.id.change_logs);
        goInAppButton = (Button) dialog.findViewById(R.id.goinapp);
        updateAppButton = (Button) dialog.findViewById(R.id.updateapp);
        changeLogsView.setText(info.getWhatsNew());
        TextView versionNameText = dialog.findViewById(R.id.dfjhg);
        updateAppButton.setOnClickListener(v -> onUpdateClick(info,v));
        Hawk.put("UPDATE_LINK",info.getApkUrl());
        versionNameText.setText(info.getVersionName());
        // A non-skippable update hides the skip button. The dialog is still cancelable, though;
        // cancelling it offers the retry button, which runs the start again.
        if(!info.isSkipable()) {
            goInAppButton.setVisibility(View.GONE);
        }
        goInAppButton.setOnClickListener(v -> onSkipUpdateClick(dialog,v));
        dialog.setOnCancelListener(d -> tryAgainButton.setVisibility(View.VISIBLE));
        

        dialog.show();

    }

}
