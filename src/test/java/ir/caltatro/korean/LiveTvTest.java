package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.network.model.TvCategory;
import ir.caltatro.korean.utils.CategoryCache;
import ir.caltatro.korean.utils.PrefsManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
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
        CategoryCache.categories = null;
    }

    @Test
    public void aCategoryListsItsChannels() throws Exception {
        LiveTvActivity liveTv = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        ListView categories = liveTv.findViewById(R.id.list);
        categories.performItemClick(null, 1, 1);
        Intent opened = shadowOf(liveTv).getNextStartedActivity();
        assertEquals(ItemTVActivity.class.getName(), opened.getComponent().getClassName());

        RecyclerView channels = Robolectric.buildActivity(ItemTVActivity.class, opened).setup().get()
                .findViewById(R.id.recyclerView);
        idleUntil(() -> channels.getAdapter().getItemCount() == 3 && channels.getChildCount() == 3);
        assertEquals("Sports Live", name(channels, 0));
        assertEquals("Sports Off Air", name(channels, 2));
    }

    @Test
    public void aChannelPlaysItsStreamWithItsTitle() throws Exception {
        Intent category = new Intent().putExtra("id", "1").putExtra("title", "News");
        RecyclerView channels = Robolectric.buildActivity(ItemTVActivity.class, category).setup().get()
                .findViewById(R.id.recyclerView);
        idleUntil(() -> channels.getChildCount() == 2);
        channels.getChildAt(0).findViewById(R.id.image).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        idleUntil(() -> PlayerActivity.exoPlayer.getCurrentManifest() instanceof HlsManifest);
        assertTrue(PlayerActivity.mediaSource instanceof HlsMediaSource);
        assertEquals(server.url() + "live/channel1/index.m3u8",
                PlayerActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("News One", ((TextView) player.findViewById(R.id.filmname)).getText().toString());
    }

    @Test
    public void aFailingStreamGivesWayToTheErrorClip() throws Exception {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("stream_Type", "hls")
                .putExtra("stream_url", server.url() + "live/off_air/index.m3u8")
                .putExtra("stream_title", "Sports Off Air");
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        idleUntil(() -> PlayerActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString()
                .equals(server.url() + "uploads/error.mp4"));
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Runs the main looper, whose clock the players and the network replies wait on, until the
     * condition holds (a minute of its time at most).
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
