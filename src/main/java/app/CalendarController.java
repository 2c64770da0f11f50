package app;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;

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

    //draws the calendar and, every few paints, moves it to the next picture
    public final void paint(Graphics g)
    {
        painter.paint(g);
        counter++;
        // Six paints of 500 ms each show one picture for about three seconds.
        if (counter >= 6)
        {
            counter = 0;
            painter.monthIndex = painter.monthIndex < 11 ? painter.monthIndex + 1 : 0;
            painter.loadAdjacentMonth(1);
            if (painter.nextImage != null)
            {
                painter.currentImage = painter.nextImage;
            }
        }
    }
}
