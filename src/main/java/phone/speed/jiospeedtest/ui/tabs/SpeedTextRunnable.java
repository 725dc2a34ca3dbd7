/*
 * UI-thread step that puts the resolved address into the locationText of the SpeedTestFragment
 * reached through the chain of parent runnables.
 */
package phone.speed.jiospeedtest.ui.tabs;

class SpeedTextRunnable implements Runnable {
    final SpeedFormatRunnable parent;
    final String text;

    SpeedTextRunnable(SpeedFormatRunnable speedFormatRunnable, String returnedAddress) {
        parent = speedFormatRunnable;
        text = returnedAddress;
    }

    @Override
    public void run() {
        parent.parent.owner.locationText.setText(text);
    }
}
