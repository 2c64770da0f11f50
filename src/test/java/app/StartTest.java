/*
 * Launches the MIDlet as the phone does and follows it from the splash to the calendar screen.
 * There the year warning shows, and the select key ends the MIDlet. A second test checks the month
 * view that Phone.calendar puts behind the year check.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
    @Test
    public void startShowsTheSplashThenTheDateWarningAndAKeyEndsTheMidlet() throws Exception
    {
        CalenderMidlet midlet = Phone.launch();
        // Waits up to 2 seconds for the first screen, which must be the splash.
        for (int i = 0; i < 40 && midlet.display.getCurrent() == null; i++)
        {
            Thread.sleep(50);
        }
        assertTrue(midlet.display.getCurrent() instanceof SplashCanvas);
        Phone.waitFor(midlet.navigator);
        assertSame(midlet.navigator, midlet.display.getCurrent());
        assertNotNull(Phone.get(midlet.navigator, "menuLabels"));

        // today's year is past 2013: black screen with white text instead of the calendar
        Image warning = Phone.paint(midlet.navigator);
        assertEquals(0, Phone.pixel(warning, 5, 100));
        assertTrue(Phone.count(warning, 0xffffff) > 50);
        assertEquals(0, Phone.count(warning, 0xffff00));

        Phone.press(midlet.navigator, -5);
        // Once this MIDlet is no longer current, the next Phone.start launches a fresh one for
        // later tests.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
        {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void behindTheYearCheckTheMonthIsDrawnOverItsPictureWithTodayFilled() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Image month = Phone.paint(canvas);
        // yearInRange, set by Phone.calendar, lets the month grid through, so today's yellow cell
        // appears.
        assertTrue(Phone.count(month, 0xffff00) > 100);
        // today's month's picture shows above the grid
        assertEquals(Phone.pixel(Phone.todaysPicture(), 120, 60), Phone.pixel(month, 120, 60));
    }
}
