// Stand-in for the support library's ViewPager: a container that holds one fragment per adapter
// page and shows one page at a time (no swiping). The page that becomes current gets
// setUserVisibleHint(true), the one it replaces setUserVisibleHint(false).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps every page added and hidden, with no swiping or listeners, unlike the support ViewPager,
 * which keeps only pages near the current one.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private Fragment[] pages;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        pages = new Fragment[adapter.getCount()];
        current = 0;
        adapter.attach(this, pages, current);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || pages.length == 0) return;
        item = Math.max(0, Math.min(item, pages.length - 1));
        if (item == current) return;
        Fragment previous = pages[current];
        current = item;
        adapter.swap(previous, pages[item]);
        previous.setUserVisibleHint(false);
        pages[item].setUserVisibleHint(true);
    }
}
