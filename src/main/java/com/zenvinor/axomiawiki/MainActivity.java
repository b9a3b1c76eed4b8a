/*
 * The main screen: a WebView under a SwipeRefreshLayout, opened on the base address with the
 * spinner on. A swipe reloads it, and Back steps through its history before the screen closes.
 * onCreate also schedules a repeating daily broadcast to AlarmReceiver.
 */
package com.zenvinor.axomiawiki;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseActivity;
import web.MainChromeClient;
import web.MainWebViewClient;

public class MainActivity extends BaseActivity {

    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        swipeRefresh = findViewById(R.id.swipe);
        // The listener reads webView only when a swipe arrives, so it may be registered before
        // webView is assigned below.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(getString(R.string.url_location_reload));
            }
        });

        webView = findViewById(R.id.webView);
        // Scripts must be on, both for the page and for the setCookie script the client runs when
        // a page finishes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setWebChromeClient(new MainChromeClient(this));
        webView.loadUrl(getString(R.string.url_base));
        // The spinner stays on until the web client's onPageFinished turns it off.
        swipeRefresh.setRefreshing(true);

        // AlarmReceiver posts the daily notification; the first one comes a day from now.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and closes the screen only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
