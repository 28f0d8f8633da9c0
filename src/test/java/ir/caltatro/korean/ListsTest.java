/*
 * Robolectric tests for the list screens: genre and country cards, the full movie list, paged
 * favourites and watch history. The @Before method points SERVER_URL at the shared StandInServer
 * and sets AGE to all in Hawk. titles waits for rows and reads one text view from each laid-out
 * row, and titlesBehind taps a card and builds the started intent into ItemMovieActivity. The
 * favourites paging test swaps the getFavoriteList route and restores the routes with
 * DetailsRoutes.register in finally.
 */
package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import history.WatchHistoryViewModel;
import history.WatchItem;
import ir.caltatro.korean.nav_fragments.Activitywhatch;
import ir.caltatro.korean.nav_fragments.CountryFragment;
import ir.caltatro.korean.nav_fragments.FavoriteFragment;
import ir.caltatro.korean.nav_fragments.GenreFragment;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.FavouriteApi;
import ir.caltatro.korean.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DetailsRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private PrefsManager prefs;

    @Before
    public void useStandIn() throws Exception {
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        Hawk.put("AGE", "all");
    }

    @Test
    public void genreAndCountryCardsListOnlyTheirTitles() throws Exception {
        GenreFragment genres = Robolectric.buildActivity(GenreFragment.class).setup().get();
        // The Drama card must list a movie and a series in this order; the Japan card below lists
        // two other titles.
        assertEquals(List.of("Spring Rain", "Harbor Lights"), titlesBehind(genres, "Drama"));

        CountryFragment countries = Robolectric.buildActivity(CountryFragment.class).setup().get();
        assertEquals(List.of("Night Runner", "Little Cafe"), titlesBehind(countries, "Japan"));
    }

    @Test
    public void withoutExtrasEveryMovieIsListed() throws Exception {
        ItemMovieActivity movies = Robolectric.buildActivity(ItemMovieActivity.class).setup().get();
        // Built with no intent extras, ItemMovieActivity must list all three movies in this order.
        assertEquals(List.of("Spring Rain", "Night Runner", "Lunch Box"), titles(movies.findViewById(R.id.recyclerView), R.id.name));
    }

    @Test
    public void aFailedFavouritesPageIsAskedForAgain() throws Exception {
        StandInServer server = StandInServer.shared();
        prefs.putString("USER_COLUMN_USER_ID", "2");
        FavoriteFragment favourites = Robolectric.buildActivity(FavoriteFragment.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // Called only to wait until the first page is laid out before the route is replaced.
        titles(list, R.id.name); // the first page in
        List<String> pages = new CopyOnWriteArrayList<>();
        // The replacement route records each requested page number before throwing, so failed
        // requests are counted too.
        server.route("getFavoriteList", p -> { pages.add(p.get("page")); throw new IllegalStateException("down"); });
        try {
            scrollAtTheEnd(list);
            waitFor(() -> favourites.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
            assertEquals(favourites.getString(R.string.fetch_error), ShadowToast.getTextOfLatestToast());
            // After the failure the route returns an empty page. Two records of page 2 prove the
            // failed page is asked for again rather than skipped.
            server.route("getFavoriteList", p -> { pages.add(p.get("page")); return new JsonArray(); });
            scrollAtTheEnd(list);
            waitFor(() -> pages.size() == 2);
            assertEquals(List.of("2", "2"), pages);
        } finally {
            DetailsRoutes.register(server);
        }
    }

    @Test
    public void favouritesAskToSignInThenListTheAddedTitle() throws Exception {
        // No user id has been written yet in this test, so favourites show the sign-in message
        // instead of loading.
        FavoriteFragment signedOut = Robolectric.buildActivity(FavoriteFragment.class).setup().get();
        assertEquals(signedOut.getString(R.string.please_login_first_to_see_favorite_list),
                ((TextView) signedOut.findViewById(R.id.tv_noitem)).getText().toString());

        prefs.putString("USER_COLUMN_USER_ID", "7");
        // The favourite is added synchronously through the app's own Retrofit client, before the
        // screen opens, for user 7 and content 102; the list must then hold only Little Cafe.
        RetrofitClient.getRetrofitInstance().create(FavouriteApi.class).addToFavorite("YOUR_API_KEY", "7", "102").execute();
        FavoriteFragment favourites = Robolectric.buildActivity(FavoriteFragment.class).setup().get();
        assertEquals(List.of("Little Cafe"), titles(favourites.findViewById(R.id.recyclerView), R.id.name));
    }

    @Test
    public void watchHistoryShowsNewestFirstResumesAndClears() throws Exception {
        // entries as the details screen writes them when playback ends
        // the screens' view model factory keeps the first test's application, and so its database
        WatchHistoryViewModel history = ViewModelProvider.AndroidViewModelFactory
                .getInstance(RuntimeEnvironment.getApplication()).create(WatchHistoryViewModel.class);
        // History is cleared first so only the two inserted entries exist. Harbor Lights, inserted
        // last, must be listed first.
        history.clearHistory();
        history.insert(new WatchItem("1", "Spring Rain", "", 0.0F, 0L, "http://s/1.mp4", "movie", "mp4"));
        history.insert(new WatchItem("101", "Harbor Lights", "", 0.0F, 0L, "http://s/101.m3u8", "tvseries", "hls"));

        Activitywhatch screen = Robolectric.buildActivity(Activitywhatch.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(List.of("Harbor Lights", "Spring Rain"), titles(list, R.id.name));

        list.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        // The resume intent is read from the application's record of started activities. Its
        // extras carry the clicked entry's id, stream URL and server type plus the
        // continue-watching flag.
        Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getBooleanExtra("continue_watching_bool", false));
        assertEquals("101", resume.getStringExtra("content_id"));
        assertEquals("http://s/101.m3u8", resume.getStringExtra("stream_url"));
        assertEquals("hls", resume.getStringExtra("server_type"));

        screen.findViewById(R.id.continue_watching_clear_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.coordinator_lyt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication())
                .create(WatchHistoryViewModel.class).getItems().getValue().size());
    }

    /** Taps the card of that name and lists the titles of the screen it opens. */
    private static List<String> titlesBehind(Activity cards, String name) throws Exception {
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        List<String> names = titles(list, R.id.genre_name_tv);
        // A name not among the laid-out cards gives index -1, getChildAt returns null and the
        // click throws.
        list.getChildAt(names.indexOf(name)).findViewById(R.id.backcolors).performClick();
        Intent next = shadowOf(cards).getNextStartedActivity();
        ItemMovieActivity titles = Robolectric.buildActivity(ItemMovieActivity.class, next).setup().get();
        // The opened list must carry the card's name as its action bar title.
        assertEquals(name, titles.getSupportActionBar().getTitle().toString());
        return titles(titles.findViewById(R.id.recyclerView), R.id.name);
    }

    /** A scroll that ends with the list at its end, as a user's swipe up does, for loading more. */
    static void scrollAtTheEnd(RecyclerView list) {
        // The smooth scroll is stopped at once, so one call moves the list and returns it to the
        // idle scroll state.
        list.smoothScrollBy(0, 100);
        list.stopScroll();
    }

    private static List<String> titles(RecyclerView list, int textId) throws Exception {
        // Only laid-out children are read, and an empty list fails through waitFor instead of
        // returning an empty result.
        waitFor(() -> list.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return titles;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The same poll as in DetailsActivityTest: up to 500 rounds of idling the main looper and
        // sleeping 20 ms, then a final check that fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
