/*
 * Starts MostUsedAppService with the fragment's result receiver under the extra "tab2_list1".
 * SpeedTabFragment posts this 500 ms after onResume. A detached fragment has a null activity, and
 * the exception that follows is only printed.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.content.Intent;

import phone.speed.jiospeedtest.service.MostUsedAppService;

class StartUsageServiceRunnable implements Runnable {
    final SpeedTabFragment owner;

    StartUsageServiceRunnable(SpeedTabFragment tab2Fragment) { owner = tab2Fragment; }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(owner.getActivity(), MostUsedAppService.class);
            intent.putExtra("tab2_list1", owner.usageReceiver);
            owner.getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
