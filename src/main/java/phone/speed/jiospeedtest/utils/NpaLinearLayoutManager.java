/*
 * Vertical RecyclerView layout manager that turns off predictive item animations.
 */
package phone.speed.jiospeedtest.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose supportsPredictiveItemAnimations() override always returns false.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }


    /**
     * Returning false makes RecyclerView skip the pre-layout pass it needs to animate items
     * entering and leaving.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
