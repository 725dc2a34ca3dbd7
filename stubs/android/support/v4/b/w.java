// Stand-in for the support library's FragmentManager: wraps the framework one.
package android.support.v4.b;

import android.app.FragmentManager;

public class w {
    final FragmentManager manager;

    public w(FragmentManager manager) {
        this.manager = manager;
    }
}
