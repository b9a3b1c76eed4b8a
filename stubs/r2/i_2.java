// Stand-in for the ad service, which is not rebuilt here: the callback of a full-screen ad's events.
package r2;

public abstract class i_2 {
    public i_2(int unused) {
    }

    /** The ad was shown. */
    public abstract void a();

    /** The ad failed to show. */
    public abstract void b(a_2 adError);

    /** The ad was dismissed. */
    public abstract void c();
}
