/*
 * Supplies the main screen's three tabbed pages and their titles to a ViewPager. getItem builds
 * the fragment for each position. getItemPosition decides which pages survive a data-set change.
 */
package phone.speed.jiospeedtest.adapter;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import phone.speed.jiospeedtest.ui.tabs.SpeedTabFragment;
import phone.speed.jiospeedtest.ui.tabs.SpeedTestFragment;
import phone.speed.jiospeedtest.ui.tabs.Tab3Fragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Fragments get a 1-based page number, position + 1.
            return SpeedTestFragment.newInstance(position + 1);
        }
        if (position == 1) {
            return SpeedTabFragment.newInstance(position + 1);
        }
        if (position == 2) {
            return Tab3Fragment.newInstance(position + 1);
        }
        // Not reached while getCount returns 3, since the pager only asks for positions below the
        // count.
        return SpeedTestFragment.newInstance(position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is POSITION_UNCHANGED and -2 is POSITION_NONE. SpeedTestFragment pages stay put, and
        // other pages are removed and re-added when notifyDataSetChanged runs.
        return object instanceof SpeedTestFragment ? -1 : -2;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Speed Test";
            case 1:
                return "Live Speed";
            case 2:
                return "Speed Meter";
            default:
                // Positions outside 0 to 2 have no title.
                return null;
        }
    }
}
