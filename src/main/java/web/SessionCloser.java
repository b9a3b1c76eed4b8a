/*
 * Full-screen ad callback that, on dismissal, clears the ad held by the ClickOne activity reached
 * through its SessionHandler. Showing the ad and failing to show it are ignored.
 */
package web;

import ads.AdError;
import ads.FullScreenContentCallback;

public class SessionCloser extends FullScreenContentCallback
{
    /**
     * Gives access to the activity whose interstitialAd field is cleared.
     */
    public final SessionHandler parent;
    public SessionCloser ( SessionHandler parent )
    {
        this.parent = parent;
    }
    @Override
    public void onAdShowedFullScreenContent ( )
    {
    }

    @Override
    public void onAdFailedToShowFullScreenContent ( AdError adError )
    {
    }
    @Override
    public void onAdDismissedFullScreenContent ( )
    {
        // Clearing the field stops onPageFinished in ClickOneWebViewClient from showing it
        // again.
        parent.activity.interstitialAd=null;
    }
}
