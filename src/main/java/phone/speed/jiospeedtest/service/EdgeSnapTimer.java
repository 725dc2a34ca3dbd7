/*
 * Moves the floating counter view in steps toward the screen's right edge on each CountDownTimer
 * tick, then pins it flush against that edge when the timer ends. The layout params are fetched
 * once in the constructor and changed in place on every tick, and each change goes through the
 * service's window manager.
 */
package phone.speed.jiospeedtest.service;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 * Animates the counter view to the right edge; updates are skipped while
 * OverlayState.suspended is set.
 */
class EdgeSnapTimer extends CountDownTimer {
    final DataHeadService service;
    final int offset;
    final WindowManager.LayoutParams layoutParams;

    EdgeSnapTimer(DataHeadService service, long millisInFuture, long countDownInterval, int offset) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.offset = offset;
        layoutParams = (WindowManager.LayoutParams) service.counterLayout.getLayoutParams();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!OverlayState.suspended) {
            try {
                long totalTime = 500;
                // Elapsed time is measured against a fixed 500 ms, whatever millisInFuture was
                // passed; dividing by 5 gives a step from 0 to 100, e.g. 250 ms left gives 250
                // elapsed and progress 50.
                long counterMillis = totalTime - millisUntilFinished;
                long progress = (counterMillis / 5);
                layoutParams.x = service.size.x + (int) service.computeUsagePercent(progress, offset) - service.counterLayout.getWidth();
                service.windowManager.updateViewLayout(service.counterLayout, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        if (!OverlayState.suspended) {
            try {
                // The final position puts the view's right side exactly at size.x.
                layoutParams.x = service.size.x - service.counterLayout.getWidth();
                service.windowManager.updateViewLayout(service.counterLayout, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
