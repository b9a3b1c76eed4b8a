package base;

import android.app.Activity;

/**
 * The common parent of the app's screens.
 */
public class BaseActivity extends Activity {
}
