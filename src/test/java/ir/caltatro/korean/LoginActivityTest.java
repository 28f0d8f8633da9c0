/*
 * One Robolectric test signs in through LoginActivity against the shared StandInServer, first with
 * a wrong password and then with the right one. The wrong try must show the error toast and store
 * no user id; the right one must open SplashScreenActivity and store the user's id, name, email
 * and avatar URL in PrefsManager. waitFor, which SplashScreenActivityTest imports, drives the main
 * looper until a condition holds.
 */
package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import ir.caltatro.korean.utils.PrefsManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInWithTheRightPasswordOnly() throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Both tries use the same activity, and signIn overwrites the two fields each time.
        signIn(login, "sara@example.com", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ایمیل یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        // The failed try must leave USER_COLUMN_USER_ID unset, which reads back as null.
        assertNull(prefs.getString("USER_COLUMN_USER_ID"));

        signIn(login, "sara@example.com", "sara1234");
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getBoolean("LOGGED"));
        assertEquals("1", prefs.getString("USER_COLUMN_USER_ID"));
        assertEquals("Sara", prefs.getString("USER_COLUMN_NAME"));
        assertEquals("sara@example.com", prefs.getString("USER_COLUMN_EMAIL"));
        // The stored avatar is expected as the server URL plus "users/avatar.png".
        assertEquals(StandInServer.shared().url() + "users/avatar.png", prefs.getString("USER_COLUMN_PROFILE_IMAGE_URL"));
    }

    private static void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signin).performClick();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idle() and a 20 ms sleep, about 10 s of real time; idle() runs only
        // tasks already due and does not move the looper clock forward, unlike
        // LiveTvTest.idleUntil.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
