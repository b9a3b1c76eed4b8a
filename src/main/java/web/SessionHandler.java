/*
 * Ad-load callback that stores a loaded interstitial on the ClickOne activity, where its web
 * client shows it when a page finishes, and clears the field when loading fails.
 */
package web;

import com.zenvinor.axomiawiki.ClickOne;

import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

public class SessionHandler extends InterstitialAdLoadCallback
{
    public final ClickOne activity;

    @Override
    public void onAdFailedToLoad ( LoadAdError loadAdError )
    {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded ( InterstitialAd interstitialAd )
    {
        activity.interstitialAd = interstitialAd;
        // Attaching a SessionCloser means dismissing the ad clears the field again.
        interstitialAd.setFullScreenContentCallback(new SessionCloser(this));
    }
    public SessionHandler(ClickOne activity)
    {
        this.activity=activity;
    }
}
