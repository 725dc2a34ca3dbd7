/*
 * Passes the float value of each animation frame to the fragment's average-speed text and to its
 * speedometer needle.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

import phone.speed.jiospeedtest.utils.TrafficUtils;

class SpeedAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SpeedTestFragment owner;

    SpeedAnimatorListener(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @SuppressLint("DefaultLocale")
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.averageSpeedText.setText(TrafficUtils.formatSpeed((Float) animation.getAnimatedValue(), 2));
        // The needle gets the value divided by 1024 and cut to an int. For example, an animated
        // value of 3072.5 gives rotateNeedle(3).
        owner.rotateNeedle((int) ((Float) animation.getAnimatedValue() / 1024.0F));
    }
}
