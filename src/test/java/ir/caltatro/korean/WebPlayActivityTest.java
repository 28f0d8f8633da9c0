/*
 * One Robolectric test opens WebPlayActivity on the server's "live/embed.html" page, using the
 * intent built by WebViewActivityTest.open. It checks the URL the WebView loaded, that the page
 * served there holds a video tag, and that the activity asks for sensor landscape. It then calls
 * onPageFinished on the WebView's own client, so the page-finished handling runs without a real
 * page load, and expects the progress bar hidden and the WebView visible.
 */
package ir.caltatro.korean;

import static ir.caltatro.korean.WebViewActivityTest.open;
import static ir.caltatro.korean.WebViewActivityTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebPlayActivityTest {

    @Test
    public void showsTheEmbedChannelInLandscape() throws Exception {
        String url = StandInServer.shared().url() + "live/embed.html";
        WebPlayActivity screen = Robolectric.buildActivity(WebPlayActivity.class, open(WebPlayActivity.class, url)).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(served(url).contains("<video"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());

        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
