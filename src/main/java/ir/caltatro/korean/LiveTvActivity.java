/*
 * Shows the cached TV categories as a plain text list under a toolbar with an up arrow. A tap
 * starts ItemTVActivity with that category's id and name. Both the up arrow and a tap use the same
 * slide animations.
 */
package ir.caltatro.korean;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.caltatro.korean.network.model.TvCategory;
import ir.caltatro.korean.utils.CategoryCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All live TV: the TV categories of the server's configuration (kept in CategoryCache by the
 * splash screen), each opening ItemTVActivity with that category's channels.
 */
public class LiveTvActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.live_tv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no cache the screen shows an empty list instead of failing.
        List categories = CategoryCache.categories != null ? CategoryCache.categories : new ArrayList();
        List<String> names = new ArrayList<>();
        for (Object category : categories) {
            // Each element is cast to TvCategory. Names are built in list order, so a list
            // position maps straight back to the same category in the click handler.
            names.add(((TvCategory) category).getLiveTvCategory());
        }

        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TvCategory category = (TvCategory) categories.get(position);
            Intent intent = new Intent(this, ItemTVActivity.class);
            intent.putExtra("id", category.getLiveTvCategoryId());
            intent.putExtra("title", category.getLiveTvCategory());
            startActivity(intent);
            // Called right after startActivity so the slide replaces the default transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
    }

    //back arrow in toolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
