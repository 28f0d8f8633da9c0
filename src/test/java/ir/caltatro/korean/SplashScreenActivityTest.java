/*
 * Robolectric tests of the decisions SplashScreenActivity makes at start-up against the shared
 * StandInServer: opening MainActivity, offering a retry when the server fails, signing out a user
 * the server does not know, forcing sign-in and following a share link. Tests that change the
 * shared server (settings flags, routes, subscriptions) undo the change in finally. launch starts
 * the activity, answers its permission request with denials and waits for an outcome; nextScreen
 * then takes the started intent. The user id stored in PrefsManager before launch decides which
 * account the splash checks.
 */
package ir.caltatro.korean;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static ir.caltatro.korean.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import app.search.HomeFragment;

import ir.caltatro.korean.utils.CategoryCache;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.StartRoutes;
import standin.SubscriptionRoutes;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Created with each test instance and writing to the same application the activities use, so
     * values set here are what the splash reads.
     */
    final PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());

    @Test
    public void startsTheMainScreenFromTheServersData() throws Exception {
        StandInServer server = StandInServer.shared();
        // User "2" is given a Gold subscription on the server before launch.
        prefs.putString("USER_COLUMN_USER_ID", "2");
        server.giveSubscription("2", "Gold", 30);
        try {
            // Before moving on, the splash must have stored the server URL, country, genres, TV
            // categories, login check and subscription data, each checked below.
            Intent next = nextScreen(launch(new Intent()));

            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.url(), prefs.getString("SERVER_URL"));
            assertEquals("IR", Hawk.get("COUNTRY"));
            // Genre and category counts are compared with the arrays in the server's data, so they
            // follow its content.
            assertEquals(server.data.getAsJsonArray("genre").size(), ((List<?>) Hawk.get("GENRE_LIST")).size());
            assertEquals(server.data.getAsJsonArray("tv_category").size(), CategoryCache.categories.size());
            assertEquals("1", prefs.getString("LOGIN_CHECK"));
            assertEquals("active", prefs.getString("SUBS_COLUMN_STATUS"));
            assertEquals("Gold", prefs.getString("SUBS_COLUMN_PACKAGE_TITLE"));

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
            waitFor(() -> ((ViewGroup) main.findViewById(R.id.recyclerView_by_genre)).getChildCount() > 0); // home content in
        } finally {
            // Cancelling each active subscription of user "2" undoes giveSubscription for later
            // tests on the shared server.
            for (JsonObject sub : SubscriptionRoutes.active(server, "2")) sub.addProperty("status", "cancelled");
        }
    }

    @Test
    public void retriesWhenNoServerAnswers() throws Exception {
        JsonObject settings = StandInServer.shared().settings();
        // With maintenance on, the splash must show the connection error text in serverlog and a
        // visible tryagain button.
        settings.addProperty("maintenance", true);
        try {
            SplashScreenActivity splash = launch(new Intent());
            assertEquals("خطا در اتصال به سرور", ((TextView) splash.findViewById(R.id.serverlog)).getText().toString());
            settings.addProperty("maintenance", false);
            // Maintenance is switched off first, so the retry click alone must lead to
            // MainActivity without relaunching the splash.
            splash.findViewById(R.id.tryagain).performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        } finally {
            settings.addProperty("maintenance", false);
        }
    }

    @Test
    public void aFailedSubscriptionCheckOffersRetry() throws Exception {
        StandInServer server = StandInServer.shared();
        prefs.putString("USER_COLUMN_USER_ID", "2");
        // This route throws on every call, so the configuration loads but the subscription check
        // fails.
        server.route("getActiveStatusappNew", p -> { throw new IllegalStateException("down"); });
        SplashScreenActivity splash;
        try {
            splash = launch(new Intent());
            assertEquals("خطا در اتصال به سرور", ((TextView) splash.findViewById(R.id.serverlog)).getText().toString());
            // While the error is shown, no activity may have been started.
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // The normal start routes are registered again before the retry click, so the retry
            // reaches a working route.
            StartRoutes.register(server);
        }
        splash.findViewById(R.id.tryagain).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void signsOutAUserTheServerDoesNotKnow() throws Exception {
        StandInServer.shared();
        // User id "99" is unknown to the server; the splash must clear the stored id and LOGGED
        // flag and show a dialog whose login button opens LoginActivity.
        prefs.putString("USER_COLUMN_USER_ID", "99");
        SplashScreenActivity splash = launch(new Intent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(prefs.getString("USER_COLUMN_USER_ID"));
        assertFalse(prefs.getBoolean("LOGGED"));
        dialog.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void mandatorySignInOpensLogin() throws Exception {
        JsonObject settings = StandInServer.shared().settings();
        settings.addProperty("mandatory_login", true);
        try {
            assertEquals(LoginActivity.class.getName(), nextScreen(launch(new Intent())).getComponent().getClassName());
        } finally {
            settings.addProperty("mandatory_login", false);
        }
    }

    @Test
    public void shareLinkOpensDetails() throws Exception {
        StandInServer.shared();
        // A VIEW intent for the path "/share/series/7.html" must open DetailsActivity with id "7"
        // and vType "tvseries", so both are taken from the link's path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://films.example/share/series/7.html"));
        Intent next = nextScreen(launch(link));
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
        assertEquals("tvseries", next.getStringExtra("vType"));
    }

    /**
     * Starts the splash screen as the launcher does, denies its permission request (it connects
     * whatever the answer) and waits until it opens a screen, shows a dialog or offers a retry.
     */
    static SplashScreenActivity launch(Intent intent) throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request must use code 1, and the same code is passed back to
        // onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // The result array holds two denials; the splash goes on connecting anyway.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        // Any of three outcomes ends the wait: a started activity, a dialog, or the tryagain
        // button becoming visible.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null
                || splash.findViewById(R.id.tryagain).getVisibility() == View.VISIBLE);
        return splash;
    }

    static Intent nextScreen(SplashScreenActivity splash) throws InterruptedException {
        // Peeks first so the wait does not use up the intent, then takes it, leaving the queue
        // empty.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }
}
