/*
 * Shows two lists that are filled by two separate requests started in onCreate: the user's
 * purchases and the available packages. Each list is a field handed to its adapter at creation; a
 * reply clears and refills that same list and then notifies the adapter. The two requests do not
 * wait for each other, so either list may fill first. Only the purchases request controls the
 * empty-list text and shows an error dialog when it fails.
 */
package ir.caltatro.korean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapters.PackageAdapter;
import app.home.adapters.PaymentAdapter;

import ir.caltatro.korean.models.GetpaymentsModel;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.PaymentApi;
import ir.caltatro.korean.network.model.Package;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's single-title purchases, and the subscription plans with their prices in
 * the currency the configuration gives. The screen only shows them: it buys nothing.
 */
public class PaymentsActivity extends AppCompatActivity {

    /**
     * Shown only after a successful purchases reply with no entries; until that reply arrives it
     * keeps the visibility the layout gives it.
     */
    private TextView noItemText;
    /**
     * The same list object is given to PaymentAdapter, so it is only cleared and refilled in
     * place; final keeps it from being replaced, which would cut the adapter off from later data.
     */
    private final List<GetpaymentsModel> payments = new ArrayList<>();
    private final List<Package> packages = new ArrayList<>();
    private PaymentAdapter paymentAdapter;
    private PackageAdapter packageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets is already in place
        // when the layout is inflated.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setTitle("پرداخت های من");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noItemText = findViewById(R.id.tv_noitem);
        PrefsManager prefs = new PrefsManager(getApplicationContext());

        RecyclerView paymentsRecycler = findViewById(R.id.payments_rv);
        paymentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        paymentAdapter = new PaymentAdapter(this, payments);
        paymentsRecycler.setAdapter(paymentAdapter);

        RecyclerView packagesRecycler = findViewById(R.id.packages_rv);
        packagesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The currency symbol is read once, here; if the stored value changes later, the adapter
        // keeps the old symbol until the screen is created again.
        packageAdapter = new PackageAdapter(this, packages, prefs.getString("PAYMENT_CONFIG_CURRENCY_SYMBOL"));
        packagesRecycler.setAdapter(packageAdapter);

        PaymentApi api = RetrofitClient.getRetrofitInstance().create(PaymentApi.class);
        // Retrofit on Android runs these callbacks on the main thread, so they can change the list
        // and views directly.
        api.getpayments("API_KEY_PLACEHOLDER", prefs.getString("USER_COLUMN_USER_ID")).enqueue(new Callback<List<GetpaymentsModel>>() {
            @Override
            public void onResponse(Call<List<GetpaymentsModel>> call, Response<List<GetpaymentsModel>> response) {
                // A reply counts as success only with status 200 and a parsed body; a 204, for
                // example, or any error status falls through to the error dialog.
                if (response.code() == 200 && response.body() != null) {
                    payments.clear();
                    payments.addAll(response.body());
                    paymentAdapter.notifyDataSetChanged();
                    // With an empty reply the list stays empty and the text is shown; with three
                    // purchases the text is hidden.
                    noItemText.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    new MessageDialog(PaymentsActivity.this).showError(getString(R.string.something_went_text));
                }
            }

            @Override
            public void onFailure(Call<List<GetpaymentsModel>> call, Throwable t) {
                new MessageDialog(PaymentsActivity.this).showError(getString(R.string.something_went_text));
            }
        });
        // This request sends no user id, and only a 200 reply with a body changes the list.
        api.getPackages("API_KEY_PLACEHOLDER").enqueue(new Callback<List<Package>>() {
            @Override
            public void onResponse(Call<List<Package>> call, Response<List<Package>> response) {
                if (response.code() == 200 && response.body() != null) {
                    packages.clear();
                    packages.addAll(response.body());
                    packageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Package>> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the slide animation is set right after finish
        // so it is used for this exit.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
