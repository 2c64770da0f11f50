package app;

import java.util.Date;
import java.util.Timer;

//holds the calendar painter and schedules the periodic repaints of the canvas
public final class CalendarController
{
    Timer timer;
    CalendarPainter painter;
    int counter = 0;
    int width;
    int height;
    private Date d;

    public CalendarController(CalendarCanvas c, int width, int height)
    {
        this.width = width;
        this.height = height;
        // The calendar opens on the current date.
        d = new Date();
        painter = new CalendarPainter();
        // Cleared so that this new painter loads its images in setup.
        CalendarPainter.imagesLoaded = false;
        painter.setup(d, this.width, this.height);
        this.timer = new Timer();
        // First tick after 100 ms, then every 500 ms, on the Timer thread.
        this.timer.schedule(new UpdateTask(c), 100, 500);
    }
}
