/*
 * Second stage of the showcase text swap: when the 150 ms fade-out from
 * Tab3Fragment.animateShowcaseText ends, the text view is parked to the right and slid back to x
 * 0, and BalanceTextStartListener puts in the final text as the slide begins.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

class BalanceAnimationListener extends AnimatorListenerAdapter {

    final Tab3Fragment fragment;
    final String text;

    BalanceAnimationListener(Tab3Fragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        try {
            // Parks the view one width plus 100 px to the right, e.g. a 600 px wide view starts at
            // x 700.
            fragment.showcaseText.setX(fragment.showcaseText.getWidth() + 100);
            fragment.showcaseText.setText("Wallet Balance increased");

            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(fragment.showcaseText, "x", 0f);
            alphaAnim2.setDuration(250);
            alphaAnim2.setInterpolator(new DecelerateInterpolator());
            alphaAnim2.addListener(new BalanceTextStartListener(this));
            alphaAnim2.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
