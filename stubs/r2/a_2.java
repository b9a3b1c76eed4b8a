// Stand-in for the ad service, which is not rebuilt here: an ad error.
package r2;

public class a_2 {
}
