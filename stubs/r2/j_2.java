// Stand-in for the ad service, which is not rebuilt here: the error of a failed load.
package r2;

public class j_2 extends a_2 {
}
