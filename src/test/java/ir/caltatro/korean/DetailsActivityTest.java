/*
 * Robolectric tests that drive DetailsActivity against the shared StandInServer and check both
 * what the screen shows and what it sent. Each test builds the screen through open or create,
 * which write the settings the screen reads into PrefsManager and Hawk and put vType and id on the
 * intent. The tests then click views and poll with waitFor until responses reach the main looper.
 * Server-side effects are checked with get, which calls the server directly. Tests that swap a
 * route for a failing one restore the routes with DetailsRoutes.register in a finally block, so
 * the swap never outlasts the test.
 */
package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import history.WatchHistoryViewModel;
import ir.caltatro.korean.utils.PrefsManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DetailsRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Test
    public void movieIsShown() throws Exception {
        // The arguments are content type, content id and the user id written to preferences, here
        // movie 1 seen by user 2.
        DetailsActivity screen = open("movie", "1", "2");

        // The name is waited for first because details arrive asynchronously. The release date,
        // rating and run time below are then read without waiting, so they must be filled by the
        // same response.
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));
        assertEquals("2021", text(screen, R.id.releasdate));
        assertEquals("7.4", text(screen, R.id.imdbrating));
        assertEquals("1h 52m", text(screen, R.id.qualityvideo));
        // Row counts are polled separately, because getChildCount counts only laid-out rows, which
        // can lag behind the text fields.
        waitFor(() -> shown(screen, R.id.recycle_view_activity_movie_genres) == 2);
        assertEquals(1, shown(screen, R.id.recycle_view_activity_movie_company));
        assertEquals(2, shown(screen, R.id.cast_rv));
        assertEquals(2, shown(screen, R.id.rv_related));
    }

    @Test
    public void seriesShowsItsSeasonsAndEpisodes() throws Exception {
        DetailsActivity screen = open("tvseries", "101", "2");

        waitFor(() -> text(screen, R.id.text_name).equals("Harbor Lights"));
        RecyclerView seasons = screen.findViewById(R.id.rv_server_list2);
        waitFor(() -> seasons.getChildCount() > 0);
        // Each season row holds its own nested list with the id recyclerView, and the episodes are
        // read from the first season's nested list.
        RecyclerView episodes = seasons.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> episodes.getChildCount() > 0);
        assertEquals("Episode 1", ((TextView) episodes.getChildAt(0).findViewById(R.id.name)).getText().toString());
        waitFor(() -> shown(screen, R.id.cast_rv) == 2);
    }

    @Test
    public void favouriteIsAddedAndRemoved() throws Exception {
        DetailsActivity screen = open("movie", "3", "4");
        waitFor(() -> screen.findViewById(R.id.add_fav).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.add_fav).performClick();
        // The favourite is checked on the server rather than on the screen: its verify call must
        // answer with text containing success for user 4 and content 3.
        waitFor(() -> get("verifyFavoriteList?userId=4&contentId=3").contains("success"));
        // The second click waits for the button to be visible again, so that it follows the
        // finished add call; the removal is then confirmed when success is gone from the same
        // verify call.
        waitFor(() -> screen.findViewById(R.id.add_fav).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.add_fav).performClick();
        waitFor(() -> !get("verifyFavoriteList?userId=4&contentId=3").contains("success"));
    }

    @Test
    public void commentAndReplyArePosted() throws Exception {
        Dialog comments = openComments();
        RecyclerView list = comments.findViewById(R.id.allcomments);
        // The count is taken before posting so the check is one more than whatever comments the
        // server already held; the new comment is expected at row 0, the top of the list.
        int before = list.getAdapter().getItemCount();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("Lovely film");
        comments.findViewById(R.id.btn_comment).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("Lovely film", ((TextView) list.getChildAt(0).findViewById(R.id.comments)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_replay).performClick();
        // Tapping reply on the first comment opens a separate dialog, fetched as the latest one;
        // its list reuses the id allcomments.
        Dialog replies = ShadowDialog.getLatestDialog();
        ((EditText) replies.findViewById(R.id.et_comment1)).setText("Me too");
        replies.findViewById(R.id.btn_comment1).performClick();
        RecyclerView replyList = replies.findViewById(R.id.allcomments);
        waitFor(() -> replyList.getChildCount() == 1);
        assertEquals("Me too", ((TextView) replyList.getChildAt(0).findViewById(R.id.comments)).getText().toString());
    }

    @Test
    public void likeChangesTheCounts() throws Exception {
        DetailsActivity screen = open("movie", "2", "6");
        // User 6 on movie 2 starts at a like count of 0, and one click must raise it to 1 and make
        // the pepol_liked text begin with 100 and a space.
        waitFor(() -> text(screen, R.id.user_like_count).equals("0"));

        screen.findViewById(R.id.user_like).performClick();
        waitFor(() -> text(screen, R.id.user_like_count).equals("1"));
        assertTrue(text(screen, R.id.pepol_liked).startsWith("100 "));
    }

    @Test
    public void reportIsSentAndItsNoticeOpensTheReports() throws Exception {
        DetailsActivity screen = open("movie", "1", "7");
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));

        screen.findViewById(R.id.report_iv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        View submit = report.findViewById(R.id.submit_button);
        // Submit is pressed once with nothing chosen, then once after checking the first option of
        // each of the three radio groups, and once more after the message is typed. The dialog is
        // stepped page by page this way; the last press sends the report.
        submit.performClick();
        for (int group : new int[] {R.id.radio_group_video, R.id.radio_group_audio, R.id.radio_group_subtitle}) {
            ((RadioButton) ((RadioGroup) report.findViewById(group)).getChildAt(0)).setChecked(true);
            submit.performClick();
        }
        ((EditText) report.findViewById(R.id.report_message_et)).setText("No sound");
        submit.performClick();

        // Sending is confirmed through the server's report list for user 7; tv_undo is then
        // searched for in the screen's views until it exists.
        waitFor(() -> get("getReports?userId=7").contains("No sound"));
        waitFor(() -> screen.findViewById(R.id.tv_undo) != null);
        screen.findViewById(R.id.tv_undo).performClick();
        // Tapping tv_undo is expected to start ReportsActivity, read from the intents Robolectric
        // recorded for the screen.
        assertEquals(ReportsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTextCarriesTheTitleAndItsLink() throws Exception {
        DetailsActivity screen = open("movie", "1", "2");
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));

        screen.findViewById(R.id.share_iv2).performClick();
        // Sharing starts a chooser, so the text is read from the intent wrapped under
        // EXTRA_INTENT, not from the chooser itself.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Spring Rain"));
        // For movie 1 the shared text must contain the title and end with the share link built
        // from the type and id.
        assertTrue(shared.endsWith("https://films.example/share/movie/1.html"));
    }

    @Test
    public void trailerPlaysInThePlayer() throws Exception {
        DetailsActivity screen = open("movie", "1", "2");
        waitFor(() -> screen.findViewById(R.id.trailer_bt).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.trailer_bt).performClick();
        // The trailer shows the play view and loads the server URL plus uploads/trailer.mp4 into
        // the static DetailsActivity.exoPlayer.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());
        assertEquals(StandInServer.shared().url() + "uploads/trailer.mp4",
                DetailsActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void downloadAsksAnUnpaidUserToSubscribeAndAFreeDownloadPasses() throws Exception {
        // User 8 has no subscription, and create sets IS_DOWNLOAD_FREE to 0, so the download click
        // opens the pay dialog whose resume button leads to SubscriptionActivity.
        DetailsActivity screen = open("movie", "2", "8");
        waitFor(() -> text(screen, R.id.text_name).equals("Night Runner"));

        screen.findViewById(R.id.download_bt).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.resume).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The flag is changed while the screen is open, so the second click must read it at click
        // time; the server dialog then lists one entry.
        new PrefsManager(screen).putString("IS_DOWNLOAD_FREE", "1");
        screen.findViewById(R.id.download_bt).performClick();
        RecyclerView servers = ShadowDialog.getLatestDialog().findViewById(R.id.serverRv);
        assertEquals(1, servers.getAdapter().getItemCount());
    }

    @Test
    public void eachScreenChecksItsOwnTitlesPayment() throws Exception {
        DetailsActivity paid = open("movie", "2", "8");
        waitFor(() -> shown(paid, R.id.rv_related) == 1);
        ((RecyclerView) paid.findViewById(R.id.rv_related)).getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        DetailsActivity free = Robolectric.buildActivity(DetailsActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        waitFor(() -> text(free, R.id.text_name).equals("Spring Rain"));

        // After the second screen has loaded a different title, the first screen's watch button
        // must still ask for payment, so one screen's title does not change another's payment
        // check.
        paid.findViewById(R.id.watch_now_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenServerResumesItsSavedPositionAndIsRecordedWhenItEnds() throws Exception {
        // A saved position of 185000 is stored in Hawk under m_12 before the screen opens. Playing
        // through server row 1 is expected to seek the player to exactly that position.
        Hawk.put("m_12", 185000L);
        DetailsActivity screen = open("movie", "1", "2");
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));

        chooseServer(screen, 1);
        WatchHistoryViewModel history = ViewModelProviders.of(screen).get(WatchHistoryViewModel.class);
        // History is cleared after the server is chosen and before playback, so the single entry
        // waited for below can only come from this playback.
        history.clearHistory();
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        assertEquals(StandInServer.shared().url() + "uploads/movie.mp4",
                DetailsActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(185000L, DetailsActivity.exoPlayer.getCurrentPosition());
        waitFor(() -> history.getItems().getValue().size() == 1);
        assertEquals("Spring Rain", history.getItems().getValue().get(0).getTitle());
    }

    @Test
    public void externalPlayerGetsTheStreamOfASubscriber() throws Exception {
        // Subscription status is set to active and the MX player package is installed through the
        // package manager shadow, so the external player option can find it.
        new PrefsManager(RuntimeEnvironment.getApplication()).putString("SUBS_COLUMN_STATUS", "active");
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);
        DetailsActivity screen = open("movie", "1", "2");
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));
        chooseServer(screen, 0);

        screen.findViewById(R.id.mxplayer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the intent posted after confirming is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent handed = shadowOf(screen).getNextStartedActivity();
        // The handed intent targets the installed package directly, and its data is the stream URL
        // of movie 1.
        assertEquals(mx.packageName, handed.getPackage());
        assertEquals(StandInServer.shared().url() + "uploads/movie.mp4", handed.getDataString());
    }

    @Test
    public void failedDetailsShowTheErrorInsteadOfTheLoadingCover() throws Exception {
        for (String[] title : new String[][] {{"movie", "1"}, {"tvseries", "101"}}) {
            ActivityController<DetailsActivity> controller = create(title[0], title[1], "2");
            // create writes the working server URL, so the unreachable one has to be written after
            // create and before setup, when the screen starts loading.
            new PrefsManager(RuntimeEnvironment.getApplication()).putString("SERVER_URL", "http://127.0.0.1:9/");
            DetailsActivity screen = controller.setup().get();

            // For both a movie and a series, a failed load must hide the shimmer cover and show
            // the fetch_error toast.
            waitFor(() -> screen.findViewById(R.id.shimmerlayout).getVisibility() == View.GONE);
            assertEquals(screen.getString(R.string.fetch_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedFavouriteRemovalBringsTheButtonBack() throws Exception {
        DetailsActivity screen = open("movie", "1", "2");
        View favourite = screen.findViewById(R.id.add_fav);
        waitFor(() -> favourite.getVisibility() == View.VISIBLE);

        StandInServer server = StandInServer.shared();
        // A route that throws makes the server fail the removal call. The button must come back
        // with its progress view gone, even though the removal did not happen.
        server.route("removeFromFavorite", p -> { throw new IllegalStateException("down"); });
        try {
            favourite.performClick();
            waitFor(() -> favourite.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.add_fav_progress).getVisibility());
        } finally {
            // Routes are restored in finally so that a failed assertion still leaves the normal
            // routes for later tests.
            DetailsRoutes.register(server);
        }
        // A second failure, this time from an unreachable address rather than a server error, must
        // also bring the button back.
        new PrefsManager(screen).putString("SERVER_URL", "http://127.0.0.1:9/");
        favourite.performClick();
        waitFor(() -> favourite.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedCommentAndReplyShowTheError() throws Exception {
        Dialog comments = openComments();
        RecyclerView list = comments.findViewById(R.id.allcomments);

        StandInServer server = StandInServer.shared();
        // Both the post and reply routes fail. Each send button must reappear after its failed
        // call, and the comment failure must show the error_toast text.
        server.route("postComment", p -> { throw new IllegalStateException("down"); });
        server.route("postReply", p -> { throw new IllegalStateException("down"); });
        try {
            ((EditText) comments.findViewById(R.id.et_comment)).setText("Lovely film");
            View send = comments.findViewById(R.id.btn_comment);
            send.performClick();
            waitFor(() -> send.getVisibility() == View.VISIBLE);
            assertEquals(comments.getContext().getString(R.string.error_toast), ShadowToast.getTextOfLatestToast());

            // The reply is opened on the first comment already loaded by openComments, since the
            // failed post added none.
            list.getChildAt(0).findViewById(R.id.tv_replay).performClick();
            Dialog replies = ShadowDialog.getLatestDialog();
            ((EditText) replies.findViewById(R.id.et_comment1)).setText("Me too");
            View sendReply = replies.findViewById(R.id.btn_comment1);
            sendReply.performClick();
            waitFor(() -> sendReply.getVisibility() == View.VISIBLE);
        } finally {
            DetailsRoutes.register(server);
        }
    }

    @Test
    public void reportDialogOpenedAgainStartsAtItsFirstPage() throws Exception {
        DetailsActivity screen = open("movie", "1", "7");
        waitFor(() -> text(screen, R.id.text_name).equals("Spring Rain"));
        screen.findViewById(R.id.report_iv).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.submit_button).performClick();
        // Back closes the first dialog after it has moved past its first page. The reopened
        // dialog's first submit must show page2, which proves it began again at its first page.
        first.onBackPressed();

        screen.findViewById(R.id.report_iv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.submit_button).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.page2).getVisibility());
    }

    @Test
    public void noConnectionTimerEndsWithItsDialogAndThePlayerEndsWithTheScreen() throws Exception {
        ActivityController<DetailsActivity> controller = create("movie", "1", "2").setup();
        DetailsActivity screen = controller.get();
        // The no-connection dialog is shown directly and must close itself. Afterwards scheduling
        // on the static controlsTimer must throw IllegalStateException, as java.util.Timer does
        // once cancelled.
        screen.showNoInternetDialog(screen);
        Dialog notice = ShadowDialog.getLatestDialog();
        waitFor(() -> !notice.isShowing());
        assertThrows(IllegalStateException.class, () -> DetailsActivity.controlsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));

        waitFor(() -> screen.findViewById(R.id.trailer_bt).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.trailer_bt).performClick();
        assertTrue(DetailsActivity.exoPlayer != null);
        // Pausing, stopping and destroying the screen must set the static player back to null
        // after the trailer created it.
        controller.pause().stop().destroy();
        assertNull(DetailsActivity.exoPlayer);
    }

    /** Presses watch and picks a row of the servers list. */
    static void chooseServer(DetailsActivity screen, int row) throws Exception {
        screen.findViewById(R.id.watch_now_bt).performClick();
        RecyclerView servers = ShadowDialog.getLatestDialog().findViewById(R.id.serverRv);
        // The servers dialog must lay out exactly two rows before one is chosen, so row may only
        // be 0 or 1.
        waitFor(() -> servers.getChildCount() == 2);
        servers.getChildAt(row).findViewById(R.id.name).performClick();
    }

    /** Spring Rain's comments dialog, opened by user 5 with the comment button, its first comments in. */
    public static Dialog openComments() throws Exception {
        // User 5 opens movie 1, and the dialog is returned only once at least one comment row is
        // laid out, which later steps rely on when they read row 0.
        DetailsActivity screen = open("movie", "1", "5");
        View commentButton = screen.findViewById(R.id.floating_action_button_activity_movie_comment);
        waitFor(() -> commentButton.getVisibility() == View.VISIBLE);
        commentButton.performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.allcomments);
        waitFor(() -> list.getChildCount() > 0);
        return comments;
    }

    /** Opens the screen as the app does, with the settings the splash screen stores. */
    public static DetailsActivity open(String type, String id, String userId) throws Exception {
        // setup runs create, start and resume, so the screen starts loading with the settings that
        // create wrote.
        return create(type, id, userId).setup().get();
    }

    /** The screen with those settings, not yet created. */
    static ActivityController<DetailsActivity> create(String type, String id, String userId) throws Exception {
        // Settings go to the application-wide PrefsManager and Hawk before the activity is built,
        // because the screen reads them when created. Calling create again overwrites them,
        // including any SERVER_URL or user id a test changed.
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        prefs.putBoolean("LOGGED", true);
        prefs.putString("USER_COLUMN_USER_ID", userId);
        prefs.putString("IS_APP_FREE", "0");
        prefs.putString("IS_DOWNLOAD_FREE", "0");
        prefs.putInt("TXT_SIZE", 20);
        prefs.putInt("TXT_COLOR", Color.WHITE);
        prefs.putInt("BG_COLOR", Color.TRANSPARENT);
        Hawk.put("AGE", "all");
        Hawk.put("COUNTRY", "IR");
        Hawk.put("SHARE_VISIBLE", "true");
        Hawk.put("COUNTING_VISIBLE", "true");
        Hawk.put("EXTERNAL_PLAYER", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("vType", type);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(DetailsActivity.class, intent);
    }

    static String text(DetailsActivity screen, int id) {
        // Fails with ClassCastException if the id is not a TextView and NullPointerException if
        // the view is missing.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows a list shows. */
    static int shown(DetailsActivity screen, int id) {
        // Counts laid-out child views, not adapter items, so rows outside the visible area are not
        // counted.
        return ((RecyclerView) screen.findViewById(id)).getChildCount();
    }

    /** Asks the stand-in directly, as a check of what the screen sent it. */
    static String get(String call) {
        // The URL is the server URL, then StandInServer.API, then the call with its query. Any
        // error becomes an AssertionError, so inside waitFor it ends the wait at once instead of
        // retrying.
        try (InputStream in = new URL(StandInServer.shared().url() + StandInServer.API + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times. Each round idles the main looper so callbacks posted from
        // network threads run, then sleeps 20 ms, giving about ten seconds plus the time spent
        // idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a wait that runs out fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
