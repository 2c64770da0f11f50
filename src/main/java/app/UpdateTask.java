/*
 * Scheduled by CalendarController every 500 ms; each run calls the canvas's repaintNow.
 */
package app;

import java.util.TimerTask;

final class UpdateTask extends TimerTask
{
    private CalendarCanvas owner;

    public UpdateTask(CalendarCanvas o)
    {
        owner = o;
    }

    public final void run()
    {
        owner.repaintNow();
    }
}
