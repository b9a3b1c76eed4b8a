// Stand-in for the support library's alert controller: only its parameters, which b_2.a_2 hands
// on to the framework's AlertDialog.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class b_2 {
        /** The title. */
        public CharSequence d;
        /** The message. */
        public CharSequence f;
        /** The positive button's text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
    }
}
