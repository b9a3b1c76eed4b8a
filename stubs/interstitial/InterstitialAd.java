// Stand-in for the ad service, which is not rebuilt here: every load succeeds on the main thread, and showing the ad
// shows nothing and reports it dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;
import r2.i_2;

public class InterstitialAd {
    public i_2 fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, final b3.b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.c(new InterstitialAd());
            }
        });
    }

    /** Keeps the callback told of the full-screen ad's events. */
    public void c(i_2 callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad: here nothing is shown, and the callback hears that it was dismissed. */
    public void e(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.c();
        }
    }
}
