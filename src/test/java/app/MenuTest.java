package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.AdManager;

public class MenuTest
{
    @Test
    public void everyMenuLayoutHasTheIconForEachLabel() throws Exception
    {
        for (int layout = 0; layout < 8; layout++)
        {
            CalendarCanvas canvas = Phone.calendar();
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
}
