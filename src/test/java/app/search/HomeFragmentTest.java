package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;
import ir.caltatro.korean.network.RetrofitClient;
import ir.caltatro.korean.network.apis.ConfigurationApi;
import ir.caltatro.korean.network.model.config.Configuration;
import ir.caltatro.korean.utils.PrefsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabShowsTheSlidesGenreRowsAndChannels() throws Exception {
        MainActivity main = start("130");
        JsonObject data = StandInServer.shared().data;
        RecyclerView genres = main.findViewById(R.id.recyclerView_by_genre);
        RecyclerView channels = main.findViewById(R.id.livetv_text_rv);
        ViewGroup slider = main.findViewById(R.id.imageSlider);

        // Both lists fill from network replies, so the test waits until each has laid-out items.
        waitFor(() -> genres.getChildCount() > 0 && channels.getChildCount() > 0);
        assertEquals(names(data, "genre", "name"), texts(genres, R.id.tv_name));
        // the channel row scrolls sideways: the first channels are on screen
        List<String> channelNames = names(data, "live_tv", "tv_name");
        // The adapter holds every channel, but only those that fit on screen have child views:
        // with 6 channels and 3 visible, the first 3 names are compared.
        assertEquals(channelNames.size(), channels.getAdapter().getItemCount());
        assertEquals(channelNames.subList(0, channels.getChildCount()), texts(channels, R.id.name));
        // Slides sit one level down, in the "slide" array of the "slider" object.
        List<String> slides = names(data.getAsJsonObject("slider"), "slide", "title");
        // The slider's first child is its ViewPager, whose adapter count must equal the number of
        // slides.
        assertEquals(slides.size(), ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        assertEquals(slides.get(0), ((TextView) slider.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void channelRowScrollsWhileARefreshLoads() throws Exception {
        MainActivity main = start("130");
        RecyclerView channels = main.findViewById(R.id.livetv_text_rv);
        waitFor(() -> channels.getChildCount() > 0);
        int count = channels.getAdapter().getItemCount();
        // More channels than fit on screen, so the later scroll has somewhere to go.
        assertTrue(channels.getChildCount() < count);

        // the pull's listener, as the swipe layout calls it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_layout))).onRefresh();
        // Scrolls the row while the refresh is still loading.
        channels.scrollBy(channels.getWidth(), 0);

        // After the reload, the row still holds the same number of channels and still shows items.
        waitFor(() -> channels.getAdapter().getItemCount() == count && channels.getChildCount() > 0);
    }

    @Test
    public void aNotificationIsUnreadUntilOpened() throws Exception {
        MainActivity main = start("130");
        ImageView bell = main.findViewById(R.id.notif_btn);
        int red = ContextCompat.getColor(main, R.color.red_top);
        // An unread notification tints the bell red with SRC_ATOP; PorterDuffColorFilter equality
        // compares colour and mode.
        waitFor(() -> new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP).equals(bell.getColorFilter()));

        bell.performClick();
        waitFor(() -> notifications() != null && notifications().getChildCount() == 2);
        // Opens the first row's notification, which marks it read.
        notifications().getChildAt(0).findViewById(R.id.tv_replay).performClick();
        // the newest notification (the highest id) comes first
        assertEquals(List.of("2"), Hawk.get("notofocation_watch"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView genres = again.findViewById(R.id.recyclerView_by_genre);
        // The genres are awaited first so that a null filter means the bell was checked and found
        // nothing unread, not that loading had not finished.
        waitFor(() -> genres.getChildCount() > 0);
        assertNull(((ImageView) again.findViewById(R.id.notif_btn)).getColorFilter());
    }

    @Test
    public void updateBannerShowsOnlyForANewerVersion() throws Exception {
        MainActivity current = start("130");
        assertEquals(View.GONE, current.findViewById(R.id.update_layout).getVisibility());

        // The server's latest version is given as 131 here, which the app treats as newer, so the
        // banner shows.
        MainActivity outdated = start("131");
        assertEquals(View.VISIBLE, outdated.findViewById(R.id.update_layout).getVisibility());
        outdated.findViewById(R.id.update_btn).performClick();
        Intent update = shadowOf(outdated).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The button opens the apk address that start stored under UPDATE_LINK from the
        // configuration.
        assertEquals(Uri.parse("https://films.example/korean.apk"), update.getData());
    }

    /**
     * Opens the main screen as the splash screen does, after storing what it stores; the server's
     * latest version is the given one.
     */
    static MainActivity start(String versionCode) throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.putString("SERVER_URL", StandInServer.shared().url());
        prefs.putString("VERSION_CODE", versionCode);
        // A blocking call on the test thread, so the configuration is stored before the activity
        // exists.
        Configuration config = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class)
                .getConfigurationData("YOUR_API_KEY").execute().body();
        Hawk.put("AGE", "all");
        Hawk.put("GENRE_LIST", config.getGenre());
        Hawk.put("COUNTRY_LIST", config.getCountry());
        // Both visibility flags are stored as strings through String.valueOf.
        Hawk.put("COUNTRY_VISIBLE", String.valueOf(config.getAppConfig().getCountryVisible()));
        Hawk.put("LIVETV_VISIBLE", String.valueOf(config.getAppConfig().getLiveTvVisible()));
        Hawk.put("UPDATE_LINK", config.getApkUpdateInfo().getApkUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Checks the condition before each round, so a condition that already holds costs nothing.
     * Each round idles the main looper to run callbacks that network threads posted, then sleeps
     * 20 ms. After 500 rounds, about 10 seconds plus idle time, the final assert fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of the given view in each item the list shows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Covers only items laid out as children, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Reads one string field from each object of the named array, in array order.
     */
    private static List<String> names(JsonObject data, String list, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            names.add(e.getAsJsonObject().get(field).getAsString());
        }
        return names;
    }

    /** The list of the notifications sheet, once it is showing. */
    private static RecyclerView notifications() {
        // Null until a dialog has shown; the latest dialog is taken to be the notifications sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet == null ? null : sheet.findViewById(R.id.notif_rv);
    }
}
