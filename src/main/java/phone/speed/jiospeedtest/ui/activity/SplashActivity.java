/*
 * Shows a splash screen whose needle sweeps half a turn, then opens MainActivity and forwards
 * three flags from the launching intent. The app counts as ready when the shared SpeedTest count
 * equals 1. Each resume checks it at once and otherwise posts a check runnable for 300 ms later,
 * along with a 45-second timeout runnable. Both pending runnables are removed on pause and when
 * the main screen opens. Back needs a second press to exit, and SplashResetRunnable is posted 5 s
 * after the first.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import phone.speed.jiospeedtest.R;
import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.utils.SplashAdLoader;

public class SplashActivity extends AppCompatActivity {
    private ImageView needleImage;
    boolean backPressedOnce = false;
    private boolean fromTab3Notification;
    private boolean fromTab2Notification;
    private boolean fromDetailActivity;
    private Handler mainHandler;
    private Handler timeoutHandler;
    private Runnable goToMainRunnable = new SplashCheckRunnable(this);
    private Runnable timeoutRunnable = new SplashLoadRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_splash);
            new SplashAdLoader(this);
            this.fromTab3Notification = getIntent().getBooleanExtra("noti_from_tab3", false);
            this.fromTab2Notification = getIntent().getBooleanExtra("noti_from_tab2", false);
            this.fromDetailActivity = getIntent().getBooleanExtra("from_detail_activity", false);
            needleImage = (ImageView) findViewById(R.id.needle);
            this.mainHandler = new Handler();
            this.timeoutHandler = new Handler();
            // SplashStartRunnable is posted once, 1 s after creation.
            new Handler().postDelayed(new SplashStartRunnable(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkReadyAndProceed();
        // Posted on every resume and removed on every pause, so the 45 s count starts over each
        // time the screen returns.
        timeoutHandler.postDelayed(timeoutRunnable, 45000);
    }

    final void startNeedleRotation() {
        try {
            // 1 is Animation.RELATIVE_TO_SELF, so the pivot sits at the view's right edge (1.0)
            // and vertical middle (0.5). The needle sweeps from 0 to 180 degrees over 15 s, and
            // fillAfter leaves it at 180.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 1.0f, 1, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(15000);
            rotateAnimation.setRepeatMode(2);
            this.needleImage.startAnimation(rotateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void checkReadyAndProceed() {
        try {
            // openMainActivity resets the count to 0, so a later splash waits for it to become 1
            // again.
            if (SpeedTest.getInstance().getCount() == 1) {
                openMainActivity();
            } else {
                this.mainHandler.postDelayed(this.goToMainRunnable, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(goToMainRunnable);
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new SplashResetRunnable(this), 5000);
        }
    }


    final void openMainActivity() {
        // Extras are renamed for MainActivity: noti_from_tab3 becomes noti_from, noti_from_tab2
        // becomes tab2, and from_detail_activity becomes fromDT.
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.putExtra("noti_from", fromTab3Notification);
        homeIntent.putExtra("tab2", fromTab2Notification);
        homeIntent.putExtra("fromDT", fromDetailActivity);
        startActivity(homeIntent);
        // Pending callbacks are removed before finishing so neither fires after the handoff.
        mainHandler.removeCallbacks(goToMainRunnable);
        timeoutHandler.removeCallbacks(timeoutRunnable);
        SpeedTest.getInstance().setCount(0);
        finish();
    }
}
