package web;

import com.zenvinor.axomiawiki.ClickOne;

import r2.j_2;

public class SessionHandler extends b3.b_2
{
    public final ClickOne activity;

    @Override
    public void b ( j_2 loadAdError )
    {
        activity.interstitialAd = null;
    }

    @Override
    public void c ( Object o )
    {
        interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd)o;
        // Stored before the closer is attached, because SessionCloser and the failure path both
        // clear this same field.
        activity.interstitialAd = interstitialAd;
        interstitialAd.c(new SessionCloser(this));
    }
    public SessionHandler(ClickOne activity)
    {
        this.activity=activity;
    }
}
