// Stand-in for the ad service, which is not rebuilt here: an ad error.
package ads;

public class AdError {
}
