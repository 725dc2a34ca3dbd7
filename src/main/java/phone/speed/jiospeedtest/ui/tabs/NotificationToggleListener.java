/*
 * Keeps the notification switch, its stored setting and NoticationService in step: each change is
 * saved first, then the switch label is set and the service is started or stopped.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.content.Intent;
import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.service.NoticationService;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Tab3Fragment fragment;

    NotificationToggleListener(Tab3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setServiceEnabled(isChecked);
        if (isChecked) {
            // The label names the next action, so a switch that is on reads Turn OFF.
            fragment.notifySwitch.setText("Turn OFF");
            fragment.getActivity().startService(new Intent(fragment.getActivity(), NoticationService.class));
        } else {
            fragment.notifySwitch.setText("Turn ON");
            fragment.getActivity().stopService(new Intent(fragment.getActivity(), NoticationService.class));
        }
    }
}
