package web;

import r2.i_2;

public class SessionCloser extends i_2
{
    public final SessionHandler parent;
    public SessionCloser ( SessionHandler parent )
    {
        super(0);
        this.parent = parent;
    }
    @Override
    public void a ( )
    {
    }

    @Override
    public void b ( r2.a_2 adError )
    {
    }
    @Override
    public void c ( )
    {
        // Clearing the field stops onPageFinished in ClickOneWebViewClient from calling e on it
        // again.
        parent.activity.interstitialAd=null;
    }
}
