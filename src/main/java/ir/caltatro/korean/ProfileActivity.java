/*
 * Fills the profile screen from values stored in the preferences, with no network call. The name,
 * e-mail and picture URL are read once, when the screen is created.
 */
package ir.caltatro.korean;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

/**
 * The signed-in user as stored at sign-in: picture, name and e-mail.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("پروفایل");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The values are read only here, so a change stored while this screen is open appears only
        // when the screen is opened again.
        PrefsManager prefs = new PrefsManager(getApplicationContext());
        ((TextView) findViewById(R.id.name)).setText(prefs.getString("USER_COLUMN_NAME"));
        ((TextView) findViewById(R.id.email)).setText(prefs.getString("USER_COLUMN_EMAIL"));
        // Glide loads the picture from the stored URL. The same account icon is used as the
        // placeholder and the error image, so the user sees that icon while the picture loads and
        // if the load fails.
        Glide.with(this)
                .load(prefs.getString("USER_COLUMN_PROFILE_IMAGE_URL"))
                .placeholder(R.drawable.ic_account_circle_black)
                .error(R.drawable.ic_account_circle_black)
                .into((ImageView) findViewById(R.id.user_iv));
    }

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
