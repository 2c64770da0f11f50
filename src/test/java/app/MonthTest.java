/*
 * Checks how the calendar canvas turns pictures, months and days, and how it stops at the edge of
 * the allowed years. The helpers reach into the canvas by reflection. shown reads the date held by
 * the calendar painter, and openMonth jumps the canvas to a month. picture gives one sample pixel
 * of a month's picture, so a paint can be matched to a month index (0 for January). Items 0 and 1
 * turn the picture back and forward, 2 and 3 the month, and 8 opens the date view.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MonthTest
{
    /**
     * Fill colour of the out-of-range popup; a paint with more than 100 such pixels counts as the
     * popup being shown.
     */
    private static final int POPUP = 0x98fb98;

    private static Calendar shown(CalendarCanvas canvas) throws Exception
    {
        return (Calendar) Phone.get(Phone.get(canvas, "calendarGrid"), "cal");
    }

    private static void assertShown(CalendarCanvas canvas, int year, int month, int day) throws Exception
    {
        Calendar cal = shown(canvas);
        assertEquals(year, cal.get(Calendar.YEAR));
        assertEquals(month, cal.get(Calendar.MONTH));
        assertEquals(day, cal.get(Calendar.DAY_OF_MONTH));
    }

    /** Puts the canvas's month items on the first day of this month. */
    private static void openMonth(CalendarCanvas canvas, int year, int month) throws Exception
    {
        ((Calendar) Phone.get(canvas, "calendar")).set(year, month, 1);
        // The canvas keeps the month in this field as well as in its calendar, so both are set to
        // agree.
        Phone.set(canvas, "currentMonth", month);
    }

    private static int picture(int index) throws Exception
    {
        return Phone.pixel(Image.createImage("/c1/" + index + ".jpg"), 120, 60);
    }

    @Test
    public void previousAndNextImageChangeThePictureAndWrap() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        int month = Calendar.getInstance().get(Calendar.MONTH);
        Phone.choose(canvas, 0);
        // Previous wraps: for January, month 0, it expects picture 11; two nexts then land one
        // past today's month, December wrapping to 0.
        assertEquals(picture((month + 11) % 12), Phone.pixel(Phone.paint(canvas), 120, 60));
        Phone.choose(canvas, 1);
        Phone.choose(canvas, 1);
        assertEquals(picture((month + 1) % 12), Phone.pixel(Phone.paint(canvas), 120, 60));
    }

    @Test
    public void nextAndPreviousMonthRollTheYearInDecember() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        // December 2011 to January 2012 and back, then December 2012 forward, checks that the year
        // rolls both ways and that each new month opens on day 1.
        openMonth(canvas, 2011, Calendar.DECEMBER);
        Phone.choose(canvas, 3);
        assertShown(canvas, 2012, Calendar.JANUARY, 1);
        Phone.choose(canvas, 2);
        assertShown(canvas, 2011, Calendar.DECEMBER, 1);
        openMonth(canvas, 2012, Calendar.DECEMBER);
        Phone.choose(canvas, 3);
        assertShown(canvas, 2013, Calendar.JANUARY, 1);
    }

    @Test
    public void todaysMonthOpensOnToday() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        // Today is fixed at 15 June 2012, so moving into June must open on day 15 instead of 1 and
        // paint today's yellow cell.
        CalendarCanvas.todayYear = 2012;
        CalendarCanvas.todayMonth = Calendar.JUNE;
        CalendarCanvas.todayDay = 15;
        openMonth(canvas, 2012, Calendar.MAY);
        Phone.choose(canvas, 3);
        assertShown(canvas, 2012, Calendar.JUNE, 15);
        assertTrue(Phone.count(Phone.paint(canvas), 0xffff00) > 100);
    }

    @Test
    public void monthsPastTheAllowedYearsShowThePopupUntilFive() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        openMonth(canvas, 2011, Calendar.JANUARY);
        // Going back from January 2011 reaches December 2010, and later going forward from
        // December 2013 reaches January 2014; both must bring up the popup.
        Phone.choose(canvas, 2);
        assertTrue(Phone.count(Phone.paint(canvas), POPUP) > 100);
        // while the popup shows, other keys do nothing
        Phone.press(canvas, -4);
        assertEquals(2, canvas.selectedIndex);
        Phone.press(canvas, Canvas.KEY_NUM5);
        assertEquals(0, Phone.count(Phone.paint(canvas), POPUP));

        openMonth(canvas, 2013, Calendar.DECEMBER);
        Phone.choose(canvas, 3);
        assertTrue(Phone.count(Phone.paint(canvas), POPUP) > 100);
        Phone.press(canvas, Canvas.KEY_NUM5);
    }

    @Test
    public void hiddenMenuArrowsMoveTheDateAndTurnTheMonth() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Phone.choose(canvas, 8);
        assertEquals(0, Phone.get(canvas, "screenState"));
        // today's cell is filled only while today is the shown date
        Image today = Phone.paint(canvas);
        assertTrue(Phone.count(today, 0xffff00) > 100);
        Phone.press(canvas, -4);
        assertEquals(0, Phone.count(Phone.paint(canvas), 0xffff00));

        // 2013 is one of the allowed years
        CalendarPainter grid = (CalendarPainter) Phone.get(canvas, "calendarGrid");
        Calendar day = Calendar.getInstance();
        day.set(2013, Calendar.JANUARY, 31, 12, 0);
        // The grid is pointed straight at 31 January 2013, so one step right crosses into February
        // and the picture must turn to index 1.
        grid.setup(day.getTime(), 240, 320);
        Phone.press(canvas, -4);
        assertShown(canvas, 2013, Calendar.FEBRUARY, 1);
        // the picture turns with the month
        assertEquals(picture(1), Phone.pixel(Phone.paint(canvas), 120, 60));
        // Up goes back a week: 1 February minus seven days is 25 January, and the picture returns
        // to index 0.
        Phone.press(canvas, -1);
        assertShown(canvas, 2013, Calendar.JANUARY, 25);
        assertEquals(picture(0), Phone.pixel(Phone.paint(canvas), 120, 60));
        assertFalse(Phone.count(Phone.paint(canvas), POPUP) > 0);

        day.set(2013, Calendar.DECEMBER, 31, 12, 0);
        grid.setup(day.getTime(), 240, 320);
        // Down from 31 December 2013 would reach January 2014, so the date stays put and the popup
        // shows instead.
        Phone.press(canvas, -2);
        assertShown(canvas, 2013, Calendar.DECEMBER, 31);
        assertTrue(Phone.count(Phone.paint(canvas), POPUP) > 100);
        Phone.press(canvas, Canvas.KEY_NUM5);

        // The right soft key leaves the date view for the menu, state 1.
        Phone.press(canvas, -7);
        assertEquals(1, Phone.get(canvas, "screenState"));
    }
}
