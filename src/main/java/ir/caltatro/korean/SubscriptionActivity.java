/*
 * Shows the logged-in user's subscription screen: a card with the name and plan read from
 * PrefsManager, plus active and inactive subscription lists fetched through SubscriptionApi.
 * onCreate inflates the layout, sets a right-to-left layout direction, binds the views and reads
 * the user id. onStart then loads the history and the user card, or swaps to the no-connection
 * layout when NetworkChecker reports no connection, and each swipe refresh repeats this. The
 * active adapter calls back into showCancelConfirmation; a confirmed cancel runs
 * cancelSubscription, and a 200 reply calls recreate(), so onCreate and onStart run again and
 * reload the lists. Both network calls share the userId field, which onCreate fills before onStart
 * runs.
 */
package ir.caltatro.korean;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.adapters.ActiveSubscriptionAdapter;
import app.home.adapters.InactiveSubscriptionAdapter;

import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.SubscriptionApi;
import ir.caltatro.korean.network.model.SubscriptionHistory;
import ir.caltatro.korean.utils.ConnectionUtils;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.NetworkChecker;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements CancelListener so that each ActiveSubscriptionAdapter built in
 * loadSubscriptionHistory, which receives this activity, can ask it to confirm a cancel or report
 * an empty list.
 */
public class SubscriptionActivity extends AppCompatActivity implements ActiveSubscriptionAdapter.CancelListener {

    private Button upgradeButton;
    private Toolbar toolbar;
    private RecyclerView inactiveRecycler;
    private RecyclerView activeRecycler;
    private LinearLayout noCurrentSubLayout;
    private ProgressBar progressBar;
    private LinearLayout inactiveHistoryLayout;
    private LinearLayout activeHistoryLayout;
    private TextView noHistoryText;
    private TextView noActiveHistoryText;
    private RelativeLayout coordinatorLayout;
    private LinearLayout rootLayout;
    private RelativeLayout shimmerContainer;
    private SwipeRefreshLayout swipeLayout;
    private InactiveSubscriptionAdapter inactiveAdapter;
    private ActiveSubscriptionAdapter activeAdapter;
    private LinearLayout historyHeaderLayout;
    private LinearLayout activeHistoryHeaderLayout;
    private RelativeLayout activeTitleLayout;
    private RelativeLayout historyTitleLayout;
    private RelativeLayout activeHistoryTitleLayout;
    private View historyView;
    private View activeView;
    private CardView activePlanCard;
    private TextView userNameText;
    private TextView activePlanText;
    private String userId;
    /**
     * Starts as an empty list so cancelSubscription can read its size before any load; each 200
     * history reply replaces it with that reply's active subscriptions.
     */
    private List subscriptions = new ArrayList();
    /**
     * Holds the "from" intent extra; any non-null value makes back navigation open MainActivity
     * instead of returning to the previous screen.
     */
    private String fromSource = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated views resolve their attributes from
        // AppThemeDark.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.activity_subscription);

        fromSource = getIntent().getStringExtra("from");

        Configuration configuration = getResources().getConfiguration();
        // The "fa" locale gives a right-to-left layout direction; updateConfiguration writes it
        // into the activity's resources together with the current display metrics.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Every view field is null until this runs, so all the colour and toolbar setup below has
        // to come after it.
        bindViews();

        toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));

        historyView.setBackgroundColor(getResources().getColor(R.color.colorButtonFocusedTV));
        activeView.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));

        activeTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));
        historyTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));
        activeHistoryTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_transparent));
        historyHeaderLayout.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));
        activeHistoryHeaderLayout.setBackgroundColor(getResources().getColor(R.color.black_1_transarent));

        // Makes the toolbar the action bar; the up arrow enabled below reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("اشتراک من");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each list gets a vertical layout and dividers now; the adapters are attached only when a
        // history reply arrives.
        inactiveRecycler.setLayoutManager(new LinearLayoutManager(this));
        inactiveRecycler.setHasFixedSize(true);
        inactiveRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        activeRecycler.setLayoutManager(new LinearLayoutManager(this));
        activeRecycler.setHasFixedSize(true);
        activeRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        PrefsManager prefsManager = new PrefsManager(getApplicationContext());
        // Read once here and used by both network calls; the upgrade button reads the id from
        // preferences again on each click.
        userId = prefsManager.getString("USER_COLUMN_USER_ID");
    }

    /**
     * Shows the plan card only when the LOGGED flag is true; otherwise the card is hidden and the
     * name and plan texts are left as they are.
     */
    private void refreshUserInfo() {

        applyLocale();

        PrefsManager prefsManager = new PrefsManager(getApplicationContext());
        if (prefsManager.getBoolean("LOGGED")) {

            activePlanCard.setVisibility(View.VISIBLE);
            userNameText.setText(prefsManager.getString("USER_COLUMN_NAME"));
            String subTitle = prefsManager.getString("SUBS_COLUMN_PACKAGE_TITLE");

            // The first two branches compare ignoring case and show fixed labels; any other stored
            // title is shown as stored. For example, a stored "FREE" matches the first branch and
            // shows the no-subscription label instead of the raw title.
            if(subTitle.equalsIgnoreCase("Free")){
                activePlanText.setText("بدون اشتراک");
            } else if(subTitle.equalsIgnoreCase("اشتراک هدیه")) {
                activePlanText.setText("اشتراک هدیه");
            } else {
                activePlanText.setText(prefsManager.getString("SUBS_COLUMN_PACKAGE_TITLE"));
            }
        } else {
            activePlanCard.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the history request asynchronously with the stored userId; the screen changes only
     * inside the callbacks, which Retrofit delivers on the main thread on Android.
     */
    private void loadSubscriptionHistory() {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        SubscriptionApi api = retrofit.create(SubscriptionApi.class);

        Call<SubscriptionHistory> userHistoryCall = api.getSubscriptionHistory("YOUR_API_KEY", userId);

        userHistoryCall.enqueue(new Callback<SubscriptionHistory>() {
            @Override
            public void onResponse(Call<SubscriptionHistory> call, Response<SubscriptionHistory> response) {

                SubscriptionHistory history = response.body();

                // Only code 200 updates the screen; with any other code the shimmer placeholder
                // stays visible and the swipe layout stays hidden, as onStart or the refresh
                // handler left them.
                if (response.code() == 200) {

                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);

                    // Keeps a reference to the active list from this reply, which
                    // cancelSubscription then reads.
                    subscriptions = history.getActiveSubscription();

                    // With at least one active subscription, the upgrade button's label changes
                    // and a new adapter is built with this activity as its CancelListener; with
                    // none, the empty-history text takes the list's place.
                    if (history.getActiveSubscription().size() > 0) {
                        upgradeButton.setText("تمدید اشتراک");
                        noActiveHistoryText.setVisibility(View.GONE);
                        activeHistoryLayout.setVisibility(View.VISIBLE);
                        activeAdapter = new ActiveSubscriptionAdapter(history.getActiveSubscription(), SubscriptionActivity.this);
                        activeRecycler.setAdapter(activeAdapter);
                    } else {
                        noActiveHistoryText.setVisibility(View.VISIBLE);
                        activeHistoryLayout.setVisibility(View.GONE);
                    }

                    // Same pattern for past subscriptions: a new adapter when the list is
                    // non-empty, otherwise the empty-history text.
                    if (history.getInactiveSubscription().size() > 0) {
                        noHistoryText.setVisibility(View.GONE);
                        inactiveHistoryLayout.setVisibility(View.VISIBLE);
                        inactiveAdapter = new InactiveSubscriptionAdapter(history.getInactiveSubscription(), SubscriptionActivity.this);
                        inactiveRecycler.setAdapter(inactiveAdapter);
                    } else {
                        noHistoryText.setVisibility(View.VISIBLE);
                        inactiveHistoryLayout.setVisibility(View.GONE);
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionHistory> call, Throwable error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Has to run after setContentView, because findViewById searches the layout inflated there.
     */
    private void bindViews() {
        upgradeButton = findViewById(R.id.upgrade_bt);
        toolbar = findViewById(R.id.subscription_toolbar);
        inactiveRecycler = findViewById(R.id.inactive_sub_rv);
        activeRecycler = findViewById(R.id.inactive_sub_rv_active);
        noCurrentSubLayout = findViewById(R.id.no_current_sub_layout);
        progressBar = findViewById(R.id.progress_bar);
        inactiveHistoryLayout = findViewById(R.id.sub_history_layout);
        activeHistoryLayout = findViewById(R.id.sub_history_layout_active);
        noHistoryText = findViewById(R.id.no_history_tv);
        noActiveHistoryText = findViewById(R.id.no_history_tv_active);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        rootLayout = findViewById(R.id.sub_root_layout);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        swipeLayout = findViewById(R.id.swipe_layout);
        historyHeaderLayout = findViewById(R.id.history_header_layout);
        activeHistoryHeaderLayout = findViewById(R.id.history_header_layout_active);
        activeTitleLayout = findViewById(R.id.active_layout_title);
        historyTitleLayout = findViewById(R.id.history_layout_title);
        activeHistoryTitleLayout = findViewById(R.id.history_layout_title_active);
        historyView = findViewById(R.id.history_view);
        activeView = findViewById(R.id.active_view);
        activePlanCard = findViewById(R.id.active_plan_card_view);
        userNameText = findViewById(R.id.active_user_name);
        activePlanText = findViewById(R.id.active_active_plan);
    }

    private void applyLocale() {
        ConnectionUtils.setLocale(this);
    }

    /**
     * Does nothing here, so an adapter reporting an empty list changes nothing on this screen.
     */
    @Override
    public void onListEmpty() {
    }

    /**
     * Builds a cancelable dialog. The positive button passes the adapter's id and position to
     * cancelSubscription and then dismisses; the negative button only dismisses.
     */
    @Override
    public void showCancelConfirmation(String subscriptionId, int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("هشدار");
        builder.setIcon(R.drawable.ic_warning);
        builder.setMessage("آیا می خواهید این اشتراک را لغو کنید؟");
        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelSubscription(subscriptionId, position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {

        // Opened with a "from" extra, back starts MainActivity with FLAG_ACTIVITY_NEW_TASK and
        // finishes this screen; otherwise default back navigation runs. Both paths play the same
        // slide animation.
        if (fromSource != null) {
            Intent intent = new Intent(SubscriptionActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sends the toolbar's up arrow through onBackPressed so it follows the same "from" rule;
        // the superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Listeners and the first load live in onStart, so each start, including the one after
     * recreate(), installs them again and reloads the data.
     */
    @Override
    protected void onStart() {
        super.onStart();

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The shimmer placeholder replaces the list until a 200 history reply hides it
                // again.
                shimmerContainer.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
                if (new NetworkChecker(SubscriptionActivity.this).isConnected()) {
                    loadSubscriptionHistory();
                    refreshUserInfo();

                } else {
                    // Offline, the coordinator layout is shown in place of the root content and
                    // the refresh spinner is stopped, so no request is sent.
                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Unlike the refresh handler, this first load only hides the list and leaves the shimmer
        // in whatever state the layout gives it.
        swipeLayout.setVisibility(View.GONE);
        if (new NetworkChecker(SubscriptionActivity.this).isConnected()) {
            loadSubscriptionHistory();
            refreshUserInfo();
        } else {
            shimmerContainer.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is the SUB_LINK preference with the user id appended; for example,
                // "pay/" and "42" give "pay/42". It opens through ACTION_VIEW, started from the
                // application context that MyAppClass returns, which is why FLAG_ACTIVITY_NEW_TASK
                // is set.
                PrefsManager prefsManager = new PrefsManager(getApplicationContext());
                String userId = prefsManager.getString("USER_COLUMN_USER_ID");
                String link = prefsManager.getString("SUB_LINK") + userId;

                Intent launchNewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                launchNewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle animation = ActivityOptions.makeCustomAnimation(MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle();
                MyAppClass.getContext().startActivity(launchNewIntent, animation);

            }
        });
    }

    /**
     * Sends the cancel request asynchronously with the stored userId; position is handed in by the
     * dialog, and the reply is reported in a toast.
     */
    public void cancelSubscription(String subscriptionId, int position) {

        Retrofit retrofit = RetrofitClient.getRetrofitInstance();
        SubscriptionApi api = retrofit.create(SubscriptionApi.class);

        Call<ResponseBody> call = api.cancelSubscription("YOUR_API_KEY", userId, subscriptionId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String ok = "";

                // isSuccessful covers every 2xx code; any 2xx other than 200, such as 204, gets
                // the failure message with the code appended. Non-2xx replies show the error
                // body's toString text.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {

                        List oldList = subscriptions;

                        subscriptions.clear();
                        subscriptions.addAll(oldList);

                        // When the list is empty, the locale is applied again before the activity
                        // is rebuilt.
                        if (subscriptions.size() == 0) {
                            applyLocale();
                        }

                        // Rebuilds the activity, which runs onCreate and onStart again and so
                        // reloads the history and the user card.
                        recreate();
                        ok = "اشتراک با موفقیت لغو شد";
                    } else {
                        ok = "لغو اشتراک با خطا مواجه شد : " + response.code();
                    }
                } else {
                    ok = response.errorBody().toString();
                }

                Toast.makeText(SubscriptionActivity.this, ok, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only prints the stack trace; no toast is shown and the
                // screen is left unchanged.
                t.printStackTrace();
            }
        });
    }
}
