package app;

import java.util.TimerTask;

/**
 * Runs on the Timer thread; each tick calls refresh on the splash canvas.
 */
final class RefreshTask extends TimerTask
{
    private SplashCanvas owner;

    public RefreshTask(SplashCanvas o)
    {
        owner = o;
    }

    public final void run()
    {
        owner.refresh();
    }
}
