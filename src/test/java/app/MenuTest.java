/*
 * Drives the calendar canvas's menu through keys and reflection, and checks what each item and the
 * ad banners do. Each test takes a fresh canvas from Phone.calendar. It moves focus with the codes
 * the canvas reads: -4 or 6 forward, -3 or 4 back, -5 to select. It then reads the results from
 * private fields, the AdManager calls and the pixels of a 240 by 320 paint. Item numbers follow
 * the menu with everything switched on: 6 Help, 7 About, 9 the offer, 10 Remove Ads, 11 Exit.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.AdManager;

public class MenuTest
{
    @Test
    public void everyMenuLayoutHasTheIconForEachLabel() throws Exception
    {
        // The three low bits of layout pick one of the eight on/off mixes. Layout 5 (binary 101),
        // for example, sets ads.enabled true, ads.offer false and ads.removeItem true.
        for (int layout = 0; layout < 8; layout++)
        {
            CalendarCanvas canvas = Phone.calendar();
            // The properties go in after Phone.calendar, which clears them, and before the new
            // AdManager, whose constructor reads them. They stay set until the next Phone.calendar
            // removes them.
            System.setProperty("ads.enabled", "" + ((layout & 1) != 0));
            System.setProperty("ads.offer", "" + ((layout & 2) != 0));
            System.setProperty("ads.removeItem", "" + ((layout & 4) != 0));
            new AdManager(Phone.midlet, canvas);
            canvas.buildMenu();
            String[] labels = (String[]) Phone.get(canvas, "menuLabels");
            Image[] icons = (Image[]) Phone.get(canvas, "menuIcons");
            assertNotNull("layout " + layout, labels);
            assertEquals("layout " + layout, labels.length, icons.length);
            // the numbered icons are grey, F.png red for the offer and B.png blue for Remove Ads
            for (int i = 0; i < labels.length; i++)
            {
                int colour = labels[i].equals(AdManager.getOfferLabel()) ? 0xc00000 : labels[i].equals("Remove Ads") ? 0x0000c0 : 0x808080;
                assertEquals("layout " + layout + " " + labels[i], colour, Phone.pixel(icons[i], 0, 0));
            }
            assertEquals(Strings.exitLabel, labels[labels.length - 1]);
        }
    }

    @Test
    public void focusWalksTheItemsThenTheBannersAndItsLabelIsDrawnAboveTheIcon() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        // twelve items: 12 is the bottom banner, 13 the top banner
        CalenderMidlet.started = false;
        // Starting on the last item, 11, the forward key steps onto the bottom banner (12), then
        // the top banner (13), then wraps to item 0. The backward key runs the same ring the other
        // way.
        canvas.selectedIndex = 11;
        Phone.press(canvas, -4);
        assertEquals(12, canvas.selectedIndex);
        assertTrue(AdManager.isBottomAdSelected());
        Phone.press(canvas, Canvas.KEY_NUM6);
        assertEquals(13, canvas.selectedIndex);
        assertTrue(AdManager.isTopAdSelected());
        assertFalse(AdManager.isBottomAdSelected());
        Phone.press(canvas, -4);
        assertEquals(0, canvas.selectedIndex);
        assertFalse(AdManager.isTopAdSelected());
        Phone.press(canvas, -3);
        assertEquals(13, canvas.selectedIndex);
        Phone.press(canvas, Canvas.KEY_NUM4);
        assertEquals(12, canvas.selectedIndex);
        Phone.press(canvas, -3);
        assertEquals(11, canvas.selectedIndex);

        // From an item, 2 jumps straight to the top banner and 8 to the bottom one, and focusing
        // one banner clears the other's flag.
        canvas.selectedIndex = 2;
        Phone.press(canvas, Canvas.KEY_NUM2);
        assertEquals(13, canvas.selectedIndex);
        assertTrue(AdManager.isTopAdSelected());
        canvas.selectedIndex = 2;
        Phone.press(canvas, Canvas.KEY_NUM8);
        assertEquals(12, canvas.selectedIndex);
        assertTrue(AdManager.isBottomAdSelected());
        assertFalse(AdManager.isTopAdSelected());

        // the focused icon stands on a green box, its label on a black one right above it
        canvas.selectedIndex = 0;
        Image menu = Phone.paint(canvas);
        int[] rgb = Phone.rgb(menu, 0, 0, 240, 320);
        int at = 0;
        // Finds the first green pixel in row order; at % 240 is its x and at / 240 its y.
        while (rgb[at] != 0xadff2f)
        {
            at++;
        }
        int font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        // Counts black pixels in a band 20 wide and one font height tall, 2 pixels in from the
        // box's left edge. For a box found at (50, 100) with a 12-pixel font, the band covers x 52
        // to 71 and rows 87 to 98.
        assertTrue(Phone.count(menu, 0, at % 240 + 2, at / 240 - 1 - font, 20, font) > 20);
    }

    @Test
    public void helpShowsTheKeysUntilDismissed() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Phone.choose(canvas, 6);
        Alert help = (Alert) Phone.shownOver(canvas);
        assertEquals(Alert.FOREVER, help.getTimeout());
        assertTrue(help.getString().indexOf("Navigation Keys") >= 0);
    }

    @Test
    public void aboutStopsTheAds() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        // Before About, pixel (5,5) lies in the top banner's grey; afterwards it must match
        // today's month picture, which is then drawn there.
        assertEquals(0x404040, Phone.pixel(Phone.paint(canvas), 5, 5));
        Phone.choose(canvas, 7);
        assertFalse(AdManager.isAdsEnabled());
        assertEquals(Phone.pixel(Phone.todaysPicture(), 5, 5), Phone.pixel(Phone.paint(canvas), 5, 5));
    }

    @Test
    public void offerRemoveAdsAndExitReachTheAdSdk() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Phone.choose(canvas, 9);
        assertTrue(Phone.shownOver(canvas) instanceof Alert);

        // Each chosen item leaves another screen current, so the canvas is put back and waited for
        // before the next choice.
        AdManager.showScreen(canvas);
        Phone.waitFor(canvas);
        Phone.choose(canvas, 11);
        // The Exit screen is only shown and its command is never fired, so the MIDlet keeps
        // running.
        assertEquals("Exit", Phone.shownOver(canvas).getTitle());

        AdManager.showScreen(canvas);
        Phone.waitFor(canvas);
        Phone.choose(canvas, 10);
        assertFalse(AdManager.isAdsEnabled());
        assertFalse(AdManager.hasRemoveAdsItem());
    }

    private static int[] topBanner(CalendarCanvas canvas) throws Exception
    {
        return Phone.rgb(Phone.paint(canvas), 0, 0, 240, 40);
    }

    @Test
    public void bannersAreCappedRefreshedOnTheirCountAndOpenOnSelect() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        // the one-second timer stops, so the ticks are the test's alone
        canvas.hideNotify();
        int[] first = topBanner(canvas);
        assertEquals(40, AdManager.getTopAdHeight());
        assertEquals(40, AdManager.getBottomAdHeight());
        // The counter is zeroed so the updateAds count starts here. With a refresh count of N, the
        // N-1 calls below must leave the banner unchanged and call N must change it. After that
        // the counter must be back at 0.
        Strings.adUpdateCount = 0;
        for (int tick = 1; tick < AdManager.getAdRefreshCount(); tick++)
        {
            canvas.updateAds();
        }
        assertTrue(Arrays.equals(first, topBanner(canvas)));
        canvas.updateAds();
        assertFalse(Arrays.equals(first, topBanner(canvas)));
        assertEquals(0, Strings.adUpdateCount);

        // 2 focuses the top banner, and the select key then opens it, which shows an Alert.
        Phone.press(canvas, Canvas.KEY_NUM2);
        Phone.press(canvas, -5);
        assertTrue(Phone.shownOver(canvas) instanceof Alert);
    }
}
