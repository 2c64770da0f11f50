/*
 * Timer task whose every run asks the owning CalendarCanvas to update its ads.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private CalendarCanvas owner;

    public RepaintTask(CalendarCanvas o)
    {
        owner = o;
    }

    public final void run()
    {
        owner.updateAds();
    }
}
