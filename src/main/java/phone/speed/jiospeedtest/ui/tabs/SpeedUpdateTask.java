/*
 * Refreshes the owning fragment's speed text and then calls its scheduleUpdate; an exception from
 * either is printed and swallowed, and one thrown by updateSpeedText skips scheduleUpdate.
 */
package phone.speed.jiospeedtest.ui.tabs;

/**
 * Once paused is set, run does nothing, so neither updateSpeedText nor scheduleUpdate is called.
 */
class SpeedUpdateTask implements Runnable {

    final SpeedTabFragment fragment;

    SpeedUpdateTask(SpeedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (!fragment.paused) {
                fragment.updateSpeedText();
                fragment.scheduleUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
