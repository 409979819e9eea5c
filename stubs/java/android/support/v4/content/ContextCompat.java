// Stand-in for android.support.v4.content.ContextCompat (support library): hands on to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is passed on here, whereas the support library throws.
        return context.checkSelfPermission(permission);
    }
}
