// Stand-in for the ad service, which is not rebuilt here: the banner keeps its unit id and size and shows nothing.
package ads;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {
    public String adUnitId;
    public AdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }
}
