/*
 * Robolectric tests for InviteActivity against the shared StandInServer, covering redeeming an
 * invite code and the inviter's count. Each test opens the screen through open, which writes the
 * server URL, user id and login flag and gives each user a separate ANDROID_ID. Codes are entered
 * through redeem, and waitFor is the one from SubscriptionActivityTest. The failing-route test
 * restores the routes with InviteRoutes.register in finally.
 */
package ir.caltatro.korean;

import static ir.caltatro.korean.SubscriptionActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InviteRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void friendRedeemsTheCodeAndItIsCounted() throws Exception {
        // User 6 on one device redeems KR5, and then user 5 on another device must see KR5 as the
        // code shown and a count of one invited user, so the redemption is stored server-side.
        InviteActivity friend = open("6", "device-ali");
        waitFor(() -> friend.findViewById(R.id.use_invite_code).getVisibility() == View.VISIBLE);
        redeem(friend, "KR5");
        // peek leaves the intent in place, so getNextStartedActivity below still finds
        // SplashScreenActivity after the success toast.
        waitFor(() -> shadowOf(friend).peekNextStartedActivity() != null);
        assertEquals("کد دعوت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(friend).getNextStartedActivity().getComponent().getClassName());

        InviteActivity inviter = open("5", "device-mina");
        TextView invited = inviter.findViewById(R.id.you_invited);
        waitFor(() -> invited.getText().length() > 0);
        assertEquals("کد دعوت شما : KR5", ((TextView) inviter.findViewById(R.id.invite_code)).getText().toString());
        assertEquals(" کاربران دعوت شده توسط شما : 1 نفر ", invited.getText().toString());
    }

    @Test
    public void emptyAndUnknownCodesAreNotRedeemed() throws Exception {
        InviteActivity screen = open("2", "device-reza");
        waitFor(() -> screen.findViewById(R.id.use_invite_code).getVisibility() == View.VISIBLE);

        // A code of a single space must be refused before any request: no dialog is shown at all.
        // The unknown code KR999 instead reaches the server and ends with the invalid-code toast.
        redeem(screen, " ");
        assertNull(ShadowDialog.getLatestDialog());

        redeem(screen, "KR999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("کد دعوت نامعتبر است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorOnRedeemingClosesTheProgressDialog() throws Exception {
        StandInServer server = StandInServer.shared();
        InviteActivity screen = open("3", "device-omid");
        waitFor(() -> screen.findViewById(R.id.use_invite_code).getVisibility() == View.VISIBLE);
        server.route("verifyinvitebyuser", p -> { throw new IllegalStateException("down"); });
        try {
            redeem(screen, "KR5");
            // The progress dialog must be showing straight after the click and must close once the
            // throwing route fails the request.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitFor(() -> !progress.isShowing());
        } finally {
            InviteRoutes.register(server);
        }
    }

    /** Opens the screen as the account tab does, for a signed-in user on the given device. */
    private static InviteActivity open(String userId, String androidId) throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        prefs.putString("USER_COLUMN_USER_ID", userId);
        prefs.putBoolean("LOGGED", true);
        Hawk.put("SHARE_VISIBLE", "true");
        // ANDROID_ID is set on each call, so each user in a test appears on its own device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    }

    private static void redeem(InviteActivity screen, String code) {
        // e_inv is clicked before the code is typed into enter_invite_code; use then submits it.
        screen.findViewById(R.id.e_inv).performClick();
        ((TextInputEditText) screen.findViewById(R.id.enter_invite_code)).setText(code);
        screen.findViewById(R.id.use).performClick();
    }
}
