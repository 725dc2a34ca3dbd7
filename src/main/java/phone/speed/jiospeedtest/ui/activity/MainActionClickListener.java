package phone.speed.jiospeedtest.ui.activity;

import android.view.View;

import phone.speed.jiospeedtest.utils.NetworkUtils2;

class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Uses this activity as the context for NetworkUtils2.shareApp.
        NetworkUtils2.shareApp(activity);
    }
}
