/*
 * Robolectric tests for the live TV flow against the shared StandInServer: a category opens its
 * channel list, a channel opens PlayerActivity with its HLS stream, and a failing stream falls
 * back to an error clip. Before each test, setUp stores the server URL in PrefsManager, fills the
 * static CategoryCache.categories from the server's "tv_category" data and sets three Hawk flags;
 * tearDown clears the cache again. The player is read through PlayerActivity's static fields
 * exoPlayer, mediaSource and isPlaying, so each check reads the PlayerActivity built most
 * recently. All waiting goes through idleUntil, which advances the main looper's clock.
 */
package ir.caltatro.korean;

import static ir.caltatro.korean.ListsTest.scrollAtTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.network.model.TvCategory;
import ir.caltatro.korean.utils.CategoryCache;
import ir.caltatro.korean.utils.PrefsManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.LiveTvRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        // Stored before any activity is built, so every activity created later in the test finds
        // this URL.
        new PrefsManager(RuntimeEnvironment.getApplication()).putString("SERVER_URL", server.url());
        // what the splash screen keeps from the server's configuration
        CategoryCache.categories = new Gson().fromJson(server.data.get("tv_category"),
                new TypeToken<List<TvCategory>>() {}.getType());
        Hawk.put("SHARE_VISIBLE", "true");
        Hawk.put("COUNTING_VISIBLE", "true");
        Hawk.put("EXTERNAL_PLAYER", "true");
    }

    @After
    public void tearDown() {
        // The cache is a static field, so clearing it keeps one test's categories from carrying
        // into the next test in the same JVM.
        CategoryCache.categories = null;
    }

    @Test
    public void aCategoryListsItsChannels() throws Exception {
        LiveTvActivity liveTv = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        ListView categories = liveTv.findViewById(R.id.list);
        // Clicks position 1 with id 1 on the category list; the click is expected to start
        // ItemTVActivity, captured from the activity's shadow.
        categories.performItemClick(null, 1, 1);
        Intent opened = shadowOf(liveTv).getNextStartedActivity();
        assertEquals(ItemTVActivity.class.getName(), opened.getComponent().getClassName());

        // The captured intent is reused as is, so ItemTVActivity gets the exact extras the
        // category click put in it.
        RecyclerView channels = Robolectric.buildActivity(ItemTVActivity.class, opened).setup().get()
                .findViewById(R.id.recyclerView);
        // Waits on both counts because name() reads laid-out children, not adapter data: three
        // items loaded is not enough until three rows exist as views.
        idleUntil(() -> channels.getAdapter().getItemCount() == 3 && channels.getChildCount() == 3);
        assertEquals("Sports Live", name(channels, 0));
        assertEquals("Sports Off Air", name(channels, 2));
    }

    @Test
    public void aChannelPlaysItsStreamWithItsTitle() throws Exception {
        // The category intent is built by hand with id "1" and title "News", without going through
        // LiveTvActivity.
        Intent category = new Intent().putExtra("id", "1").putExtra("title", "News");
        RecyclerView channels = Robolectric.buildActivity(ItemTVActivity.class, category).setup().get()
                .findViewById(R.id.recyclerView);
        idleUntil(() -> channels.getChildCount() == 2);
        // The click goes to the row's image view, and the started intent is taken from the
        // application's shadow rather than the activity's.
        channels.getChildAt(0).findViewById(R.id.image).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // An HlsManifest as the current manifest means the playlist was fetched from the server
        // and parsed.
        idleUntil(() -> PlayerActivity.exoPlayer.getCurrentManifest() instanceof HlsManifest);
        assertTrue(PlayerActivity.mediaSource instanceof HlsMediaSource);
        // For category 1 the first row is expected to play server.url() +
        // "live/channel1/index.m3u8" with the title "News One".
        assertEquals(server.url() + "live/channel1/index.m3u8",
                PlayerActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("News One", ((TextView) player.findViewById(R.id.filmname)).getText().toString());
    }

    @Test
    public void aFailingStreamGivesWayToTheErrorClip() throws Exception {
        // Starts PlayerActivity directly with its three extras; the "off_air" playlist is expected
        // to fail, after which the current item must become server.url() + "uploads/error.mp4".
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("stream_Type", "hls")
                .putExtra("stream_url", server.url() + "live/off_air/index.m3u8")
                .putExtra("stream_title", "Sports Off Air");
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        idleUntil(() -> PlayerActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString()
                .equals(server.url() + "uploads/error.mp4"));
    }

    @Test
    public void aFailedPageOfChannelsIsAskedForAgain() throws Exception {
        // Category "1" without a title extra; its first page is expected to hold two channels.
        ItemTVActivity screen = Robolectric.buildActivity(ItemTVActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView channels = screen.findViewById(R.id.recyclerView);
        idleUntil(() -> channels.getChildCount() == 2);
        // A copy-on-write list, so page numbers the route handler adds can be read from the test
        // thread without extra locking.
        List<String> pages = new CopyOnWriteArrayList<>();
        // The replacement route records the requested page, then throws, so the next-page request
        // fails.
        server.route("getTvChannelByCategory", p -> { pages.add(p.get("page")); throw new IllegalStateException("down"); });
        try {
            scrollAtTheEnd(channels);
            // The load-more progress bar going back to GONE marks the failed request as finished.
            idleUntil(() -> screen.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
            // The second route answers with an empty page; both recorded pages must be "2", so the
            // failed page was asked for again and not skipped.
            server.route("getTvChannelByCategory", p -> { pages.add(p.get("page")); return new JsonArray(); });
            scrollAtTheEnd(channels);
            idleUntil(() -> pages.size() == 2);
            assertEquals(List.of("2", "2"), pages);
        } finally {
            // The server is shared by all tests, so its normal routes are restored even when an
            // assertion fails.
            LiveTvRoutes.register(server);
        }
    }

    @Test
    public void anErrorClipThatFailsTooIsNotReloaded() throws Exception {
        // With SERVER_URL ending in "missing/", the error clip becomes server.url() +
        // "missing/uploads/error.mp4", which fails as well.
        new PrefsManager(RuntimeEnvironment.getApplication()).putString("SERVER_URL", server.url() + "missing/");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("stream_Type", "hls")
                .putExtra("stream_url", server.url() + "live/off_air/index.m3u8")
                .putExtra("stream_title", "Sports Off Air");
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // Once a player error stays set, the current item must still be the error clip, so the
        // failing clip was not swapped out or reloaded.
        idleUntil(() -> PlayerActivity.exoPlayer.getPlayerError() != null);
        assertEquals(server.url() + "missing/uploads/error.mp4",
                PlayerActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void leavingPausesEvenWhileBufferingAndTheEndReleasesThePlayer() throws Exception {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("stream_Type", "hls")
                .putExtra("stream_url", server.url() + "live/channel1/index.m3u8")
                .putExtra("stream_title", "News One");
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        // Both the player state and the activity's own isPlaying flag must report playback before
        // the rebuffering step.
        idleUntil(() -> PlayerActivity.exoPlayer.getPlaybackState() == Player.STATE_READY && PlayerActivity.isPlaying);
        PlayerActivity.exoPlayer.seekToDefaultPosition(); // buffers again
        assertFalse(PlayerActivity.isPlaying);

        // Pausing the activity while the player buffers must still clear playWhenReady, and stop
        // then destroy must leave the static exoPlayer null.
        player.pause();
        assertFalse(PlayerActivity.exoPlayer.getPlayWhenReady());
        player.stop().destroy();
        assertNull(PlayerActivity.exoPlayer);
    }

    @Test
    public void brightnessRangeFallsBackToTheSystemSettingsRange() {
        // This wrapper returns null for POWER_SERVICE only and passes every other name through, so
        // getMaxBrightnessLevel takes its fallback and must return 255.
        Context noPowerService = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return Context.POWER_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        // The activity is only built and never set up, because only getMaxBrightnessLevel is
        // called on it.
        assertEquals(255, Robolectric.buildActivity(PlayerActivity.class).get().getMaxBrightnessLevel(noPowerService));
    }

    /**
     * Reads the R.id.name text of the laid-out child at that index, so position counts attached
     * row views, not adapter positions.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Runs the main looper, whose clock the players and the network replies wait on, until the
     * condition holds (a minute of its time at most).
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms looper time make up the one-minute cap; the 10 ms real
        // sleep gives background work such as network replies time to post results between rounds.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // If the cap runs out, this check fails the test with the condition still false.
        assertTrue(condition.getAsBoolean());
    }
}
