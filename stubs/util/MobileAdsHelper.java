// Stand-in for the ad service, which is not rebuilt here: initialisation completes at once.
package util;

import android.content.Context;
import android.webkit.WebView;

import adinit.InitializationListener;
import adinit.InitializationStatus;

public final class MobileAdsHelper {
    private MobileAdsHelper() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void registerWebView(WebView webView) {
    }
}
