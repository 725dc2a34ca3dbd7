/*
 * Fragment that does nothing but inflate a layout chosen when it is created. newInstance stores
 * the resource id in the arguments under "layoutId", and onCreateView reads it back.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment {
    public static LayoutFragment newInstance(int layoutId) {
        LayoutFragment layoutFragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        layoutFragment.setArguments(args);
        return layoutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container. A
        // missing argument gives -1, so instances must come from newInstance.
        return inflater.inflate(getArguments().getInt("layoutId", -1), container, false);
    }
}
