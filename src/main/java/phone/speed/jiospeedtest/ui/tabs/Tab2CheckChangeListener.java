/*
 * Dialog checkbox for tab 2: only a check writes the preference, storing false (the negation of
 * isChecked); unchecking leaves the stored value as it is.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.widget.CompoundButton;

import phone.speed.jiospeedtest.prefs.AppPreferences;

class Tab2CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final Tab2UsageDialogTask dialogTask;

    Tab2CheckChangeListener(Tab2UsageDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppPreferences.setUsageAccessTab2(!isChecked);
        }
    }
}
