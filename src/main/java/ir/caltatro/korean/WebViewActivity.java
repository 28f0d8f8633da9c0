/*
 * Shows the web page named by the "url" extra in an AdvancedWebView and registers this activity as
 * its WebViewListener. The progress bar is shown on page start and hidden on page finish, and
 * ProgressWebChromeClient gets both the WebView and the progress bar. A page error from the
 * listener, or a main-frame error caught by the WebViewClient set in onCreate, hides the WebView
 * and the progress bar and shows the no-connection layout. Both back controls and system back
 * finish with a slide animation.
 */
package ir.caltatro.korean;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import ir.caltatro.korean.utils.AdvancedWebView;
import ir.caltatro.korean.utils.ProgressWebChromeClient;

/**
 * Shows a general web page from the "url" extra. Errors loading the page itself replace the
 * WebView with the no-connection layout.
 */
public class WebViewActivity extends AppCompatActivity implements AdvancedWebView.WebViewListener {

    public AdvancedWebView webView;
    ProgressBar progressBar;
    LinearLayout noConnectionLayout;

    private void closeFromBack(View view) {
        WebViewActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void closeFromImageBack(View view) {
        WebViewActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Swaps the WebView for the no-connection layout whatever the error code; nothing in this
     * activity ever shows the WebView again.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing, so a download request from the page leads to no action here.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDisposition, long contentLength) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        // The listener is registered before the page loads, so the start, finish and error
        // callbacks below can already fire for the first load.
        webView.setListener(this);

        progressBar = findViewById(R.id.progress_bar);
        String pageUrl = getIntent().getStringExtra("url");

        noConnectionLayout = findViewById(R.id.noconnection);

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Geolocation goes through AdvancedWebView's own method rather than through the settings
        // object used on the other lines.
        webView.setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(pageUrl);

        // Installed after loadUrl; onPageFinished hides the progress bar just as the listener's
        // onPageFinished does.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing counts; a failed image, script or ad leaves it shown.
                if (!request.isForMainFrame()) return;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
            }
        });

        Button backBt = findViewById(R.id.back);

        backBt.setOnClickListener(view -> closeFromBack(view));

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(view -> closeFromImageBack(view));

        // Set last, with both the WebView and the progress bar passed in.
        ProgressWebChromeClient progressWebChromeClient = new ProgressWebChromeClient(webView, progressBar);

        webView.setWebChromeClient(progressWebChromeClient);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Shows the progress bar again at each page start, including navigations after the first
        // load.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageUrlChanged(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
    }
}
