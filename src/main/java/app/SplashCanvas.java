/*
 * Full-screen splash repainted by a timer every 500 ms after 400 ms. Paints 0 to 6 show the logo
 * and paints 7 to 10 show the UI image. Later paints cancel the timer, ask the calendar canvas to
 * build its menu and remove the ads.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

/**
* Displays the splash canvas
 */
public final class SplashCanvas extends Canvas
{
    private CalenderMidlet midlet;
    private Timer timer;
    private int frameCount = 0;
    private Image logo;
    private Image UI;
    /** 
    * SplashCanvas Constructor
     */
    public SplashCanvas(CalenderMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        try
        {
            logo = Image.createImage("/logo.png");
            UI = Image.createImage("/UI.png");
        }
        catch (Exception e)
        {
            System.out.println(" prob in welcome ImageLoading");
        }
        // The timer is null in a new object, so the refresh task is always scheduled here.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 400, 500);
        }
    }
    /**
     * Repaint the screen.
     */
    public final void paint(Graphics g)
    {
        g.setColor(0x00000000);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        if (frameCount <= 6)
        {
            g.drawImage(logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if ((frameCount >= 6) && (frameCount <= 10))
        {
            g.drawImage(UI, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
            midlet.navigator.buildMenu();
            AdManager.removeAds();
        }
        frameCount++;
    }

    public final void refresh()
    {
        repaint();
        // serviceRepaints makes the queued paint finish before refresh returns, so frameCount
        // advances once per call.
        serviceRepaints();
    }
}
