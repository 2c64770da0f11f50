/*
 * Keeps all ad state in static fields, so each new instance overwrites the MIDlet, main screen and
 * switches set by the previous one; the constructor must run before any call that shows a screen,
 * as those calls use the MIDlet it stores. Each of the ads.enabled, ads.offer and ads.removeItem
 * properties turns its feature off only when it is exactly "false". Banners are painted as grey
 * boxes centred across the width passed to layoutAds, labelled with a counter that refreshAds
 * raises, and opening an ad or the offer shows an Alert.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK, which cannot be had here. It serves no real ads and calls no server:
 * the banners are plain boxes with a counted text. The System properties ads.enabled, ads.offer
 * and ads.removeItem switch the ads, the offer item and the Remove Ads item off when "false".
 */
public class AdManager
{
    private static MIDlet midlet;
    private static Displayable mainScreen;
    private static boolean adsEnabled, offerItem, removeAdsItem;
    private static boolean adVisible, topSelected, bottomSelected;
    private static int topWidth, topHeight, bottomWidth, bottomHeight;
    private static int screenWidth, bottomY;
    private static int adNumber = 1;

    public AdManager(MIDlet m, Displayable main)
    {
        midlet = m;
        mainScreen = main;
        adsEnabled = !"false".equals(System.getProperty("ads.enabled"));
        offerItem = !"false".equals(System.getProperty("ads.offer"));
        removeAdsItem = !"false".equals(System.getProperty("ads.removeItem"));
    }

    public static void setAdBounds(int width, int height, int banners, int bottom)
    {
        topWidth = bottomWidth = 240;
        topHeight = bottomHeight = 50;
        layoutAds(width, height, banners, bottom);
    }

    public static void loadAds()
    {
        adVisible = adsEnabled;
    }

    // ends the start-up phase by showing the main screen
    public static void removeAds()
    {
        showScreen(mainScreen);
    }

    public static void stopAds()
    {
        adsEnabled = false;
        adVisible = false;
    }

    public static void releaseAds()
    {
        stopAds();
        removeAdsItem = false;
    }

    public static boolean isAdsEnabled()
    {
        return adsEnabled;
    }

    public static boolean hasTopAd()
    {
        return adsEnabled;
    }

    public static boolean hasBottomAd()
    {
        return adsEnabled;
    }

    public static boolean hasOfferItem()
    {
        return offerItem;
    }

    public static boolean hasRemoveAdsItem()
    {
        return removeAdsItem;
    }

    public static String getOfferLabel()
    {
        return "Offer";
    }

    public static boolean isAdShowing()
    {
        return adsEnabled && adVisible;
    }

    public static void setAdVisible(boolean visible)
    {
        adVisible = visible;
    }

    // the top banner sits at y 0 and the bottom banner's lower edge at bottom
    public static void layoutAds(int width, int height, int banners, int bottom)
    {
        screenWidth = width;
        bottomY = bottom;
    }

    public static int getTopAdWidth()
    {
        return topWidth;
    }

    public static int getTopAdHeight()
    {
        return topHeight;
    }

    public static int getBottomAdWidth()
    {
        return bottomWidth;
    }

    public static int getBottomAdHeight()
    {
        return bottomHeight;
    }

    public static void setTopAdSize(int width, int height)
    {
        topWidth = width;
        topHeight = height;
    }

    public static void setBottomAdSize(int width, int height)
    {
        bottomWidth = width;
        bottomHeight = height;
    }

    public static void paintTopAd(Graphics g)
    {
        paintBanner(g, "Top ad " + adNumber, 0, topWidth, topHeight, topSelected);
    }

    public static void paintBottomAd(Graphics g)
    {
        paintBanner(g, "Bottom ad " + adNumber, bottomY - bottomHeight, bottomWidth, bottomHeight, bottomSelected);
    }

    private static void paintBanner(Graphics g, String text, int y, int width, int height, boolean selected)
    {
        int x = (screenWidth - width) / 2;
        g.setColor(0x404040);
        g.fillRect(x, y, width, height);
        g.setColor(0xffffff);
        g.drawString(text, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.BASELINE);
        // the focused banner is framed
        if (selected)
        {
            g.setColor(0xff8000);
            g.drawRect(x, y, width - 1, height - 1);
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        }
    }

    public static void setTopAdSelected(boolean selected)
    {
        topSelected = selected;
    }

    public static boolean isTopAdSelected()
    {
        return topSelected;
    }

    public static void setBottomAdSelected(boolean selected)
    {
        bottomSelected = selected;
    }

    public static boolean isBottomAdSelected()
    {
        return bottomSelected;
    }

    public static void openTopAd()
    {
        showAlert("Top ad " + adNumber + " opened");
    }

    public static void openBottomAd()
    {
        showAlert("Bottom ad " + adNumber + " opened");
    }

    public static void openOffer()
    {
        showAlert(getOfferLabel() + " opened");
    }

    private static void showAlert(String text)
    {
        showScreen(new Alert("Ad", text, null, AlertType.INFO));
    }

    public static void showScreen(Displayable d)
    {
        Display.getDisplay(midlet).setCurrent(d);
    }

    // a screen whose Exit command ends the MIDlet
    public static Displayable getExitScreen()
    {
        Form exit = new Form("Exit");
        exit.append("Thank you for using this application.");
        exit.addCommand(new Command("Exit", Command.EXIT, 1));
        exit.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                midlet.notifyDestroyed();
            }
        });
        return exit;
    }

    public static int getAdRefreshCount()
    {
        return 30;
    }

    public static void refreshAds()
    {
        adNumber++;
    }

    public static String getDeviceModel()
    {
        return System.getProperty("microedition.platform");
    }
}
