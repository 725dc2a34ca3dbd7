/*
 * Forwards every touch on the view to the service's handleTouch and returns its result, which
 * Android uses to decide whether the event was consumed.
 */
package phone.speed.jiospeedtest.service;

import android.view.MotionEvent;
import android.view.View;

class HeadTouchListener implements View.OnTouchListener {
    final DataHeadService service;

    HeadTouchListener(DataHeadService s) {
        service = s;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return service.handleTouch(event);
    }
}
