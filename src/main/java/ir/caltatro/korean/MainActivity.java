package ir.caltatro.korean;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.search.AccountFragment;
import app.search.HomeFragment;
import app.search.SearchFragment;

import ir.caltatro.korean.utils.PrefsManager;

/**
 * The main screen: the home, search and account tabs, switched by the bottom navigation. The
 * home tab is shown first.
 */
public class MainActivity extends AppCompatActivity {

    public boolean isUserLoggedIn;
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read once at creation; a later sign-in or sign-out is only seen when the activity is
        // created again.
        isUserLoggedIn = new PrefsManager(getApplicationContext()).getBoolean("LOGGED");

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning false from the listener leaves the tapped item unselected.
        bottomNavigation.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        // Only on first creation. After a recreation the fragment manager restores the current tab
        // itself.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_home);
        }
    }

    private boolean showTab(int itemId) {
        Fragment fragment = tabFragment(itemId);
        if (fragment == null) {
            return false;
        }
        // Each switch builds a new fragment and replaces the old one, so no tab state is kept.
        // Nothing is added to the back stack, so Back leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        return true;
    }

    /**
     * The fragment of a tab. A tab joins here when its fragment is in the build; until then its
     * item selects nothing.
     */
    private Fragment tabFragment(int itemId) {
        if (itemId == R.id.navigation_home) return new HomeFragment();
        if (itemId == R.id.navigation_search) return new SearchFragment();
        if (itemId == R.id.navigation_account) return new AccountFragment();
        return null;
    }
}
