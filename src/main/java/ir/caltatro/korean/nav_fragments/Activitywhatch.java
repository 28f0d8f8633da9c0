/*
 * Screen that shows the user's watch history from WatchHistoryViewModel as a three-column grid,
 * newest entry first, and lets the user wipe it after a confirmation dialog. onCreate sets the
 * theme and layout, then initViews finds the views, sets up the toolbar and registers a LiveData
 * observer. That observer rebuilds the grid on each non-empty emission and switches to an
 * empty-state message otherwise. Back and the toolbar up arrow both close the screen with the same
 * slide animation.
 */
package ir.caltatro.korean.nav_fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import history.WatchHistoryViewModel;
import ir.caltatro.korean.R;
import ir.caltatro.korean.utils.DimenUtils;
import ir.caltatro.korean.utils.GridSpacingDecoration;
import ir.caltatro.korean.utils.MyAppClass;
import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.home.adapters.ContinueWatchingAdapter;

public class Activitywhatch extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView emptyText;
    private boolean isLoading = false;
    private int page = 1;
    private int pageOffset = 0;
    private int totalCount = 0;
    private boolean hasMore = true;
    private List items = new ArrayList<>();
    private WatchHistoryViewModel viewModel;
    private RelativeLayout coordinatorLayout;
    private RelativeLayout adView;
    private Button clearButton;
    private RelativeLayout shimmerContainer;
    private String userId = "";
    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * The views are found before the observer is registered, so its first callback can already use
     * them.
     */
    private void initViews() {
        swipeRefresh = findViewById(R.id.swipe_layout);
        coordinatorLayout = findViewById(R.id.coordinator_lyt);
        progressBar = findViewById(R.id.item_progress_bar);
        clearButton = findViewById(R.id.continue_watching_clear_btn);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        emptyText = findViewById(R.id.tv_noitem);
        adView = findViewById(R.id.adView);
        Toolbar bar = findViewById(R.id.appBar);
        bar.setVisibility(View.VISIBLE);
        setSupportActionBar(bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("در حال تماشا");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        bar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        userId = new PrefsManager(getApplicationContext()).getString("USER_COLUMN_USER_ID");
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // and its data come back after a configuration change such as rotation.
        viewModel = ViewModelProviders.of(this).get(WatchHistoryViewModel.class);

        recyclerView = findViewById(R.id.recyclerView);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Yes button dismisses the dialog, asks the view model to clear the history
                // and hides the grid at once, without waiting for a new emission. The No button
                // only cancels the dialog.
                AlertDialog dialog = new AlertDialog.Builder(Activitywhatch.this)
                        .setMessage("آیا می خواهید لیست فیلم های تماشا شده خود را پاک کنید؟")
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                viewModel.clearHistory();
                                recyclerView.setVisibility(View.GONE);

                            }
                        })
                        .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        })
                        .create();
                dialog.show();

            }
        });
        // Observing with the activity as lifecycle owner delivers updates only while the screen is
        // started and drops the observer on destroy. If the LiveData already holds a value, it is
        // delivered on registration.
        viewModel.getItems().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List data) {
                updateItems(data);
            }

            public void updateItems(List items) {
                if (items.size() > 0) {
                    // Reverses the emitted list in place, so the adapter gets the same list
                    // object. For example, a history [A, B, C] is displayed as C, B, A.
                    Collections.reverse(items);
                    recyclerView.setLayoutManager(new GridLayoutManager(MyAppClass.getContext(), 3));
                    // Three columns with 0 dp spacing converted to pixels; the final true also
                    // applies the spacing to the outer edges.
                    recyclerView.addItemDecoration(new GridSpacingDecoration(3, DimenUtils.toPx(Activitywhatch.this, 0), true));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    // A new adapter is built from the reversed list on each non-empty emission,
                    // replacing the previous one.
                    ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(
                            MyAppClass.getContext(),
                            items);
                    recyclerView.setAdapter(adapter);
                    shimmerContainer.setVisibility(View.GONE);

                } else {
                    emptyText.setText("چیزی پیدا نشد");
                    shimmerContainer.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    recyclerView.removeAllViews();
                    clearButton.setVisibility(View.INVISIBLE);


                }
            }
        });
        // Pull-to-refresh is turned off because the list updates only through the observer.
        swipeRefresh.setEnabled(false);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, so the slide animation set next applies
        // to the exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.apply(this);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // The theme is set before setContentView so that the inflated views pick up AppThemeDark.
        setTheme(R.style.AppThemeDark);
        setContentView(R.layout.fragment_movies);
        initViews();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen with the same slide animation as the back
            // button. The return value still comes from super.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }
}
