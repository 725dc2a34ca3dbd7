package phone.speed.jiospeedtest.ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that only inflates the layout id passed to newInstance as the "layoutId" argument.
 */
public class LayoutFragment extends android.support.v4.b.o {
    public static LayoutFragment newInstance(int layoutId) {
        LayoutFragment layoutFragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        layoutFragment.g(args);
        return layoutFragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the argument this inflates -1, which fails, so always build through newInstance.
        return (ViewGroup) inflater.inflate(g().getInt("layoutId", -1), container, false);
    }
}
