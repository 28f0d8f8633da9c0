package ir.caltatro.korean;

import static ir.caltatro.korean.SubscriptionActivityTest.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import ir.caltatro.korean.utils.PrefsManager;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchMyScreensTest {
    @Test
    public void render() throws Exception {
        StandInServer server = StandInServer.shared();
        server.giveSubscription("1", "Silver", 10);
        String old = server.giveSubscription("1", "Bronze", 10);
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("subscriptions")) if (e.getAsJsonObject().get("id").getAsString().equals(old)) e.getAsJsonObject().addProperty("status", "cancelled");
        SubscriptionActivity sub = SubscriptionActivityTest.open("1", "Sara", "Silver");
        RecyclerView rv = sub.findViewById(R.id.inactive_sub_rv);
        waitFor(() -> rv.getChildCount() > 0);
        save(sub, "/tmp/mine/sub.png");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-x");
        Hawk.put("SHARE_VISIBLE", "true");
        InviteActivity inv = Robolectric.buildActivity(InviteActivity.class).setup().get();
        waitFor(() -> inv.findViewById(R.id.progress_get_code).getVisibility() == View.GONE);
        save(inv, "/tmp/mine/invite.png");
        inv.findViewById(R.id.e_inv).performClick();
        waitFor(() -> inv.findViewById(R.id.use_invite_code).getVisibility() == View.VISIBLE);
        save(inv, "/tmp/mine/invite2.png");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, WebViewActivityTest.open(WebViewActivity.class, server.url() + "support.html")).setup().get();
        save(web, "/tmp/mine/web.png");
    }

    static void save(Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
