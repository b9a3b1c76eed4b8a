/*
 * Robolectric tests of MainActivity, plus static checks that ClickOneTest reuses on its own
 * screen: back handling, link routing, load-error handling and JavaScript alerts. Each case
 * inspects the WebView's shadow for loaded addresses and the activity's shadow for started
 * intents. The daily-alarm case fires the scheduled alarm and checks the notification it posts.
 */
package com.zenvinor.axomiawiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import web.MainChromeClient;
import web.MainWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets a freshly created and resumed
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Read after setup, once onCreate has installed the client.
     */
    private final WebViewClient client = shadowOf(activity.webView).getWebViewClient();

    @Test
    public void startLoadsBaseSetsClientsAndDailyAlarm() throws Exception {
        assertEquals(activity.getString(R.string.url_base), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.swipeRefresh.isRefreshing());
        assertTrue(client instanceof MainWebViewClient);
        assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof MainChromeClient);

        // The one alarm onCreate registers: daily, and aimed at AlarmReceiver's broadcast.
        ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm(activity);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        swipe(activity.swipeRefresh);
        assertEquals(activity.getString(R.string.url_location_reload), shadowOf(activity.webView).getLastLoadedUrl());
        goesBackElseCloses(activity, activity.webView);
    }

    @Test
    public void routesEachLinkInOrder() {
        routesCommonLinks(client, activity, activity.webView);
        // An address under the url_route_A1 prefix opens ClickOne with the full address in its
        // "ClickOne" extra, which is how ClickOneTest starts it.
        String article = activity.getString(R.string.url_route_A1) + "One";
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, article));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClickOne.class.getName(), started.getComponent().getClassName());
        assertEquals(article, started.getStringExtra("ClickOne"));
    }

    @Test
    public void finishedPageSubscribesSetsCookieAndStopsSpinner() {
        // getInstance gives one shared instance, so topics left by earlier tests are cleared
        // first.
        FirebaseMessaging.getInstance().topics.clear();
        client.onPageFinished(activity.webView, activity.getString(R.string.url_base));
        assertTrue(FirebaseMessaging.getInstance().topics.contains(activity.getString(R.string.FBTopic)));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().startsWith("setCookie('CMUI_Track', 'FSDARSWAFSA', 365)"));
        // The script runs in the page; it is not loaded as an address.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:setCookie("));
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void loadErrorShowsOfflinePage() {
        loadErrorShowsOfflinePage(client, activity, activity.webView, activity.swipeRefresh);
    }

    @Test
    public void javaScriptAlertShowsDialog() {
        alertShowsDialog(shadowOf(activity.webView).getWebChromeClient(), activity.webView);
    }

    @Test
    public void dailyAlarmPostsNotificationThatOpensMainActivity() {
        ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm(activity);
        // Firing delivers the broadcast, and idling the main looper lets the receiver run before
        // the notification is checked.
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("AXMWIKIChannelId", notification.getChannelId());
        // The channel must exist on the manager as well as be named on the notification.
        assertEquals("AXMWIKIChannelId", manager.getNotificationChannel("AXMWIKIChannelId").getId());
        assertTrue(shadowOf(notification).getContentTitle().length() > 0);
        assertTrue(shadowOf(notification).getContentText().length() > 0);
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        // The content intent may hold a stack of intents; the last one is the screen it opens.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    /**
     * Peeks without removing, so callers can still fire the same alarm afterwards.
     */
    static ShadowAlarmManager.ScheduledAlarm dailyAlarm(Activity activity) {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /**
     * Calls the registered listener directly through the private mListener field, skipping the
     * touch gesture; a rename of that field in the library breaks this helper.
     */
    static void swipe(SwipeRefreshLayout swipeRefresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
    }

    /**
     * With history, Back calls goBack once and the screen stays; without it, Back finishes the
     * screen.
     */
    static void goesBackElseCloses(Activity activity, WebView webView) {
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The branches both screens share, in the clients' order. */
    static void routesCommonLinks(WebViewClient client, Activity activity, WebView webView) {
        // An in-app prefix on the base host still opens a custom tab: the first match wins.
        for (int id : new int[] {R.string.url_InApp_1, R.string.url_InApp_3, R.string.url_OutApp}) {
            String url = activity.getString(id) + "x";
            Intent tab = startedBy(client, activity, webView, url);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(url, tab.getDataString());
            // In-app prefixes go to Chrome as a custom tab, while url_OutApp leaves the package
            // unset so any app can take it.
            assertEquals(id == R.string.url_OutApp ? null : "com.android.chrome", tab.getPackage());
        }

        // A whatsapp send link becomes a share chooser carrying the decoded text.
        Intent chooser = startedBy(client, activity, webView, "whatsapp://send?text=Read%20this");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read this", share.getStringExtra(Intent.EXTRA_TEXT));

        // The client loads a base-host page into the WebView itself, returns false and starts
        // nothing.
        String page = activity.getString(R.string.url_base) + "Page";
        assertFalse(client.shouldOverrideUrlLoading(webView, page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Phone, store, wa.me and mail links open through an intent with the address as data and
        // no package, so the system chooses the app.
        for (String url : new String[] {"tel:123", "https://play.google.com/store", "https://wa.me/1", "mailto:a@example.org"}) {
            Intent open = startedBy(client, activity, webView, url);
            assertEquals(url, open.getDataString());
            assertNull(open.getPackage());
        }
        // A base-host lookalike is another host, so it opens in a custom tab.
        Intent other = startedBy(client, activity, webView, "https://notwiki.example.org/go?https://wiki.example.org/");
        assertEquals("com.android.chrome", other.getPackage());

        // With no app to open a link, nothing opens and the app keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String url : new String[] {"tel:123", activity.getString(R.string.url_InApp_1) + "x", "https://other.example.org/"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        }
    }

    /**
     * Asserts that the link was consumed and returns the intent it started, or null if it started
     * none.
     */
    private static Intent startedBy(WebViewClient client, Activity activity, WebView webView, String url) {
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void loadErrorShowsOfflinePage(WebViewClient client, Activity activity, WebView webView, SwipeRefreshLayout swipeRefresh) {
        // The spinner is turned off first, so its later return to on shows that the main-frame
        // error turned it on.
        swipeRefresh.setRefreshing(false);
        // A failed image leaves the page in place.
        String page = shadowOf(webView).getLastLoadedUrl();
        // A proxy request whose getUrl gives an image address on the same page; every other method
        // answers false, so isForMainFrame is false.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(page + "logo.png") : false);
        client.onReceivedError(webView, image, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(swipeRefresh.isRefreshing());

        // The older four-argument overload, with -2, the value of ERROR_HOST_LOOKUP, loads the
        // offline page, shows a toast and turns the spinner on.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://wiki.example.org/");
        assertEquals(activity.getString(R.string.url_offline), shadowOf(webView).getLastLoadedUrl());
        assertEquals("Connection Error ! Check Internet Connectivity", ShadowToast.getTextOfLatestToast());
        assertTrue(swipeRefresh.isRefreshing());
    }

    static void alertShowsDialog(WebChromeClient chromeClient, WebView webView) {
        // An array, so the anonymous receiver can write the result.
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult done) {
                confirmed[0] = done.getResult();
            }
        });
        // onJsAlert returns true, so the client shows its own dialog instead of the default one.
        assertTrue(chromeClient.onJsAlert(webView, "https://wiki.example.org/", "Saved", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saved", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The result is already confirmed with no button pressed, so the page is not left waiting.
        assertTrue(confirmed[0]);
    }
}
