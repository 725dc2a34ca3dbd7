/*
 * Click handler for an app row in MostUsedAdapter. It asks the package manager of the SpeedTest
 * instance for the launch intent of the stored package and starts it. If anything fails, it shows
 * a short toast built from the row's title.
 */
package phone.speed.jiospeedtest.adapter;

import android.view.View;
import android.widget.Toast;

import phone.speed.jiospeedtest.SpeedTest;

class LaunchClickListener implements View.OnClickListener {
    final MostUsedAdapter adapter;
    final String packageName;
    final MostUsedAdapter.MostUsedHolder holder;

    LaunchClickListener(MostUsedAdapter adapter, String str, MostUsedAdapter.MostUsedHolder holder) {
        this.adapter = adapter;
        this.packageName = str;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            SpeedTest.getInstance().startActivity(SpeedTest.getInstance().getPackageManager().getLaunchIntentForPackage(this.packageName));
        } catch (Exception e) {
            // The title is read when the click happens, so the toast names whatever app the holder
            // shows at that moment.
            Toast.makeText(this.adapter.context, "Error In " + this.holder.titleView.getText().toString() + " Can't Open", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
