/*
 * Robolectric tests of SubscriptionActivity for a user without a subscription and for one given a
 * subscription on the shared StandInServer. open stores the server URL and the user's id, name,
 * plan title and LOGGED flag in PrefsManager before building the activity, so the screen starts as
 * for a signed-in user. waitFor then drives the main looper until the loaded state shows.
 */
package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.utils.PrefsManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import standin.StandInServer;
import standin.SubscriptionRoutes;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void userWithoutSubscriptionSeesNoHistoryTexts() throws Exception {
        // User "6" has an empty plan title; once swipe_layout is visible, both empty-history texts
        // must be visible too.
        SubscriptionActivity screen = open("6", "Ali", "");

        waitFor(() -> screen.findViewById(R.id.swipe_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_history_tv_active).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_history_tv).getVisibility());
    }

    @Test
    public void givenSubscriptionIsShownAndCancelled() throws Exception {
        StandInServer server = StandInServer.shared();
        // User "5" gets a Gold subscription on the server before the screen opens, so it must
        // appear as the one row of the active list.
        server.giveSubscription("5", "Gold", 30);
        SubscriptionActivity screen = open("5", "Mina", "Gold");

        RecyclerView active = screen.findViewById(R.id.inactive_sub_rv_active);
        waitFor(() -> active.getChildCount() == 1);
        assertEquals("Gold", ((TextView) active.getChildAt(0).findViewById(R.id.plan_title)).getText().toString());
        // Cancel must first ask for confirmation in an AlertDialog; confirming must show the
        // success toast and leave user "5" with no active subscription on the server.
        active.getChildAt(0).findViewById(R.id.cancel_bt).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "اشتراک با موفقیت لغو شد".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SubscriptionRoutes.active(server, "5").isEmpty());
    }

    /** Opens the screen as the account tab does, for a signed-in user stored as the app stores one. */
    static SubscriptionActivity open(String userId, String name, String plan) throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        prefs.putString("USER_COLUMN_USER_ID", userId);
        prefs.putString("USER_COLUMN_NAME", name);
        prefs.putString("SUBS_COLUMN_PACKAGE_TITLE", plan);
        prefs.putBoolean("LOGGED", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle() and a 20 ms sleep, about 10 s of real time, the same loop
        // as LoginActivityTest.waitFor.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
