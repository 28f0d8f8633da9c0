package ir.caltatro.korean.utils;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress on a progress bar, and answers the page's location requests as
 * the web view allows.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private final AdvancedWebView webView;
    private final ProgressBar progressBar;

    public ProgressWebChromeClient(AdvancedWebView webView, ProgressBar progressBar) {
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100, so the bar's max must be 100.
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing false means the answer is not retained, so the page's next request is asked
        // again.
        callback.invoke(origin, webView.isGeolocationEnabled(), false);
    }
}
