/*
 * Starts the slide show from menu item 5 and checks that it draws over the picture and advances by
 * itself on a timer. It also checks that the right soft key ends the show, drops it and cancels
 * its timer.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SlideShowTest
{
    @Test
    public void picturesAdvanceByThemselvesUntilTheRightSoftKey() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Phone.choose(canvas, 5);
        assertEquals(3, Phone.get(canvas, "screenState"));
        CalendarController show = (CalendarController) Phone.get(canvas, "slideShow");
        Image first = show.painter.currentImage;
        Image shown = Phone.paint(canvas);
        // the grid lines over the picture and the grey box of the Back label
        assertTrue(Phone.count(shown, 0x0000ff) > 100);
        assertTrue(Phone.count(shown, 0x8b8989) > 20);
        // Polls for up to 10 seconds, 100 times 100 ms, for the timer to change the picture.
        for (int i = 0; i < 100 && show.painter.currentImage == first; i++)
        {
            Thread.sleep(100);
        }
        assertNotSame(first, show.painter.currentImage);
        // it began on today's month
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) % 12, show.painter.monthIndex);

        Object menu = Phone.get(canvas, "menuIcons");
        Phone.press(canvas, -7);
        assertEquals(1, Phone.get(canvas, "screenState"));
        assertNull(Phone.get(canvas, "slideShow"));
        assertNotSame(menu, Phone.get(canvas, "menuIcons"));
        try
        {
            // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled,
            // so fail is reached only while the timer still runs.
            show.timer.schedule(new TimerTask()
            {
                public void run()
                {
                }
            }, 1000);
            fail("the slide show's timer still runs");
        }
        catch (IllegalStateException cancelled)
        {
        }
    }
}
