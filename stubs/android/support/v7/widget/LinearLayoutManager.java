// Stand-in for the support library's LinearLayoutManager: the stand-in RecyclerView is always a
// vertical list, so this only carries the obfuscated b() (supportsPredictiveItemAnimations).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public boolean b() {
        return true;
    }
}
