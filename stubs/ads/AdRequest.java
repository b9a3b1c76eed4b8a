// Stand-in for the ad service, which is not rebuilt here: a request carries nothing.
package ads;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
