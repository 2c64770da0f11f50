/*
 * Lays a month grid over a full-screen month picture, with a header of month name and year, a row
 * of weekday letters and the day numbers drawn in the text colour saved by SettingsScreen. setup
 * must run first: it creates the Calendar, sets the date, loads the title strip and first picture
 * once per run through the static imagesLoaded flag, and derives the cell sizes that layout turns
 * into the grid height and vertical start. navigate maps direction key codes to day shifts, and
 * shiftDays moves the date and swaps pictures when the month changes. When a shift leaves the
 * allowed years, shiftDays steps back and clears range, which makes paint show a popup and blocks
 * navigation.
 */
package app;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* Draws the calendar grid and handles the location of the date 
*/
final class CalendarPainter
{
    /**
     * Indexed directly with Calendar.MONTH, which runs from 0 for January to 11.
     */
    private static String[] monthNames =
    {
        Strings.Jan,
        Strings.Feb,
        Strings.Mar,
        Strings.Apr,
        Strings.May,
        Strings.Jun,
        Strings.Jul,
        Strings.Aug,
        Strings.Sep,
        Strings.Oct,
        Strings.Nov,
        Strings.Dec,
    };
    /**
     * Column labels starting on Monday, to match the Monday-based count from firstWeekDayOffset; T
     * and S each serve two days.
     */
    private static String[] dayNames =
    {
        Strings.dayLabelM,
        Strings.dayLabelT,
        Strings.dayLabelW,
        Strings.dayLabelT,
        Strings.dayLabelF,
        Strings.dayLabelS,
        Strings.dayLabelS,
    };
    /**
     * Strip drawn behind the month title, scaled to the screen width in setup.
     */
    private Image titleBackground;
    private int adOffset = 0;
    /**
     * Pixels added above and below the text of each cell, the header and the label row, so it
     * counts twice in each height computed in setup.
     */
    private int cellPadding = 1;
    /**
     * Thickness of every grid line; one column or row step is the cell size plus this.
     */
    private int lineWidth = 1;
    /**
     * Packed RGB value passed to setColor(int) for the grid lines.
     */
    private int gridColour = 255;
    private Font labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    /**
     * The constructor sets a plain small font, which setup measures for cellHeight; paint replaces
     * it with an italic small font each time.
     */
    private Font dateFont;
    private int todayTextColour = 0x00000000;
    /**
     * Fill for the selected day's cell, used only when that day is also the device date held in
     * CalendarCanvas.
     */
    private int todayCellColour = 0x00ffff00;
    private int todayBoxColour = 0x00ff0000;
    private int gridWidth = 0;
    private int gridHeight = 0;
    private int headerHeight = 0;
    private int labelHeight = 0;
    private int cellWidth = 0;
    private int cellHeight = 0;
    /**
     * Milliseconds of the shown date; shiftDays adds whole days to it.
     */
    private long time = 0;
    /**
     * Holds the shown date; null until setup runs.
     */
    private Calendar cal = null;
    /**
     * Rows the shown month needs, set by setDate.
     */
    private int numOfWeeks = 0;
    private int offset = 0;
    /**
     * Top of the header and grid block; recomputed by layout, so 200 only holds before setup.
     */
    int startY = 200;
    /**
     * Fixed downward shift added to every y that paint draws.
     */
    private int offsetY = 45;
    /**
     * shiftDays allows the years from limit - 1 to limit + 1, 2011 to 2013, as CalendarCanvas
     * does.
     */
    int limit = 2012;
    /**
     * Cleared when a shift would leave the allowed years; while false, navigate ignores keys and
     * paint shows the popup.
     */
    boolean range = true;
    /**
     * 0-based month that names the picture file; CalendarController also advances it for the slide
     * show.
     */
    int monthIndex = 0;
    private String monthInImage = null;
    /**
     * Screen size given to setup; used for centring and for the grid width.
     */
    private int iwidth;
    private int iheight;
    /**
     * Set by applyColorByName; they keep their previous values when the saved name matches none of
     * its names.
     */
    private int red, green, blue;
    /**
     * Static, so it is shared by every painter; CalendarController clears it before calling setup
     * so the images load for a new controller.
     */
    static boolean imagesLoaded = false;
    /**
     * Drawn centred behind the grid; nextImage and prevImage are filled by loadAdjacentMonth and
     * then moved into it.
     */
    public Image currentImage;
    public Image nextImage;
    public Image prevImage;
    /**
     * Set while loadAdjacentMonth runs so that a nested call does not load again.
     */
    private boolean mutex = false;

    /**
    *Calendar Painter constructor which initialises the date font.
     */

    public CalendarPainter()
    {
        dateFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Must run before paint or navigate. The order matters: setDate needs cal, layout needs
     * numOfWeeks from setDate and the heights computed below it.
     */
    final void setup(Date d, int width, int height)
    {
        cal = Calendar.getInstance();
        iwidth = width;
        iheight = height;
        System.out.println("date == " + d);
        setDate(d);
        System.out.println("CURRENT MONTH COUNTING>>>>>>>>>>>>+" + cal.get(Calendar.MONTH));
        // Name of the month shown first, taken from the date just set.
        monthInImage = monthNames[cal.get(Calendar.MONTH)];
        System.out.println("CURRENT MONTH NAME>>>>>>>>>>>>+" + monthInImage);
        // The flag is set even if loading failed, so a failure is not retried and titleBackground
        // or currentImage may stay null.
        if (!imagesLoaded)
        {
            try
            {
                titleBackground = Image.createImage("/Transparent.png");
                // Stretched to the full screen width while keeping its own height.
                titleBackground = CalendarCanvas.scaleImage(titleBackground, iwidth, titleBackground.getHeight());
                // The picture of the shown month; the image items go on from it.
                monthIndex = cal.get(Calendar.MONTH);
                // Pictures are named by month index, from 0.jpg to 11.jpg, so the current month's
                // picture is loaded.
                currentImage = Image.createImage("/c1/" + monthIndex + ".jpg");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            imagesLoaded = true;
        }
        // With a width of 240, cellWidth is 34 and gridWidth is 7 * 35 + 1 = 246.
        cellWidth = iwidth / 7;
        cellHeight = dateFont.getHeight() + cellPadding * 2;
        headerHeight = headerFont.getHeight() + cellPadding * 2;
        labelHeight = labelFont.getHeight() + cellPadding * 2;
        gridWidth = 7 * (cellWidth + lineWidth) + lineWidth;
        // layout needs numOfWeeks from setDate and the heights computed above.
        layout();
    }

    //sets the shown date and the number of weeks of its month
    private void setDate(Date d)
    {
        // Keeping the millisecond value lets shiftDays work by adding whole days.
        time = d.getTime();
        cal.setTime(d);
        int firstWeekDayOffset = firstWeekDayOffset();
        // Weeks are the leading blank cells plus the days, rounded up; a 31-day month that starts
        // on Wednesday (offset 2) needs ceil(33 / 7) = 5 rows, and one that starts on Saturday
        // (offset 5) needs ceil(36 / 7) = 6.
        numOfWeeks = (int) Math.ceil((firstWeekDayOffset + daysInMonth()) / 7.0);
    }

    private void layout()
    {
        // Header, label row, one step per week, plus the closing line.
        gridHeight = headerHeight + labelHeight + numOfWeeks * (cellHeight + lineWidth) + lineWidth;
        // Puts the bottom of the grid two and a half date-font heights above the screen bottom;
        // for a height of 320, a grid of 150 and a font of 14, startY is 320 - 150 - 35 = 135.
        startY = iheight - gridHeight - (5 * dateFont.getHeight()) / 2;
    }
    //return number of days in a month
    private int daysInMonth()
    {
        // Reads the month of cal, so it always describes the shown month.
        switch (cal.get(Calendar.MONTH))
        {
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;

            case Calendar.FEBRUARY:
            {
                // Years divisible by 4 and not by 100 get 29 days: 2012 gives 29, 2011 gives 28.
                if (cal.get(Calendar.YEAR) % 4 == 0 && cal.get(Calendar.YEAR) % 100 != 0)
                {
                    return 29;
                }
                else
                {
                    return 28;
                }
            }
        }
        return 31;
    }

    private int firstWeekDayOffset()
    {
        // Starts from the current time, then copies the shown month and year and moves to day 1.
        Calendar first = Calendar.getInstance();
        //month of 1st date
        first.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        //year of 1st Date
        first.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        //setting 1st date
        first.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 mod 7 makes Monday 0 and
        // Sunday 6 (Monday 2 gives 7 % 7 = 0, Saturday 7 gives 12 % 7 = 5).
        return (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    //moves the selected date according to the pressed direction key code
    public final void navigate(int dir)
    {
        // Keys are ignored while the popup is up or while CalendarCanvas.returnFromSubScreen is
        // set.
        if (range && !CalendarCanvas.returnFromSubScreen)
        {
            switch (dir)
            {
                // -4 moves a day forward, -3 a day back, -2 a week forward and -1 a week back;
                // other codes do nothing.
                case -4:
                    shiftDays(1);
                    break;
                case -3:
                    shiftDays(-1);
                    break;
                case -2:
                    shiftDays(7);
                    break;
                case -1:
                    shiftDays(-7);
                    break;
            }
        }
    }

    //moves the selected date by the given number of days
    private void shiftDays(int days)
    {
        if (this.range == true)
        {
            int previousMonth = cal.get(Calendar.MONTH);
            // The product is computed in int; for 7 days it is 604,800,000, which fits, before it
            // is added to the long time.
            long newTime = this.time + (days * 24 * 60 * 60 * 1000);
            Date date = new Date(newTime);
            this.setDate(date);
            int actualMonth = cal.get(Calendar.MONTH);
            // Pictures change only when the month changes.
            if (actualMonth != previousMonth)
            {
                // loadAdjacentMonth loads the picture of monthIndex, so it takes the new month.
                monthIndex = actualMonth;
                // A lower month number after the shift takes the backward branch, which loads
                // prevImage for the new monthIndex.
                if (previousMonth > actualMonth)
                {
                    this.loadAdjacentMonth(-1);
                    if (nextImage != null)
                    {
                        nextImage = currentImage;
                    }
                    // If the picture failed to load, prevImage stays null and the old picture
                    // remains current.
                    if (prevImage != null)
                    {
                        currentImage = prevImage;
                    }
                }
                else if (previousMonth < actualMonth)
                {
                    // The forward branch loads nextImage for the new monthIndex and makes it
                    // current when it loaded.
                    this.loadAdjacentMonth(1);
                    if (prevImage != null)
                    {
                        prevImage = currentImage;
                    }
                    if (nextImage != null)
                    {
                        currentImage = nextImage;
                    }
                }
                // The new month may need a different number of rows, so the grid height and startY
                // are recomputed.
                layout();
                // Outside limit - 1 to limit + 1 the same number of days is shifted back, which
                // restores the date and picture, and the popup is armed. For example, one day
                // forward from December 31 of limit + 1 reaches the next year and returns to
                // December 31.
                if ((cal.get(Calendar.YEAR) < limit - 1) || (cal.get(Calendar.YEAR) > limit + 1))
                {
                    shiftDays(days * (-1));
                    range = false;
                }
            }
        }
    }

    /**
     * Draws only while range is false. The box is the width of the last line plus 50, and three
     * lines tall plus 7.
     */
    private void drawSelectionPopup(Graphics g)
    {
        String text[] = new String[3];
        text[0] = Strings.warning;
        text[1] = Strings.select;
        text[2] = Strings.to;
        int left = iwidth / 2 - (dateFont.stringWidth(text[2]) / 2 + 20);
        // The first line starts three font heights above the screen middle.
        int top = this.iheight / 2 - (text.length * this.dateFont.getHeight());
        if (range == false)
        {
            g.setColor(0x0098fb98);
            g.fillRect(left - 5, top - 5, this.dateFont.stringWidth(text[2]) + 50, 3 * this.dateFont.getHeight() + 7);
            g.setColor(0x00000000);
            for (int i = 0; i < text.length; i++)
            {
                g.drawString(text[i], this.iwidth / 2, top, Graphics.HCENTER | Graphics.TOP);
                top += this.dateFont.getHeight();
            }
        }
    }
    //to load the images of their adjacent months. i.e. current month , next month and previous month
    final void loadAdjacentMonth(int dir)
    {
        // loadAdjacentMonth clears both prevImage and nextImage first, so a caller sees null when
        // loading fails. Direction 1 fills nextImage and -1 fills prevImage, both from the file
        // for monthIndex, so callers set monthIndex to the target month before calling.
        if (!mutex)
        {
            mutex = true;
            int previous = this.monthIndex > 0 ? this.monthIndex - 1 : 11;
            int next = this.monthIndex < 11 ? this.monthIndex + 1 : 1;
            try
            {
                this.prevImage = null;
                this.nextImage = null;
                if (dir == 1 && next > 0 && next <= 11)
                {
                    this.nextImage = Image.createImage("/c1/" + monthIndex + ".jpg");
                }
                else if (dir == -1 && previous >= 0 && previous <= 11)
                {
                    this.prevImage = Image.createImage("/c1/" + monthIndex + ".jpg");
                }
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        mutex = false;
    }

    public final void paint(Graphics buf)
    {
        // Sets the italic date font each time before anything is drawn.
        dateFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        buf.setFont(dateFont);
        if (currentImage != null)
        {
            // The picture is drawn first so that the header and grid overlay it.
            buf.drawImage(currentImage, iwidth / 2, iheight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        buf.setFont(headerFont);
        // The colour is fetched again before the header text because the saved name can change
        // between paints.
        applyColorByName();
        buf.setColor(red, green, blue);
        // Every y here subtracts CalendarCanvas.adOffset and adds offsetY, so scrolling
        // moves the header, labels and grid together.
        buf.drawImage(titleBackground, gridWidth / 2, cellPadding + startY - CalendarCanvas.adOffset + offsetY, Graphics.HCENTER | Graphics.TOP);
        // The title, "Month Year" such as "March 2012", is centred over the grid.
        buf.drawString(monthNames[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.YEAR), gridWidth / 2, cellPadding + startY - CalendarCanvas.adOffset + offsetY, Graphics.HCENTER | Graphics.TOP);
        // The origin moves down past the header, so the label row can reuse the same y expression
        // as the header.
        buf.translate(0, headerHeight);
        applyColorByName();
        buf.setColor(red, green, blue);
        buf.setFont(labelFont);
        for (int i = 0; i < 7; i++)
        {
            // Column i starts after i cell-plus-line steps; with a cellWidth of 34, column 2
            // starts at 71 and is centred at 88.
            int left = lineWidth + i * (cellWidth + lineWidth);
            int cx = left + cellWidth / 2;
            buf.drawString(dayNames[(i) % 7], cx, cellPadding + startY - CalendarCanvas.adOffset + offsetY, Graphics.HCENTER | Graphics.TOP);
        }
        // The origin moves past the label row, so the grid and days start at the same base y.
        buf.translate(0, labelHeight);
        buf.setColor(gridColour);
        // numOfWeeks + 1 horizontal lines enclose numOfWeeks rows.
        for (int i = 0; i <= numOfWeeks; i++)
        {
            buf.fillRect(0, i * (cellHeight + lineWidth) + startY - CalendarCanvas.adOffset + offsetY, gridWidth, lineWidth);
        }
        // Eight vertical lines enclose the seven columns, each as tall as the week area.
        for (int i = 0; i <= 7; i++)
        {
            buf.fillRect(i * (cellWidth + lineWidth), 0 + startY - CalendarCanvas.adOffset + offsetY, lineWidth, gridHeight - headerHeight - labelHeight);
        }
        int daysInMonth = this.daysInMonth();
        // Adding 7 before mod 7 keeps the result between 0 and 6.
        int startDay = (this.firstWeekDayOffset() + 7) % 7;
        buf.setColor(0);
        // The selected day of the shown month, which is not necessarily the device date.
        int todaysDate = cal.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < daysInMonth; i++)
        {
            // Day 10 (i = 9) with startDay 2 falls in column 11 % 7 = 4 and row 1.
            int column = (startDay + i) % 7;
            int row = (startDay + i) / 7;
            int cx = lineWidth + column * (cellWidth + lineWidth) + cellWidth / 2;
            int cy = lineWidth + row * (cellHeight + lineWidth) + cellPadding;
            buf.setColor(0x00eee5de);
            if (i + 1 == todaysDate)
            {
                buf.setColor(todayCellColour);
                // The cell is filled only when the selected date matches the device date stored in
                // CalendarCanvas.
                if ((todaysDate == CalendarCanvas.todayDay) && (CalendarCanvas.todayMonth == cal.get(Calendar.MONTH)) && (CalendarCanvas.todayYear == cal.get(Calendar.YEAR)))
                {
                    buf.fillRect(lineWidth + column * (cellWidth + lineWidth), lineWidth + row * (cellHeight + lineWidth) + startY - CalendarCanvas.adOffset + offsetY, cellWidth, cellHeight);
                }
                buf.setColor(todayBoxColour);
            }
            applyColorByName();
            buf.setColor(red, green, blue);
            // Every number, including the selected day, is drawn in the saved text colour.
            buf.drawString((1 + i) + "", cx, cy + startY - CalendarCanvas.adOffset + offsetY, Graphics.HCENTER | Graphics.TOP);
            if (i + 1 == todaysDate)
            {
                buf.setColor(0x00000000);
            }
        }
        // The popup is drawn while both translations are still applied, so it sits the header and
        // label heights below the y it computed.
        drawSelectionPopup(buf);
        // Undoes both translations so the Graphics origin is back where the caller left it.
        buf.translate(0, -headerHeight - labelHeight);
    }

    //maps the saved text colour name to its rgb components
    private void applyColorByName()
    {
        // Compares the static SettingsScreen.savedColor with fixed names using case-sensitive
        // equals and sets the matching RGB components.
        if (SettingsScreen.savedColor.equals("Blue"))
        {
            red = 0;
            green = 0;
            blue = 255;
        }
        else if (SettingsScreen.savedColor.equals("Deep Sky Blue"))
        {
            red = 0;
            green = 191;
            blue = 255;
        }
        else if (SettingsScreen.savedColor.equals("Cyan"))
        {
            red = 0;
            green = 255;
            blue = 255;
        }
        else if (SettingsScreen.savedColor.equals("Dark Green"))
        {
            red = 0;
            green = 100;
            blue = 0;
        }
        else if (SettingsScreen.savedColor.equals("Spring Green"))
        {
            red = 0;
            green = 255;
            blue = 127;
        }
        else if (SettingsScreen.savedColor.equals("Red"))
        {
            red = 255;
            green = 0;
            blue = 0;
        }
        else if (SettingsScreen.savedColor.equals("Orange"))
        {
            red = 255;
            green = 165;
            blue = 0;
        }
        else if (SettingsScreen.savedColor.equals("Dark Pink"))
        {
            red = 255;
            green = 20;
            blue = 147;
        }
        else if (SettingsScreen.savedColor.equals("Dark Voilet"))
        {
            red = 148;
            green = 0;
            blue = 211;
        }
        else if (SettingsScreen.savedColor.equals("Yellow"))
        {
            red = 255;
            green = 255;
            blue = 0;
        }
        else if (SettingsScreen.savedColor.equals("Black"))
        {
            red = 0;
            green = 0;
            blue = 0;
        }
        else if (SettingsScreen.savedColor.equals("White"))
        {
            red = 255;
            green = 255;
            blue = 255;
        }
        else if (SettingsScreen.savedColor.equals("Lime"))
        {
            red = 35;
            green = 179;
            blue = 160;
        }
        else if (SettingsScreen.savedColor.equals("Hotpink"))
        {
            red = 255;
            green = 110;
            blue = 180;
        }
        else if (SettingsScreen.savedColor.equals("Magenta"))
        {
            red = 255;
            green = 0;
            blue = 255;
        }
        else if (SettingsScreen.savedColor.equals("Orchid"))
        {
            red = 218;
            green = 112;
            blue = 233;
        }
        else if (SettingsScreen.savedColor.equals("Crimson"))
        {
            red = 220;
            green = 20;
            blue = 60;
        }
    }
}
