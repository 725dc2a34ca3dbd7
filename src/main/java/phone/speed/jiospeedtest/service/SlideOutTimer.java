/*
 * Moves the counter view leftward as the timer counts down, so that it ends with x at -startX.
 */
package phone.speed.jiospeedtest.service;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 * Slides the counter view left, holding y at a third of the screen height; updates are skipped
 * while OverlayState.suspended is set.
 */
class SlideOutTimer extends CountDownTimer {
    final DataHeadService service;
    final int startX;
    final int screenHeight;
    final WindowManager.LayoutParams layoutParams;

    SlideOutTimer(DataHeadService service, long millisInFuture, long countDownInterval, int startX, int screenHeight) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.startX = startX;
        this.screenHeight = screenHeight;
        layoutParams = (WindowManager.LayoutParams) service.counterLayout.getLayoutParams();
    }

    @Override
    public void onTick(long l) {
        try {
            if (!OverlayState.suspended) {
                // x follows millisUntilFinished: with startX 300, 2000 ms left gives -(300 - 200)
                // = -100, and at 0 ms it reaches -300; the long result is cast to int.
                layoutParams.x = (int) -(startX - l / 10);
                // y is rewritten on every tick; onFinish leaves it wherever the last tick set it.
                layoutParams.y = screenHeight / 3;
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
                // This end position matches the tick formula at 0 ms left.
                layoutParams.x = -startX;
                service.windowManager.updateViewLayout(service.counterLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
