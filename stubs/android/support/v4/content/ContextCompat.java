// Stand-in for the support library's ContextCompat: the permission check.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return android.support.v4.b.a_2.a(context, permission);
    }
}
