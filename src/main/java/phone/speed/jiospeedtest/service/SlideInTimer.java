/*
 * Moves the counter view from a negative x toward 0 on each tick, taking the distance from
 * computeUsagePercent, and sets it to exactly 0 when the timer ends.
 */
package phone.speed.jiospeedtest.service;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 * Slides the counter view in to x 0; updates are skipped while OverlayState.suspended
 * is set.
 */
class SlideInTimer extends CountDownTimer {
    final DataHeadService service;
    final int offset;
    final WindowManager.LayoutParams layoutParams;

    SlideInTimer(DataHeadService service, long millisInFuture, long countDownInterval, int offset) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.offset = offset;
        layoutParams = (WindowManager.LayoutParams) service.counterLayout.getLayoutParams();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            if (!OverlayState.suspended) {
                long totalTime = 500;
                // Progress assumes a 500 ms run: 400 ms left means 100 ms elapsed and progress 20,
                // which is passed to computeUsagePercent with offset.
                long counterMillis = totalTime - millisUntilFinished;
                long progress = (counterMillis / 5);
                // The value is negated, so the view sits left of 0 by that amount.
                layoutParams.x = 0 - (int) service.computeUsagePercent(progress, offset);
                service.windowManager.updateViewLayout(service.counterLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            if (!OverlayState.suspended) {
                // Setting x to 0 closes any gap left by the last tick.
                layoutParams.x = 0;
                service.windowManager.updateViewLayout(service.counterLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
