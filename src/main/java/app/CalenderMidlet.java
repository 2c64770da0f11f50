package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

/**
* Defines the start up page and resources used throughout the application
*/
public class CalenderMidlet extends MIDlet
{
    private AdManager adManager;
    public CalendarCanvas navigator;
    private SplashCanvas splash;
    public Display display;
    static boolean started = true;
    /**
    * Creates the display, the splash screen and the calendar canvas
    */
    public CalenderMidlet()
    {
        try
        {
            // Display is fetched first; if any constructor here throws, the fields after it stay
            // null.
            display = Display.getDisplay(this);
            splash = new SplashCanvas(this);
            navigator = new CalendarCanvas(this);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }
    /**
    * creates the ad manager and shows the splash screen
     */ 
    public void startApp()
    {
        // startApp runs again after every resume from pause, so each call creates a new AdManager
        // and reloads the ads. navigator must already exist at this point.
        adManager = new AdManager(this, navigator);
        AdManager.setAdBounds(240, 320, 2, 320);
        AdManager.loadAds();
        display.setCurrent(splash);
    }
    /**
    * exit and destroy Application
     */  
    final void exitApp()
    {
        // destroyApp runs first so its cleanup happens before the platform is told the midlet has
        // ended.
        destroyApp(false);
        notifyDestroyed();
    }
    /**
    * stops the ads
     */    
     public final void stopAds()
    {
        AdManager.stopAds();
    }
    /**
    * releases the ad resources
     */
    public static void releaseResources()
    {
        // Static, so it can be called without a midlet instance.
        AdManager.releaseAds();
    }
    /**
    *pause aplication
     */ 
    public void pauseApp(){}
    /**
    * destroy Application
     */
    public void destroyApp(boolean unconditional)
    {
        try
        {
            // The unconditional flag is ignored; this always ends the midlet, and any exception is
            // swallowed.
            System.gc();
            notifyDestroyed();
        }
        catch (Exception e) { }
    }
    /**
    *shows the given screen
     */  
     public final void showScreen(Displayable screen)
     {
         display.setCurrent(screen);
     }

}
