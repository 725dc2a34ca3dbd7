/*
 * Checked-change listener for Tab3UsageDialogTask. Checking the box stores false as the
 * usage-access preference, and unchecking it does nothing.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Tab3UsageDialogTask owner;
    ToggleListener(Tab3UsageDialogTask usageDialogTask) { owner = usageDialogTask; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // This line is reached only with isChecked true, so !isChecked always writes false.
            AppPreferences.setUsageAccess(!isChecked);
        }
    }
}
