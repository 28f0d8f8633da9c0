/*
 * Starts WebViewActivity under Robolectric with the intent its callers send and checks which URL
 * the web view was asked to load. It then calls the web view's client by hand with page events and
 * checks how the progress bar, web view and no-connection view react. The helpers build that
 * intent, a request for part of a page, and the body of a URL.
 */
package ir.caltatro.korean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheSupportPageAndFollowsItsLoads() throws Exception {
        String url = StandInServer.shared().url() + "support.html";
        // setup() takes the activity through create, start and resume, so by now the screen has
        // already handed the "url" extra to the web view.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open(WebViewActivity.class, url)).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        View progress = screen.findViewById(R.id.progress_bar);
        // Robolectric's shadow only records the last URL given to the web view and renders
        // nothing, so the page body is checked by fetching the URL directly.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(served(url).contains("<h1>پشتیبانی</h1>"));

        // The client is called by hand because Robolectric's web view fires no page events.
        // onPageFinished runs first so the bar starts hidden, and the VISIBLE check below then
        // proves that onPageStarted showed it again.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        // a link followed in the page: only the screen, as the web view's listener, shows the progress
        client.onPageStarted(web, url + "#faq", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.noconnection).getVisibility());
        // an image of the page fails to load: the page stays
        client.onReceivedError(web, subresource(), new WebResourceError() {
            @Override
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }

            @Override
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.noconnection).getVisibility());
    }

    /** A request the page makes for one of its parts, not for the page itself. */
    private static WebResourceRequest subresource() {
        // The handler answers every call with false, so isForMainFrame() reports a request for
        // part of the page; only boolean methods may be called on this proxy.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
    }

    /** The intent the app's callers send: the page in the "url" extra, from a non-activity context. */
    static Intent open(Class<?> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    static String served(String url) throws Exception {
        // try-with-resources closes the stream even if reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
