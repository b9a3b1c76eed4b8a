/*
 * Robolectric tests of the ClickOne screen, which opens the link passed in its "ClickOne" extra.
 * They cover online and offline starts, the offline page's share and restart links, and swipe
 * reload. They also cover the link routing shared with MainActivityTest plus the back path,
 * interstitial handling, load errors and JavaScript alerts.
 */
package com.zenvinor.axomiawiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.BannerAdView;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import web.ClickOneChromeClient;
import web.ClickOneWebViewClient;
import web.SessionHandler;

@RunWith(RobolectricTestRunner.class)
public class ClickOneTest {

    private static final String LINK = "https://wiki.example.org/article/One";

    /**
     * Starts ClickOne through create, start and resume with LINK in the extra. It then runs the
     * main looper's pending tasks, so work posted during start is done before any assert.
     */
    private static ClickOne start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClickOne.class).putExtra("ClickOne", LINK);
        ClickOne activity = Robolectric.buildActivity(ClickOne.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clearing the active network makes ClickOne treat the device as offline on its next start or
     * swipe.
     */
    private static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineStartLoadsLinkWithBannerAndInterstitial() {
        ClickOne activity = start();
        assertEquals(LINK, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.swipeRefresh.isRefreshing());
        // The banner is the first child of adContainer, built with the banner unit id string and a
        // size.
        BannerAdView banner = (BannerAdView) activity.adContainer.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner.adUnitId);
        assertNotNull(banner.adSize);
        assertNotNull(activity.interstitialAd);
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof ClickOneWebViewClient);
        assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof ClickOneChromeClient);
    }

    @Test
    public void offlineStartShowsOfflinePageWhoseLinksReloadAndShare() {
        goOffline();
        ClickOne activity = start();
        // Offline, the start loads the offline page into the separate offlineWebView.
        assertEquals(activity.getString(R.string.url_offline), shadowOf(activity.offlineWebView).getLastLoadedUrl());
        WebViewClient offline = shadowOf(activity.offlineWebView).getWebViewClient();

        // The share link opens a chooser whose inner send intent carries the URL-decoded text.
        assertTrue(offline.shouldOverrideUrlLoading(activity.offlineWebView, "whatsapp://send?text=Read%20this"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read this", share.getStringExtra(Intent.EXTRA_TEXT));

        // The reload link closes this screen and starts a new ClickOne with the same link.
        offline.shouldOverrideUrlLoading(activity.offlineWebView, activity.getString(R.string.url_reload_custom));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClickOne.class.getName(), restart.getComponent().getClassName());
        assertEquals(LINK, restart.getStringExtra("ClickOne"));
    }

    @Test
    public void swipeReloadsOnlineOrShowsOfflinePageAndBackGoesBack() throws Exception {
        ClickOne activity = start();
        MainActivityTest.swipe(activity.swipeRefresh);
        assertEquals(activity.getString(R.string.url_location_reload), shadowOf(activity.webView).getLastLoadedUrl());
        // Once offline, a swipe puts the offline page in the main WebView instead of reloading.
        goOffline();
        MainActivityTest.swipe(activity.swipeRefresh);
        assertEquals(activity.getString(R.string.url_offline), shadowOf(activity.webView).getLastLoadedUrl());
        MainActivityTest.goesBackElseCloses(activity, activity.webView);
    }

    @Test
    public void routesEachLinkInOrderAndBackPathCloses() {
        ClickOne activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        MainActivityTest.routesCommonLinks(client, activity, activity.webView);
        // LINK plus the back-path suffix is consumed and closes the screen.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, LINK + activity.getString(R.string.url_backpath)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialIsShownOnceAndClearedOnFailedLoad() {
        ClickOne activity = start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Finishing a page leaves interstitialAd null and stops the spinner.
        client.onPageFinished(activity.webView, LINK);
        assertNull(activity.interstitialAd);
        assertFalse(activity.swipeRefresh.isRefreshing());

        // SessionHandler's load callbacks set interstitialAd on success and clear it on failure.
        SessionHandler handler = new SessionHandler(activity);
        handler.onAdLoaded(new InterstitialAd());
        assertNotNull(activity.interstitialAd);
        handler.onAdFailedToLoad(new LoadAdError());
        assertNull(activity.interstitialAd);
    }

    @Test
    public void loadErrorShowsOfflinePage() {
        ClickOne activity = start();
        // The same checks as the main screen, run on ClickOne's WebView and spinner.
        MainActivityTest.loadErrorShowsOfflinePage(shadowOf(activity.webView).getWebViewClient(), activity, activity.webView, activity.swipeRefresh);
    }

    @Test
    public void javaScriptAlertShowsDialog() {
        ClickOne activity = start();
        MainActivityTest.alertShowsDialog(shadowOf(activity.webView).getWebChromeClient(), activity.webView);
    }
}
