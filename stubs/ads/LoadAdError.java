// Stand-in for the ad service, which is not rebuilt here: the error of a failed load.
package ads;

public class LoadAdError extends AdError {
}
