/*
 * Shows the stored resume choice as one checked radio button and writes the new value to the
 * preferences as soon as the selection changes. No save step is needed: leaving the screen keeps
 * whatever was last checked.
 */
package ir.caltatro.korean;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.caltatro.korean.utils.PrefsManager;
import ir.caltatro.korean.utils.ThemeHelper;

/**
 * The player's resume choice, VIDEO_RESUME: 0 asks each time, 1 resumes at the saved position,
 * 2 starts over. The player's dialog can only remember 1 or 2; here it can be set back to asking.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("تنظیمات");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PrefsManager prefs = new PrefsManager(getApplicationContext());
        RadioGroup resumeGroup = findViewById(R.id.radio_group_resume);
        // Any stored value other than 1 or 2 leads to the ask option being checked.
        int resume = prefs.getInt("VIDEO_RESUME");
        // For example, a stored 2 checks the restart button and a stored 7 checks ask.
        resumeGroup.check(resume == 1 ? R.id.resume_continue : resume == 2 ? R.id.resume_restart : R.id.resume_ask);
        // The listener is attached after the initial check, so setting the starting button does
        // not write back. Any checked id other than the two named ones is stored as 0.
        resumeGroup.setOnCheckedChangeListener((group, checkedId) -> prefs.putInt("VIDEO_RESUME",
                checkedId == R.id.resume_continue ? 1 : checkedId == R.id.resume_restart ? 2 : 0));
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
