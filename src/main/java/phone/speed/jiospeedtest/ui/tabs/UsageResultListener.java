/*
 * Handles service results for Tab3Fragment. Code 1 shows SpeedTest.getUsageList() in an
 * AppUsageAdapter and labels showMoreText with the other period. Code 5 shows a DataUsageAdapter
 * instead. Both codes animate the showcase title with the current day count and make showMoreText
 * clickable, and any other code is ignored.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.os.Bundle;

import java.util.ArrayList;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.adapter.AppUsageAdapter;
import phone.speed.jiospeedtest.adapter.DataUsageAdapter;
import phone.speed.jiospeedtest.model.NetSample;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.receiver.ResultCallbackReceiver;
import phone.speed.jiospeedtest.utils.NpaLinearLayoutManager;

class UsageResultListener implements ResultCallbackReceiver.ResultCallback {
    final Tab3Fragment owner;
    UsageResultListener(Tab3Fragment tab3Fragment) { owner = tab3Fragment; }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        if (resultCode == 1) {
            owner.animateShowcaseText(AppPreferences.getDays() + " Days Internet Usage Showcase");
            ArrayList<NetSample> usageList = SpeedTest.getUsageList();
            // A new adapter and layout manager are set on every result instead of the old adapter
            // being updated.
            AppUsageAdapter appUsageAdapter = new AppUsageAdapter(owner.getActivity(), usageList);
            owner.tab3List.setAdapter(appUsageAdapter);
            owner.tab3List.setLayoutManager(new NpaLinearLayoutManager(owner.getActivity()));
            owner.showMoreText.setClickable(true);
            // The label offers the other period: with 7 days stored it offers 30, and with any
            // other value it offers 7.
            if (AppPreferences.getDays() == 7) {
                owner.showMoreText.setText("Show 30Days");
            } else {
                owner.showMoreText.setText("Show 7Days");
            }
        } else if (resultCode == 5) {
            owner.animateShowcaseText(AppPreferences.getDays() + " Days Internet Usage Showcase");
            SpeedTest.getUsageList();
            // This adapter is built from the activity alone, without the usage list.
            DataUsageAdapter dataUsageAdapter = new DataUsageAdapter(owner.getActivity());
            owner.tab3List.setAdapter(dataUsageAdapter);
            owner.tab3List.setLayoutManager(new NpaLinearLayoutManager(owner.getActivity()));
            owner.showMoreText.setClickable(true);
        }
    }
}
