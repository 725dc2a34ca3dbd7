/*
 * Ends the boost spinner in two stages. While the endlessly repeating rotation runs, each repeat
 * checks the dialog's status text and cancels the animator once it no longer reads "Boosting". The
 * cancel is followed by onAnimationEnd, which plays a one-second finishing spin while the image
 * shrinks to nothing. That finishing set then hands off to BoostEndAnimationListener.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

class RotationAnimatorListener implements Animator.AnimatorListener {
    final SpeedBoostActivity boostActivity;
    final ObjectAnimator rotationAnimator;

    @Override
    public void onAnimationEnd(Animator animation) {
        // With a single target value, the start is taken from the image's current rotation, so the
        // spin runs from wherever the cancelled spinner stopped up to 1080 degrees.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.boostActivity.rotationImage, "rotation", new float[]{1080.0f});
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        // Both axes scale from 1 to 0 over the same 1000 ms as the spin, so the image vanishes as
        // it finishes turning.
        ObjectAnimator fadeOutX = ObjectAnimator.ofFloat(this.boostActivity.rotationImage, "scaleX", new float[]{1.0f, 0.0f}).setDuration(1000);
        ObjectAnimator fadeOutY = ObjectAnimator.ofFloat(this.boostActivity.rotationImage, "scaleY", new float[]{1.0f, 0.0f}).setDuration(1000);
        set.playTogether(new Animator[]{rotationAnimator, fadeOutX, fadeOutY});
        set.addListener(new BoostEndAnimationListener(this));
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.d("Annimator", "onAnimationRepeat: ");
        // Stop spinning once the status no longer reads "Boosting"
        if (!this.boostActivity.statusText.getText().toString().equalsIgnoreCase("Boosting")) {
            // Cancelling makes the animator call onAnimationCancel and then onAnimationEnd, which
            // starts the finishing animation above.
            this.rotationAnimator.cancel();
        }
    }

    /**
     * The animator passed in must be the one this listener is attached to, because
     * onAnimationRepeat cancels it.
     */
    RotationAnimatorListener(SpeedBoostActivity speedBoostActivity, ObjectAnimator objectAnimator) {
        this.boostActivity = speedBoostActivity;
        this.rotationAnimator = objectAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
