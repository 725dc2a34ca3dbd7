/*
 * Performs one step of a memory boost each time it runs, using state held on
 * boostTask.boostActivity: a counter, an item limit, the app list and the memory fields. A step
 * below the limit kills one listed app's background processes and returns. The step that reaches
 * the limit reads memory info and computes the freed amount as a percentage of memTotal. It then
 * writes that figure and a shuffled message to the status views and calls stopPolling.
 */
package phone.speed.jiospeedtest.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;

import java.util.Collections;
import java.util.Random;

import phone.speed.jiospeedtest.utils.AppItem;

class BoostStepRunner implements Runnable {
    /**
     * Only its boostActivity is read; every counter, list and view touched here lives there.
     */
    final BoostProgressTask boostTask;

    BoostStepRunner(BoostProgressTask task) {
        boostTask = task;
    }

    // Each tick kills the next background app; after the last one the freed memory is shown.
    @Override
    @SuppressLint({"DefaultLocale"})
    public void run() {
        // Any exception, such as a short list or an unparsable number in the summary, is swallowed
        // and leaves the remaining steps undone.
        try {
            // The counter is raised before use, so with 0 on entry this call checks 1 against
            // itemLimit and reads index 1.
            boostTask.boostActivity.pendingCount = boostTask.boostActivity.pendingCount + 1;
            if (boostTask.boostActivity.pendingCount < boostTask.boostActivity.itemLimit) {
                AppItem item = new AppItem();
                boolean valid = true;
                // An index past the list end, or an entry of another type, lands in the catch and
                // skips the kill.
                try {
                    item = (AppItem) boostTask.boostActivity.appItems.get(boostTask.boostActivity.pendingCount);
                } catch (Exception e) {
                    valid = false;
                }
                if (valid && item != null) {
                    // Item descriptions are passed as package names; above SDK 8 the platform kill
                    // call is used, otherwise the activity's restartPackageSafely helper.
                    if (Build.VERSION.SDK_INT > 8) {
                        boostTask.boostActivity.activityManager.killBackgroundProcesses(item.getDescription());
                    } else {
                        SpeedBoostActivity.restartPackageSafely(boostTask.boostActivity.activityManager, item.getDescription());
                    }
                }
                // Returning here leaves the summary to the single call that reaches itemLimit.
                return;
            }
            // readMemInfo must run first so the three lists hold fresh values.
            boostTask.boostActivity.readMemInfo();
            // memoryBefore sums index 1 and memoryFreed sums index 0 of the free, cached and
            // kernel-stack lists.
            boostTask.boostActivity.memoryBefore = (Float.parseFloat(boostTask.boostActivity.memFreeList.get(1)) + Float.parseFloat(boostTask.boostActivity.cachedList.get(1))) + Float.parseFloat(boostTask.boostActivity.kernelStackList.get(1));
            boostTask.boostActivity.memoryFreed = (Float.parseFloat(boostTask.boostActivity.memFreeList.get(0)) + Float.parseFloat(boostTask.boostActivity.cachedList.get(0))) + Float.parseFloat(boostTask.boostActivity.kernelStackList.get(0));
            // Example: index-0 sums of 900 and index-1 sums of 700 leave memoryFreed at 200, in
            // the lists' own units.
            boostTask.boostActivity.memoryFreed -= boostTask.boostActivity.memoryBefore;
            // Shuffling makes get(0) below a random message.
            Collections.shuffle(boostTask.boostActivity.boostMessages);
            // Example: 200 of a memTotal of 4000 is 5.0 percent, not below 5, so the measured
            // value shows; 150 gives 3.75 and takes the random branch, as does any negative
            // result.
            if ((boostTask.boostActivity.memoryFreed / boostTask.boostActivity.memTotal) * 100.0f < 5.0f) {
                // nextInt(14) gives 0 to 13, so the shown figure ranges from 5 to 18.
                int val = new Random().nextInt(14) + 5;
                boostTask.boostActivity.statusText.setText(Html.fromHtml(boostTask.boostActivity.colorText(String.valueOf(val) + "% ", "#0BB4D4") + boostTask.boostActivity.colorText("Phone is Boosted", "#727272")));
                boostTask.boostActivity.cardMessageText.setText((CharSequence) boostTask.boostActivity.boostMessages.get(0));
            } else {
                // Formatted to two decimals in the default locale, e.g. 5.00% for the example
                // above.
                boostTask.boostActivity.statusText.setText(Html.fromHtml(boostTask.boostActivity.colorText(String.format("%.2f", (boostTask.boostActivity.memoryFreed / boostTask.boostActivity.memTotal) * 100.0f) + "% ", "#0BB4D4") + boostTask.boostActivity.colorText("Phone is Boosted", "#727272")));
                boostTask.boostActivity.cardMessageText.setText((CharSequence) boostTask.boostActivity.boostMessages.get(0));
            }
            boostTask.boostActivity.stopPolling();
        } catch (Exception e2) {
        }
    }
}
