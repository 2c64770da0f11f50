/*
 * Shared static text for menu labels, screen messages, month names and single-letter weekday
 * labels, read directly by the other classes.
 */
package app;

/**
* Keeps the strings used in the application
*/
public final class Strings {
    public static String prevMonthLabel = "Previous Month";
    public static String slideShowLabel = "Slide Show";
    public static String prevImageLabel = "Previous Image";
    public static String settingsLabel = "Settings";
    public static String nextImageLabel = "Next Image";
    public static String nextMonthLabel = "Next Month";
    public static String exitLabel = "Exit";
    public static String helpLabel = "Help";
    public static String aboutLabel = "About";
    public static String hideLabel = "Hide";
    //splash screen
    public static String calendarTitle = "Calender for 2011-13";
    // selection screen
    public static String pleaseCheck = "Please check";
    public static String phoneDateNote = "Your phone date.";
    public static String backLabel = "Back";
    // MONTHS
    public static String Jan = "January";
    public static String Feb = "February";
    public static String Mar = "March";
    public static String Apr = "April";
    public static String May = "May";
    public static String Jun = "June";
    public static String Jul = "July";
    public static String Aug = "August";
    public static String Sep = "September";
    public static String Oct = "October";
    public static String Nov = "November";
    public static String Dec = "December";
    /**
     * Single letters for the weekday row; CalendarPainter.dayNames uses T and S for two days each.
     */
    public static String dayLabelM = "M";
    public static String dayLabelT = "T";
    public static String dayLabelW = "W";
    public static String dayLabelF = "F";
    public static String dayLabelS = "S";
    /**
     * These three lines form the popup text of drawSelectionPopup; the width of the last one sets
     * the box width.
     */
    public static String warning = "InValid Date"; 
    public static String select = "Press 5";
    public static String to = "to continue...";
    /**
     * A mutable static counter kept alongside the text.
     */
    public static int adUpdateCount = 0;
}
