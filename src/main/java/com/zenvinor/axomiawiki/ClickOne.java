/*
 * Activity that shows web content in a WebView. When no network is connected at start it loads an
 * offline page whose links are intercepted to restart the activity or share text; otherwise it
 * sets up a banner and an interstitial ad, loads the URL passed in the "ClickOne" extra, and lets
 * swipe-to-refresh reload either a fixed page or the offline page, depending on connectivity at
 * that moment. Back steps through the WebView history before closing.
 */
package com.zenvinor.axomiawiki;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interstitial.InterstitialAd;
import util.MobileAdsHelper;
import base.BaseActivity;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;
import adinit.InitializationListener;
import adinit.InitializationStatus;
import web.ClickOneChromeClient;
import web.ClickOneWebViewClient;
import web.SessionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClickOne extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Both offlineWebView and webView are taken from the same R.id.webView view; which one is set
     * depends on connectivity at the time.
     */
    public WebView offlineWebView;
    public BannerAdView adView;
    public FrameLayout adContainer;
    public SwipeRefreshLayout swipeRefresh;
    public InterstitialAd interstitialAd;
    /**
     * Stays null when the activity starts offline, which onBackPressed checks for.
     */
    public WebView webView;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the window content exists, blocking screenshots and screen
        // recording of this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_one);

        if (!isNetworkAvailable()) {
            offlineWebView = findViewById(R.id.webView);
            offlineWebView.getSettings().setJavaScriptEnabled(true);
            offlineWebView.getSettings().setAppCacheEnabled(true);
            offlineWebView.getSettings().setDomStorageEnabled(true);
            offlineWebView.loadUrl(getString(R.string.url_offline));
            // This client swallows every link: the reload URL restarts the activity by finishing
            // it and starting it again with the same intent, a whatsapp share link becomes a share
            // chooser carrying the decoded text, and all other links load nothing.
            offlineWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith(getString(R.string.url_reload_custom))) {
                        ClickOne.this.finish();
                        startActivity(ClickOne.this.getIntent());
                    } else if (url.startsWith("whatsapp://send?text=")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/html; charset = UTF-8");
                        share.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
                        // Uri.decode undoes the percent-encoding before the scheme prefix is
                        // stripped, leaving the plain message text.
                        share.putExtra(Intent.EXTRA_TEXT, Uri.decode(url).replace("whatsapp://send?text=", ""));

                        startActivity(Intent.createChooser(share, "Share with Friends"));
                        return true;
                    }
                    return true;
                }
            });
        } else {
            // The completion callback is empty, so the ads below are requested without waiting for
            // initialization.
            MobileAdsHelper.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationComplete(final InitializationStatus initializationStatus) {

                }
            });

            adContainer = findViewById(R.id.ad_view_container);
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());
            final Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to density-independent pixels for
            // AdSize.fromWidth; for example 1080 px at density 3.0 gives 360.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.fromWidth(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            AdRequest adRequests = new AdRequest(new AdRequest.AdRequestBuilder());
            // The result of the interstitial load is handled by SessionHandler.
            InterstitialAd.load(this, getString(R.string.interstitial_full_screen),
                    adRequests, new SessionHandler(this));

            swipeRefresh = findViewById(R.id.swipe);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Connectivity is checked again on each pull, so a connection lost after start
                    // switches the same view to the offline page; here unmatched links return
                    // false and load normally in the WebView.
                    if (!isNetworkAvailable()) {
                        offlineWebView = findViewById(R.id.webView);
                        offlineWebView.getSettings().setJavaScriptEnabled(true);
                        offlineWebView.getSettings().setAppCacheEnabled(true);
                        offlineWebView.getSettings().setDomStorageEnabled(true);
                        offlineWebView.loadUrl(getString(R.string.url_offline));
                        offlineWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (url.startsWith(getString(R.string.url_reload_custom))) {
                                    finish();
                                    startActivity(getIntent());
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                    } else {
                        // webView is assigned further down in onCreate, before any refresh can
                        // fire, so it is set by the time this runs.
                        webView.loadUrl(getString(R.string.url_location_reload));
                    }
                }
            });


            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            MobileAdsHelper.registerWebView(webView);
            String url = getIntent().getStringExtra("ClickOne");
            webView.loadUrl(url);
            swipeRefresh.setRefreshing(true);

            // setDisabledActionModeMenuItems exists from Android N; it is looked up by reflection
            // and skipped, with a logged stack trace, if it is missing or the call fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Method method = null;
                try {
                    method = webView.getSettings()
                            .getClass()
                            .getMethod("setDisabledActionModeMenuItems", int.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    try {
                        // hide the text selection menu items
                        method.invoke(webView.getSettings(), WebSettings.MENU_ITEM_SHARE | WebSettings.MENU_ITEM_WEB_SEARCH | WebSettings.MENU_ITEM_PROCESS_TEXT);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }

            // When offline, cached pages are served instead.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // LOAD_DEFAULT is set first so that this is the only case that prefers the cache; the
            // earlier check found a network, so it applies only if the connection dropped in
            // between.
            if (!isNetworkAvailable()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webView.setWebViewClient(new ClickOneWebViewClient(this));
            webView.setWebChromeClient(new ClickOneChromeClient(this));

        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first and closes the activity only when there is none,
        // or when no online WebView was created.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
}
