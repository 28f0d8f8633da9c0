/*
 * Robolectric tests that bind an adapter's row holder to one item, change its state by a tap, then
 * bind it to another position and check that visibility, colour, background and layout follow the
 * new item rather than the old state. Screens come from DetailsActivityTest's open helpers, and
 * the tests wait with waitFor for rows to appear. The static helpers at the end reach the shared
 * preferences, parse slides, look up backgrounds and started activities, and advance the main
 * looper.
 */
package app.home.adapters;

import static ir.caltatro.korean.DetailsActivityTest.open;
import static ir.caltatro.korean.DetailsActivityTest.openComments;
import static ir.caltatro.korean.DetailsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.DetailsActivity;
import ir.caltatro.korean.LoginActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.ReportsActivity;
import ir.caltatro.korean.models.EpiModel;
import ir.caltatro.korean.models.SesonModel;
import ir.caltatro.korean.models.home_content.Slide;
import ir.caltatro.korean.models.single_details.Genre;
import ir.caltatro.korean.utils.PrefsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A row's holder bound to one item and then to another shows the second item as it is. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    @Test
    public void aRevealedSpoilerIsCoveredAgainWhenItsRowIsRebound() throws Exception {
        RecyclerView list = openComments().findViewById(R.id.allcomments);
        waitFor(() -> list.getChildCount() > 1);
        // Finds the first bound row with a visible spoil view; the comment data must contain a
        // spoiler among those rows.
        int spoiler = 0;
        while (list.getChildAt(spoiler).findViewById(R.id.spoil).getVisibility() != View.VISIBLE) {
            spoiler++;
        }
        CommentAdapter2.CommentViewHolder row = (CommentAdapter2.CommentViewHolder) list.findViewHolderForAdapterPosition(spoiler);

        row.showButton.performClick();
        // Gives the reveal 600 ms of looper time so the cover is GONE before the check.
        idle(600);
        assertEquals(View.GONE, row.spoilLayout.getVisibility());
        // Rebinding the same position is what recycling does; the cover must come back visible and
        // fully opaque, since a finished fade could leave it at alpha 0.
        list.getAdapter().onBindViewHolder(row, spoiler);
        assertEquals(View.VISIBLE, row.spoilLayout.getVisibility());
        assertEquals(1f, row.spoilLayout.getAlpha(), 0f);
    }

    @Test
    public void aRecycledEpisodeRowShowsWhetherItsEpisodeIsPlaying() throws Exception {
        DetailsActivity screen = open("tvseries", "101", "2");
        RecyclerView seasons = screen.findViewById(R.id.rv_server_list2);
        waitFor(() -> seasons.getChildCount() > 0);
        RecyclerView episodes = seasons.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> episodes.getChildCount() > 1);
        EpisodeAdapter.EpisodeHolder row = (EpisodeAdapter.EpisodeHolder) episodes.findViewHolderForAdapterPosition(0);

        // Tapping a row marks its episode as playing: the status shows and the play button hides.
        row.parentLayout.performClick();
        assertEquals(View.VISIBLE, row.playStatus.getVisibility());
        assertEquals(View.GONE, row.playButton.getVisibility());
        // the playing row is recycled for the next episode, and then for the playing one again
        episodes.getAdapter().onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.playStatus.getVisibility());
        assertEquals(View.VISIBLE, row.playButton.getVisibility());
        // A row that was playing must also drop the playing title colour and return to white.
        assertEquals(screen.getResources().getColor(R.color.white), row.title.getCurrentTextColor());
        episodes.getAdapter().onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.playStatus.getVisibility());
        assertEquals(View.GONE, row.playButton.getVisibility());
    }

    @Test
    public void aRecycledNotificationRowShowsWhetherItWasRead() throws Exception {
        Activity screen = open("movie", "1", "5");
        // Marks id 2 as read in the Hawk list under this key before the adapter is built.
        Hawk.put("notofocation_watch", new ArrayList<>(List.of("2")));
        NotificationAdapter adapter = new NotificationAdapter(screen, slides(
                "[{'id':'2','title':'Read','action_type':'nothing'},{'id':'1','title':'Unread','action_type':'nothing'}]"));
        NotificationAdapter.NotificationViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);

        adapter.onBindViewHolder(row, 0);
        // Position 0 (id 2, read) gets dialog_radiusa_strok; rebinding the same holder to id 1
        // must switch it to dialog_radiusa_strok3.
        assertEquals(R.drawable.dialog_radiusa_strok, background(row.backLayout));
        adapter.onBindViewHolder(row, 1);
        assertEquals(R.drawable.dialog_radiusa_strok3, background(row.backLayout));
    }

    @Test
    public void aRecycledReportRowShowsItsReplyAndRequest() throws Exception {
        // The server address and user id are stored before the reports screen is built, so it
        // finds them when it starts.
        prefs().putString("SERVER_URL", StandInServer.shared().url());
        prefs().putString("USER_COLUMN_USER_ID", "3");
        ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        // one report has neither a reply nor a request text
        int plain = list.getChildAt(0).findViewById(R.id.message).getVisibility() == View.GONE ? 0 : 1;
        // plain is the position whose row hides message; since getChildAt(0) is taken as position
        // 0, plain is 0 when that row is bare and 1 otherwise.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(plain);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.admin_reply).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.message).getVisibility());

        // 1 - plain picks the other report, which has both a reply and a request, so both views
        // must become visible again.
        list.getAdapter().onBindViewHolder(row, 1 - plain);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.admin_reply).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void rebindingTheFirstPageNumberKeepsTheTappedOneSelected() throws Exception {
        Activity screen = open("movie", "1", "5");
        // Three empty genres give three page numbers, and the tap handler does nothing.
        NumberAdapter adapter = new NumberAdapter(List.of(new Genre(), new Genre(), new Genre()), null, 1);
        adapter.setOnNumberClickListener((position, holder, index) -> { });
        NumberAdapter.NumberViewHolder first = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        NumberAdapter.NumberViewHolder second = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        // Taps page 2; rebinding the first holder to position 0 must show it unselected (bg_genre)
        // and leave the tapped one selected (bg_genre_lite).
        second.numberView.performClick();
        adapter.onBindViewHolder(first, 0);
        assertEquals(R.drawable.bg_genre, background(first.numberView));
        assertEquals(R.drawable.bg_genre_lite, background(second.numberView));
    }

    @Test
    public void seasonRowsKeepTheirOwnSeasonsAndPageStrip() throws Exception {
        DetailsActivity screen = open("tvseries", "101", "2");
        RecyclerView seasons = screen.findViewById(R.id.rv_server_list2);
        waitFor(() -> seasons.getChildCount() == 2);
        // the second season has 52 episodes, more than a page
        SeasonAdapter.SeasonHolder row = (SeasonAdapter.SeasonHolder) seasons.findViewHolderForAdapterPosition(1);
        // Opening the 52-episode season shows the page strip.
        row.expandButton.performClick();
        assertEquals(View.VISIBLE, row.pagesRecycler.getVisibility());

        // recycled for the first season, which opens when bound
        seasons.getAdapter().onBindViewHolder(row, 0);
        // The first season opens on binding and must not keep the strip left over from the second.
        assertEquals(View.VISIBLE, row.episodesContainer.getVisibility());
        assertEquals(View.GONE, row.pagesRecycler.getVisibility());

        // a second details screen, of a series with one season
        DetailsActivity other = open("tvseries", "102", "2");
        RecyclerView otherSeasons = other.findViewById(R.id.rv_server_list2);
        waitFor(() -> otherSeasons.getChildCount() == 1);
        // Loading another series must not change the first screen's adapter, which still has two
        // seasons.
        assertEquals(2, seasons.getAdapter().getItemCount());
    }

    @Test
    public void openingASeasonLeavesAClosedOneClosed() throws Exception {
        DetailsActivity screen = open("tvseries", "102", "2");
        // Builds the adapter directly with two three-episode seasons, so both holders are bound by
        // hand.
        SeasonAdapter adapter = new SeasonAdapter(screen, List.of(season("Season 1"), season("Season 2")), "1");
        FrameLayout parent = new FrameLayout(screen);
        SeasonAdapter.SeasonHolder first = adapter.onCreateViewHolder(parent, 0);
        SeasonAdapter.SeasonHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        // Open and close the second, then open, close and open the first, each with 500 ms for the
        // animation.
        second.expandButton.performClick();
        idle(500);
        second.expandButton.performClick();
        idle(500);
        first.expandButton.performClick();
        idle(500);
        first.expandButton.performClick();
        idle(500);
        first.expandButton.performClick();
        idle(500);
        // After all that the second must be fully collapsed, both hidden and with zero height.
        assertEquals(View.GONE, second.episodesContainer.getVisibility());
        assertEquals(0, second.episodesContainer.getLayoutParams().height);
    }

    @Test
    public void tapsThatNeedALoginOpenTheLoginScreenFromTheAppContext() throws Exception {
        Activity screen = open("movie", "1", "5");
        // Login is mandatory and nobody is logged in, so each tap below must lead to the login
        // screen.
        prefs().putBoolean("CONFIG_COLUMN_MANDATORY_LOGIN", true);
        prefs().putBoolean("LOGGED", false);
        HomeSlideAdapter slides = new HomeSlideAdapter(slides(
                "[{'id':'1','title':'A','image_link':'images/movie1.png','action_type':'movie','action_id':'1'},"
                        + "{'id':'2','title':'B','image_link':'images/movie1.png','action_type':'tv','action_id':'1'}]"));
        HomeSlideAdapter.SlideViewHolder slide = slides.onCreateViewHolder(new FrameLayout(screen));
        // Both slide types, movie and tv, are bound in turn to the same holder and tapped.
        for (int i = 0; i < 2; i++) {
            slides.onBindViewHolder(slide, i);
            slide.goView.performClick();
            // Each tap must start LoginActivity, found through the application's record of started
            // activities.
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }

        NotificationAdapter notifications = new NotificationAdapter(screen, new ArrayList<>());
        // The notification dialog's go button follows the same rule: login while logged out,
        // details once LOGGED is true.
        notifications.showNotificationDialog("Harbor Lights", "New season", "tvseries", "101", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.goinapp).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        prefs().putBoolean("LOGGED", true);
        notifications.showNotificationDialog("Harbor Lights", "New season", "tvseries", "101", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.goinapp).performClick();
        assertEquals(DetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Each call opens the same preferences file the app uses, through the application context.
     */
    static PrefsManager prefs() {
        return new PrefsManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Gson's fromJson is lenient, so the single-quoted JSON strings above parse.
     */
    static ArrayList<Slide> slides(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Slide>>() { }.getType());
    }

    /** A season of three free episodes, as the details screen builds it. */
    static SesonModel season(String name) {
        List<EpiModel> episodes = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            EpiModel episode = new EpiModel();
            episode.setid(String.valueOf(i));
            episode.setEpi("Episode " + i);
            episode.setServerType("mp4");
            episode.setghofl("0");
            episode.setdown("0");
            episodes.add(episode);
        }
        SesonModel season = new SesonModel();
        season.setName(name);
        season.setList(episodes);
        return season;
    }

    static int background(View view) {
        // Returns the drawable resource id Robolectric recorded when the view's background was
        // created.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static Intent nextStarted() {
        // Pops the next started activity intent; null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running posted and delayed tasks such as animation
        // steps due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
