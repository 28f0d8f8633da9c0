/*
 * Wraps a WebView so page events reach a WebViewListener first and a second WebViewClient after.
 * The constructor installs an inner client on the base class, and setWebViewClient is overridden
 * to store the caller's client instead, so the inner client stays installed and forwards page
 * start, finish, visited-history and error callbacks to the stored one. Downloads go only to the
 * listener, with a file name guessed from the URL, content disposition and MIME type.
 */
package ir.caltatro.korean.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports its page events (start, url change, finish, error, download) to a
 * listener. The WebViewClient given to it still gets every call.
 */
public class AdvancedWebView extends WebView {

    public interface WebViewListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDisposition, long contentLength);

        void onPageUrlChanged(String url);
    }

    private WebViewListener listener;
    /**
     * Starts as a plain WebViewClient so the forwarding calls never hit null before a caller sets
     * its own client.
     */
    private WebViewClient client = new WebViewClient();
    private boolean geolocationEnabled;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because the overridden setWebViewClient would only store the
        // client, not install it.
        super.setWebViewClient(new ListenerClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentDisposition, contentLength);
            }
        });
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Stores the client for forwarding without passing it to the base class; installing it
        // there would replace ListenerClient and cut off the listener.
        this.client = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        geolocationEnabled = enabled;
        // The flag is mirrored in a field so ProgressWebChromeClient can read it when a page asks
        // for location.
        getSettings().setGeolocationEnabled(enabled);
    }

    public boolean isGeolocationEnabled() {
        return geolocationEnabled;
    }

    /** Tells the listener of each page event, then hands it to the given client. */
    private class ListenerClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) listener.onPageStarted(url, favicon);
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.onPageFinished(url);
            client.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (listener != null) listener.onPageUrlChanged(url);
            client.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only errors of the main frame reach the listener; errors of images, scripts and
            // other subresources still go to the client.
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            client.onReceivedError(view, request, error);
        }
    }
}
