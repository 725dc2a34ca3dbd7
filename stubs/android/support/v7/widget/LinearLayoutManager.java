// Stand-in for the support library's LinearLayoutManager: the stand-in RecyclerView is always a
// vertical list, so this only carries supportsPredictiveItemAnimations.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    /**
     * Ignores the context and is no layout manager, unlike the support class.
     */
    public LinearLayoutManager(Context context) {
    }

    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
