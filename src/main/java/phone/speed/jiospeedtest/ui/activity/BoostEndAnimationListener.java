/*
 * Reaches SpeedBoostActivity through the RotationAnimatorListener that created this listener, and
 * shows that activity's adDialog once the animation ends.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the boost outro ends: shows the dialog that holds the boost result, unless the screen
 * is already closing.
 */
class BoostEndAnimationListener extends AnimatorListenerAdapter {
    final RotationAnimatorListener rotationListener;

    BoostEndAnimationListener(RotationAnimatorListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        SpeedBoostActivity activity = rotationListener.boostActivity;
        try {
            // The finishing check skips the dialog on a closing screen. Any exception from show is
            // printed instead of thrown, so the outro never crashes the activity.
            if (!activity.isFinishing()) {
                activity.adDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
