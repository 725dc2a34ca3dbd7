package phone.speed.jiospeedtest.ui.tabs;

class ResumeRunnable implements Runnable {
    final SpeedTestFragment owner;

    ResumeRunnable(SpeedTestFragment tab1Fragment) { owner = tab1Fragment; }

    @Override
    public void run() {
        // The isAdded() check happens when the task runs, not when it is posted.
        if (owner.isAdded())
            owner.showSignalStrength();
    }
}
