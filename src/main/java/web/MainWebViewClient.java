/*
 * Drives the main activity's WebView: it decides where each tapped link opens and reacts when
 * pages finish or fail. When a page finishes, it subscribes to a messaging topic, sets a tracking
 * cookie and stops the refresh spinner. shouldOverrideUrlLoading tests the URL in a fixed order.
 * In-app prefixes go to a Chrome Custom Tab, a route prefix opens the ClickOne activity with the
 * URL, WhatsApp share links open a chooser, base-host links stay in the WebView, and listed
 * schemes and hosts go to an external app. Everything else goes to a Custom Tab. A main-frame load
 * error loads the offline page.
 */
package web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Locale;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.zenvinor.axomiawiki.ClickOne;
import com.zenvinor.axomiawiki.MainActivity;
import com.zenvinor.axomiawiki.R;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainWebViewClient extends WebViewClient
{
    /**
     * Set once by the constructor; every callback reaches the web view, refresh layout and string
     * resources through it.
     */
    public final MainActivity activity;
    @Override
    public void  onPageFinished(WebView webView, String url){
            // Runs on every finished page, so the topic subscription is requested again on each
            // load.
            FirebaseMessaging.getInstance().subscribeToTopic(activity.getString(R.string.FBTopic));
            // On API 30 and above the cookie is set by page script; below that, CookieManager sets
            // it for the base URL with no expiry, making it a session cookie.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                // The setCookie call comes before its definition, which works because function
                // declarations are hoisted. The expiry is 365 × 24 × 60 × 60 × 1000 =
                // 31,536,000,000 ms ahead, with path=/ on the current page's domain.
                webView.evaluateJavascript("setCookie('CMUI_Track', 'FSDARSWAFSA', 365); function setCookie(cname, cvalue, exdays) {var d = new Date();d.setTime(d.getTime() + (exdays*24*60*60*1000));var expires = 'expires='+ d.toUTCString();document.cookie = cname + '=' + cvalue + ';' + expires + ';path=/';}"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String jsonValue)
                            {
                            }
                        });
                // Runs the same script again as a javascript: URL; a cookie with the same name and
                // path is simply replaced.
                webView.loadUrl("javascript:setCookie('CMUI_Track', 'FSDARSWAFSA', 365); function setCookie(cname, cvalue, exdays) {var d = new Date();d.setTime(d.getTime() + (exdays*24*60*60*1000));var expires = 'expires='+ d.toUTCString();document.cookie = cname + '=' + cvalue + ';' + expires + ';path=/';}");
            } else { android.webkit.CookieManager.getInstance().setCookie(activity.getString(R.string.url_base), "CMUI_Track=FSDARSWAFSA; path=/");}
            // Every finished load, the offline page included, stops the spinner.
            activity.swipeRefresh.setRefreshing(false);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url){
        // First match wins, so a URL with an in-app prefix never reaches the route, share or
        // base-host checks below.
        if((url.startsWith(activity.getString(R.string.url_InApp_1))
        ||url.startsWith(activity.getString(R.string.url_InApp_2))
        ||url.startsWith(activity.getString(R.string.url_InApp_3))))
        {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            builder.setShowTitle(true);
            builder.enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();

            // The tab is tied to Chrome; the catch below covers devices without it.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" + activity.getPackageName()));
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                // Chrome is not on the device, so the link is not opened.
            }
            return true;}
        else if(url.startsWith(activity.getString(R.string.url_route_A1)) ){
            Intent intent = new Intent(activity.getBaseContext(), ClickOne.class);
            intent.putExtra("ClickOne", url); activity.startActivity(intent); return true;
        }
        else if(url.startsWith("whatsapp://send?text=")){
            Intent whatsappIntent;
            whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/html; charset=utf-8");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
            String text = Uri.decode(url).replace("whatsapp://send?text=", "" );
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, text );
            activity.startActivity(Intent.createChooser(whatsappIntent, "Share with Friends"));
            return true;}
        else if(isBaseUrl(url)){ webView.loadUrl(url);
            return false;
        }
        else if(url.startsWith(activity.getString(R.string.url_OutApp))
                ||url.startsWith("tel:")
                ||url.startsWith("https://play.google.")
                ||url.startsWith("https://wa.me/")||url.startsWith("mailto")){
            // Only URLs off the base host reach here.
            Intent intentOpen = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intentOpen);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles the link, so it is not opened.
            }
            return true;
            }else {
            // Any link that matched nothing above, for example a page on another site, opens in a
            // Chrome Custom Tab.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            builder.setShowTitle(true);
            builder.enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" + activity.getPackageName()));
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                // Chrome is not on the device, so the link is not opened.
            }
            return true;
        }
        }
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Loads the offline page into the activity's main web view rather than the view argument.
        activity.webView.loadUrl(activity.getString(R.string.url_offline));
        Toast.makeText(activity.getApplicationContext(), "Connection Error ! Check Internet Connectivity", Toast.LENGTH_SHORT).show();
        // The spinner turned on here is turned off by onPageFinished when the offline page
        // completes.
        activity.swipeRefresh.setRefreshing(true);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The newer overload forwards main-frame errors here so both API levels get the same offline
        // handling; a failed image or script leaves the page in place.
        if (request.isForMainFrame()) onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());  }

    /**
     * Matches only when the URL contains the whole base string and its host equals the base host
     * or ends with "." plus it.
     */
    private boolean isBaseUrl(String url)
    {
        String base = activity.getString(R.string.url_base);
        String baseHost = Uri.parse(base).getHost();
        // A base with no scheme parses without a host, so everything before the first slash is
        // taken: example.org/a gives example.org.
        if (baseHost == null) {
            int slash = base.indexOf('/');
            baseHost = slash < 0 ? base : base.substring(0, slash);
        }
        String host = Uri.parse(url).getHost();
        // Fails on a URL without a host, or on an empty base host, as when the base starts with a
        // slash.
        if (host == null || baseHost.isEmpty() || !url.contains(base)) {
            return false;
        }
        // Lowercasing with Locale.ROOT avoids locale-specific case rules.
        host = host.toLowerCase(Locale.ROOT);
        baseHost = baseHost.toLowerCase(Locale.ROOT);
        return host.equals(baseHost) || host.endsWith("." + baseHost);
    }

    public MainWebViewClient(final MainActivity activity)
    {
        this.activity=activity;
    }
}
