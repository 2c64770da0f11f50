/*
 * Draws a month calendar with an icon menu along the bottom, a slideshow screen, a warning screen
 * for phone years outside 2011 to 2013, and top and bottom ads placed through AdManager.
 * keyPressed moves one selection index across the menu slots and the two ad slots, runs the chosen
 * action, changes screenState and then repaints synchronously; paint reads screenState,
 * selectedIndex and the menu arrays to draw the matching screen. buildMenu must fill menuIcons and
 * menuLabels before the menu screen is painted, and keyPressed relies on the offerItemShown and
 * removeAdsItemShown flags it sets to map indexes 9 to 11. Static fields such as adOffset, the
 * today values and returnFromSubScreen, together with CalenderMidlet.started and
 * Strings.adUpdateCount, carry state shared with other classes. A single static Timer runs a
 * RepaintTask once a second from showNotify until hideNotify cancels it.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class CalendarCanvas extends Canvas{
    /**
     * Shared by all instances. showNotify creates it only when it is null, and hideNotify cancels
     * and clears it, so a second showNotify without a hide does not add another schedule.
     */
    private static Timer refreshTimer;
    /**
     * Written by sizeChanged and read by paint to choose the landscape warning instead of the
     * normal screens.
     */
    private static boolean sizeInvalid;
    /**
     * Reference portrait size, 240 by 320, set in the constructor; sizeChanged compares the
     * current canvas size against it.
     */
    private static int designWidth, designHeight;
    /**
     * Original height of the first resource icon, /0.png; buildMenu scales every menu icon to this
     * height and to cellWidth.
     */
    private int imageHeight;
    /**
     * Shown on the landscape warning, centred, one label-font height apart.
     */
    private static String[] landscapeMessage =
                     new String[]{"Landscape view is not supported.",
                                  " Please switch back to Portrait view."};
    CalenderMidlet midlet;
    private CalendarPainter calendarGrid;
    private CalendarController slideShow;
    private Calendar calendar;
    /**
     * Values 0 to menuLabels.length-1 mark a menu slot, menuLabels.length stands for the bottom
     * ad, menuLabels.length+1 for the top ad, and -1 means no slot is chosen. Any value outside 0
     * to menuIcons.length-1 leaves the icon row unhighlighted in paint.
     */
    int selectedIndex =0;
    /**
     * Screen mode: 0 shows the calendar alone, 1 the calendar with the menu bar, 3 the slideshow,
     * and 5 is set when the phone year is out of range, after which keyPressed exits on the next
     * key. Starts at 1.
     */
    private int screenState = 1;
    private Image[] menuIcons;
    private String[] menuLabels;
    /**
     * False when the phone year is outside 2011 to 2013; paint then draws only the date warning.
     */
    private boolean yearInRange;
    private Font labelFont, menuFont;
    /**
     * The offer, Remove Ads and Exit icons fill the menu slots after the numbered resource icons
     * /0.png onward.
     */
    private static Image offerIcon, removeAdsIcon, exitIcon;
    private int currentYear;
    /**
     * Zero-based month on display, 0 for January. Menu items 2 and 3 step it, and it is written
     * back into calendar before the grid is rebuilt.
     */
    private int currentMonth;
    /**
     * Pixel width each menu icon is scaled to, derived from the screen width and the slot count
     * chosen in buildMenu.
     */
    private int cellWidth;
    private Alert helpAlert;
    /**
     * Set by buildMenu to record which optional items it inserted; keyPressed reads them to decide
     * what indexes 9, 10 and 11 trigger, so they must agree with the label order.
     */
    private boolean offerItemShown, removeAdsItemShown;
    /**
     * Pixels by which the menu bar and its selected label are raised to sit above a bottom ad.
     * buildMenu sets it to 0 when ads are off or there is no bottom ad.
     */
    public static int adOffset = 0;
    private SettingsScreen settingsScreen;
    /**
     * Phone date captured once in the constructor, month zero-based. Month navigation compares
     * against them to land on today's day when today's month and year come round again.
     */
    public static int todayDay, todayMonth, todayYear;
    /**
     * Height reserved for the menu bar. It is subtracted from calendarGrid.startY whenever the
     * menu becomes visible and added back whenever it is hidden, so the grid sits above the bar
     * only in state 1.
     */
    private int bottomBarHeight;
    /**
     * Set true when key code -7 reopens the menu from state 0, and set false when the Hide item
     * switches to state 0.
     */
    public static boolean returnFromSubScreen = false;
    /**
     * Enters full-screen mode, loads the three extra menu icons, records today's date and builds
     * the grid for it. All steps share one try block, so an exception skips the steps after it and
     * is not rethrown.
     */
    public CalendarCanvas(CalenderMidlet midlet) {
        menuLabels =  null;
        menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Starting bar height is the small monospace font height plus 25 px; the first menu paint
        // replaces it with a value based on the icon height.
        bottomBarHeight = menuFont.getHeight() +  25;
        designWidth= 240;
        designHeight=320;
        try {
            setFullScreenMode(true);
            calendar = Calendar.getInstance();
            offerIcon = Image.createImage("/F.png");
            removeAdsIcon = Image.createImage("/B.png");
            exitIcon =Image.createImage("/9.png");
            todayDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentYear = calendar.get(Calendar.YEAR);
            todayYear = currentYear;
            currentMonth = calendar.get(Calendar.MONTH);
            todayMonth = currentMonth;
            // Only 2011 to 2013 are supported; any other year shows the date warning
            if (currentYear ==2011 || currentYear ==2012 || currentYear ==2013) {
                yearInRange = true;
            } else {
                yearInRange=false;
                // yearInRange false makes paint show the date warning, and state 5 makes
                // keyPressed exit on the next key.
                screenState = 5;
            }
            this.midlet = midlet;
            settingsScreen = new SettingsScreen(this);
            Date today = calendar.getTime();
            calendarGrid = new CalendarPainter();
            calendarGrid.setup(today, getWidth(), getHeight());
            // The canvas starts in state 1 with the menu visible, so the grid top is raised by the
            // bar height right after setup computes startY.
            calendarGrid.startY -= bottomBarHeight;

        } catch(Exception e) {
            e.getMessage();
        }
    }

    /**
     * Picks one of eight menu layouts from three AdManager flags: ads enabled, offer item present,
     * remove-ads item present. Each extra item adds one icon slot and one label, and
     * offerItemShown and removeAdsItemShown record which extras exist.
     */
    public final void buildMenu() {
        // With ads off nothing sits under the bar, so adOffset is 0.
        if(AdManager.isAdsEnabled() == false)
            {
                adOffset = 0;
                if(AdManager.hasOfferItem()==false)
                 {
                      if(AdManager.hasRemoveAdsItem() == false)
                      {
                         offerItemShown = false;
                         removeAdsItemShown = false;
                         System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>1111111");
                         try {
                               // The icons share the width left after a 40 px margin. On a 240 px
                               // screen, 10, 11 and 12 slots give 20, 18 and 16 px.
                               cellWidth = (getWidth() - 40) / 10;
                               // Ten slots: /0.png to /8.png fill slots 0 to 8 because the loop
                               // stops at length-1, and the exit icon takes the last slot.
                               menuIcons = new Image[10];
                               for (int i=0; i< menuIcons.length-1; i++) {
                                   menuIcons[i] =  Image.createImage("/"+i+".png");
                                   // Reassigned on every pass, but slot 0 is scaled to its own
                                   // height, so the value stays the original height of /0.png and
                                   // every icon ends up that tall.
                                   imageHeight = menuIcons[0].getHeight();
                                   menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                               }
                                 menuIcons[9] = scaleImage(exitIcon, cellWidth, imageHeight);
                                 // Label order must match icon order: indexes 0 to 8 are the fixed
                                 // actions keyPressed handles by number, and the last entry is
                                 // exit.
                                 menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel, Strings.hideLabel, Strings.exitLabel};
                           } catch(Exception e) {
                              e.printStackTrace();
                           }
                    }
                    else
                    {
                           offerItemShown = false;
                           removeAdsItemShown = true;
                           System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>222222222");
                        try {
                            cellWidth = (getWidth() - 40) / 11;
                            // Eleven slots: the loop stops at length-2, so only /0.png to /8.png
                            // are read, then the remove-ads icon goes into slot 9 and exit into
                            // slot 10.
                            menuIcons = new Image[11];
                            for (int i=0; i< menuIcons.length-2; i++) {
                                menuIcons[i] =  Image.createImage("/"+i+".png");
                                imageHeight = menuIcons[0].getHeight();
                                menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                            }
                                menuIcons[9] = scaleImage(removeAdsIcon, cellWidth, imageHeight);
                                menuIcons[10] = scaleImage(exitIcon, cellWidth, imageHeight);
                                // "Remove Ads" sits at index 9 here, which keyPressed maps to
                                // midlet.releaseResources when only removeAdsItemShown is set.
                                menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel, Strings.hideLabel, "Remove Ads", Strings.exitLabel};
                        } catch(Exception e) {
                           e.printStackTrace();
                        }
                    }
                }
                else
                {
                     if(AdManager.hasRemoveAdsItem() == false)
                    {
                        offerItemShown = true;
                        removeAdsItemShown = false;
                        System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>3333333333333");
                        try {
                            cellWidth = (getWidth() - 40) / 11;
                            // Same eleven-slot layout, with the offer icon in slot 9 instead of
                            // remove-ads.
                            menuIcons = new Image[11];
                            for (int i=0; i< menuIcons.length-2; i++) {
                                 System.out.println("loop working ==="+i );
                                 menuIcons[i] =  Image.createImage("/"+i+".png");
                                 imageHeight = menuIcons[0].getHeight();
                                 menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                            }
                               menuIcons[9] = scaleImage(offerIcon, cellWidth, imageHeight);
                               menuIcons[10] = scaleImage(exitIcon, cellWidth, imageHeight);
                               // The offer label comes from AdManager; paint draws a selected
                               // label in red when it equals this value.
                               menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel,Strings.hideLabel, AdManager.getOfferLabel(), Strings.exitLabel};
                      } catch(Exception e) {
                         e.printStackTrace();
                      }
                    }
                    else
                   {
                        offerItemShown = true;
                        removeAdsItemShown = true;
                        System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>444444444444444444");
                         try {
                              cellWidth = (getWidth() - 40) / 12;
                              // Twelve slots: offer at 9, remove-ads at 10 and exit at 11, so each
                              // icon is (240-40)/12 = 16 px wide on a 240 px screen.
                              menuIcons = new Image[12];
                              for (int i=0; i< menuIcons.length-3; i++) {
                                       menuIcons[i] =  Image.createImage("/"+i+".png");
                                       imageHeight = menuIcons[0].getHeight();
                                       menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                                }
                                       menuIcons[9] = scaleImage(offerIcon, cellWidth, imageHeight);
                                       menuIcons[10] = scaleImage(removeAdsIcon, cellWidth, imageHeight);
                                       menuIcons[11] = scaleImage(exitIcon, cellWidth, imageHeight);
                                       menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel,Strings.hideLabel, AdManager.getOfferLabel(), "Remove Ads", Strings.exitLabel};
                         } catch(Exception e) {
                              e.printStackTrace();
                          }
                   }
             }
      }


     else if(AdManager.isAdsEnabled())
     {
         // With ads on, the bar is raised by the bottom ad's height; without a bottom ad it stays
         // on the bottom edge.
         if(AdManager.hasBottomAd())
         {
           adOffset = AdManager.getBottomAdHeight();
         }
         else
         {
          adOffset = 0;
         }
         if(AdManager.hasOfferItem()==false)
         {
             if(AdManager.hasRemoveAdsItem() == false)
             {
                 offerItemShown = false;
                 removeAdsItemShown = false;
                System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>5555555555");
                 try {
                                cellWidth = (getWidth() - 40) / 10;
                                menuIcons = new Image[10];
                                for (int i=0; i< menuIcons.length-1; i++) {
                                     menuIcons[i] =  Image.createImage("/"+i+".png");
                                     imageHeight = menuIcons[0].getHeight();
                                     menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                                }
                                    menuIcons[9] = scaleImage(exitIcon, cellWidth, imageHeight);
                                    menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel, Strings.hideLabel, Strings.exitLabel};
                                    // Both no-offer branches return here, including from their
                                    // catch blocks, so the top-ad preselection at the end of the
                                    // method runs only when an offer item exists.
                                    return;
                  } catch(Exception e) {
                                  e.printStackTrace();
                                  return;
                   }

             }
             else
             {
                    offerItemShown = false;
                    removeAdsItemShown = true;
                    System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>66666666666666666666");
                    try {
                    cellWidth = (getWidth() - 40) / 11;
                    menuIcons = new Image[11];
                    for (int i=0; i< menuIcons.length-2; i++) {
                        menuIcons[i] =  Image.createImage("/"+i+".png");
                        imageHeight = menuIcons[0].getHeight();
                        menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                    }
                        menuIcons[9] = scaleImage(removeAdsIcon, cellWidth, imageHeight);
                        menuIcons[10] = scaleImage(exitIcon, cellWidth, imageHeight);
                        menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel,Strings.hideLabel, "Remove Ads", Strings.exitLabel};
                        return;
                  } catch(Exception e) {
                    e.printStackTrace();
                    return;
                  }
            }
         }
        else
        {
          if(AdManager.hasRemoveAdsItem() == false)
          {
               offerItemShown = true;
               removeAdsItemShown = false;
               System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>7777777777777777777");
               try {
                     cellWidth = (getWidth() - 40) / 11;
                     menuIcons = new Image[11];
                     for (int i=0; i< menuIcons.length-2; i++) {
                     System.out.println("loop working ==="+i );
                        menuIcons[i] =  Image.createImage("/"+i+".png");
                        imageHeight = menuIcons[0].getHeight();
                        menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                      }
                        menuIcons[9] = scaleImage(offerIcon, cellWidth, imageHeight);
                        menuIcons[10] = scaleImage(exitIcon, cellWidth, imageHeight);
                        menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel, Strings.hideLabel, AdManager.getOfferLabel(), Strings.exitLabel};

              } catch(Exception e) {
                  e.printStackTrace();
              }
          }
         else
         {
             offerItemShown = true;
             removeAdsItemShown = true;
             System.out.println(">>>>>>>>>>>demo>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>88888888888888");
              try {
                   cellWidth = (getWidth() - 40) / 12;
                   menuIcons = new Image[12];
                   for (int i=0; i< menuIcons.length-2; i++) {
                             menuIcons[i] =  Image.createImage("/"+i+".png");
                             imageHeight = menuIcons[0].getHeight();
                             menuIcons[i] =  scaleImage(menuIcons[i], cellWidth, imageHeight);
                    }
                             menuIcons[9] = scaleImage(offerIcon, cellWidth, imageHeight);
                             menuIcons[10] = scaleImage(removeAdsIcon, cellWidth, imageHeight);
                             menuIcons[11] = scaleImage(exitIcon, cellWidth, imageHeight);
                             menuLabels= new String[] {Strings.prevImageLabel, Strings.nextImageLabel, Strings.prevMonthLabel,Strings.nextMonthLabel, Strings.settingsLabel, Strings.slideShowLabel, Strings.helpLabel, Strings.aboutLabel,Strings.hideLabel, AdManager.getOfferLabel(), "Remove Ads", Strings.exitLabel};
               } catch(Exception e) {
                 e.printStackTrace();
                }
          }
        }
        // Gives the selection to the top ad when one exists; -1 keeps every menu icon
        // unhighlighted while the ad holds it.
        if(AdManager.isAdsEnabled() ==true)
         {
            if(AdManager.hasTopAd())
            {
                AdManager.setTopAdSelected(true);
                selectedIndex = -1;
            }
            else
            {
                selectedIndex = 0;
            }
        }
   }
 }
  // Nearest-neighbour resize
  public static Image scaleImage(Image image, int width, int height){
     
        // A null source yields a blank mutable image of the requested size instead of failing.
        if(image == null) {
            return Image.createImage(width, height);
        }

        int oldHeight = image.getHeight();
        int oldWidth = image.getWidth();

        // When the size already matches, the same instance is returned rather than a new image.
        if((oldHeight == height) && (oldWidth == width)) {
            return image;
        }

        int newHeight = height;
        int newWidth  = width;

        int[] orig = new int[oldWidth * oldHeight];
        
        // Reads every pixel as ARGB into a row-major array whose row stride is oldWidth.
        image.getRGB(orig, 0, oldWidth, 0, 0, oldWidth, oldHeight);

        int[] raw = new int[newWidth * newHeight];

        for(int y = 0; y < newHeight; y++) {
            // Each target row reads source row y*oldHeight/newHeight with integer division, so
            // pixels are picked, not averaged. Shrinking 24 rows to 18, target row 17 reads source
            // row 408/18 = 22.
            int posY = y * oldHeight / newHeight;
            int row1 = posY * oldWidth;
            int row2 = y * newWidth;
            
            for(int x = 0; x < newWidth; x++) {
                // Columns map the same way; growing 9 columns to 18, target columns 2 and 3 both
                // read source column 1.
                int posX = x * oldWidth / newWidth;
                raw[row2 + x] = orig[row1 + posX];
            }
        }

        // The alpha flag keeps the transparent pixels of the source.
        return Image.createRGBImage(raw, newWidth, newHeight, true);
    }
    /**
     * Reads getWidth and getHeight rather than its arguments. sizeInvalid becomes true only when
     * both differ from 240 by 320, so 320 by 240 sets it and 240 by 400 does not.
     */
    protected final void sizeChanged(int width, int height) {
       if((designWidth != getWidth()) && (designHeight != getHeight())) {
           sizeInvalid = true;
       } else {
           sizeInvalid = false;
       }
    }
            /**
             * Draws one of four screens: the landscape warning, the date warning, the calendar
             * with or without the menu, or the slideshow with a Back label. In every case except
             * the landscape warning, the ads are then capped in size, laid out and painted on top.
             */
            public final void paint(Graphics g) {
                // The warning needs both a size mismatch and the one device model string tested
                // here; other devices draw normally whatever sizeInvalid holds.
                if (sizeInvalid && AdManager.getDeviceModel().equals("J205")) {
                    // Lines start at mid-height and step down by the label font height.
                    int y = getHeight() / 2;
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(255, 0, 0);
                    for(int i = 0; i < landscapeMessage.length; i++) {
                    g.drawString(landscapeMessage[i], getWidth()/2, y, Graphics.HCENTER | Graphics.TOP);
                    y += labelFont.getHeight();
                }
            } else {
                // While CalenderMidlet.started is true, each paint resets the selection to -1 with
                // ads or 0 without. keyPressed clears that flag, so a selection the user made
                // survives later paints.
                if(CalenderMidlet.started == true){
                if(AdManager.isAdsEnabled() ==true)
                {
                 selectedIndex = -1;
                }
                else {
                 selectedIndex = 0;
                }
               }
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255,0,128);
                // The date warning has three centred lines below mid-height, each one font height
                // plus 2 px lower than the one before.
                if(!yearInRange) {
                        g.setColor(0);
                        g.fillRect(0, 0, getWidth(), getHeight());
                        g.setColor(255, 255, 255);
                        g.drawString(Strings.calendarTitle,getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Strings.pleaseCheck,getWidth()/2, (getHeight()/2) + labelFont.getHeight()+2, Graphics.HCENTER | Graphics.TOP);
                        g.drawString(Strings.phoneDateNote,getWidth()/2, (getHeight()/2) + (labelFont.getHeight() *2) + 4, Graphics.HCENTER | Graphics.TOP);
                } else {
                        // State 0 paints only the grid, with no menu bar.
                        if (screenState ==0) {
                          calendarGrid.paint(g);
                        }
                        // Ad layout
                      AdManager.layoutAds(getWidth(), getHeight(), 1, getHeight());
                      // State 1 paints the grid first and then draws the bar over its lower part.
                      if (screenState ==1) {
                             calendarGrid.paint(g);

                      AdManager.layoutAds(getWidth(), getHeight(), 2, getHeight());

                       // Menu painting
                              int selectionSizeY = menuIcons[1].getHeight() + 3 + 5;
                              int menuPosX = 2;
                              int menuPosY = this.getHeight()-selectionSizeY;
                              // bottomBarHeight is recomputed from the icon height on every menu
                              // paint. From then on it replaces the font-based value set in the
                              // constructor, and all later startY shifts use it.
                              bottomBarHeight = getHeight()  - menuPosY + menuFont.getHeight();
                              // Centres the row and then moves it 4 px left. With ten 20 px icons,
                              // each advancing 23 px on a 240 px screen, (240 - 230)/2 - 4 = 1.
                              menuPosX = ((getWidth() - ((cellWidth + 3) * menuIcons.length))/2)-4;
                              g.setColor(0xbebebe);
                              g.setFont(menuFont);
                               
                              // adOffset is recomputed on each paint from the current ad state;
                              // with ads on but no bottom ad it keeps whatever value it had.
                              if(AdManager.isAdsEnabled()==false)
                              {
                                adOffset  = 0;
                              }
                              else if(AdManager.isAdsEnabled()==true)
                              {
                                if(AdManager.hasBottomAd())
                                {
                                   adOffset = AdManager.getBottomAdHeight();
                                }
                              }
                              // Grey band behind the icons, starting at the raised row top.
                              g.fillRect(0, menuPosY-adOffset, getWidth(), menuPosY);
                              for (int i = 0; i < menuIcons.length; i++ ) {
                                // Only the selected slot gets a label, drawn above the icon row in
                                // a black rounded box as wide as the label text.
                                if (i == selectedIndex) {
                                    // For the second-last slot, the box and its text start 35 px
                                    // further left and the box is 2 px wider than the label.
                                    if(selectedIndex == menuIcons.length-2)
                                    {
                                        g.setColor(0);
                                        g.fillRoundRect(menuPosX-35, menuPosY - adOffset - menuFont.getHeight(),
                                        menuFont.stringWidth(menuLabels[selectedIndex])+2, menuFont.getHeight(), 5, 5);
                                    }
                                    else
                                    {
                                        g.setColor(0);
                                        g.fillRoundRect(menuPosX, menuPosY - adOffset - menuFont.getHeight(),
                                        menuFont.stringWidth(menuLabels[selectedIndex]), menuFont.getHeight(), 5, 5);
                                     }

                                    // The offer label is drawn in red and every other label in
                                    // white.
                                    if(menuLabels[selectedIndex].equals(AdManager.getOfferLabel()))
                                    {
                                        g.setColor(255, 0, 0);
                                    }
                                    else
                                    {
                                        g.setColor(255, 255, 255);
                                    }
                                    if(selectedIndex == menuIcons.length-2)
                                     {
                                         g.drawString(menuLabels[selectedIndex], menuPosX+1-35, menuPosY - adOffset , Graphics.LEFT|Graphics.BOTTOM);
                                     }
                                    else
                                     {
                                         g.drawString(menuLabels[selectedIndex], menuPosX, menuPosY - adOffset , Graphics.LEFT|Graphics.BOTTOM);
                                     }
                                  // The green highlight is filled before the icon is drawn, so the
                                  // icon stays on top of it.
                                  g.setColor(0xadff2f);
                                  g.fillRect(menuPosX-2, menuPosY+1-adOffset, menuIcons[1].getWidth()+4, menuIcons[1].getHeight()+5);
                              }
                                if (menuIcons[i] != null) {
                                 g.drawImage(menuIcons[i], menuPosX, menuPosY+3-adOffset, Graphics.LEFT | Graphics.TOP);
                            }
                             // Each slot advances by slot 1's scaled width plus a 3 px gap; all
                             // icons share that width because buildMenu scales them to cellWidth.
                             menuPosX += menuIcons[1].getWidth()+3;
                      }
                   }
                // The slideshow controller paints first, then a grey box with blue Back text goes
                // at the bottom right. With ads on, the box is raised by the bottom ad height plus
                // 2 px.
                if(screenState == 3) {
                  if (slideShow != null) {
                   slideShow.paint(g);
                   AdManager.layoutAds(getWidth(), getHeight(), 2, getHeight() - 20);
                  }
                   String left = Strings.backLabel;
                   // Reset to the same small monospace font before drawing the Back label.
                   labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                   g.setFont(labelFont);
                    g.setColor(139, 137, 137);
                    if(AdManager.isAdsEnabled()==false)
                       {
                        g.fillRect(getWidth() - labelFont.stringWidth(left) - 8,getHeight() - labelFont.getHeight() ,
                                   getWidth(), labelFont.getHeight()); 
                        g.setColor(0, 0, 255);
                        if (left != null)
                        {
                        g.drawString(left, getWidth() - labelFont.stringWidth(left) - 4, getHeight() - labelFont.getHeight(), Graphics.TOP|Graphics.LEFT );
                        }
                    }
                    else if(AdManager.isAdsEnabled()==true)
                       {
                                g.fillRect(getWidth() - labelFont.stringWidth(left) - 8,getHeight() - labelFont.getHeight() - AdManager.getBottomAdHeight() - 2,
                                     getWidth(), labelFont.getHeight()); 
                        g.setColor(0, 0, 255);
                            if (left != null)
                                {
                        g.drawString(left, getWidth() - labelFont.stringWidth(left) - 4, getHeight() - labelFont.getHeight() - AdManager.getBottomAdHeight() - 2, Graphics.TOP|Graphics.LEFT );
                                 }
                      }
               }

             }
         // Ads 40 px tall or taller are set to 40 px, keeping their width; shorter ads are left as
         // they are.
         if(AdManager.getTopAdHeight()>= 40)
            {
               AdManager.setTopAdSize(AdManager.getTopAdWidth(), 40);
            }
          if(AdManager.getBottomAdHeight()>= 40)
            {
               AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 40);
            }
         AdManager.layoutAds(getWidth(), getHeight(), 2, getHeight()-2);
         if (AdManager.isAdsEnabled()== true) {
                AdManager.paintTopAd(g);
                AdManager.paintBottomAd(g);
          }

        }
        // While started is set, every paint ends with the top ad marked selected.
        if(CalenderMidlet.started == true)
        {
          AdManager.setTopAdSelected(true);
        }
    }

    // key events
    protected final void keyPressed(int keyCode) {    
    // Clearing this flag stops paint from resetting selectedIndex, so navigation from this key
    // onward is kept.
    CalenderMidlet.started = false; 
    // Any key other than the select keys (5, -5, -6) and the vertical keys (2, 8, -1, -2) first
    // clears both ad selections. Left and right therefore drop an ad selection and may set one
    // again in their own case.
    if((keyCode!=Canvas.KEY_NUM5)&&(keyCode!=-5)&&(keyCode!=-6)&&(keyCode!=-1)&&(keyCode!=-2)&&(keyCode!=Canvas.KEY_NUM2)&&(keyCode!=Canvas.KEY_NUM8))
    {
     AdManager.setTopAdSelected(false);
     AdManager.setBottomAdSelected(false);
    }
        // After stepping past January 2011 or December 2013, range is false. Then only key 5 is
        // handled, and it turns range back on.
        if (calendarGrid.range) {
            switch (keyCode) {
                case -4:
                case Canvas.KEY_NUM6:
                    // In state 1, right walks forward through the menu items, then the bottom ad
                    // at menuLabels.length, then the top ad at menuLabels.length+1, then back to
                    // 0, skipping any ad that is absent. With ten labels and both ads the sequence
                    // is 9, 10, 11, 0, and from -1 it goes to 0.
                    if(screenState ==1)
                    {
                        if(selectedIndex == menuLabels.length-1)
                        {
                            if(AdManager.hasBottomAd())
                            {
                                AdManager.setBottomAdSelected(true);
                                selectedIndex = menuLabels.length;
                            }
                            else if(AdManager.hasTopAd())
                            {
                                AdManager.setTopAdSelected(true);
                                selectedIndex = menuLabels.length+1;
                            }
                            else
                            {
                                selectedIndex = 0;
                            }
                        }
                        else if(selectedIndex == menuLabels.length)
                        {
                            if(AdManager.hasTopAd())
                            {
                                AdManager.setTopAdSelected(true);
                                selectedIndex = menuLabels.length+1;
                            }
                            else
                            {
                                selectedIndex = 0;
                            }
                        }
                        else if(selectedIndex == menuLabels.length+1)
                        {
                            selectedIndex = 0;
                        
                        }
                        else
                        {
                            selectedIndex = selectedIndex+1;
                        }
                    }
                     // In state 3, left and right only move the ad selection, to the top ad when
                     // it exists and otherwise to the bottom ad.
                     if(screenState == 3)
                     {
                        if(AdManager.isAdsEnabled()==true)
                        {
                            if(AdManager.hasTopAd())
                            {
                               AdManager.setTopAdSelected(true);
                               AdManager.setBottomAdSelected(false);
                            }
                            else
                            {
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                            }
                        }
                    }
                     else if(screenState == 0)
                     {
                        if(returnFromSubScreen)
                        {
                           AdManager.setTopAdSelected(true);
                        }
                     }
                    break;
                case -3:
                case Canvas.KEY_NUM4:
                    // Left mirrors right. From 0 or -1 it goes to the top ad, else the bottom ad,
                    // else the last item; from the top ad it goes to the bottom ad or the last
                    // item; from the bottom ad it goes to the last item. With ten labels and both
                    // ads the sequence is 0, 11, 10, 9.
                    if(screenState ==1)
                    {
                        if(selectedIndex <= 0)
                        {
                            if(AdManager.hasTopAd())
                            {
                                AdManager.setTopAdSelected(true);
                                selectedIndex = menuLabels.length+1;
                            }
                            else if(AdManager.hasBottomAd())
                            {
                                AdManager.setBottomAdSelected(true);
                                selectedIndex = menuLabels.length;
                            }
                            else
                            {
                                selectedIndex = menuLabels.length-1;
                            }
                        }
                        else if(selectedIndex == menuLabels.length+1)
                        {
                            if(AdManager.hasBottomAd())
                            {
                                AdManager.setBottomAdSelected(true);
                                selectedIndex = menuLabels.length;
                            }
                            else
                            {
                                selectedIndex = menuLabels.length-1;
                            }
                        
                        }
                        else if(selectedIndex == menuLabels.length)
                        {
                            selectedIndex = menuLabels.length-1;
                        }
                        else
                        {
                            selectedIndex = selectedIndex-1;
                        }
                    }
                     if(screenState == 3)
                     {
                       if(AdManager.isAdsEnabled()==true)
                        {
                            if(AdManager.hasTopAd())
                            {
                               AdManager.setTopAdSelected(true);
                               AdManager.setBottomAdSelected(false);
                            }
                            else
                            {
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                            }
                        }
                    }
                     else if(screenState == 0)
                     {
                        if(returnFromSubScreen)
                        {
                           AdManager.setTopAdSelected(true);
                        }
                     }
                    break;
                case -1:
                case Canvas.KEY_NUM2:
                    // Outside state 0, up tries the top ad first and then the bottom ad. With both
                    // ads, repeated presses alternate between them; with only one ad, presses
                    // toggle it on and off, and with none both stay cleared.
                    if(screenState !=0)
                   {
                      if(AdManager.hasTopAd()==true && AdManager.isTopAdSelected()==false)
                      {
                         AdManager.setTopAdSelected(true);
                         AdManager.setBottomAdSelected(false);
                         // A menu index from 0 to 8 becomes the ad's slot index and anything else
                         // becomes -1. With ten labels, up from item 3 gives 11, while up from
                         // item 9 or from the bottom ad's index 10 gives -1.
                         if(selectedIndex>=0 && selectedIndex<=8)
                         {
                            selectedIndex = menuLabels.length+1;
                         }
                         else
                         {
                         selectedIndex = -1;
                         }
                      }
                     else if(AdManager.hasBottomAd()==true && AdManager.isBottomAdSelected()==false)
                      {
                         AdManager.setTopAdSelected(false);
                         AdManager.setBottomAdSelected(true);
                         if(selectedIndex>=0 && selectedIndex<=8)
                          {
                            selectedIndex = menuLabels.length;
                          }
                         else
                         {
                            selectedIndex = -1;
                         }
                      }
                     else
                     {
                      AdManager.setTopAdSelected(false);
                      AdManager.setBottomAdSelected(false);
                     }
                     }
                   else if(screenState == 0)
                   {
                     // In state 0 the order is the same, but the index is reset to 0 instead of an
                     // ad slot.
                     if(AdManager.hasTopAd()==true && AdManager.isTopAdSelected()==false)
                      {
                         AdManager.setTopAdSelected(true);
                         AdManager.setBottomAdSelected(false);
                         selectedIndex = 0;
                      }
                     else if(AdManager.hasBottomAd()==true && AdManager.isBottomAdSelected()==false)
                      {
                         AdManager.setBottomAdSelected(true);
                         AdManager.setTopAdSelected(false);
                         selectedIndex = 0;
                      }
                     else
                     {
                      AdManager.setTopAdSelected(false);
                      AdManager.setBottomAdSelected(false);
                      }
                   }
                    break;
              case -2:
             case Canvas.KEY_NUM8:
                 // Down mirrors up but tries the bottom ad first, and only indexes 0 to 5 are
                 // turned into ad slot indexes.
                 if(screenState !=0)
             {
                 if(AdManager.hasBottomAd()==true && AdManager.isBottomAdSelected()==false)
                 {
                    AdManager.setTopAdSelected(false);
                    AdManager.setBottomAdSelected(true);
                    if(selectedIndex>=0 && selectedIndex<=5)
                    {
                        selectedIndex = menuLabels.length;
                    }
                     else
                     {
                        selectedIndex = -1;
                      }
                   }
                 else if(AdManager.hasTopAd() ==true && AdManager.isTopAdSelected()==false)
                 {
                    AdManager.setTopAdSelected(true);
                    AdManager.setBottomAdSelected(false);
                    if(selectedIndex>=0 && selectedIndex<=5)
                    {
                     selectedIndex = menuLabels.length+1;
                    }
                  else
                    {
                     selectedIndex = -1;
                    }
                 }
                  else
                 {
                    AdManager.setTopAdSelected(false);
                    AdManager.setBottomAdSelected(false);
                 }
             }
                else if(screenState == 0)
                 {
                    if(AdManager.hasBottomAd()==true && AdManager.isBottomAdSelected()==false)
                    {
                       AdManager.setTopAdSelected(false);
                       AdManager.setBottomAdSelected(true);
                       selectedIndex = 0;
                     }
                else if(AdManager.hasTopAd()==true && AdManager.isTopAdSelected()==false)
                    {
                       AdManager.setTopAdSelected(true);
                       AdManager.setBottomAdSelected(false);
                   }
               else
                   {
                       AdManager.setTopAdSelected(false);
                       AdManager.setBottomAdSelected(false);
                  }
                }

                  break;
                case -6:
                case -5:
                case Canvas.KEY_NUM5:
                    // Runs on every select press, before any menu action.
                    settingsScreen.loadColor();
                    if (screenState == 1) {
                        int selected = selectedIndex;
                        if (screenState == 1 && selected == 0) {
                            // monthIndex wraps within 0 to 11, so stepping back from 0 gives 11.
                            calendarGrid.monthIndex--;
                            if (calendarGrid.monthIndex < 0) {
                                calendarGrid.monthIndex = 11;
                            }
                            try {
                               // Loads the adjacent image first, then the current image becomes
                               // next and the previous image becomes current. This order matters
                               // because nextImage must take currentImage before it is
                               // overwritten; a null slot skips its own assignment.
                               calendarGrid.loadAdjacentMonth(-1);
                               if (calendarGrid.nextImage != null) {
                                  calendarGrid.nextImage = calendarGrid.currentImage;
                               }
                               if (calendarGrid.prevImage != null) {
                                  calendarGrid.currentImage = calendarGrid.prevImage;
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if (screenState == 1 && selected == 1) {
                            // Stepping forward from 11 wraps to 0.
                            calendarGrid.monthIndex++;
                            if (calendarGrid.monthIndex > 11)
                                calendarGrid.monthIndex = 0;

                            try {
                               calendarGrid.loadAdjacentMonth(1);
                               // Mirror of item 0: the current image becomes previous, then the
                               // next image becomes current.
                               if (calendarGrid.prevImage != null) {
                                  calendarGrid.prevImage = calendarGrid.currentImage;
                                }
                                if (calendarGrid.nextImage != null) {
                                    calendarGrid.currentImage = calendarGrid.nextImage;
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else if (screenState == 1 && selected == 2) {
                            // Month navigation is limited to 2011 to 2013. January 2012 goes back
                            // to December 2011, and going back from January 2011 sets range to
                            // false instead.
                            if (currentMonth <= 0) {
                                 if(calendar.get(Calendar.YEAR)== 2012)
                                    {
                                     currentMonth = 11;
                                     calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                                   }
                              else if(calendar.get(Calendar.YEAR)== 2013)
                                  {
                                      currentMonth = 11;
                                      calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                                  }
                               else if(calendar.get(Calendar.YEAR)== 2011)
                                  {
                                      // currentMonth stays 0, so the grid below is rebuilt for
                                      // January 2011 while every key except 5 is ignored.
                                      calendarGrid.range = false;
                                  }
                              }
                            else {
                                currentMonth--;
                            }
                            // Reaching today's month and year restores today's date, so the grid
                            // is built around today; any other month is built from its 1st.
                            if (todayMonth == currentMonth && todayYear == calendar.get(Calendar.YEAR)) {
                                calendar.set(Calendar.MONTH, todayMonth);
                                calendar.set(Calendar.DATE, todayDay);
                                calendar.set(Calendar.YEAR, todayYear);

                            } else {
                                calendar.set(Calendar.MONTH, currentMonth);
                                calendar.set(Calendar.DATE, 1);
                            }
                            Date nextdate = calendar.getTime();
                            // setup recomputes startY, so the bar offset has to be subtracted
                            // again after each rebuild.
                            calendarGrid.setup(nextdate, getWidth(), getHeight());
                            calendarGrid.startY -= bottomBarHeight;
                        } else if (screenState == 1 && selected == 3) {
                            // Going forward from December 2013 sets range to false. December
                            // 2011 and December 2012 roll into January of the next year.
                            if (currentMonth >= 11) {
                                if(calendar.get(Calendar.YEAR)== 2013)
                                 {
                                    calendarGrid.range = false;
                                 }
                             else if(calendar.get(Calendar.YEAR)== 2011)
                                   {
                                       currentMonth = 0;
                                       calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                                    }
                              else if(calendar.get(Calendar.YEAR)== 2012)
                                   {
                                        currentMonth = 0;
                                        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                                   }
                            }
                            else {
                                  currentMonth++;
                            }
                            if (currentMonth == todayMonth && todayYear == calendar.get(Calendar.YEAR)) {
                                calendar.set(Calendar.MONTH, todayMonth);
                                calendar.set(Calendar.DATE, todayDay);
                                calendar.set(Calendar.YEAR, todayYear);
                            } else {
                                calendar.set(Calendar.MONTH, currentMonth);
                                calendar.set(Calendar.DATE, 1);
                            }
                            Date nextdate = calendar.getTime();
                            calendarGrid.setup(nextdate, getWidth(), getHeight());
                            calendarGrid.startY -= bottomBarHeight;
                        } else if (screenState == 1 && selected == 4) {
                           
                             // After settings, the selection goes to -1 with ads, and started is
                             // set so the following paints keep it there.
                             settingsScreen.showSettings();
                             if(AdManager.isAdsEnabled()==true)
                               {
                                 CalenderMidlet.started = true;
                                 selectedIndex = -1;
                               }
                             else
                             {
                                 selectedIndex=0;
                             }
                        
                         } else if (screenState == 1 && selected == 5) {
                            if(AdManager.isAdsEnabled() ==true)
                            {
                              CalenderMidlet.started = true;
                              // With ads on, AdManager.showScreen receives this canvas before the
                              // slideshow begins.
                              AdManager.showScreen(this);
                            }
                            // Leaving state 1 hides the bar, so the grid moves back down. A
                            // controller is created only when none exists, and key code -7 drops
                            // it again.
                            calendarGrid.startY += bottomBarHeight;
                            if (slideShow == null) {
                                slideShow = new CalendarController(this, getWidth(), getHeight());
                            }
                            screenState = 3;
                          } else if (screenState == 1 && selected == 6) {
                            if(AdManager.isAdsEnabled()==true)
                            {
                             CalenderMidlet.started = true;
                            }
                            else
                            {
                                selectedIndex = 0;
                            }
                            String help = " Navigation Keys: \n  2 ->  UP  \n  8 ->  Bottom \n  4 ->  Left \n  6 ->  Right \n  5 ->  Ok";
                            String title = "Help";
                            // With an endless timeout the alert stays until the user dismisses it,
                            // and it replaces this canvas on the display.
                            helpAlert = new Alert(title, help, null, AlertType.INFO);
                            helpAlert.setTimeout(Alert.FOREVER);
                            midlet.display.setCurrent(helpAlert);
                        } else if (screenState == 1 && selected == 7) {
                            // Resets the selection to the first item and then calls
                            // midlet.stopAds.
                            selectedIndex = 0;
                            midlet.stopAds();
                        } else if (screenState == 1 && selected == 8) {
                            if(AdManager.isAdsEnabled()==true)
                            {
                              CalenderMidlet.started = true;
                            }
                            if (screenState == 1) {
                                // Switches to the bare calendar and moves the grid down by the bar
                                // height it was raised by.
                                screenState = 0;
                                returnFromSubScreen =false;
                                calendarGrid.startY += bottomBarHeight;
                            }
                        }


                   // Which action indexes 9 to 11 trigger depends on offerItemShown and
                   // removeAdsItemShown, so these flags must match the label order buildMenu chose.
                   // With both flags set, 9 is the offer, 10 is "Remove Ads" and 11 is exit. With
                   // neither set, 9 is exit.
                   if(offerItemShown==false)
                    {
                        if(removeAdsItemShown==false)
                        {
                            // With ten slots, index 9 is exit. With ads on, the exit screen is
                            // shown through AdManager; with ads off, it is set on the display
                            // directly.
                            if (screenState == 1 && selected == 9 && AdManager.isAdsEnabled()==true)
                            {
                                AdManager.showScreen(AdManager.getExitScreen());
                            }
                            else if(screenState == 1 && selected == 9 && AdManager.isAdsEnabled()==false)
                            {
                               selectedIndex = 0;
                               midlet.display.setCurrent(AdManager.getExitScreen());
                            }
                        }
                       else
                       {
                            // With the remove-ads item only, index 9 calls midlet.releaseResources
                            // and index 10 is exit.
                            if (screenState == 1 && selected == 9) 
                            {
                               midlet.releaseResources();
                            }
                            else if (screenState == 1 && selected == 10 && AdManager.isAdsEnabled()==true) 
                            {
                                AdManager.showScreen(AdManager.getExitScreen());
                            } 
                            else if(screenState == 1 && selected == 10 && AdManager.isAdsEnabled()==false) 
                            {
                                selectedIndex = 0;
                                midlet.display.setCurrent(AdManager.getExitScreen());
                            }
                      }
                    }
                    else if(offerItemShown==true)
                    {
                        if(removeAdsItemShown == false)
                        {
                            // The offer at index 9 resets the selection as the Settings item does
                            // and then calls AdManager.openOffer; index 10 is exit.
                            if(selected == 9)
                            {
                                if(AdManager.isAdsEnabled()==true)
                                {
                                  CalenderMidlet.started = true;
                                  selectedIndex = -1;
                                 }
                                else
                                {
                                  selectedIndex = 0;
                                 }
                                AdManager.openOffer();
                            }
                            else if (screenState == 1 && selected == 10 && AdManager.isAdsEnabled()==true)
                            {
                                AdManager.showScreen(AdManager.getExitScreen());
                            }
                            else if(screenState == 1 && selected == 10 && AdManager.isAdsEnabled()==false)
                            {
                                selectedIndex = 0;
                                midlet.display.setCurrent(AdManager.getExitScreen());
                            }

                        }
                        else
                        {
                            if(selected == 9)
                            {
                                if(AdManager.isAdsEnabled()==true)
                                {
                                  CalenderMidlet.started = true;
                                  selectedIndex = -1;
                                 }
                                else
                                {
                                   selectedIndex = 0;
                                 }
                                AdManager.openOffer();
                            }
                            else if (screenState == 1 && selected == 10)
                            {
                               // With both optional items, index 10 is remove-ads and 11 is exit.
                               midlet.releaseResources();
                            }
                            else if (screenState == 1 && selected == 11 && AdManager.isAdsEnabled()==true)
                            {
                                AdManager.showScreen(AdManager.getExitScreen());
                            }
                            else if(screenState == 1 && selected == 11 && AdManager.isAdsEnabled()==false)
                            {
                                selectedIndex = 0;
                                midlet.display.setCurrent(AdManager.getExitScreen());
                            }
                        }
                    }

            }

                   // After any select action, a selected ad is opened, the top ad taking
                   // precedence. This runs even when a menu action has just run.
                   if(AdManager.isAdsEnabled()==true)
                   {
                      if(AdManager.isTopAdSelected())
                      {
                        if(AdManager.hasTopAd())
                        {
                           AdManager.openTopAd();
                       }
                  }
                     else if(AdManager.isBottomAdSelected())
                      {
                       if(AdManager.hasBottomAd())
                       {
                          AdManager.openBottomAd();
                       }
                    }
              }
                    break;
                case -7:
                    // Key code -7 in state 0 reopens the menu, raises the grid, marks
                    // returnFromSubScreen, and preselects the top ad when ads are on.
                    if (screenState == 0) {
                        screenState = 1;
                        returnFromSubScreen =true;
                        calendarGrid.startY -= bottomBarHeight;
                        if(AdManager.isAdsEnabled()==true)
                        {
                            AdManager.setTopAdSelected(true);
                            selectedIndex = -1;
                        }
                        else
                        {
                            selectedIndex = 0;
                        }
                     } else if (screenState == 3) {
                        // Leaving the slideshow cancels the controller's timer before dropping it.
                        // buildMenu then rebuilds the icons, labels and optional-item flags from
                        // the current AdManager state.
                        slideShow.timer.cancel();
                        slideShow = null;
                        screenState = 1;
                        calendarGrid.startY -= bottomBarHeight;
                        buildMenu();
                        if(AdManager.isAdsEnabled()==true)
                        {
                            AdManager.setTopAdSelected(true);
                            selectedIndex = -1;
                        }
                        else
                        {
                          selectedIndex = 0;
                        }
                    }
                    break;
            }
        } else if(keyCode == Canvas.KEY_NUM5) {
           // Only KEY_NUM5 restores range; -5 and -6 do not.
           calendarGrid.range = true;
          }

        if (screenState == 0) {
            // In state 0 every key also goes to the grid's navigate, after the switch above has
            // handled it.
            calendarGrid.navigate(keyCode);
        } else if (screenState == 5) {
            midlet.exitApp();
        }
        // Each key press ends with a synchronous repaint, so the new state is on screen before
        // this method returns.
        repaintNow();
        
    }
    final void repaintNow() {
    // repaint only queues a paint; serviceRepaints then blocks until that paint has run.
    repaint();
    serviceRepaints();
}
    /**
     * Each call adds one to Strings.adUpdateCount. When it reaches AdManager.getAdRefreshCount(), the
     * ads are refreshed and the count restarts at 0. With a count of 30, every 30th call refreshes.
     */
    final void updateAds()
    {
      Strings.adUpdateCount++;
       System.out.println("Ads are updated-----------------------------"+Strings.adUpdateCount);
      // Because the test is >=, a refresh count lowered below the current counter still triggers
      // on the next call.
      if(Strings.adUpdateCount >=AdManager.getAdRefreshCount())
      {
        AdManager.refreshAds();
         Strings.adUpdateCount = 0;
      }
      // This only queues a paint and does not wait for it, unlike repaintNow.
      repaint();
    }

   /**
    * Starts a RepaintTask after 100 ms and then every 1000 ms, but only when no timer exists.
    */
   protected final void showNotify() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule( new RepaintTask(this), 100, 1000);
       }
   }
   /**
    * A cancelled java.util.Timer cannot take new tasks, so the field is cleared to let the next
    * showNotify create a new one.
    */
   protected final void hideNotify() {
           if (refreshTimer !=  null) {
              refreshTimer.cancel();
              refreshTimer =  null;
             }
 }
}
