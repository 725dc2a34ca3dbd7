/*
 * Connects ResultCallbackReceiver to SpeedTabFragment's most-used list. Code 1 shows the list
 * under its final title, code 3 shows it under a still-preparing title, and code 2 starts
 * TempListService again. resultData is never read. MostUsedAdapter is built from the activity
 * alone, and the fragment's title, progress view, appList and adapter fields are the state this
 * listener changes.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import phone.speed.jiospeedtest.adapter.MostUsedAdapter;
import phone.speed.jiospeedtest.service.TempListService;
import phone.speed.jiospeedtest.utils.NpaLinearLayoutManager;
import phone.speed.jiospeedtest.receiver.ResultCallbackReceiver;

/**
 * Routes result codes from ResultCallbackReceiver to the fragment's most-used list. Codes other
 * than 1, 2 and 3 change nothing; any exception is printed and dropped.
 */
class MostUsedResultListener implements ResultCallbackReceiver.ResultCallback {

    /**
     * The fragment whose views and adapter every result updates.
     */
    final  SpeedTabFragment fragment;

    MostUsedResultListener(SpeedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        try {
            if (resultCode == 1) {
                fragment.mostUsedTitle.setText("Today Most Used Apps");
                fragment.mostUsedProgress.setVisibility(View.GONE);
                // The adapter is created and attached once. Later results with code 1 or 3 only
                // refresh it.
                if (fragment.mostUsedAdapter == null) {
                    fragment.mostUsedAdapter = new MostUsedAdapter(fragment.getActivity());
                    fragment.appList.setAdapter(fragment.mostUsedAdapter);
                    // The layout manager is set only once, together with the adapter.
                    fragment.appList.setLayoutManager(new NpaLinearLayoutManager(fragment.getActivity()));
                } else {
                    // Only a refresh here: the adapter and layout manager stay the same instances.
                    fragment.mostUsedAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == 2) {
                // Code 2 starts TempListService again and hands it usageReceiver, so its result
                // comes back here.
                Intent intent = new Intent(fragment.getActivity(), TempListService.class);
                intent.putExtra("receiver", fragment.usageReceiver);
                // Another service run follows each code 2, so the cycle goes on until the service
                // replies with a different code.
                fragment.getActivity().startService(intent);
            }

            // This is a separate if, but the codes are exclusive, so at most one branch runs per
            // call.
            if (resultCode == 3) {
                // Same adapter handling as code 1; only the title differs.
                fragment.mostUsedTitle.setText("Need few seconds more. List preparing...");
                fragment.mostUsedProgress.setVisibility(View.GONE);
                if (fragment.mostUsedAdapter == null) {
                    fragment.mostUsedAdapter = new MostUsedAdapter(fragment.getActivity());
                    fragment.appList.setAdapter(fragment.mostUsedAdapter);
                    fragment.appList.setLayoutManager(new NpaLinearLayoutManager(fragment.getActivity()));
                } else {
                    fragment.mostUsedAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // The exception is printed and dropped, so a failing result leaves the list as it was
            // and later results still arrive.
            e.printStackTrace();
        }
    }
}
