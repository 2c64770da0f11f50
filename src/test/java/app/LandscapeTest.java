/*
 * Turns the emulated screen to landscape and paints one calendar canvas under two platform models.
 * With J205 the paint must be a white screen holding red text. With MicroEmulator it must show the
 * calendar's top grey. The finally block puts back the portrait size and the platform, because
 * every later test shares the one running MIDlet.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class LandscapeTest
{
    @Test
    public void onJ205ALandscapeScreenShowsTheNoticeAndOnOtherModelsTheCalendar() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        DeviceDisplayImpl display = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // as the host does when the screen turns
        DisplayAccess resized = MIDletBridge.getMIDletAccess(Phone.midlet).getDisplayAccess();
        String model = System.getProperty("microedition.platform");
        try
        {
            display.setDisplayRectangle(new Rectangle(0, 0, 320, 240));
            // sizeChanged tells the canvas of the 320 by 240 rectangle before either paint.
            resized.sizeChanged();
            System.setProperty("microedition.platform", "J205");
            Image notice = Phone.paint(canvas);
            assertEquals(0xffffff, Phone.pixel(notice, 5, 5));
            assertTrue(Phone.count(notice, 0xff0000) > 20);
            System.setProperty("microedition.platform", "MicroEmulator");
            // No resize happens between the two paints, so the switch back relies on the model
            // being read again when painting.
            assertEquals(0x404040, Phone.pixel(Phone.paint(canvas), 120, 5));
        }
        finally
        {
            display.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
            resized.sizeChanged();
            System.setProperty("microedition.platform", model);
        }
    }
}
