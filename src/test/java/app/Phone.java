package app;

import java.lang.reflect.Field;
import java.util.Calendar;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AdManager;

/**
 * Runs the MIDlet in MicroEmulator with no window, started once and again only after a test has
 * ended it, and gives each test a calendar canvas joined to it the way the MIDlet joins its own.
 */
final class Phone
{
    static CalenderMidlet midlet;

    /** Starts the MIDlet as the phone does, ending a running one first; the splash is shown. */
    static CalenderMidlet launch() throws Exception
    {
        if (midlet != null && MIDletBridge.getCurrentMIDlet() == midlet)
        {
            midlet.exitApp();
        }
        // a start in the same VM loads the pictures again, as a new VM would
        CalendarPainter.imagesLoaded = false;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device", "device/device.xml", "app.CalenderMidlet"});
        midlet = (CalenderMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** The running MIDlet, started when none runs, once its calendar screen is shown. */
    static CalenderMidlet start() throws Exception
    {
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet)
        {
            launch();
            waitFor(midlet.navigator);
        }
        return midlet;
    }

    /**
     * A new calendar canvas from its real constructor, with the ads, menu and screen set up as
     * startApp and the splash do, then put behind the year check.
     */
    static CalendarCanvas calendar() throws Exception
    {
        start();
        System.getProperties().remove("ads.enabled");
        System.getProperties().remove("ads.offer");
        System.getProperties().remove("ads.removeItem");
        CalendarPainter.imagesLoaded = false;
        CalendarCanvas canvas = new CalendarCanvas(midlet);
        midlet.navigator = canvas;
        new AdManager(midlet, canvas);
        AdManager.setAdBounds(240, 320, 2, 320);
        AdManager.loadAds();
        canvas.buildMenu();
        AdManager.removeAds();
        waitFor(canvas);
        set(canvas, "yearInRange", true);
        set(canvas, "screenState", 1);
        return canvas;
    }

    static void waitFor(Displayable d) throws Exception
    {
        for (int i = 0; i < 300 && midlet.display.getCurrent() != d; i++)
        {
            Thread.sleep(50);
        }
    }

    /** The screen shown once the given one is no longer current. */
    static Displayable shownOver(Displayable d) throws Exception
    {
        for (int i = 0; i < 100 && midlet.display.getCurrent() == d; i++)
        {
            Thread.sleep(50);
        }
        return midlet.display.getCurrent();
    }

    /** Runs the job on the MIDlet's event thread, where the phone delivers keys and paints. */
    static void onEventThread(final Runnable job) throws Exception
    {
        final Object done = new Object();
        synchronized (done)
        {
            midlet.display.callSerially(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        job.run();
                    }
                    finally
                    {
                        synchronized (done)
                        {
                            done.notify();
                        }
                    }
                }
            });
            done.wait(5000);
        }
    }

    static void press(final CalendarCanvas canvas, final int key) throws Exception
    {
        onEventThread(new Runnable()
        {
            public void run()
            {
                canvas.keyPressed(key);
            }
        });
    }

    /** Walks the menu to the item with the right key, as a user does, and selects it. */
    static void choose(CalendarCanvas canvas, int item) throws Exception
    {
        // a paint while the start-up flag is set would move the focus
        CalenderMidlet.started = false;
        canvas.selectedIndex = -1;
        for (int i = 0; i <= item; i++)
        {
            press(canvas, -4);
        }
        press(canvas, -5);
    }

    static Image paint(final CalendarCanvas canvas) throws Exception
    {
        final Image image = Image.createImage(240, 320);
        onEventThread(new Runnable()
        {
            public void run()
            {
                canvas.paint(image.getGraphics());
            }
        });
        return image;
    }

    /** The picture of today's month, which the calendar opens on. */
    static Image todaysPicture() throws Exception
    {
        return Image.createImage("/c1/" + Calendar.getInstance().get(Calendar.MONTH) + ".jpg");
    }

    /** The colours of a part of the image, row by row, without alpha. */
    static int[] rgb(Image image, int x, int y, int width, int height)
    {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        for (int i = 0; i < rgb.length; i++)
        {
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    static int pixel(Image image, int x, int y)
    {
        return rgb(image, x, y, 1, 1)[0];
    }

    /** How many pixels of the image have this colour. */
    static int count(Image image, int colour)
    {
        return count(image, colour, 0, 0, 240, 320);
    }

    static int count(Image image, int colour, int x, int y, int width, int height)
    {
        int[] rgb = rgb(image, x, y, width, height);
        int n = 0;
        for (int i = 0; i < rgb.length; i++)
        {
            if (rgb[i] == colour)
            {
                n++;
            }
        }
        return n;
    }

    static Object get(Object owner, String name) throws Exception
    {
        return field(owner, name).get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception
    {
        field(owner, name).set(owner, value);
    }

    private static Field field(Object owner, String name) throws Exception
    {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
