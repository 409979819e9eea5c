// Stand-in for android.support.v4.app.FragmentActivity (support library): a plain framework Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * There is no fragment manager, unlike the support library.
 */
public class FragmentActivity extends Activity {
}
