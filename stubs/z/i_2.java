// Stand-in for the support library's bundle helper: the framework puts the binder in the bundle.
package z;

import android.os.Bundle;
import android.os.IBinder;

public final class i_2 {
    private i_2() {
    }

    public static void b(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
