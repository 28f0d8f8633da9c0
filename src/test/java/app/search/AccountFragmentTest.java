package app.search;

import static app.search.HomeFragmentTest.start;
import static app.search.HomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.LoginActivity;
import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.ReportsActivity;
import ir.caltatro.korean.SplashScreenActivity;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    PrefsManager prefs;
    StandInServer server;

    /**
     * Runs before each test, and StandInServer.shared() returns the same server every time, so its
     * recorded data keeps what earlier tests sent.
     */
    @Before
    public void findServer() throws Exception {
        server = StandInServer.shared();
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headerShowsTheStoredUserOrTheSignInEntry() throws Exception {
        MainActivity main = openAccountTab("1", "Sara");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutnams).getVisibility());
        assertEquals("Sara", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.reports).getVisibility());

        // openAccountTab writes nothing for a null id, so the first user's id and name stay stored
        // and only this flag makes the screen treat the user as signed out.
        prefs.putBoolean("LOGGED", false);
        main = openAccountTab(null, null);
        assertEquals(View.GONE, main.findViewById(R.id.layoutnams).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.reports).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fav).getVisibility());
        // When signed out, the sign-out button doubles as the sign-in entry, and clicking it
        // starts LoginActivity.
        Button signIn = main.findViewById(R.id.sign_out);
        assertEquals("ورود / ثبت نام", signIn.getText().toString());
        signIn.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentalControlOpensOnlyWithTheRightPassword() throws Exception {
        MainActivity main = openAccountTab("1", "Sara");
        main.findViewById(R.id.user_control).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A wrong password leaves the password step showing and the settings hidden, with a toast.
        submitPassword(dialog, "wrong");
        waitFor(() -> "رمز وارد شده اشتباه است!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.enter_pass).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.change_setting).getVisibility());

        // This password is the one the test expects to be accepted for user 1; only then does the
        // settings step appear.
        submitPassword(dialog, "sara1234");
        waitFor(() -> dialog.findViewById(R.id.change_setting).getVisibility() == View.VISIBLE);
        ((RadioButton) dialog.findViewById(R.id.age_12)).setChecked(true);
        dialog.findViewById(R.id.submit_settings).performClick();
        // Choosing the 12 age level stores "12" under AGE in Hawk, then the app restarts from the
        // splash screen and finishes the main screen.
        assertEquals("12", Hawk.get("AGE"));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void movieRequestIsSentOnlyWithEveryField() throws Exception {
        MainActivity main = openAccountTab("1", "Sara");
        main.findViewById(R.id.shareapp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nameEditText)).setText("Sara");
        ((TextView) dialog.findViewById(R.id.emailEditText)).setText("sara@example.com");
        ((TextView) dialog.findViewById(R.id.movieNameEditText)).setText("Old Garden");
        // Server data is shared across tests, so the count of earlier requests is taken first,
        // with 0 when the key is absent; the new one is then expected at index before.
        int before = server.data.has("movie_requests") ? server.data.getAsJsonArray("movie_requests").size() : 0;

        // With the message left empty, the first press sends nothing: the dialog stays open with
        // its buttons row.
        dialog.findViewById(R.id.sendButton).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttns).getVisibility());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.messageEditText)).setText("Please add it");
        dialog.findViewById(R.id.sendButton).performClick();
        waitFor(() -> "درخواست ارسال شد.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray requests = server.data.getAsJsonArray("movie_requests");
        assertEquals(before + 1, requests.size());
        // The new request is appended, so it sits at the old size, for example index 0 when none
        // existed before.
        assertEquals("Old Garden", requests.get(before).getAsJsonObject().get("movieName").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signOutClearsTheUserAndTellsTheServer() throws Exception {
        MainActivity main = openAccountTab("2", "Reza");
        main.findViewById(R.id.sign_out).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "خروج از حساب با موفقیت انجام شد.".equals(ShadowToast.getTextOfLatestToast()));
        // A confirmed sign-out clears the logged flag and both stored user fields before the app
        // goes back to the splash screen.
        assertFalse(prefs.getBoolean("LOGGED"));
        assertNull(prefs.getString("USER_COLUMN_USER_ID"));
        assertNull(prefs.getString("USER_COLUMN_NAME"));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server records the sign-out on its own schedule, so the test waits for it; has() is
        // checked first because lastSignOut needs a non-empty sign_outs array.
        waitFor(() -> server.data.has("sign_outs") && lastSignOut().get("user_id").getAsString().equals("2"));
    }

    @Test
    public void signOutEndsLocallyWhenTheServerAnswersAnError() throws Exception {
        MainActivity main = openAccountTab("2", "Reza");
        AtomicBoolean asked = new AtomicBoolean();
        // Replaces the sign-out route with one that notes it was called and then throws, so the
        // request fails on the server side.
        server.route("setlog_ot_user", p -> {
            asked.set(true);
            throw new IllegalStateException("down");
        });
        try {
            main.findViewById(R.id.sign_out).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits until the request reaches the server, and only then lets the reply come back.
            waitFor(asked::get);
            // the app's callback takes the error reply
            Thread.sleep(500);
            // Idling runs the callback the app's client posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Puts back the normal routes even if a step failed, since later tests share this
            // server.
            AccountRoutes.register(server);
        }
        // The local sign-out still took place although the server call failed.
        assertFalse(prefs.getBoolean("LOGGED"));
    }

    @Test
    public void subscriptionRowShowsWhenTheStoredExpiryDateHasAnotherForm() throws Exception {
        // stored as the splash screen stores a running subscription, with the date as dd/MM/yyyy
        prefs.putString("SUBS_COLUMN_STATUS", "active");
        prefs.putString("SUBS_COLUMN_EXPIRE_DATE", "31/01/2030");
        MainActivity main = openAccountTab("1", "Sara");
        // A running subscription whose expiry is stored in this form still shows the renewal label
        // and the subscriber row.
        assertEquals("تمدید اشتراک", ((TextView) main.findViewById(R.id.subscr)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.subscriber).getVisibility());
    }

    @Test
    public void reportsRowListsTheUsersReportsNewestFirst() throws Exception {
        MainActivity main = openAccountTab("3", "Omid");
        main.findViewById(R.id.reports).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Builds ReportsActivity from the intent the main screen started, so it receives whatever
        // extras the app put in.
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, next).setup().get();

        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // User 3 is expected to have exactly two reports; the first row is the pending one and the
        // second the answered one.
        waitFor(() -> list.getChildCount() == 2);
        View pending = list.getChildAt(0);
        assertEquals("Harbor Lights", ((TextView) pending.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.admin_reply).getVisibility());
        View resolved = list.getChildAt(1);
        assertEquals("Night Runner", ((TextView) resolved.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, resolved.findViewById(R.id.status2).getVisibility());
        // An answered report shows its admin reply after a fixed prefix, and a pending one hides
        // the reply.
        assertEquals("پاسخ پشتیبانی : The file was replaced, thank you.",
                ((TextView) resolved.findViewById(R.id.admin_reply)).getText().toString());
    }

    /**
     * Stores the user as LoginActivity does (none for a null id), starts the main screen as the
     * splash screen leaves it and opens its account tab.
     */
    private MainActivity openAccountTab(String userId, String name) throws Exception {
        // A null id skips every write, which leaves any user stored earlier in place.
        if (userId != null) {
            prefs.putString("USER_COLUMN_USER_ID", userId);
            prefs.putString("USER_COLUMN_NAME", name);
            prefs.putString("USER_COLUMN_EMAIL", name.toLowerCase() + "@example.com");
            prefs.putString("USER_COLUMN_PROFILE_IMAGE_URL", server.url() + "users/avatar.png");
            prefs.putBoolean("LOGGED", true);
        }
        // "130" is the version for which HomeFragmentTest shows no update banner.
        MainActivity main = start("130");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
        // The tab's views are created after the tab is selected, so the helper waits for the
        // sign-out button to exist before returning.
        waitFor(() -> main.findViewById(R.id.sign_out) != null);
        return main;
    }

    /**
     * Types the password and presses submit; the dialog itself decides whether the password is
     * accepted.
     */
    private static void submitPassword(Dialog dialog, String password) {
        ((TextView) dialog.findViewById(R.id.pass)).setText(password);
        dialog.findViewById(R.id.submit).performClick();
    }

    /**
     * Returns the newest sign-out record; the array must exist and hold at least one entry.
     */
    private JsonObject lastSignOut() {
        JsonArray signOuts = server.data.getAsJsonArray("sign_outs");
        return signOuts.get(signOuts.size() - 1).getAsJsonObject();
    }
}
