/*
 * Sets up the pager and its tab titles, picks the starting page from the launch extras, adds the
 * boost shortcut once, and asks for phone and location permission on API 23 and above. Every page
 * change goes through navigateTo, which posts a MainPageRunnable on the activity's handler instead
 * of moving the pager directly. Tab taps, launch extras and other screens therefore share one
 * path. confirmDialog is static, so fragments such as SpeedTestFragment reuse the same layout.
 * Back handling keeps a flag that MainResetRunnable clears after five seconds.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.adapter.MainPagerAdapter;
import phone.speed.jiospeedtest.prefs.AppPreferences;
import phone.speed.jiospeedtest.utils.IntentKeys;

/**
 * Home screen: the three tabs in a ViewPager under a row of their titles, with share and feedback
 * buttons. The splash and the notifications choose the tab through extras.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-visible so the posted runnables and listener classes can reach it.
     */
    ViewPager viewPager;
    /**
     * Set by the first back press and cleared by MainResetRunnable.
     */
    boolean backPressedOnce = false;
    /**
     * Links the request made in requestNeededPermissions to its answer in
     * onRequestPermissionsResult.
     */
    final int permissionRequestCode = 1001;
    private LinearLayout tabRow;
    /**
     * Created with the activity on the main thread. Every page switch and the back reset are
     * posted here.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // One title per page, in page order; a tap selects that page.
        tabRow = (LinearLayout) findViewById(R.id.ll_tabs);
        // Assumes the tab row holds at least getCount() TextView children, in page order, so a
        // child's index equals its page index.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView tab = (TextView) tabRow.getChildAt(i);
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setOnClickListener(this);
        }
        findViewById(R.id.btn_share).setOnClickListener(new MainActionClickListener(this));
        findViewById(R.id.btn_feedback).setOnClickListener(this);

        Intent intent = getIntent();
        // The extras are checked in order: noti_from wins over tab2, and tab2 over changeTab. With
        // none set, the pager stays on its first page.
        if (intent.getBooleanExtra("noti_from", false)) {
            // The notification case posts MainTabSwitchRunnable instead of calling navigateTo
            // here.
            handler.post(new MainTabSwitchRunnable(this));
        } else if (intent.getBooleanExtra("tab2", false)) {
            // navigateTo is one-based, so 2 is the second page.
            navigateTo(2);
        } else if (intent.getBooleanExtra(IntentKeys.changeTab, false)) {
            // "pos" is a pager position, so 0 is the first page.
            navigateTo(intent.getIntExtra("pos", 0) + 1);
        }

        // The flag is kept in preferences, so the shortcut broadcast goes out only on the first
        // launch that gets this far.
        if (!AppPreferences.isShortcutCreated()) {
            addBoostShortcut();
            AppPreferences.markShortcutCreated();
        }
        requestNeededPermissions();
    }

    @Override
    public void onClick(View v) {
        // The feedback button shares this listener with the tab titles, and every other view is
        // treated as a tab.
        if (v.getId() == R.id.btn_feedback) {
            showFeedbackDialog();
        } else {
            // indexOfChild gives the zero-based position of the tapped title, and +1 turns it into
            // navigateTo's one-based page. The third title gives 3.
            navigateTo(tabRow.indexOfChild(v) + 1);
        }
    }

    /**
     * Shows the given page; page is one-based.
     */
    public void navigateTo(int page) {
        // Posted rather than run at once, so a call from onCreate waits until the current message,
        // including the rest of setup, has finished.
        handler.post(new MainPageRunnable(this, page));
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows a hint; a second press within 5 s exits.
        if (backPressedOnce) {
            // A second press inside the window calls finish directly; super.onBackPressed is never
            // called.
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // MainResetRunnable gets the activity, and this delayed post is what ends the 5-second
            // window.
            handler.postDelayed(new MainResetRunnable(this), 5000);
        }
    }

    /**
     * Builds a dialog with no title on the feedback layout. FeedbackSubmitClickListener gets the
     * input field and the dialog so it can read the text and close the dialog. Cancel dismisses
     * it, and a cancel by back or an outside tap goes to MainDialogCancelListener.
     */
    private void showFeedbackDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        ((TextView) dialog.findViewById(R.id.tvFeedbackTitle)).setText("Feedback");
        ((TextView) dialog.findViewById(R.id.tvFeedbackText)).setText("Tell us what you think of the app.");
        EditText input = (EditText) dialog.findViewById(R.id.etFeedback);
        TextView submit = (TextView) dialog.findViewById(R.id.tvFeedbackSubmit);
        submit.setText("Submit");
        submit.setOnClickListener(new FeedbackSubmitClickListener(this, input, dialog));
        TextView deny = (TextView) dialog.findViewById(R.id.tvFeedbackDeny);
        deny.setText("Cancel");
        deny.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.setOnCancelListener(new MainDialogCancelListener(this));
        dialog.show();
    }

    /**
     * The speed tab reads the operator, the signal and the location.
     */
    private void requestNeededPermissions() {
        // Both permissions are asked for together whenever either one is missing. Below API 23
        // nothing is asked at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are left to the super call above.
        if (requestCode != permissionRequestCode) {
            return;
        }
        // One denied entry is enough to stop the loop. The dialog appears at most once per result,
        // and only if the permissionCheck preference allows it. An empty result array shows
        // nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (AppPreferences.isPermissionCheck()) {
                    showPermissionDialog();
                }
                return;
            }
        }
    }

    private void showPermissionDialog() {
        // The Deny and Settings buttons get their listeners below. Each listener is handed the
        // dialog so it can dismiss it.
        Dialog dialog = confirmDialog(this, "Permission needed",
                "Allow phone and location access to see your operator, signal and location.", "Deny", "Settings");
        dialog.findViewById(R.id.tvConfirmDeny).setOnClickListener(new PermissionDenyClickListener(this, dialog));
        dialog.findViewById(R.id.tvConfirmSubmit).setOnClickListener(new PermissionSettingsClickListener(this, dialog));
        dialog.show();
    }

    /**
     * A dialog on the confirm layout with the given texts; the caller sets the two buttons'
     * listeners and shows it.
     */
    public static Dialog confirmDialog(Context context, String title, String text, String deny, String submit) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout must hold the four text ids set here, including the two button ids that
        // callers look up for their listeners.
        dialog.setContentView(R.layout.dialog_confirm_rate);
        ((TextView) dialog.findViewById(R.id.tvConfirmRateTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvConfirmRateText)).setText(text);
        ((TextView) dialog.findViewById(R.id.tvConfirmDeny)).setText(deny);
        ((TextView) dialog.findViewById(R.id.tvConfirmSubmit)).setText(submit);
        return dialog;
    }

    /**
     * Adds the home-screen shortcut to the boost screen, as BoostIconUpdateReciever does.
     */
    private void addBoostShortcut() {
        // A launcher broadcast. Setting duplicate to false asks the launcher not to add a second
        // copy.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.boost_app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon_shortcut_boost));
        // Tapping the shortcut opens SpeedBoostActivity directly.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), SpeedBoostActivity.class));
        sendBroadcast(shortcutIntent);
    }
}
