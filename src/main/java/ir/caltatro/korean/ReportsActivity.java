/*
 * Fetches the signed-in user's reports once, when the screen is created, and shows them in a list.
 * The user id comes from the stored preferences, and the reply replaces the contents of the list
 * the adapter already holds. A progress bar is shown for the length of the request and is hidden
 * on every outcome. The empty-list text and the error dialog depend only on that reply.
 */
package ir.caltatro.korean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapters.ReportAdapter;

import ir.caltatro.korean.models.GetReportsModel;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.ReportApi;
import ir.caltatro.korean.utils.MessageDialog;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's problem reports, newest first as the server sends them, with the support
 * reply and status of each.
 */
public class ReportsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noItemText;
    /**
     * Shared with ReportAdapter as the same object, so it is refilled in place and never
     * reassigned.
     */
    private final List<GetReportsModel> reports = new ArrayList<>();
    private ReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("گزارش های من");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progress_bar);
        noItemText = findViewById(R.id.tv_noitem);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this, reports);
        recyclerView.setAdapter(adapter);

        loadReports();
    }

    private void loadReports() {
        // Shown before the request is queued; each of the three callback paths hides it again, so
        // it cannot stay on screen once a reply or a failure arrives.
        progressBar.setVisibility(View.VISIBLE);
        String userId = new PrefsManager(getApplicationContext()).getString("USER_COLUMN_USER_ID");
        ReportApi api = RetrofitClient.getRetrofitInstance().create(ReportApi.class);
        api.getReports("API_KEY_PLACEHOLDER", userId).enqueue(new Callback<List<GetReportsModel>>() {
            @Override
            public void onResponse(Call<List<GetReportsModel>> call, Response<List<GetReportsModel>> response) {
                // Hidden first so that both the success branch and the error branch leave it
                // hidden.
                progressBar.setVisibility(View.GONE);
                // Only status 200 with a parsed body is used; any other status, including other
                // 2xx codes, shows the generic error.
                if (response.code() == 200 && response.body() != null) {
                    reports.clear();
                    reports.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    // An empty reply shows the no-item text; otherwise the text is hidden.
                    noItemText.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    new MessageDialog(ReportsActivity.this).showError(getString(R.string.something_went_text));
                }
            }

            @Override
            public void onFailure(Call<List<GetReportsModel>> call, Throwable t) {
                // Network or parse failures end here, with the same message as a bad status.
                progressBar.setVisibility(View.GONE);
                new MessageDialog(ReportsActivity.this).showError(getString(R.string.something_went_text));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the same slide-out animation the other screens use.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
