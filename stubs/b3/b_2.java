// Stand-in for the ad service, which is not rebuilt here: the callback of an interstitial load.
package b3;

import r2.j_2;

public abstract class b_2 {
    /** The load failed. */
    public abstract void b(j_2 loadAdError);

    /** The ad is loaded. */
    public abstract void c(Object ad);
}
