// Stand-in for the custom tab intent of the support library: launching it starts its view intent
// through the framework.
package n;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class e_2 {
    public final Intent a;
    public final Bundle b;

    public e_2(Intent intent, Bundle startAnimationBundle) {
        a = intent;
        b = startAnimationBundle;
    }

    /** Opens the link in the custom tab. */
    public void a(Context context, Uri url) {
        a.setData(url);
        context.startActivity(a, b);
    }
}
