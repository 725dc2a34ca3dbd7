/*
 * Finishes the showcase swap at the start of the slide-in: it sets alpha back to 1, since the fade
 * left it at 0, and replaces the interim text with the text held by the BalanceAnimationListener
 * that created it.
 */
package phone.speed.jiospeedtest.ui.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BalanceTextStartListener extends AnimatorListenerAdapter {

    final BalanceAnimationListener animListener;

    BalanceTextStartListener(BalanceAnimationListener animListener) {
        this.animListener = animListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animListener.fragment.showcaseText.setAlpha(1f);
        animListener.fragment.showcaseText.setText(animListener.text);
    }
}
