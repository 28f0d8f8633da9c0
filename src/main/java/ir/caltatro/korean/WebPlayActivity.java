/*
 * Plays the web page named by the "url" extra in a fullscreen, landscape WebView. onCreate sets up
 * JavaScript, wide viewport, DOM storage and a FullscreenChromeClient, loads the page, and then
 * installs a WebViewClient that hides the progress bar when the page finishes or any resource
 * fails. When the page asks for fullscreen, FullscreenChromeClient hides the WebView and puts the
 * page's view on the window's decor view, and it brings the WebView back when that view is hidden.
 * The back button, the back image and system back all finish with the same slide animation.
 */
package ir.caltatro.korean;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WebPlayActivity extends AppCompatActivity {

    public WebView webView;
    ProgressBar progressBar;
    LinearLayout noConnectionLayout;

    /**
     * Both close handlers finish the activity and play the slide animation; they differ only in
     * which control is wired to them.
     */
    private void closeFromBack(View view) {
        WebPlayActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void closeFromImageBack(View view) {
        WebPlayActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_play_view);
        webView = findViewById(R.id.webView);


        progressBar = findViewById(R.id.progress_bar);
        String pageUrl = getIntent().getStringExtra("url");

        noConnectionLayout = findViewById(R.id.noconnection);

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        // The page cannot start media playback by itself; the user has to tap first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);

        webView.getSettings().setBuiltInZoomControls(false);
        // Together with overview mode below, the page is laid out for its own viewport width and
        // then zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        FullscreenChromeClient fullscreenChromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(fullscreenChromeClient);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(pageUrl);

        // Hides the status bar so the player can use the whole screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Locks the screen to landscape while still allowing either landscape side through the
        // sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Hides the progress bar once the page finishes, or when any request fails, whether the
        // failing request is for the page or for one of its resources.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });

        Button backBt = findViewById(R.id.back);

        backBt.setOnClickListener(view -> closeFromBack(view));

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(view -> closeFromImageBack(view));
    }

    // Shows fullscreen video content on top of the window's decor view
    private class FullscreenChromeClient extends WebChromeClient {

        /**
         * Remembers the view last added to the decor view, so the next onShowCustomView can remove
         * it instead of stacking a second one.
         */
        View customView = null;

        @Override
        public void onHideCustomView() {
            // Only hides the fullscreen view; it stays attached until the next show removes it.
            customView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The page's view is cast to FrameLayout, so the decor view has to be a FrameLayout;
            // it is added at full width and height on top of the content.
            webView.setVisibility(View.GONE);

            if (customView != null) {
                ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            }

            customView = view;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            customView.setVisibility(View.VISIBLE);
        }
    }
}
