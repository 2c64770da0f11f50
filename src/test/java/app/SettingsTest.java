/*
 * Opens the settings form from menu item 4 and saves colour choice 5. It checks that the choice
 * reaches the canvas's paint and two record stores. It then checks that a new settings screen
 * reads the choice back and that Cancel leaves it stored.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest
{
    private static String savedName() throws Exception
    {
        // With false, openRecordStore throws if the store does not exist, so the OK step must
        // already have created it; record IDs start at 1.
        RecordStore details = RecordStore.openRecordStore("SettingDetails", false);
        String name = new DataInputStream(new ByteArrayInputStream(details.getRecord(1))).readUTF();
        details.closeRecordStore();
        return name;
    }

    @Test
    public void okSavesTheColourWhichTheCalendarTakesAndCancelLeavesIt() throws Exception
    {
        CalendarCanvas canvas = Phone.calendar();
        Phone.choose(canvas, 4);
        Displayable form = Phone.shownOver(canvas);
        assertTrue(form instanceof Form);
        SettingsScreen settings = (SettingsScreen) Phone.get(canvas, "settingsScreen");
        ((ChoiceGroup) Phone.get(settings, "choiceColor")).setSelectedIndex(5, true);
        // commandAction is called directly with the form's OK command, not through a key press.
        settings.commandAction((Command) Phone.get(settings, "okCommand"), form);
        Phone.waitFor(canvas);
        assertEquals("Red", SettingsScreen.savedColor);
        assertTrue(Phone.count(Phone.paint(canvas), 0xff0000) > 20);
        assertEquals("Red", savedName());
        RecordStore last = RecordStore.openRecordStore("LastDatabase", false);
        // LastDatabase keeps the chosen index, 5, in the first byte of its first record.
        assertEquals(5, last.getRecord(1)[0]);
        last.closeRecordStore();

        // as after a restart: a new settings screen reads the choice back and preselects it
        SettingsScreen.savedColor = "User3";
        // A different name is put in savedColor first, so the Red seen afterwards can only come
        // from the constructor reading the store.
        SettingsScreen again = new SettingsScreen(canvas);
        assertEquals("Red", SettingsScreen.savedColor);
        again.showSettings();
        form = Phone.shownOver(canvas);
        ChoiceGroup colours = (ChoiceGroup) Phone.get(again, "choiceColor");
        assertEquals(5, colours.getSelectedIndex());
        colours.setSelectedIndex(2, true);
        again.commandAction((Command) Phone.get(again, "cancelCommand"), form);
        Phone.waitFor(canvas);
        assertEquals(canvas, Phone.midlet.display.getCurrent());
        assertEquals("Red", savedName());
    }
}
