package app.search;

import static app.search.HomeFragmentTest.start;
import static app.search.HomeFragmentTest.texts;
import static app.search.HomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.utils.PrefsManager;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SearchRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void searchByTextFindsOnlyMatchingTitlesOrNothing() throws Exception {
        MainActivity main = searchTab();
        RecyclerView results = main.findViewById(R.id.movie_rv);

        ((EditText) main.findViewById(R.id.search_text)).setText("RAIN");
        // Matching is expected to ignore case, so "RAIN" finds titles containing "rain".
        List<String> expected = firstPage(catalogue(v -> v.get("title").getAsString().toLowerCase().contains("rain")));
        waitFor(() -> titles(results).equals(expected));

        ((EditText) main.findViewById(R.id.search_text)).setText("no such title");
        TextView nothing = main.findViewById(R.id.text_nofind);
        waitFor(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals("چیزی پیدا نشد", nothing.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void searchByGenreFindsOnlyItsTitlesAfterTheFieldWasCleared() throws Exception {
        MainActivity main = searchTab();
        RecyclerView results = main.findViewById(R.id.movie_rv);
        ((EditText) main.findViewById(R.id.search_text)).setText("RAIN");
        ((EditText) main.findViewById(R.id.search_text)).setText("");

        main.findViewById(R.id.genre_spinner).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // entry 0 is "all genres"; entry 1 the first genre, Drama (id 1)
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("Drama", ((TextView) main.findViewById(R.id.genre_spinner)).getText().toString());
        main.findViewById(R.id.search_btn).performClick();

        // A video matches when its genre array holds the string "1".
        List<String> expected = firstPage(catalogue(v -> v.getAsJsonArray("genre").contains(new JsonPrimitive("1"))));
        waitFor(() -> titles(results).equals(expected));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void searchByYearRangeFindsOnlyTitlesOfThoseYears() throws Exception {
        MainActivity main = searchTab();
        RecyclerView results = main.findViewById(R.id.movie_rv);
        main.findViewById(R.id.filters).performClick();
        // The drag coordinates below depend on the bar's size, so the test waits until it is laid
        // out.
        waitFor(() -> main.findViewById(R.id.range_seek_bar).getWidth() > 0);

        // the upper thumb is dragged from the end of the bar to 85 % of it
        View years = main.findViewById(R.id.range_seek_bar);
        // Moves along x at half height: with a width of 1000 the thumb goes from 1000 to 850.
        drag(years, years.getWidth(), years.getWidth() * 0.85f, years.getHeight() / 2f, true);
        // The bounds are read from what the app displays rather than worked out from the drag.
        int from = Integer.parseInt(((TextView) main.findViewById(R.id.year_min)).getText().toString());
        int to = Integer.parseInt(((TextView) main.findViewById(R.id.year_max)).getText().toString());
        main.findViewById(R.id.search_btn).performClick();

        List<String> expected = catalogue(v -> {
            int year = v.get("release").getAsInt();
            return year >= from && year <= to;
        });
        // Guards against a range that selects nothing or everything, since either would prove
        // nothing about the filter.
        assertFalse(expected.isEmpty() || expected.equals(catalogue(v -> true)));
        waitFor(() -> titles(results).equals(firstPage(expected)));
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        MainActivity main = searchTab();
        RecyclerView results = main.findViewById(R.id.movie_rv);
        List<String> all = catalogue(v -> true);
        // The first page is full, so scrolling can ask for a second one.
        waitFor(() -> results.getChildCount() == SearchRoutes.PAGE_SIZE);

        // Moving the finger 300 px up from the middle scrolls the list down toward its end.
        drag(results, results.getHeight() / 2f, results.getHeight() / 2f - 300, results.getWidth() / 2f, false);

        // Math.min covers a catalogue shorter than two pages.
        waitFor(() -> titles(results).equals(all.subList(0, Math.min(all.size(), 2 * SearchRoutes.PAGE_SIZE))));
    }

    @Test
    public void aLateReplyForAnEarlierQueryIsDropped() throws Exception {
        MainActivity main = searchTab();
        RecyclerView results = main.findViewById(R.id.movie_rv);
        EditText text = main.findViewById(R.id.search_text);
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // Counts the two delayed replies, the one for "li" and the second page of "i".
        CountDownLatch late = new CountDownLatch(2);
        // The trailing "&" keeps "query=li&" from matching "query=lit&", and "query=i&page=2&"
        // matches neither "query=it" nor the first page of "i".
        HttpServer server = answeringLate(late, "query=li&", "query=i&page=2&");
        prefs.putString("SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // "li" finds Harbor Lights and Little Cafe, but its reply comes after the one for "lit"
            text.setText("li");
            // Sent right after "li", whose reply is held for a second, so the "lit" reply arrives
            // first.
            text.setText("lit");
            waitFor(() -> titles(results).equals(List.of("Little Cafe")));
            // Once the held "li" reply has been sent and handled, the results must still show only
            // the "lit" match.
            settle(late, 1);
            assertEquals(List.of("Little Cafe"), titles(results));

            // "i" finds four titles; its second page comes after the first one for "it"
            List<String> withI = firstPage(catalogue(v -> v.get("title").getAsString().toLowerCase().contains("i")));
            text.setText("i");
            waitFor(() -> titles(results).equals(withI));
            // Asks for the second page of "i", which the proxy holds back.
            drag(results, results.getHeight() / 2f, results.getHeight() / 2f - 300, results.getWidth() / 2f, false);
            text.setText("it");
            waitFor(() -> titles(results).equals(List.of("Little Cafe")));
            // Count 0 means the held second page has also arrived, and it must not be added to the
            // "it" results.
            settle(late, 0);
            assertEquals(List.of("Little Cafe"), titles(results));
        } finally {
            prefs.putString("SERVER_URL", StandInServer.shared().url());
            server.stop(0);
        }
    }

    /**
     * A server in front of the stand-in that passes each request on, holding for a second the
     * replies to those whose query holds one of the given parts; the latch counts those sent.
     */
    private static HttpServer answeringLate(CountDownLatch sent, String... parts) throws Exception {
        // Port 0 lets the system pick a free port, which the caller reads from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each exchange runs on its own thread, so a held reply does not delay the requests after
        // it; on one thread, "lit" would wait behind "li" and the order would not flip.
        server.setExecutor(r -> new Thread(r).start());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString().substring(1);
            boolean late = List.of(parts).stream().anyMatch(path::contains);
            try {
                if (late) Thread.sleep(1000);
                // Only the body goes through, with status 200; response headers are not copied.
                byte[] body = new URL(StandInServer.shared().url() + path).openStream().readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            exchange.close();
            // Counts down only after the reply is closed, so a count reaching the target means the
            // reply has left.
            if (late) sent.countDown();
        });
        server.start();
        return server;
    }

    /** Waits until the latch is down to the count and the app has taken the last reply. */
    private static void settle(CountDownLatch sent, int count) throws Exception {
        // The sleep gives the app's client time to read the reply and post its callback, and
        // idling then runs that callback.
        waitFor(() -> sent.getCount() == count);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with its search tab chosen, once the tab's first page has come. */
    private static MainActivity searchTab() throws Exception {
        MainActivity main = start("130");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_search);
        // The tab loads its first page on its own, so tests start from a filled list.
        waitFor(() -> main.findViewById(R.id.movie_rv) != null
                && ((RecyclerView) main.findViewById(R.id.movie_rv)).getChildCount() > 0);
        return main;
    }

    /** The titles the results show, after their layout. */
    private static List<String> titles(RecyclerView results) {
        // Returns an empty list while any adapter item lacks a laid-out row, so a partly laid-out
        // list never equals a non-empty expected list.
        return results.getAdapter().getItemCount() == results.getChildCount() ? texts(results, R.id.name) : List.of();
    }

    /** The stand-in's titles that pass the test, in its order. */
    private static List<String> catalogue(Predicate<JsonObject> test) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : StandInServer.shared().data.getAsJsonArray("videos")) {
            if (test.test(e.getAsJsonObject())) titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static List<String> firstPage(List<String> titles) {
        // Cuts at the smaller of the list size and PAGE_SIZE, so a short list comes back whole.
        return titles.subList(0, Math.min(titles.size(), SearchRoutes.PAGE_SIZE));
    }

    /** A finger put down at one place and moved to another, along x or along y. */
    private static void drag(View view, float from, float to, float across, boolean alongX) {
        long time = SystemClock.uptimeMillis();
        // Start, midpoint and end along the drag axis; across stays fixed on the other axis.
        float[][] points = {{from, across}, {(from + to) / 2, across}, {to, across}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // Runs one step more than there are points: the fourth step repeats the last point as
        // ACTION_UP.
        for (int i = 0; i <= points.length; i++) {
            float[] p = points[Math.min(i, points.length - 1)];
            int action = i < points.length ? actions[i] : MotionEvent.ACTION_UP;
            // Every event shares one down time, and their event times step by 10 ms, giving 0, 10,
            // 20 and 30.
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, action,
                    alongX ? p[0] : p[1], alongX ? p[1] : p[0], 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once dispatched.
            event.recycle();
        }
    }
}
