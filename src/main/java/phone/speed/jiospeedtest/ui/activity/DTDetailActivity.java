/*
 * Fills the detail card from the launch intent's extras: the tracked package and its usage texts.
 * The texts arrive already formatted and only get a prefix here. Four listeners, each given this
 * activity, handle back, close, restart and taps on the card.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.utils.TrafficUtils;

/**
 * Opened by a tap on the data tracker head: the tracked app and the mobile and Wi-Fi data it used
 * since tracking began ("DataUsedbythisapp" alone below API 23).
 */
public class DTDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_detail);
        Bundle extras = getIntent().getExtras();
        // An intent without extras is treated as an empty bundle, so every lookup below falls back
        // to its default.
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.tv_dt_app_name)).setText(TrafficUtils.getAppLabel(extras.getString("appPackageName", "")));
        TextView mobileText = (TextView) findViewById(R.id.tv_dt_mobile);
        TextView wifiText = (TextView) findViewById(R.id.tv_dt_wifi);
        // The single-total form wins whenever this key is present, even if mobileData and wifiData
        // are also there. The Wi-Fi line is then hidden.
        if (extras.containsKey("DataUsedbythisapp")) {
            mobileText.setText("Data : " + extras.getString("DataUsedbythisapp"));
            wifiText.setVisibility(View.GONE);
        } else {
            // Missing values show as 0KB.
            mobileText.setText("Mobile : " + extras.getString("mobileData", "0KB"));
            wifiText.setText("WIFI : " + extras.getString("wifiData", "0KB"));
        }
        findViewById(R.id.iv_dt_back).setOnClickListener(new DetailBackClickListener(this));
        findViewById(R.id.iv_dt_close).setOnClickListener(new DetailCloseClickListener(this));
        findViewById(R.id.btn_dt_restart).setOnClickListener(new DetailRestartClickListener(this));
        findViewById(R.id.ll_dt_card).setOnClickListener(new DtDetailClickListener(this));
    }
}
