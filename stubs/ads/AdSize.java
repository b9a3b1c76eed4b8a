// Stand-in for the ad service, which is not rebuilt here: an ad size is only its width in dp.
package ads;

import android.content.Context;

public class AdSize {
    public final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize fromWidth(Context context, int width) {
        return new AdSize(width);
    }
}
