/*
 * Redraws the edit activity through updateDisplay when run, so a redraw can be posted to a
 * handler.
 */
package com.lordevex.activity;

class UpdateDisplayRunnable implements Runnable
{

    UpdateDisplayRunnable(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.updateDisplay();
    }

    final RingdroidEditActivity activity;
}
