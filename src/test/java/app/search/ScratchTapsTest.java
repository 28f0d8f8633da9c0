package app.search;

import static app.search.HomeFragmentTest.start;
import static app.search.HomeFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.caltatro.korean.MainActivity;
import ir.caltatro.korean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTapsTest {
    @Test
    public void taps() throws Exception {
        MainActivity main = start("130");
        RecyclerView genres = main.findViewById(R.id.recyclerView_by_genre);
        RecyclerView channels = main.findViewById(R.id.livetv_text_rv);
        RecyclerView countries = main.findViewById(R.id.country_rv);
        waitFor(() -> genres.getChildCount() > 0 && channels.getChildCount() > 0 && countries.getChildCount() > 0);
        RecyclerView row = genres.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> row.getChildCount() > 0);
        row.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        print("movie", main);
        genres.getChildAt(0).findViewById(R.id.btn_more).performClick();
        print("more", main);
        countries.getChildAt(0).findViewById(R.id.backcolors).performClick();
        print("country", main);
        channels.getChildAt(0).findViewById(R.id.image).performClick();
        print("channel", main);
        ViewGroup slider = main.findViewById(R.id.imageSlider);
        slider.findViewById(R.id.go).performClick();
        print("slide", main);
        main.findViewById(R.id.more_countrys).performClick();
        print("more countries", main);
        main.findViewById(R.id.more_livetv).performClick();
        print("more live", main);
    }

    static void print(String what, MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("SCRATCH " + what + " -> " + (i == null ? null : i.getComponent() + " " + i.getExtras()));
    }
}
